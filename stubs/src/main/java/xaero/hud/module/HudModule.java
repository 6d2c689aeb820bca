// Stand-in for a Xaero's Minimap HUD module: holds the module's current session, set by whoever sets up the game.
package xaero.hud.module;

import org.jetbrains.annotations.Nullable;

public class HudModule<S> {

    @Nullable
    private volatile S currentSession;

    public HudModule() {
    }

    @Nullable
    public S getCurrentSession() {
        return this.currentSession;
    }

    /** Stand-in setter: the real mod opens a session when a world is joined. */
    public void setCurrentSession(@Nullable S session) {
        this.currentSession = session;
    }

}
