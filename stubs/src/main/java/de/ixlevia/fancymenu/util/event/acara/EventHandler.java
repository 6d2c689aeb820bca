// Stand-in for fancymenu's acara EventHandler: registers @EventListener methods of objects and calls them on postEvent.
package de.ixlevia.fancymenu.util.event.acara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public final class EventHandler {

    public static final EventHandler INSTANCE = new EventHandler();

    /** One listener method bound to the object it was registered with. */
    private record Listener(Object target, Method method) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private EventHandler() {
    }

    /**
     * Remembers the object's public methods annotated with {@link EventListener} that take exactly one
     * parameter. Methods of one object are kept sorted by name (reflection gives no stable order).
     */
    public void registerListenersOf(@NotNull Object target) {
        List<Method> methods = new ArrayList<>();
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventListener.class) && method.getParameterCount() == 1) {
                methods.add(method);
            }
        }
        methods.sort(Comparator.comparing(Method::getName).thenComparing(m -> m.getParameterTypes()[0].getName()));
        for (Method method : methods) {
            // Public methods of a non-public class still need this to be invoked from here.
            method.trySetAccessible();
            this.listeners.add(new Listener(target, method));
        }
    }

    /**
     * Calls every remembered method whose parameter type accepts the event, in registration order.
     * An exception thrown by a listener is rethrown unchecked.
     */
    public void postEvent(@NotNull Object event) {
        // Listeners run only in registration order here, while fancymenu orders them by the
        // priority given in the annotation.
        for (Listener listener : this.listeners) {
            if (!listener.method().getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                listener.method().invoke(listener.target(), event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException runtime) {
                    throw runtime;
                }
                if (cause instanceof Error error) {
                    throw error;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot call event listener " + listener.method(), e);
            }
        }
    }

    /** Whether any remembered method would be called for an event of this type. */
    public boolean hasListenersFor(@NotNull Class<?> eventType) {
        for (Listener listener : this.listeners) {
            if (listener.method().getParameterTypes()[0].isAssignableFrom(eventType)) {
                return true;
            }
        }
        return false;
    }

}
