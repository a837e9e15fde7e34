/*
 * Compares a version record from the API with the installed version code and responds with a
 * forced reset, an upgrade dialog or a notice. Each successful check saves the VersionInfo as JSON
 * under version_json. checkForUpdateWithCallback falls back to that saved copy when its request
 * fails, and checkCachedUpdate reads it without any request. A minVersionCode above the installed
 * code makes the update mandatory.
 */
package cn.galvinix.cl.app.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.AppUpgradeHelper;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.db.DatabaseManager;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * app更新检测
 */

public class UpdateChecker extends BaseViewModel {

    public UpdateChecker(Context context) {
        super(context);
    }

    /**
     * Check started by the user. It shows a loading indicator that onError and handleVersion hide,
     * and it reports an up-to-date version with a toast.
     */
    public void checkForUpdate() {
        showLoading();
        addSubscription(AppAplication.getsInstance().getAppComponent().getRetrofit().
                create(ApiService.class).getVersionInfo("" + System.currentTimeMillis(), null).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).
                subscribe(new Subscriber<VersionInfo>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(VersionInfo versionInfo) {
                        handleVersion(versionInfo);
                    }

                    private void handleVersion(VersionInfo info) {
                        hideLoading();
                        if (info != null) {
                            // The response is saved before any comparison, so later cached checks
                            // see it even when no dialog is shown.
                            AppAplication.getsInstance().getAppComponent().getPreferencesStore().put("version_json", JsonUtils.toJson(info)).commit();
                            // In this check a mandatory update skips the dialog and resets the
                            // database instead. Example: minVersionCode 12 with installed code 10
                            // takes this branch, while minVersionCode 10 and versionCode 12 show
                            // the dialog.
                            if(info.minVersionCode > AppUpgradeHelper.getVersionCode(getContext())){
                                DatabaseManager.reset(getContext());
                                AppHelper.navigateToSplash(getContext());
                            }else if (info.versionCode > AppUpgradeHelper.getVersionCode(getContext())) {
                                showUpdateDialog(info);
                            } else {
                                ViewUtils.showToast(getContext(), "已经是最新版本");
                            }
                        }
                    }
                }));
    }

    /**
     * onFinished runs when no mandatory update is found, including when neither the request nor
     * the cache yields a version. In the mandatory case only the dialog appears and onFinished is
     * not called.
     */
    public void checkForUpdateWithCallback(final UpdateCallback callback) {
        addSubscription(AppAplication.getsInstance().getAppComponent().getRetrofit().
                create(ApiService.class).getVersionInfo("" + System.currentTimeMillis(), null).
                onErrorReturn(new Func1<Throwable, VersionInfo>() {
                    @Override
                    public VersionInfo call(Throwable throwable) {
                        // A failed request is replaced by the last saved version. With nothing
                        // saved, null is emitted and handleVersion calls onFinished.
                        String json = AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString("version_json", "");
                        if (!TextUtils.isEmpty(json)) {
                            VersionInfo info = JsonUtils.fromJson(json, VersionInfo.class);
                            return info;
                        } else {
                            return null;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.newThread()).
                subscribe(new Subscriber<VersionInfo>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are already replaced by onErrorReturn, so this path
                        // covers failures raised inside that fallback.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(VersionInfo versionInfo) {
                        handleVersion(versionInfo);
                    }

                    private void handleVersion(VersionInfo info) {
                        if (info != null) {
                            AppAplication.getsInstance().getAppComponent().getPreferencesStore().put("version_json", JsonUtils.toJson(info)).commit();
                            // Only a mandatory update is shown here. A newer but optional
                            // versionCode is not offered in this check.
                            if(info.minVersionCode > AppUpgradeHelper.getVersionCode(getContext())){
                                showUpdateDialog(info);
                            }else if(callback != null){
                                callback.onFinished();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFinished();
                            }
                        }
                    }
                }));
    }

    /**
     * Offers an upgrade from the saved JSON alone. It does nothing when nothing is saved or when
     * the saved versionCode is not above the installed one.
     */
    public void checkCachedUpdate() {

        String json = AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString("version_json", "");
        VersionInfo info = null;
        if (!TextUtils.isEmpty(json)) {
            info = JsonUtils.fromJson(json, VersionInfo.class);
        }
        if (info != null && info.versionCode > AppUpgradeHelper.getVersionCode(getContext())) {
            showUpdateDialog(info);
        }
    }

    private void showUpdateDialog(final VersionInfo info) {
        // forced is decided here from the installed code, whichever check called this. Example:
        // minVersionCode 5 with installed code 4 is forced, while a missing field stays 0 and
        // never forces an update against a code of 1 or more.
        final boolean forced = info.minVersionCode > AppUpgradeHelper.getVersionCode(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String title = "检测到新版本:" + info.versionName;
        if (forced) {
            // The database is reset and released as soon as a forced dialog is built, before any
            // button is pressed.
            DatabaseManager.reset(getContext());
            DatabaseManager.release(getContext());
            title += "\n(警告：不升级将无法使用App)";
        }
        builder.setTitle(title);
        builder.setMessage(info.content)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // This hides any loading indicator left by checkForUpdate. The download
                        // page opens before the forced exit to login.
                        hideLoading();
                        openDownloadUrl(info.downloadUrl);
                        if (forced) {
                            exitApp();
                        }
                    }
                })
                .setNegativeButton(R.string.answer_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (forced) {
                            exitApp();
                        }
                    }
                });
        builder.create().show();
    }

    private void exitApp() {
        ViewUtils.showToast(getContext(), "即将自动退出");
        AppHelper.navigateToLogin(getContext());
    }

    private void openDownloadUrl(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity run from a context that is not an Activity. An empty URL
            // opens nothing.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /**
     * Lets a caller of checkForUpdateWithCallback continue once the check ends without a mandatory
     * update.
     */
    public interface UpdateCallback {
        void onFinished();

    }
}
