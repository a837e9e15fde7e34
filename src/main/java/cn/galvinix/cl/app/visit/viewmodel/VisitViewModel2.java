/*
 * Drives one visit's screen: it loads the visit and its comment count from the local database,
 * holds the user's Visit menu permissions, and runs delete and reopen requests against the server.
 * Permissions are loaded in the constructor and narrowed by loadVisit or reloadVisit, which drop
 * edit and delete when the visit's auth is not 1; the can* checks reflect that only after one of
 * those has run. Each server action goes from confirm dialog to request, then a local SQLite
 * change, then an EventBus message. Static helpers decide whether a visit may be opened for
 * completion.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.VisitCompleteActivity;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.ActionPromiseModelLoader;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.entity.Comment;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.activity.CommEditModelActivity;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

import com.ypy.eventbus.EventBus;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitViewModel2 extends BaseViewModel {

    /**
     * Keys are the granted Visit menu actions; only key presence is checked here, and the values
     * are never read.
     */
    private Map<String, String> permissions;
    /**
     * Set by loadVisit on a background thread or by reloadVisit. It is null until one of them has
     * found the visit, and getStatus needs it non-null.
     */
    private Visit visit;

    public Map<String, String> getPermissions() {
        return permissions;
    }

    public VisitViewModel2(Context context) {
        super(context);
        // Loading permissions in the constructor lets the can* methods answer before any visit is
        // loaded.
        loadPermissions();
    }

    public Visit getVisit() {
        return visit;
    }

    public int getStatus() {
        return visit.status;
    }

    public boolean canComplete() {
        return permissions.containsKey("complete");
    }

    public boolean canDelete() {
        return permissions.containsKey("delete");
    }

    public boolean canReopen() {
        return permissions.containsKey("reopen");
    }

    public boolean canPrepareReport() {
        return permissions.containsKey("preparerpt");
    }

    public boolean canCompleteReport() {
        return permissions.containsKey("completerpt");
    }

    public void loadVisit(final long visitId) {
        // Reads the visit off the main thread, stores it in the visit field, trims permissions and
        // fills commentCount, then hands it to the main thread.
        Subscription subscription = Observable.just(visitId).map(new Func1<Long, Visit>() {
            @Override
            public Visit call(Long aLong) {
                return queryVisit(aLong);
            }

            public Visit queryVisit(Long visitId) {
                try {
                    // An SQLException is only logged and the field is not assigned; on a fresh
                    // view model it stays null, so the missing-visit path runs.
                    visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(visitId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                if (visit != null) {
                    // When auth is not 1, edit and delete are removed, so canDelete returns false
                    // from then on.
                    if (visit.auth != 1) {
                        permissions.remove("edit");
                        permissions.remove("delete");
                    }

                    visit.commentCount = countComments(visitId);
                }

                return visit;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Visit>() {
                    @Override
                    public void call(Visit v) {
                        onVisitLoaded(v);
                    }

                    public void onVisitLoaded(Visit visit) {
                        // A missing visit gets a toast and an EventBus visit.not_exist message
                        // carrying the id, then the screen is finished. getContext must be an
                        // Activity here or the cast fails.
                        if (visit == null) {
                            ViewUtils.showToast(getContext(), "该拜访已经不存在");
                            EventMessage msg = new EventMessage("visit.not_exist");
                            msg.setData(visitId);
                            EventBus.getDefault().post(msg);
                            ((Activity) getContext()).finish();
                        }
                    }
                });

        addSubscription(subscription);
    }

    public void bindCommentCount(final long visitId, final TextView view) {
        // Counts on the new thread and writes the label on the main thread; a failed query shows
        // 0.
        Subscription subscription = Observable.just(visitId).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return countComments(aLong);
            }

            public Long countComments(Long visitId) {
                return VisitViewModel2.this.countComments(visitId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showCount(aLong);
                    }

                    public void showCount(Long count) {
                        view.setText("评论数(" + count + ")");
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Counts Comment rows whose visit_id matches; a query failure is logged and gives 0 rather
     * than an error.
     */
    private long countComments(long visitId) {
        long count = 0;
        try {
            count = AppAplication.getDataHelper().getDao(Comment.class).queryBuilder().where().eq("visit_id", visitId).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return count;
    }

    public void loadPermissions() {
        // Asks for seven Visit actions. The returned map replaces the old one, so any auth
        // narrowing is lost until the visit is read again.
        permissions = AppAplication.getsInstance().getAppComponent().getMenuPermission().getMenuMap("Visit", "add", "edit", "delete", "complete", "preparerpt", "completerpt", "reopen");
    }

    /**
     * Does the same as loadPermissions plus the visit read and auth narrowing, but on the caller's
     * thread and without recounting comments.
     */
    public void reloadVisit(long visitId) {
        permissions = AppAplication.getsInstance().getAppComponent().getMenuPermission().getMenuMap("Visit", "add", "edit", "delete", "complete", "preparerpt", "completerpt", "reopen");
        try {
            visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(visitId);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (visit != null) {
            if (visit.auth != 1) {
                permissions.remove("edit");
                permissions.remove("delete");
            }
        }
    }

    /**
     * Deletion starts only from the positive button; the negative button does nothing.
     */
    public void confirmDelete(final long visitId) {
        AlertDialog confirm = new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("确定要删除吗？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVisit(visitId);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();

        confirm.show();
    }

    public void confirmReopen(final long visitId) {
        AlertDialog confirm = new AlertDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setMessage("确认要重新打开该拜访吗？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reopenVisit(visitId);
                    }
                }).setNegativeButton("否", null).create();

        confirm.show();
    }

    /**
     * Sends {"visitid": id}. On code 1 the server's status is written to the local visit row and
     * the visit's visit_evaluate rows are deleted, then visit.saveSuccess is posted.
     */
    private void reopenVisit(final long visitId) {
        showLoading();

        Map<String, Object> req = new HashMap<>();
        req.put("visitid", visitId);

        String url = buildMethodPath("cl.visit.reOpenVisit");
        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                .postToIndex(url, JsonUtils.toJson(req))
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return parseStatus(response);
                    }

                    // Empty string on success, otherwise the error message to show
                    public String parseStatus(Response response) {
                        if (response == null) {
                            return "服务器异常";
                        } else if (response.code != 1) {
                            return response.zh_desc;
                        } else {
                            LogUtils.logInfo("REOPEN", JsonUtils.toJson(response.data));
                            // data is read as a map holding an Integer under "status"; a missing
                            // key or another type throws, which reaches onError as a toast with
                            // the exception message.
                            int status = ((HashMap<String, Integer>) response.data).get("status").intValue();

                            // The local row takes the status from the server response, and the
                            // visit's visit_evaluate rows are removed.
                            String sql = "update visit set status=" + status + " where id=" + visitId;
                            AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

                            sql = "delete from visit_evaluate where visit_id=" + visitId;
                            AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

                            return "";
                        }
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
                        onResult(s);
                    }

                    public void onResult(String s) {
                        hideLoading();

                        // An empty string means success; any other string is the error text from
                        // parseStatus.
                        if (TextUtils.isEmpty(s)) {
                            EventBus.getDefault().post(new EventMessage("visit.saveSuccess"));
                        } else {
                            ViewUtils.showToast(getContext(), s);
                        }
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Sends {"visit_id": id}. On code 1 all of the visit's local rows are removed in one
     * transaction, then visit.delSuccess is posted with the id.
     */
    private void deleteVisit(final long visitId) {
        showLoading();

        Map<String, Object> req = new HashMap<>();
        req.put("visit_id", visitId);

        String url = buildMethodPath("cl.visit.delete");
        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                .postToIndex(url, JsonUtils.toJson(req))
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return parseDelete(response);
                    }

                    // Empty string on success, otherwise the error message to show
                    public String parseDelete(Response response) {
                        if (response == null) {
                            return "服务器异常";
                        } else if (response.code != 1) {
                            return response.zh_desc;
                        } else {
                            String error = "";

                            LogUtils.logInfo("*******", JsonUtils.toJson(response.data));
                            // setTransactionSuccessful is reached only when every delete returns.
                            // endTransaction in finally then commits, or rolls back on any
                            // exception, so a partial delete is never kept.
                            AppAplication.getDataHelper().getWritableDatabase().beginTransaction();
                            try {
                                deleteVisitData(visitId);
                                AppAplication.getDataHelper().getWritableDatabase().setTransactionSuccessful();
                            } catch (SQLException e) {
                                e.printStackTrace();
                                // The message becomes the return value, which onResult shows as a
                                // toast instead of posting the delete event.
                                error = e.getMessage();
                            } finally {
                                AppAplication.getDataHelper().getWritableDatabase().endTransaction();
                            }

                            return error;
                        }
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
                        onResult(s);
                    }

                    public void onResult(String s) {
                        hideLoading();

                        if (TextUtils.isEmpty(s)) {
                            EventMessage msg = new EventMessage("visit.delSuccess");
                            msg.setData(visitId);
                            EventBus.getDefault().post(msg);
                        } else {
                            ViewUtils.showToast(getContext(), s);
                        }
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Removes the visit row and its rows in ten child tables keyed by visit_id. It must run inside
     * the caller's transaction for the deletes to be all-or-nothing.
     */
    private void deleteVisitData(long visitId) throws SQLException {
        String sql = "delete from visit where id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_advantage where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_concept where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_contact where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_evaluate where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_obtain_promise where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_standard where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_user where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_observer where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_vision where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);

        sql = "delete from visit_worry where visit_id=" + visitId;
        AppAplication.getDataHelper().getWritableDatabase().execSQL(sql);
    }

    public void bindStatus(Context appContext, VisitListEntity visit, TextView statusText, Button completeButton) {
        // Status 1 gets the completed caption. Any other status gets the timeout caption when
        // isTimeOut is set, otherwise the ready caption.
        if (visit.status == 1) {
            statusText.setText(R.string.visit_complete_status_caption);
            statusText.setTextColor(Color.parseColor("#42BD56"));
        } else if (visit.isTimeOut) {
            statusText.setText(R.string.visit_timeout_status_caption);
            statusText.setTextColor(Color.parseColor("#F05353"));
        } else {
            statusText.setText(R.string.visit_ready_status_caption);
            statusText.setTextColor(Color.parseColor("#f3900f"));
        }

        // Status 1 hides the button, and status 0 shows the start label. Any other status shows
        // the complete label only with auth 1 and the complete permission. Example: status 2, auth
        // 1, permission held gives a visible button, but if hasExpect is false it is hidden
        // anyway.
        if (visit.status == 1) {
            completeButton.setVisibility(View.INVISIBLE);
        } else {
            completeButton.setVisibility(View.VISIBLE);

            if (visit.status == 0) {
                completeButton.setText("开始");
            } else {
                completeButton.setText("完成");
                if (visit.auth != 1 || !permissions.containsKey("complete")) {
                    completeButton.setVisibility(View.INVISIBLE);
                }
            }

            if (!visit.hasExpect) {
                completeButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void bindCompleteButton(final long visitId, boolean completed, long reportCount, View area, TextView selectCount, TextView expectButton) {
        // The area is hidden only when the visit is completed and has no reports. For
        // completed=true and reportCount=2 the area and selectCount show but expectButton is gone;
        // for completed=false and reportCount=0, expectButton shows and selectCount is gone.
        if (completed && reportCount == 0) {
            area.setVisibility(View.GONE);
        } else {
            area.setVisibility(View.VISIBLE);

            if (reportCount > 0) {
                selectCount.setVisibility(View.VISIBLE);
            } else {
                selectCount.setVisibility(View.GONE);
            }

            if (!completed) {
                expectButton.setVisibility(View.VISIBLE);
            } else {
                expectButton.setVisibility(View.GONE);
            }

            expectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run again on each click: the visit must still exist locally, have
                    // auth 1, and the user must hold the Visit edit menu. If any check fails, the
                    // click does nothing.
                    Visit visit = null;
                    try {
                        visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(visitId);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    if (visit == null) {
                        return;
                    }

                    if (visit.auth != 1) {
                        return;
                    }

                    if (!AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Visit", "edit")) {
                        return;
                    }

                    // Opens the model editor on this visit's expect model, with modifyVisitReady
                    // set.
                    Bundle bundle = new Bundle();
                    bundle.putLong("visit_id", visitId);
                    bundle.putString("model_type", "expect");
                    bundle.putBoolean("modifyVisitReady", true);
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CommEditModelActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);


                }
            });
        }
    }

    public static void openCompleteActivity(Context context, View activeCard, long visitId, int visitStatus) {
        // Completion needs at least one expectation; without one, a dialog explains this and
        // nothing opens. Otherwise VisitCompleteActivity starts with id and visitStatus via the
        // transition controller, given activeCard and R.id.tab; context must be an Activity.
        if (!hasExpectations(visitId)) {
            AlertDialog alert = new AlertDialog.Builder(context).setTitle("温馨提示")
                    .setMessage("此拜访还没有认知期望，请先到拜访修改页面中补充后，再进行完成操作")
                    .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();

            alert.show();
        } else {
            Bundle param = new Bundle();
            param.putLong("id", visitId);
            param.putInt("visitStatus", visitStatus);

            Intent intent = new Intent();
            intent.setClass(context, VisitCompleteActivity.class);
            intent.putExtras(param);
            TransitionController.getInstance().startActivity((Activity) context, intent, activeCard, R.id.tab);
        }
    }

    public static boolean hasExpectations(long visitId) {
        VisitSolutionDao dao = new VisitSolutionDao();
        List<Model> models = dao.getSolutionModels(visitId);

        // True as soon as any solution model of the visit has a non-empty selectList; a visit with
        // no models gives false.
        boolean hasExpectation = false;
        for (Model model : models) {
            if (model.selectList != null && model.selectList.size() > 0) {
                hasExpectation = true;
                break;
            }
        }

        return hasExpectation;
    }

    /**
     * True if either the B-tagged or the L-tagged action-promise model for the visit's role has
     * selections. A database error while reading the visit gives false.
     */
    public boolean hasSelections(long visitId) {
        ActionPromiseModelLoader loader = new ActionPromiseModelLoader();
        Visit visit = null;

        try {
            visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(visitId);
        } catch (SQLException e) {
            return false;
        }

        Model modelB = loader.loadModelWithTagB(visitId, visit.visit_role);
        Model modelL = loader.loadModelWithTagL(visitId, visit.visit_role);

        boolean hasB = modelB.selectList != null && modelB.selectList.size() > 0;
        boolean hasL = modelL.selectList != null && modelL.selectList.size() > 0;

        return hasB || hasL;
    }
}
