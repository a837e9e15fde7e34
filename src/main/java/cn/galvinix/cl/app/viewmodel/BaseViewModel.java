/*
 * Shared base for the screen view models: it holds the Context, a lazily built loading dialog and
 * a CompositeSubscription of Rx work started by subclasses. Subclasses call showLoading, start an
 * Observable, pass it to addSubscription and hide the dialog from their subscriber; cancelling the
 * dialog unsubscribes the most recently added subscription. It also builds the signed request
 * paths for the remote API (timestamp, MD5 signature, access token) and offers a sync-with-retry
 * dialog, permission-based view visibility and a bridge from sync results to an Rx Subscriber.
 */
package cn.galvinix.cl.app.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.Md5Utils;
import cn.galvinix.cl.app.util.VisitModelLauncher;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseViewModel {

    private Context context;
    private Dialog loadingDialog;
    private CompositeSubscription subscriptions;
    /**
     * Read only when the dialog is first built, and nothing in this class changes it, so the
     * dialog is always created cancelable.
     */
    private boolean cancelable = true;
    /**
     * Earlier subscriptions stay in the composite and keep running when the dialog is cancelled;
     * unsubscribe2 clears this field.
     */
    private Subscription subscription;

    public BaseViewModel(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    /**
     * A null response gives a fixed server-error text, code 1 gives an empty string (success), and
     * any other code gives the response's zh_desc.
     */
    protected String toErrorMessage(Response response) {
        if (response == null) {
            return "服务器异常";
        } else {
            if (response.code == 1) {
                return "";
            } else {
                return response.zh_desc;
            }
        }
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Built once and reused, so its cancelable flag and cancel listener are fixed at first use;
     * touching outside never cancels it, and any other cancel runs the listener below.
     */
    private Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = VisitModelLauncher.createLoadingDialog(context, cancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override public void onCancel(DialogInterface dialog) {
                    LogUtils.logInfo("************","canceled");
                    if(subscription!=null){
                        unsubscribe2(subscription);
                    }
                }
            });
        }
        return loadingDialog;
    }

    /**
     * Exceptions from show or dismiss are printed and swallowed, so callers may call showLoading
     * and hideLoading at any time, and hideLoading more than once.
     */
    protected void showLoading() {
        try {
            getLoadingDialog().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideLoading() {
        try {
            getLoadingDialog().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In RxJava 1, removing from a CompositeSubscription also unsubscribes it, which stops
     * delivery to its subscriber; the tracked field is cleared whichever subscription is passed.
     */
    protected void unsubscribe2(Subscription subscription) {
        subscriptions.remove(subscription);
        this.subscription = null;
    }

    /**
     * Overwrites the tracked latest subscription, so only the newest one can be stopped from the
     * dialog, while every one is kept in the composite.
     */
    protected void addSubscription(Subscription subscription) {
        this.subscription = subscription;
        subscriptions.add(subscription);
    }

    protected String getAccessToken() {
        return AppAplication.getsInstance().getAppComponent().getUserPrefs().getAccessToken();
    }

    protected String buildMethodPath(String method) {
        return "/app_key/YOUR_APP_KEY/v/1.0/method/" + method + "/access_token/" + getAccessToken();
    }

    protected String buildTimestampUrl(String method, String timestamp, String sign) {
        return "/app_key/YOUR_APP_KEY/v/1.0/method/" + method + "/timestamp/" + timestamp + "/sign/" + sign;
    }

    /**
     * Concatenates the secret, then each key immediately followed by its value in alphabetical key
     * order (access_token, app_key, method, param_json, timestamp, v), then the secret again.
     * Subclasses pass the same JSON string they post as the body and the same timestamp they give
     * to buildAccessTokenUrl.
     */
    protected String signParams(String action, String params, String timestamp) {
        // Request signature: upper-case MD5 of the parameters enclosed by the app secret
        String action1 = "YOUR_APP_SECRET" + "access_token" + getAccessToken() +
                "app_key" + "YOUR_APP_KEY" + "method" +
                action + "param_json" + params + "timestamp" + timestamp + "v1.0" + "YOUR_APP_SECRET";
        return Md5Utils.md5(action1).toUpperCase();
    }

    /**
     * Example: method m, timestamp t and sign s give
     * /access_token/<token>/app_key/YOUR_APP_KEY/v/1.0/method/m/timestamp/t/sign/s.
     */
    protected String buildAccessTokenUrl(String method, String timestamp, String sign) {
        return "/access_token/"+getAccessToken()+"/app_key/YOUR_APP_KEY/v/1.0/method/" + method + "/timestamp/" + timestamp + "/sign/" + sign;
    }

    protected String currentTimestamp() {
        // Whole seconds since the epoch: 1700000000999 ms becomes "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Runs a sync with the loading dialog shown. Code 200 calls back with (null, null); anything
     * else, a null result included, shows a non-cancelable alert whose retry button calls this
     * method again with the same callback and whose cancel button reports a cancel message as
     * errorMsg. A null callback is allowed.
     */
    protected void loadWithRetry(final ResultCallback callback) {
        showLoading();
        AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult syncResult) {
                hideLoading();
                if (syncResult != null && syncResult.code == 200) {
                    if (callback != null) {
                        callback.onResult(null, null);
                    }
                } else {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(getContext().getString(R.string.dialog_title)).setCancelable(false);
                        String msg;
                        // When the sync result carries a message, it is appended on a new line
                        // under the fixed retry prompt.
                        if (syncResult == null || TextUtils.isEmpty(syncResult.message)) {
                            msg = "获取数据失败，是否重试？";
                        } else {
                            msg = "获取数据失败，是否重试？\n" + syncResult.message;
                        }
                        builder.setMessage(msg)
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadWithRetry(callback);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (callback != null) {
                                            callback.onResult("已经取消", null);
                                        }
                                    }
                                })
                                .create().show();
                    } catch (Exception e) {
                        // The alert needs a usable window from getContext(); if building or
                        // showing it fails, the error is only printed and the callback is never
                        // called.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks the "add" permission for key on a new thread, then on the main thread shows the view
     * if granted and sets it GONE otherwise.
     */
    public void showIfPermitted(final View view, final String key) {
        addSubscription(Observable.just(null)
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return checkPermitted(o);
                    }

                    private Boolean checkPermitted(Object o) {
                        return AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu(key, "add");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        applyVisibility(aBoolean);
                    }

                    private void applyVisibility(Boolean permitted) {
                        if (permitted) {
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    public void showIfPermittedWithAction(final View view, final String key, final String action) {
        // Hidden up front because a denied check emits nothing: the filter drops false, so only a
        // granted permission reaches the subscriber, which therefore always sets VISIBLE.
        view.setVisibility(View.GONE);
        addSubscription(Observable.just(null)
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return checkPermitted(o);
                    }

                    private Boolean checkPermitted(Object o) {
                        return AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu(key, action);
                    }
                }).filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return passThrough(aBoolean);
                    }

                    private Boolean passThrough(Boolean b) {
                        return b;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        applyVisibility(aBoolean);
                    }

                    private void applyVisibility(Boolean permitted) {
                        view.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * Adapts a sync callback to an Rx Subscriber: code 200 sends onNext(null) then onCompleted,
     * and other codes send onError carrying the sync message. It neither shows the loading dialog
     * nor joins the composite subscription.
     */
    public void fetchStatus(final Subscriber<String> subscriber) {
        AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult syncResult) {
                if (syncResult.code == 200) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable(syncResult.message));
                }
            }
        });
    }

    /**
     * Callers here report success with a null or empty errorMsg and always pass null as entity.
     */
    public interface ResultCallback<T> {
        void onResult(String errorMsg, T entity);
    }
}
