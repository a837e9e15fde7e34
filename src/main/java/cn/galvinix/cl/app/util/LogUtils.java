/*
 * Forwards messages to the Logger library at debug, warning or error level, each gated by one
 * static switch; configure sets the switch and the stored tag.
 */
package cn.galvinix.cl.app.util;

import com.orhanobut.logger.Logger;

public class LogUtils {
    private static String logTag = "applog";
    private static boolean enabled = true;

    public static void configure(boolean enabled, String tag) {
        LogUtils.enabled = enabled;
        LogUtils.logTag = tag;
    }

    public static void logDebug(String tag, String info) {
        // Debug and info both go out at Logger's debug level.
        if (enabled)
            Logger.d(info, new Object[0]);
    }

    public static void logInfo(String tag, String info) {
        if (enabled)
            Logger.d(info);
    }

    public static void logWarn(String tag, String info) {
        if (enabled)
            Logger.w(info);
    }

    public static void logError(String tag, String info) {
        if (enabled)
            Logger.e(info);
    }

}
