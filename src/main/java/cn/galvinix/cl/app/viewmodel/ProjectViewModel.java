/*
 * Updates a project's status after the user confirms in a dialog. The confirm handler posts the id
 * and status to the server. On code 1 the mapping step writes the new status into the local
 * project table's close_status column and posts a "project_data_change" event. The subscriber then
 * hides loading and finishes the hosting Activity. Other codes are turned into text through
 * ErrorMessages and shown as a toast.
 */
package cn.galvinix.cl.app.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.ErrorMessages;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectViewModel extends BaseViewModel {
    public ProjectViewModel(Context context) {
        super(context);
    }

    /**
     * A null return from the map step marks success, and TextUtils.isEmpty treats it the same as
     * an empty string. The map step comes before observeOn and the chain subscribes on a new
     * thread, so the SQL write happens off the main thread.
     */
    private void updateProjectStatus(final long id, final int status) {
        showLoading();
        ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService
                .class);
        String method = "cl.project.updateStatus";
        String path = buildMethodPath(method);
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        values.put("status", status);
        addSubscription(apiService.postToIndex(path, JsonUtils.toJson(values)).map(new Func1
                <Response, String>() {
            @Override
            public String call(Response response) {
                return toErrorMessage(response);
            }

            private String toErrorMessage(Response response) {
                if (response == null) {
                    return "网络异常";
                } else if (response.code == 1) {
                    // The statement is built by joining the int and long into the text. For
                    // example, id 42 and status 1 give "update project set close_status=1 where
                    // id=42".
                    String updateSql = "update project set close_status=" + status + " where id=" +
                            id;
                    AppAplication.getDataHelper().getWritableDatabase().execSQL(updateSql);
                    //通知更新view
                    EventMessage projectDataChangeEvent = new EventMessage<>("project_data_change");
                    com.ypy.eventbus.EventBus.getDefault().post(projectDataChangeEvent);
                    return null;
                } else {
                    // The numeric code is converted to a string and used as the lookup key in
                    // ErrorMessages.
                    return ErrorMessages.getMessage(String.valueOf(response.code));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors hide loading and toast the exception message; no local
                        // write takes place on this path.
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    // hideLoading runs first on both branches. Success finishes the Activity, so
                    // the context must be an Activity, while a failure only shows the message.
                    private void handleResult(String errorMsg) {
                        hideLoading();
                        if (TextUtils.isEmpty(errorMsg)) {
                            ((Activity) getContext()).finish();
                        } else {
                            ViewUtils.showToast(getContext(), errorMsg);
                        }
                    }
                }));
    }

    /**
     * The confirm label sits on the negative button, whose listener starts the update with the
     * given id and status. The cancel button's listener is empty, so it only closes the dialog.
     */
    public void showCloseProjectDialog(final long id, final int status) {
        new AlertDialog.Builder(getContext()).setTitle("温馨提示")
                .setMessage("确定要关闭项目吗，关闭状态不可以修改项目信息").setNegativeButton("确定", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateProjectStatus(id, status);
            }
        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }
}
