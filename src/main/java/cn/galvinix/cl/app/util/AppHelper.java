/*
 * Static helpers that start the app's background pieces and route navigation between screens.
 * Server sync runs through one shared JobManager. startSync registers an RxJava subscriber, clears
 * and stops any running queue, creates the manager on first use, then queues a SyncServerData job
 * and starts it. publishSyncResult or finishSubscribers later hands one value to every waiting
 * subscriber, completes it and drops it, and subscriberLock keeps registration and delivery from
 * interleaving. The other methods choose a monitor service by API level, check login state and
 * permissions, create storage folders, set up push and analytics, and open activities with the
 * window animation suppressed.
 */
package cn.galvinix.cl.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.AppUpgradeHelper;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.CompanyDetailActivity;
import cn.galvinix.cl.app.activity.ContactDetailActivity;
import cn.galvinix.cl.app.activity.LoginActivity;
import cn.galvinix.cl.app.activity.MainActivity;
import cn.galvinix.cl.app.activity.ModifyComActivity;
import cn.galvinix.cl.app.activity.ModifyContactActivity;
import cn.galvinix.cl.app.activity.ProjectEditActivity;
import cn.galvinix.cl.app.activity.SplashActivity;
import cn.galvinix.cl.app.activity.VisitEditActivity;
import cn.galvinix.cl.app.job.SyncServerData;
import cn.galvinix.cl.app.service.MonitorService;
import cn.galvinix.cl.app.service.ProcessService;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;

