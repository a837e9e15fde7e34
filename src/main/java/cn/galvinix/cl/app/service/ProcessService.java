/*
 * Does no work of its own: onStartCommand only asks to be restarted, and binding is refused by
 * returning null.
 */
package cn.galvinix.cl.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process running while the user is signed in: AppHelper.startMonitorService
 * starts it on the way to the main screen and stopMonitorService stops it. Sticky, so the system
 * restarts it after killing the process.
 */
public class ProcessService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
