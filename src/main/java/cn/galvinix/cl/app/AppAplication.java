/*
 * Starts the app's shared services when the process starts and owns the two dependency components,
 * which the rest of the code reaches through static accessors. onCreate sets the static instance
 * before any other setup, so getContext, getDataHelper and getUserDbName work only after it has
 * run. resetDataBase rebuilds the app component so its singletons are created again, while the
 * login component is built once. Session-ending events posted on the event bus arrive in
 * onEventMainThread and lead to logout.
 */
package cn.galvinix.cl.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.api.ApiModule;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.db.DataHelper;
import cn.galvinix.cl.app.db.DatabaseManager;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.ViewUtils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.ypy.eventbus.EventBus;

/**
 * The application: holds the two components and the signed-in user's database, and takes the
 * user back to login when the server ends the session.
 */
public class AppAplication extends Application {
    /**
     * Set in onCreate; the static accessors dereference it without a null check, so calling them
     * earlier throws NullPointerException.
     */
    private static AppAplication sInstance;
    private AppComponent appComponent;
    private LoginComponent loginComponent;

    public static AppAplication getsInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    public static DataHelper getDataHelper() {
        return sInstance.getAppComponent().getDataHelper();
    }

    /**
     * Each user keeps a database of their own, e.g. "cl_42.db" for user 42.
     */
    public static String getUserDbName() {
        // Reads the id through the current app component, so the name follows whatever UserPrefs
        // holds at the moment of the call.
        return "cl_" + sInstance.getAppComponent().getUserPrefs().getUserId() + ".db";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so code run from the calls below can already use the
        // static accessors.
        sInstance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        NetworkMonitor.getInstance().setContext(this);
        appComponent = buildAppComponent();
        loginComponent = LoginComponentImpl.builder().setLoginServiceModule(new PassportModule(this)).build();
        // Registering makes this event bus deliver each posted EventMessage to onEventMainThread
        // on the main thread; the method name selects that delivery thread.
        EventBus.getDefault().register(this);
        AppHelper.initServices(this);
        AppHelper.initAnalytics(this);
    }

    private AppComponent buildAppComponent() {
        return AppComponentImpl.builder().setAppModule(new AppModule(this)).setApiServiceModule(new ApiModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public LoginComponent getLoginComponent() {
        return loginComponent;
    }

    /**
     * Deletes the signed-in user's database (and its sync version) and rebuilds the component, so
     * the next sync fetches every row of the company now chosen.
     */
    public void resetDataBase() {
        DatabaseManager.reset(this);
        // A new component means every singleton, DataHelper included, is built again on next use
        // instead of the old instance being reused.
        appComponent = buildAppComponent();
    }

    /**
     * Ends the session: the stored token goes, the sync and the monitor service stop, and the
     * login screen opens. The user's database stays until the next sign-in.
     */
    public void logout() {
        AppHelper.cancelSync();
        AppHelper.stopMonitorService(this);
        // Only the token is cleared here; the user id is untouched, so getUserDbName still names
        // the same file.
        appComponent.getUserPrefs().setAccessToken("");
        AppHelper.navigateToLogin(this);
    }

    /**
     * ApiModule posts "re.login" when the server ends the session (HTTP 403, 601-607), with the
     * message to show.
     */
    public void onEventMainThread(EventMessage event) {
        if ("re.login".equals(event.getTag())) {
            // A null or empty payload skips the toast but still signs out; events with any other
            // tag are ignored.
            if (event.getData() != null && !TextUtils.isEmpty(event.getData().toString())) {
                ViewUtils.showToast(this, event.getData().toString());
            }
            logout();
        }
    }
}