import com.igexin.sdk.PushManager;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.common.SocializeConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class AppHelper {
    /**
     * Shared queue, created lazily by initJobManager from initServices or startSync. It is null
     * until then, which cancelSync tolerates.
     */
    private static JobManager jobManager;
    /**
     * Subscribers waiting for the next sync result. Each one is notified once and then removed
     * from the list.
     */
    private static List<Subscriber<String>> subscribers = new ArrayList<>();
    /**
     * Guards subscribers. startSync and both delivery methods hold it, so a subscriber is never
     * added halfway through a delivery loop.
     */
    private static Object subscriberLock = new Object();

    /**
     * Push is set up before the job queue. The push alias is read from user prefs at the moment
     * this runs.
     */
    public static void initServices(Context context) {
        initPush(context);
        initJobManager(context);
    }

    /**
     * Drops queued jobs and stops the consumers but keeps the manager instance, so startSync can
     * reuse it and start it again.
     */
    public static void cancelSync() {
        LogUtils.logInfo("************", "cancel sync");
        if (null != jobManager) {
            jobManager.clear();
            jobManager.stop();
        }
    }

    /**
     * Walks from the end so that remove(i) never shifts an index still to be visited. With three
     * subscribers, indexes 2, 1 and 0 each get onNext(null) and onCompleted and are then removed,
     * which leaves the list empty.
     */
    public static void finishSubscribers() {
        synchronized (subscriberLock) {
            for (int i = subscribers.size() - 1; i >= 0; i--) {
                subscribers.get(i).onNext(null);
                subscribers.get(i).onCompleted();
                subscribers.remove(i);
            }
        }

    }

    /**
     * Same loop as finishSubscribers, but it passes the result string. A subscriber added after
     * this call waits for the next publish.
     */
    public static void publishSyncResult(String result) {
        synchronized (subscriberLock) {
            for (int i = subscribers.size() - 1; i >= 0; i--) {
                subscribers.get(i).onNext(result);
                subscribers.get(i).onCompleted();
                subscribers.remove(i);
            }
        }
    }

    /**
     * The subscriber is added before the queue is reset, so it receives whatever the next publish
     * delivers. A call during a running sync clears the pending jobs and queues a fresh
     * SyncServerData. Subscribers that were already waiting stay in the list and get that same
     * later result.
     */
    public static void startSync(Subscriber<String> subscriber) {
        synchronized (subscriberLock) {
            subscribers.add(subscriber);
            // Clears pending jobs and stops the consumers before the new job is queued, so
            // leftover work is not consumed alongside it.
            cancelSync();
            // Covers calls made before initServices, using the application context that
            // AppAplication provides.
            if (null == jobManager) {
                initJobManager(AppAplication.getContext());
            }
            jobManager.addJob(new SyncServerData());
            // start is required here because cancelSync has just stopped the manager.
            jobManager.start();
        }
    }

    // 任务队列
    private static void initJobManager(Context context) {
        LogUtils.logInfo("***********", "init job");
        // Queue log output goes to LogUtils with debug always enabled. The queue keeps one to
        // three consumer threads and adds a consumer for about every three pending jobs. An idle
        // consumer is kept alive for 120 seconds.
        Configuration config = new Configuration.Builder(context)
                .customLogger(new CustomLogger() {
                    @Override
                    public boolean isDebugEnabled() {
                        return true;
                    }

                    @Override
                    public void d(String text, Object... args) {
                        LogUtils.logInfo("JOBS", String.format(text, args));
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                        LogUtils.logInfo("JOBS", String.format(text, args));
                    }

                    @Override
                    public void e(String text, Object... args) {
                        LogUtils.logDebug("JOBS", String.format(text, args));
                    }
                }).minConsumerCount(1).maxConsumerCount(3).loadFactor(3).consumerKeepAlive(120).build();

        // Overwrites the shared field, so later startSync and cancelSync calls act on this
        // instance.
        jobManager = new JobManager(context, config);
    }

    /**
     * On Lollipop (API 21) and newer it starts ProcessService, and on older releases
     * MonitorService. stopMonitorService uses the same split, so the pair always targets the same
     * class.
     */
    public static void startMonitorService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent startIntent = new Intent();
            startIntent.setClass(context, ProcessService.class);
            context.startService(startIntent);
        } else {
            Intent startIntent = new Intent();
            startIntent.setClass(context, MonitorService.class);
            context.startService(startIntent);
        }
    }

    /**
     * Mirrors startMonitorService's API-level choice so the service that was started is the one
     * stopped.
     */
    public static void stopMonitorService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent startIntent = new Intent();
            startIntent.setClass(context, ProcessService.class);
            context.stopService(startIntent);
        } else {
            Intent startIntent = new Intent();
            startIntent.setClass(context, MonitorService.class);
            context.stopService(startIntent);
        }
    }

    /**
     * True only when all three checks pass: a non-empty access token, a non-zero user id, and a
     * non-zero sync version from AppUpgradeHelper. For example, a token with id 42 and sync
     * version 0 gives false.
     */
    public static boolean isLoginValid() {
        String token = AppAplication.getsInstance().getAppComponent().getUserPrefs().getAccessToken();
        long id = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        return !TextUtils.isEmpty(token) && id != 0 && AppUpgradeHelper.getSyncVersion() != 0;
    }

    /**
     * mkdirs also creates missing parent folders. Its boolean result is not checked, and folders
     * that already exist are skipped.
     */
    public static void createAppDirectories() {
        File imgFolder = new File(StoragePaths.imgDir);
        if (!imgFolder.exists()) {
            imgFolder.mkdirs();
        }
        File logDir = new File(StoragePaths.logDir);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        File downloadDir = new File(StoragePaths.downloadDir);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        File audioDir = new File(StoragePaths.audioDir);
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
    }

    /**
     * The alias is the user name, an underscore, then the user id, so name user with id 7 gives
     * user_7.
     */
    private static void initPush(Context context) {
        PushManager.getInstance().initialize(context);
        String alias = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserName() + "_" + AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        LogUtils.logInfo("Push", alias);
        PushManager.getInstance().bindAlias(context, alias);
    }

    /**
     * The channel keeps the hard-coded default only if the package lookup throws. Otherwise it
     * comes from the UMENG_CHANNEL meta-data entry in the manifest. The app key comes from
     * SocializeConstants.APPKEY, and debug mode is switched off after start.
     */
    public static void initAnalytics(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        String channel = "Z00000001";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, SocializeConstants.APPKEY, channel));
        MobclickAgent.setDebugMode(false);
    }

    /**
     * The flags clear the whole task so that Login becomes the only activity, and NEW_TASK also
     * lets a non-activity context start it. The animation override only applies when context is an
     * Activity.
     */
    public static void navigateToLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        AppHelper.disableActivityTransition(context);
    }

    /**
     * Same task-clearing launch as navigateToLogin, targeting SplashActivity.
     */
    public static void navigateToSplash(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        AppHelper.disableActivityTransition(context);
    }

    /**
     * Starts the monitor service before MainActivity replaces the task, so the service runs
     * whenever the main screen is entered this way.
     */
    public static void navigateToMain(Context context) {
        startMonitorService(context);
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        AppHelper.disableActivityTransition(context);
    }

    /**
     * A null bundle is allowed, and the intent then carries no extras.
     */
    public static void openActivity(Context context, Class<?> classType, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, classType);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        AppHelper.disableActivityTransition(context);
    }

    // 打开联系人详情
    public static void openContactDetail(Context context, View view, long contactId) {
        // The cast requires an Activity context and throws ClassCastException otherwise. The id
        // travels under the key "id", and R.id.expandButton is passed with the tapped view to
        // TransitionController.
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, ContactDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("id", contactId);
        intent.putExtras(bundle);
        TransitionController.getInstance().startActivity(activity, intent, view, R.id.expandButton);
    }

    // 打开单位详情
    public static void openCompanyDetail(Context context, View view, long companyId) {
        // Same pattern as openContactDetail, with the company id under "id".
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("id", companyId);
        intent.putExtras(bundle);
        TransitionController.getInstance().startActivity(activity, intent, view, R.id.expandButton);
    }

    // 编辑单位
    public static void openModifyCompany(Context context, Bundle bundle) {
        // This and the three edit launchers below share one shape: an optional bundle, a plain
        // startActivity call, then no window animation.
        Intent intent = new Intent(context, ModifyComActivity.class);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        disableActivityTransition(context);
    }

    public static void openProjectEdit(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ProjectEditActivity.class);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        disableActivityTransition(context);
    }

    public static void openVisitEdit(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VisitEditActivity.class);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        disableActivityTransition(context);
    }

    public static void openModifyContact(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ModifyContactActivity.class);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        disableActivityTransition(context);
    }

    /**
     * overridePendingTransition(0, 0) suppresses the enter and exit animation of the activity just
     * started. Contexts that are not activities are left alone.
     */
    public static void disableActivityTransition(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Below Marshmallow there are no runtime permissions, so the result is true. On API 23 and up,
     * apps targeting 23 or newer use Context.checkSelfPermission. Older targets go through the
     * support PermissionChecker, which also consults app-ops, because for them the plain check
     * reports the install-time grant.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean res = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (getTargetSdkVersion(context) >= 23) {
                res = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                    res = false;
                }
            }
        }

        return res;
    }

    /**
     * Returns 0 if the package lookup throws, which sends checkPermission down the
     * PermissionChecker branch.
     */
    private static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }
}
