package cn.galvinix.cl.app.util;

public class LogUtils {
    private static String logTag = "applog";
    private static boolean enabled = true;

    /**
     * enabled gates all four log methods. Before configure is called, logging is on.
     */
    public static void configure(boolean enabled, String tag) {
        LogUtils.enabled = enabled;
        LogUtils.logTag = tag;
    }

    public static void logDebug(String tag, String info) {
        if (enabled)
            com.a.a.b.a(info, new Object[0]);
    }

    public static void logInfo(String tag, String info) {
        if (enabled)
            com.a.a.b.a(info);
    }

    public static void logWarn(String tag, String info) {
        if (enabled)
            com.a.a.b.b(info);
    }

    public static void logError(String tag, String info) {
        if (enabled)
            com.a.a.b.c(info);
    }

}
