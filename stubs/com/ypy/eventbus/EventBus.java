// Stand-in for the repackaged EventBus (com.ypy.eventbus): the served greenrobot EventBus 2.4.0
// under this name, plus the one-letter forms the app calls.
package com.ypy.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {

    private static volatile EventBus defaultInstance;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /** getDefault() */
    public static EventBus a() {
        return getDefault();
    }

    /** register(subscriber) */
    public void a(Object subscriber) {
        register(subscriber);
    }

    /** unregister(subscriber) */
    public void b(Object subscriber) {
        unregister(subscriber);
    }

    /** post(event) */
    public void c(Object event) {
        post(event);
    }
}
