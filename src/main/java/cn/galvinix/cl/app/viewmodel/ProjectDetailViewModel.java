/*
 * A view model that loads one project's detail from the local database, works out which actions
 * the current user may take on it, and runs the transfer, delete and reopen actions against the
 * server. loadProjectDetail must deliver first, because it fills the permission map and close
 * status that the can* methods and getters read. Each action asks for confirmation in a dialog,
 * posts one API call off the main thread, and then updates the local tables on success. It
 * announces the change through EventBus messages keyed by strings such as "project_data_change"
 * and "project_data_delete", and then shows a toast or finishes the hosting Activity on the main
 * thread.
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
import cn.galvinix.cl.app.db.ProjectDao;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.projectentity.ProjectDetailEntity;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.ViewUtils;

import com.ypy.eventbus.EventBus;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectDetailViewModel extends BaseViewModel {
    /**
     * Keys are the Project menu actions still allowed after applyDetail has trimmed them. It stays
     * null until applyDetail runs, so the can* checks below need loadProjectDetail to have
     * delivered first.
     */
    private Map<String, String>       permissions;
    private ProjectDao                dataSource;
    /**
     * Visit "add" menu right, read once in applyDetail; false until the detail has loaded.
     */
    private boolean                   canAddVisit;
    /**
     * close_status of the loaded detail, copied in applyDetail; 0 means open, as the reopen path
     * writes 0 back.
     */
    private int                       closeStatus;

    public ProjectDetailViewModel(Context context) {
        super(context);
        canAddVisit = false;
        dataSource = new ProjectDao();
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public boolean getCanAddVisit()
    {
        return canAddVisit;
    }

    /**
     * Like the other can* checks, this is true only if applyDetail left the key in the map, so it
     * reflects both the menu right and the per-project auth check.
     */
    public boolean canEdit()
    {
        return permissions.containsKey("edit");
    }

    public boolean canDelete()
    {
        return permissions.containsKey("delete");
    }

    public boolean canClose() {
        return permissions.containsKey("close");
    }

    public boolean canReopen() {
        return permissions.containsKey("reopen");
    }

    public boolean canTransfer() {
        return permissions.containsKey("transfer");
    }

    /**
     * Returns the live map itself, so callers see and can affect the same entries the can* checks
     * use.
     */
    public Map<String, String> getPermissions()
    {
        return permissions;
    }

    /**
     * Reads the detail on a fresh thread and applies permissions there. The entity is handed to
     * the callback on the main thread, with null as the first argument.
     */
    public void loadProjectDetail(final long id, final ResultCallback callback) {
        Observable.just(id)
                .map(new Func1<Long, ProjectDetailEntity>() {
                    @Override
                    public ProjectDetailEntity call(Long aLong) {
                        // A null entity makes applyDetail throw, and that exception ends up in
                        // onError as a toast.
                        ProjectDetailEntity entity = dataSource.queryProjectDetail(aLong);
                        // Runs before the entity is emitted, so permissions, canAddVisit and
                        // closeStatus are already set when the callback fires.
                        applyDetail(entity);
                        return entity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the query or in applyDetail ends up here; the callback is
                        // not called in that case.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        notifyCallback((ProjectDetailEntity) o);
                    }

                    private void notifyCallback(ProjectDetailEntity detailEntity) {
                        if (callback != null) callback.onResult(null, detailEntity);
                    }
                });
    }

    /**
     * Starts from the menu rights for six Project actions, then narrows them with the locally
     * stored Project row. For example, auth 2 removes all six keys, while auth 1 with close_status
     * 1 removes only "close".
     */
    private void applyDetail(ProjectDetailEntity entity) {
        permissions = AppAplication.getsInstance().getAppComponent().getMenuPermission().getMenuMap("Project",
                "delete", "edit", "transfer", "close", "reopen", "editstage");
        // Visit rights are checked on their own, so adding a visit does not depend on the
        // project's auth value.
        canAddVisit = AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Visit", "add");
        try {
            // When no local row is found, the menu rights are kept unchanged.
            Project project = (Project)AppAplication.getDataHelper().getDao(Project.class).queryForId(entity.id);
            if (project != null) {
                // Any auth value other than 1 strips every project action, including "editstage",
                // which has no can* accessor here.
                if (project.auth != 1) {
                    permissions.remove("edit");
                    permissions.remove("delete");
                    permissions.remove("transfer");
                    permissions.remove("close");
                    permissions.remove("reopen");
                    permissions.remove("editstage");
                }

                // A project that is already closed cannot be closed again; "reopen" is left in the
                // map.
                if (entity.close_status != 0) {
                    permissions.remove("close");
                }
            }
        } catch (SQLException e) {
            // A failed lookup is only printed, so the menu rights stay untrimmed and closeStatus
            // is still set below.
            e.printStackTrace();
        }
        // Set even when the lookup failed, so getCloseStatus always matches the loaded entity.
        closeStatus = entity.close_status;
    }

    /**
     * Checks the network first and shows a toast with no dialog when it is offline. The confirming
     * button calls transferProject with the member's userid.
     */
    public void showTransferDialog(final long id, final Member member) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }

        AlertDialog dlg = new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("确定要将该项目转移给" + member.realname + "吗，该项目关联的拜访信息也会一起转移。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int i) {
                        // Only this button starts the transfer; the other button's listener does
                        // nothing, so it just closes the dialog.
                        transferProject(id, member.userid);
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int i) {
                    }
                }).create();
        dlg.show();
    }

    /**
     * Asks the server to hand the project to another user. On success the local copy is dropped,
     * because the project no longer belongs to this user's list, and the screen is closed.
     */
    private void transferProject(final long id, long userid) {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("project_id", id);
        params.put("userid", userid);


        // The method name goes through buildMethodPath and is sent with the JSON body through
        // postToIndex.
        String method = buildMethodPath("cl.project.transfer");
        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        service.postToIndex(method, JsonUtils.toJson(params))
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        String msg = null;
                        // A null response becomes a message string instead of an error, so the
                        // subscriber shows it as a toast.
                        if (response == null) {
                            return "服务器异常";
                        }
                        // Code 1 is success. Only the project row is deleted here, and listeners
                        // get a delete event carrying the id, followed by a general change event.
                        if (response.code == 1) {
                            AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from project where id=" + id);
                            EventMessage msg2 = new EventMessage("project_data_delete");
                            msg2.setData(id);
                            EventBus.getDefault().post(msg2);
                            EventBus.getDefault().post(new EventMessage("project_data_change"));
                            msg = null;
                        } else {
                            // Any other code shows the server's zh_desc text.
                            msg = response.zh_desc;
                        }
                        return msg;
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        // onErrorReturn turns network failures into a message, falling back to a
                        // fixed text when the exception has none, so they reach onNext rather than
                        // onError.
                        return TextUtils.isEmpty(throwable.getMessage()) ? "服务器异常" : throwable.getMessage();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty result means success. A toast is shown and the hosting
                        // context is cast to Activity and finished, so this needs an Activity
                        // context.
                        if (TextUtils.isEmpty(s)) {
                            ViewUtils.showToast(getContext(), "移交成功");
                            Activity activity = (Activity) getContext();
                            activity.finish();
                        } else {
                            ViewUtils.showToast(getContext(), s);
                        }
                    }
                });
    }

    /**
     * The button wired to deleteProject is the only one that acts; the other button closes the
     * dialog.
     */
    public void showDeleteDialog(final long id) {
        AlertDialog dlg = new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("确定要删除吗？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int i) {
                        deleteProject(id);
                    }
                }).setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int i) {
                    }
                }).create();
        dlg.show();
    }

    /**
     * No network check happens before this dialog; reopenProject reports failures itself.
     */
    public void showReopenDialog(final long id) {
        AlertDialog dlg = new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("确认要重新启动该项目吗？")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int i) {
                        reopenProject(id);
                    }
                })
                .create();
        dlg.show();
    }

    /**
     * Asks the server to set the status back to open ("0"). On success it mirrors that in the
     * local close_status and posts a change event; the screen stays open.
     */
    private void reopenProject(final long id) {
        showLoading();

        String method = buildMethodPath("cl.project.updateStatus");
        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        Map<String,Object> params = new HashMap<>();
        params.put("id", id);
        params.put("status", String.valueOf(0));
        Subscription s = service.postToIndex(method, JsonUtils.toJson(params))
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response o) {
                        String msg = null;
                        // A null response gives a fixed network message, which showResult then
                        // shows as a toast.
                        if (o == null) {
                            return "网络异常";
                        }
                        if (o.code == 1) {
                            String sql = "update project set close_status=0 where id=" + id;
                            AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);
                            EventMessage msg2 = new EventMessage("project_data_change");
                            EventBus.getDefault().post(msg2);
                        } else {
                            // Failure text comes from ErrorMessages, keyed by the numeric code as
                            // a string, not from zh_desc.
                            msg = ErrorMessages.getMessage(String.valueOf(o.code));
                        }
                        return msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        showResult(s);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    private void showResult(String message) {
                        hideLoading();
                        // A null message after success means no toast; the loading indicator is
                        // hidden either way.
                        if (!TextUtils.isEmpty(message)) {
                            ViewUtils.showToast(getContext(), message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Errors without a message only hide the loading indicator.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }
                    }
                });
        // Unlike transferProject, this call and deleteProject hand their Subscription to
        // addSubscription.
        addSubscription(s);
    }

    /**
     * Deletes the project on the server, then removes it and its link rows locally in one
     * transaction. On success it posts "project_data_delete" with the id, and on failure it shows
     * a toast.
     */
    private void deleteProject(final long id) {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        String method = buildMethodPath("cl.project.delete");
        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        Subscription subscription = service.postToIndex(method, JsonUtils.toJson(params))
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response o) {
                        String msg = null;
                        if (o == null) {
                            return "服务器异常";
                        }
                        // msg starts as "" here so that success gives an empty string, which
                        // notifyDeleteResult reads as success; an exception message replaces it.
                        if (o.code == 1) {
                            LogUtils.logInfo("*******", JsonUtils.toJson(o.data));
                            msg = "";
                            // The transaction makes the five deletes in deleteLocalData commit
                            // together. Without setTransactionSuccessful, endTransaction in the
                            // finally block rolls them back.
                            AppAplication.getDataHelper().getWritableDatabase().beginTransaction();
                            try {
                                deleteLocalData(id);
                                AppAplication.getDataHelper().getWritableDatabase().setTransactionSuccessful();
                            } catch (SQLException e) {
                                e.printStackTrace();
                                msg = e.getMessage();
                            } finally {
                                AppAplication.getDataHelper().getWritableDatabase().endTransaction();
                            }
                        } else {
                            // Any other server code shows zh_desc, and the local data is left
                            // alone.
                            msg = o.zh_desc;
                        }
                        return msg;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        notifyDeleteResult(s);
                    }

                    private void notifyDeleteResult(String s) {
                        hideLoading();
                        // The delete event carries the id so lists can drop the row; this screen
                        // does not finish itself here.
                        if (TextUtils.isEmpty(s)) {
                            EventMessage msg = new EventMessage("project_data_delete");
                            msg.setData(id);
                            EventBus.getDefault().post(msg);
                        } else {
                            ViewUtils.showToast(getContext(), s);
                        }
                    }

                });
        addSubscription(subscription);
    }

    /**
     * Removes the project row and its contact, product, user and partner links. It relies on the
     * caller's transaction to make the five deletes all-or-nothing.
     */
    private void deleteLocalData(long project_id) throws SQLException {
        AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from project where id=" + project_id);
        AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from project_contact where project_id=" + project_id);
        AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from project_product where project_id=" + project_id);
        AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from project_user where project_id=" + project_id);
        AppAplication.getDataHelper().getWritableDatabase().execSQL("delete from project_partner where project_id=" + project_id);
    }
}
