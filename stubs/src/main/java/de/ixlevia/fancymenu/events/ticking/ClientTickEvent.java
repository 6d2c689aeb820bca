// Stand-in for fancymenu's ClientTickEvent: only the Post event type, posted through EventHandler.
package de.ixlevia.fancymenu.events.ticking;

public class ClientTickEvent {

    /** Posted after each client tick. */
    public static class Post {

        public Post() {
        }

    }

}
