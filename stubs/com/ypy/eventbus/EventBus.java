// Stand-in for the repackaged EventBus (com.ypy.eventbus): the served greenrobot EventBus 2.4.0
// under this name.
package com.ypy.eventbus;

public class EventBus extends de.greenrobot.event.EventBus {

    private static volatile EventBus defaultInstance;

    /**
     * Returns a bus separate from de.greenrobot.event.EventBus.getDefault().
     */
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
}
