/*
 * Static helpers that close the shared database helper from AppAplication and delete database
 * files by name. Both delete paths close first and then reset the stored sync version to 0 once
 * the files are gone.
 */
package cn.galvinix.cl.app.db;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.AppUpgradeHelper;

/**
 * Closes and deletes the per-user databases. A deleted database also drops the saved sync version,
 * so the next sync fetches every row again.
 */
public class DatabaseManager {

    /**
     * Deletes the signed-in user's database.
     */
    public static void reset(Context context) {
        // The name comes from AppAplication, so this depends on a user already being signed in.
        clearDatabase(context, AppAplication.getUserDbName());
    }

    /**
     * Closes the open database; the next use opens it again.
     */
    public static void release(Context context) {
        // The context parameter is not used; closing goes through the application-wide helper.
        AppAplication.getDataHelper().close();
    }

    /**
     * Deletes every database of the app, e.g. the previous user's before a new sign-in.
     */
    public static void clearAll(Context context) {
        // Closes the helper first so that no open handle remains on a file that is being deleted.
        release(context);
        // databaseList() returns every database name of this app, so no database survives this
        // loop.
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
        AppUpgradeHelper.saveSyncVersion(0);
    }

    public static void clearDatabase(Context context, String dbName) {
        release(context);
        context.deleteDatabase(dbName);
        // The reset runs even if deleteDatabase found no file.
        AppUpgradeHelper.saveSyncVersion(0);
    }
}
