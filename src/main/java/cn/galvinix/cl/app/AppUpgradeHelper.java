/*
 * Helpers for the installed version and for the start after sign-in: reading the package's version
 * code and label, storing a per-user sync version in PreferencesStore, and running a sync before
 * choosing the next screen. The sync key is the user id followed by "sync_version", so each user
 * on the device keeps a separate counter. Both sync methods go through the current app component,
 * so they see the component that is live at the time of the call.
 */
package cn.galvinix.cl.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.ViewUtils;

/**
 * The installed version, the per-user sync version, and the way into the app after sign-in.
 */
public class AppUpgradeHelper {

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The application's label followed by its version name, e.g. "App V1.0".
     */
    public static CharSequence getAppLabelWithVersion(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return label + " V" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return label;
        }
    }

    /**
     * The version of the last incremental sync of the signed-in user; 0 before the first one.
     */
    public static long getSyncVersion() {
        // Example: user id 42 reads key "42sync_version"; when nothing is stored under it, the
        // default 0 comes back.
        return AppAplication.getsInstance().getAppComponent().getPreferencesStore()
                .getLong(String.valueOf(AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId()).concat("sync_version"), 0L);
    }

    public static void saveSyncVersion(long syncVersion) {
        // Builds the same key as getSyncVersion, so a change to one must be made to both.
        AppAplication.getsInstance().getAppComponent().getPreferencesStore()
                .put(String.valueOf(AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId()).concat("sync_version"), syncVersion).commit();
    }

    /**
     * Brings the local database up to date, then opens the main screen. A failed sync shows its
     * message; without any earlier sync there is no data to work on, and once the server has
     * ended the session ("re.login" signs out first) there is no login, so it goes back to login.
     */
    public static void startUpgrade(final Context context) {
        AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult result) {
                // Every non-200 result shows its message, whichever screen opens next.
                if (result.code != 200) {
                    ViewUtils.showToast(context, result.message);
                }
                // A failed sync still opens main when AppHelper.isLoginValid holds; for example,
                // code 500 leads to main if it returns true and to login if it returns false.
                if (result.code == 200 || AppHelper.isLoginValid()) {
                    AppHelper.navigateToMain(context);
                } else {
                    AppHelper.navigateToLogin(context);
                }
            }
        });
    }
}
