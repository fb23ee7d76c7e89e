// Stand-in for Forge's event bus (host, not served here). Listeners run in the order they were
// added. A listener added as a bare Consumer carries no event type at run time, so it is offered
// every event and skipped when its own parameter cast refuses the event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass
                    || method.getParameterCount() != 1) {
                continue;
            }
            Class<?> eventType = method.getParameterTypes()[0];
            Object receiver = isClass ? null : target;
            method.setAccessible(true);
            listeners.add(event -> {
                if (!eventType.isInstance(event)) {
                    return;
                }
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException exception) {
                    throw exception.getCause() instanceof RuntimeException runtime ? runtime
                            : new IllegalStateException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                ((Consumer<Event>) listener).accept(event);
            } catch (ClassCastException exception) {
                // Thrown by the listener's own parameter cast (a hidden lambda frame, so the top
                // visible frame is this one): the event is not its type. A cast failing inside
                // the listener's body has deeper frames and is passed on.
                StackTraceElement[] trace = exception.getStackTrace();
                if (trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName())) {
                    throw exception;
                }
            }
        });
    }

    @Override
    public boolean post(Event event) {
        for (Consumer<Event> listener : new ArrayList<>(listeners)) {
            listener.accept(event);
        }
        return event.isCanceled();
    }
}
