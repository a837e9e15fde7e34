// Stand-in: second name for the default bus of com.ypy.eventbus.EventBus.
package com.ypy.eventbus;

public final class c {

    private c() {
    }

    /** EventBus.getDefault() */
    public static EventBus a() {
        return EventBus.getDefault();
    }
}
