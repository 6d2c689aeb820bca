// Stand-in for fancymenu's acara EventListener annotation: marks a public one-parameter method as an event listener.
package de.ixlevia.fancymenu.util.event.acara;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventListener {
}
