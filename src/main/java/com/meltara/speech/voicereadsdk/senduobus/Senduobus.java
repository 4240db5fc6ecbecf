/*
 * Keeps a list of registered objects; post takes a copy of it under the lock, finds each public
 * @Subscribe method whose single parameter accepts the event, and submits one delivery per match
 * to the handler schedule. Each delivery checks registration again before invoking.
 */
package com.meltara.speech.voicereadsdk.senduobus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import schedule.HandlerScheduleHolder;

/**
 * The SDK's event bus: a posted event reaches each registered object's {@link Subscribe} methods
 * whose argument type it is, on the main thread.
 */
public class Senduobus {

    private static final Senduobus DEFAULT = new Senduobus();

    private final List<Object> subscribers = new ArrayList<>();

    public static Senduobus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // Objects already in the list (by equals) are not added twice, so a second register has no
        // effect.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            // Copying the list lets register and unregister run while posting, without holding the
            // lock during the scan.
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            // getMethods sees public methods only, inherited ones included; a non-public
            // @Subscribe method is never found.
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    // isInstance also matches superclasses and interfaces of the event, and a null
                    // event matches nothing; an object with two matching methods gets two
                    // deliveries.
                    HandlerScheduleHolder.schedule.submit(() -> deliver(subscriber, method, event));
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event) {
        synchronized (this) {
            // An object unregistered after post but before this runs receives nothing.
            if (!subscribers.contains(subscriber)) {
                return;
            }
        }
        try {
            method.invoke(subscriber, event);
        } catch (ReflectiveOperationException e) {
            // Errors from reflection or thrown by the subscriber method come out as
            // IllegalStateException on the scheduler's thread.
            throw new IllegalStateException(e);
        }
    }
}
