// Stand-in for the ImmersionBar status-bar helper (com.gyf.barlibrary): a small builder that sets
// the Activity window's status-bar colour and soft-input mode. Only the forms the app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean keyboardEnable;
    private int keyboardMode;
    private int statusBarColorRes;

    ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar keyboardEnable(boolean enable, int softInputMode) {
        keyboardEnable = enable;
        keyboardMode = softInputMode;
        return this;
    }

    /** The app only passes the default (false), nothing to apply. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    /** Applies the settings to the Activity's window. */
    @SuppressWarnings("deprecation")
    public void init() {
        Window window = activity.getWindow();
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
        if (statusBarColorRes != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(statusBarColorRes));
        }
    }

    /** No state is kept per Activity, so there is nothing to release. */
    public void destroy() {
    }
}
