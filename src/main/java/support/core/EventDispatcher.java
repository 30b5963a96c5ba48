/*
 * By reflection, invokes each public @BusHandler method of each Bus subscriber whose first
 * parameter accepts the event.
 */
package support.core;

import java.lang.reflect.Method;

/** Hands one event to every @BusHandler method of Bus's subscribers that takes its type. */
public final class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    public void dispatch(Object event) {
        for (Object subscriber : Bus.INSTANCE.subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                // isInstance also matches supertypes, so a handler taking Object gets every event.
                if (method.isAnnotationPresent(BusHandler.class)
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        // An exception thrown by a handler also lands here, stopping delivery to
                        // later subscribers.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
