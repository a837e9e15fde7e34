/*
 * Decides when the gesture lock screen must be shown, keeping all of its state in the app's
 * preferences store: the gesture password, a "needShowGesturePassword" flag, an "appInBack" flag
 * and the time of the last unlock or move to the background. Callers report a move to the
 * background through onEnterBackground or onAppVisibilityChanged, which set appInBack and stamp
 * the time. onForeground then sets the flag if at least a minute has passed and a password exists,
 * and launches CheckGestureActivity while the flag is set. onUnlocked stamps the time and clears
 * the flag, so the lock stays away until the next long absence.
 */
package cn.galvinix.cl.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.activity.CheckGestureActivity;
import cn.galvinix.cl.app.activity.CreateGestureActivity;

import java.util.List;

public class AppLockManager {
    /**
     * Sets the flag without any time check, so the next onForeground shows the lock whenever a
     * non-empty password is stored.
     */
    public static void enableLockIfPasswordSet() {
        if (!TextUtils.isEmpty(getGesturePassword())) {
            requireGesture();
        }
    }


    private static void launchCheckGesture(final Context context) {

        // Posting to the main looper lets this be called from any thread. NEW_TASK allows starting
        // from a non-Activity context, and REORDER_TO_FRONT brings an existing lock screen forward
        // instead of stacking another.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context.getApplicationContext(), CheckGestureActivity.class);
                context.startActivity(intent);
                AppHelper.disableActivityTransition(context);
            }
        });
    }

    private static void showLockScreenIfNeeded(Context context) {
        // Skipping both gesture activities keeps the lock screen from being launched over itself
        // or over password creation.
        if (!(context instanceof CheckGestureActivity)
                && !(context instanceof CreateGestureActivity)
                && needShowGesture()) {
            launchCheckGesture(context);
        }
    }


    private static boolean needShowGesture() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getBoolean("needShowGesturePassword", false);
    }

    private static void setNeedShowGesture(boolean value) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put("needShowGesturePassword", value).commit();
    }

    public static String getGesturePassword() {
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString("getsturPassword", "");
    }

    public static void setGesturePassword(String password) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put("getsturPassword", password).commit();
    }

    private static void setPasswordTime(long time) {
        // Stored as text because getPasswordTime reads it back with getString; SharedPreferences
        // throws ClassCastException when a key read with getString holds a long.
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put("getsturPasswordTime", time + "").commit();
    }

    private static long getPasswordTime() {
        return ModelItemFactory.parseLongSafe(AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString("getsturPasswordTime", ""));
    }


    /**
     * Resetting the timestamp makes the one-minute window count from this unlock.
     */
    public static void onUnlocked() {
        setPasswordTime(System.currentTimeMillis());
        setNeedShowGesture(false);
    }

    public static void clearGesturePassword() {
        setGesturePassword("");
        onUnlocked();
    }

    private static void requireGesture() {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put("needShowGesturePassword", true).commit();
    }

    public static void onForeground(Context context) {
        boolean inBack = AppAplication.getsInstance().getAppComponent().getPreferencesStore().getBoolean("appInBack", false);
        if (inBack) {
            // Example: stamped at 1,000,000 ms and foregrounded at 1,070,000 ms gives 70,000 ≥
            // 60,000, so the lock is required. A non-positive stored time skips it.
            long time = getPasswordTime();
            String password = getGesturePassword();
            long current = System.currentTimeMillis();
            // ask for the gesture again after at least one minute in the background
            if (current - time >= 1000 * 60
                    && !TextUtils.isEmpty(password)
                    && time > 0) {
                requireGesture();
            }
        }
        // Runs even when the app was not in the background, so a flag set earlier by
        // enableLockIfPasswordSet is still honoured.
        showLockScreenIfNeeded(context);
        // With appInBack cleared, a later onForeground without a new background report does not
        // repeat the time check.
        setAppInBack(false);
    }

    public static void onAppVisibilityChanged(Context context) {
        // Only a move to the background stamps the time; becoming visible just clears appInBack
        // and leaves the stored time for onForeground.
        boolean foreground = isAppInForeground(context);
        if (!foreground) {
            setAppInBack(true);
            setPasswordTime(System.currentTimeMillis());
        } else setAppInBack(false);
    }

    private static void setAppInBack(boolean value) {
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put("appInBack", value).commit();
    }

    public static void onEnterBackground() {
        setAppInBack(true);
        setPasswordTime(System.currentTimeMillis());
    }

    /**
     * True only when a process named exactly as the package reports IMPORTANCE_FOREGROUND; a null
     * process list counts as background.
     */
    private static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
        if (runningAppProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
                if (processInfo.processName.equals(packageName) && processInfo.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}
