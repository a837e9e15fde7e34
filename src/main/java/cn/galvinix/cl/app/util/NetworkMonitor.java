/*
 * Lazily created process-wide singleton that reports whether the device currently has a connected
 * network. It reads connectivity through the Context supplied by setContext, so setContext must be
 * called before any check.
 */
package cn.galvinix.cl.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网路监控
 *
 */
public final class NetworkMonitor {

    /** 实例 */
    private static NetworkMonitor instance = null;
    /** 上下文 */
    private Context context;
    private Runnable pendingTask = null;
    private boolean paused = false;
    private boolean ready = false;
    private int retryCount = 0;

    private NetworkMonitor() {
    }

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /**
     * Until this is called the context is null, and isNetworkAvailable throws inside its try and
     * reports false.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 判断网络是否可用
     *
     * @return 网络是否可用。
     */
    public boolean isNetworkAvailable() {
        // Stays false when there is no active network or when any exception is thrown while
        // querying.
        boolean result = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                result = networkInfo.isConnected();
            }
        } catch (Exception ignore) {
        }
        return result;
    }
}
