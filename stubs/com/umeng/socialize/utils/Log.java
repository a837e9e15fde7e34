// Stand-in for the share SDK's log helper (com.umeng.socialize): writes to android.util.Log.
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
