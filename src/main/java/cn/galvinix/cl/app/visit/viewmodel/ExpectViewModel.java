/*
 * Runs the expect section of a visit screen. It reads models and example text from the local
 * database on a new thread, then hands them to views on the Android main thread. It also posts
 * expect entries to a remote index endpoint and reloads the stored record by the id the server
 * returns. Fields inherited from the base class (mode, visitId, parentId, dbHelper and extraId)
 * steer every query and request, so they must be set before any bind, load or save call. Results
 * of the save and delete methods go to the caller's Subscriber, and the save methods also send
 * them through postEvent with an "expect.saveSuccess" or "expect.updateSuccess" tag.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.widget.ExpectSummaryEdit;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Base view model specialised for the expect catalog; dbHelper is always a VisitSolutionDao here,
 * which the cast in queryCurrentModel depends on.
 */
public class ExpectViewModel extends VisitBaseViewModel {

    @Override
    public void setSaveListener(SelectionListener saveListener) {
        this.saveListener = saveListener;
    }

    public ExpectViewModel(Context context) {
        super(context);
        // Created in the constructor so every later query, including the cast in
        // queryCurrentModel, finds a VisitSolutionDao in dbHelper.
        dbHelper = new VisitSolutionDao();
    }

    /**
     * Chooses the lookup by mode: EDIT and ADD both call findModel with visit and parent id, and
     * any other mode calls findModelByContact. It is synchronized on the view model so that
     * overlapping bindEditView calls, each on its own new thread, do not query through the shared
     * DAO at the same time. It may return null, which bindEditView filters out.
     */
    private synchronized Model queryCurrentModel() {
        VisitSolutionDao dao = (VisitSolutionDao) dbHelper;
        Model model;
        if (mode == Mode.EDIT) {
            model = dao.findModel(visitId, parentId);
        } else if (mode == Mode.ADD) {
            model = dao.findModel(visitId, parentId);
        } else {
            model = dao.findModelByContact(visitId, parentId);
        }
        return model;
    }

    @Override
    public void bindEditView(final ModelSubEditView editView) {
        if (editView == null) {
            return;
        }
        // parentId only triggers the chain; the map ignores it and reads the fields again when the
        // query thread runs, so the values current at that moment decide the result.
        Subscription subscription = Observable.just(parentId)
                .map(new Func1<Long, Model>() {
                    @Override
                    public Model call(Long aLong) {
                        return queryCurrentModel();
                    }
                })
                .filter(new Func1<Model, Boolean>() {
                    @Override
                    public Boolean call(Model model) {
                        // A null model ends the stream without onNext, so the edit view keeps its
                        // current content and the outer subscriber receives neither an item nor
                        // completion.
                        return model != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Model>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors with a non-empty message produce a toast; the others end
                        // silently.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Model model) {
                        applyModel(model);
                    }

                    // Fills the edit view first, then, if the view model holds a subscriber,
                    // passes the same model to it once and completes it.
                    public void applyModel(Model model) {
                        editView.setModel(model);
                        if (ExpectViewModel.this.subscriber != null) {
                            ExpectViewModel.this.subscriber.onNext(model);
                            ExpectViewModel.this.subscriber.onCompleted();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Fills the summary widget with models keyed by visitId only. EDIT and any mode other than ADD
     * read solution models, and ADD reads visit models.
     */
    public void loadExpectList(final ExpectSummaryEdit edit) {
        Subscription subscription = Observable.just(null)
                .map(new Func1<Object, List<Model>>() {
                    @Override
                    public List<Model> call(Object o) {
                        return queryList(o);
                    }

                    public List<Model> queryList(Object o) {
                        List<Model> list;
                        if (mode == Mode.EDIT) {
                            list = dbHelper.getSolutionModels(visitId);
                        } else if (mode == Mode.ADD) {
                            list = dbHelper.getVisitModels(visitId);
                        } else {
                            list = dbHelper.getSolutionModels(visitId);
                        }
                        return list;
                    }
                })
                .filter(new Func1<List<Model>, Boolean>() {
                    @Override
                    public Boolean call(List<Model> models) {
                        return hasList(models);
                    }

                    // Hides the widget's loading state when the query returned null, because
                    // filtering the value out means onNext never runs to replace it. This step
                    // sits before observeOn, so it runs on the query thread.
                    public Boolean hasList(List<Model> models) {
                        boolean isValid = models != null;
                        if (!isValid) {
                            edit.hideLoading();
                        }
                        return isValid;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<List<Model>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike bindEditView, this shows the toast without checking the message
                        // first.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<Model> models) {
                        setList(models);
                    }

                    public void setList(List<Model> data) {
                        edit.setDataList(data);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Shows the example description and expected text from the inherited queryExample. Only
     * expectViews[0] is used, so callers must pass at least one expect view. This chain has an
     * empty onError, so a failed query leaves both views as they were.
     */
    @Override
    public void bindViews(final TextView desView, final TextView... expectViews) {
        Observable.just(null)
                .map(new Func1<Object, ClExample>() {
                    @Override
                    public ClExample call(Object o) {
                        return queryExampleItem(o);
                    }

                    public ClExample queryExampleItem(Object o) {
                        return queryExample();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ClExample>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ClExample clExample) {
                        applyExample(clExample);
                    }

                    // Each view is hidden on its own. A null example hides both; otherwise a view
                    // is hidden only when its field is empty. For example, a set expectdes with an
                    // empty expect shows the description and hides the first expect view. Nothing
                    // here makes a view visible again.
                    public void applyExample(ClExample item) {
                        if (item == null) {
                            desView.setVisibility(View.GONE);
                            expectViews[0].setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(item.expectdes)) {
                                desView.setText(item.expectdes);
                            } else {
                                desView.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(item.expect)) {
                                expectViews[0].setText(item.expect);
                            } else {
                                expectViews[0].setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Creates a new expect solution on the server from the item's title, then loads it by the
     * returned id. An empty title shows a toast and returns before showLoading, so the subscriber
     * is never called.
     */
    @Override
    public void addItem(ModelItem modelItem, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(modelItem.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }
        showLoading();
        // The titles are sent as a JSON array encoded into a string inside the JSON body, so title
        // "abc" becomes the string ["abc"] under the key list.
        List<String> list = new ArrayList<>();
        list.add(modelItem.title);
        Map<String, Object> param = new HashMap<>();
        param.put("visit_id", visitId);
        param.put("contact_id", parentId);
        param.put("list", JsonUtils.toJson(list));
        // A fresh ApiService proxy is made from the shared Retrofit instance on each call;
        // postToIndex takes the method path and the serialized parameter map.
        Subscription subscription = AppAplication.getsInstance().getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.solution.addExpect"), JsonUtils.toJson(param))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return toSolutionId(response);
                    }

                    // Success needs code 1 and a non-empty data list. The first solution's id is
                    // written to extraId before it is emitted, so the field holds the most
                    // recently created id. A null response or an empty list becomes the generic
                    // server-error Throwable, and any other code carries the server's zh_desc.
                    public Observable<Long> toSolutionId(Response response) {
                        Observable observable;
                        if (response == null) {
                            observable = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            observable = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            // response.data is turned back into JSON and parsed into Solution
                            // entities so its id can be read.
                            List<Solution> list = JsonUtils.fromJsonList(JsonUtils.toJson(response.data), Solution.class);
                            if (list == null || list.size() <= 0) {
                                observable = Observable.error(new Throwable("服务器异常"));
                            } else {
                                Solution solution = list.get(0);
                                extraId = solution.id;
                                observable = Observable.just(extraId);
                            }
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return loadSolutionById(aLong);
                    }

                    public Observable<Object> loadSolutionById(Long solutionId) {
                        // loadSolution from the base class turns the new id into the object handed
                        // to the caller.
                        return loadSolution(solutionId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Loading is hidden before the caller sees the item, and the event is
                        // posted after the caller's onNext returns.
                        hideLoading();
                        subscriber.onNext(o);
                        postEvent(o, "expect.saveSuccess");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * No network or database step is involved. A non-empty title is echoed to the subscriber and
     * completed on the calling thread, then broadcast with the update tag.
     */
    @Override
    public void selectItem(ModelItem modelItem, Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(modelItem.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }
        subscriber.onNext(modelItem);
        subscriber.onCompleted();
        postEvent(modelItem, "expect.updateSuccess");
    }

    /**
     * 删除期望
     *
     * @param solutionId 解决方案ID
     * @param subscriber 删除结果监听
     */
    public void deleteExpect(long solutionId, final Subscriber<String> subscriber) {
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("id", solutionId);
        Subscription subscription = AppAplication.getsInstance().getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.solution.deleteExpect"), JsonUtils.toJson(param))
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        return toStatus(response);
                    }

                    // A success emits null as the status, which makes the next step run the sync;
                    // any other code becomes an error carrying zh_desc.
                    public Observable<String> toStatus(Response response) {
                        Observable<String> observable;
                        if (response == null) {
                            observable = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code == 1) {
                            observable = Observable.just(null);
                        } else {
                            observable = Observable.error(new Throwable(response.zh_desc));
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return checkError(s);
                    }

                    // A non-empty string would be turned into an error. Because toStatus only
                    // emits null on success, every successful delete reaches syncIncremental, and
                    // the strings it emits become the statuses passed on.
                    public Observable<String> checkError(String errorMsg) {
                        Observable<String> observable;
                        if (!TextUtils.isEmpty(errorMsg)) {
                            observable = Observable.error(new Throwable(errorMsg));
                        } else {
                            observable = AppAplication.getsInstance().getAppComponent()
                                    .getSyncManager()
                                    .syncIncremental();
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(String status) {
                        finishDelete(status);
                    }

                    // Runs for each status the incremental sync emits; the caller's onCompleted
                    // arrives only after the sync finishes.
                    public void finishDelete(String status) {
                        hideLoading();
                        subscriber.onNext(status);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBeforeSave() {
        // Clears the locally stored expect rows for this visit and contact before a save, using
        // the table name ORMLite derives from VisitSolution. The ids are inserted unquoted, so
        // visit 12 and contact 34 give "delete from <table> where catalog='expect' and visit_id=12
        // and contact_id=34". The statement runs on the calling thread.
        String deleteSql = String.format("delete from %s where catalog='%s' and visit_id=%s and contact_id=%s",
                DatabaseTableConfig.extractTableName(VisitSolution.class),
                "expect", visitId, parentId);
        AppAplication.getsInstance()
                .getAppComponent()
                .getDataHelper()
                .getWritableDatabase()
                .execSQL(deleteSql);
    }

    @Override
    public void showItems(List<ModelItem> items, String sourceId) {
        // Saves the chosen items for the visit and contact as the full expect list, after
        // recording sourceId.
        setSourceId(sourceId);
        final Map<String, Object> param = new HashMap<>();
        param.put("visitid", visitId);
        param.put("contact_id", parentId);
        List<List<String>> expect = new ArrayList<>();
        // Each item becomes a pair of strings [objectId, title], so two items give
        // [["5","a"],["7","b"]]. String.valueOf turns a null title into the text "null", and an
        // empty items list sends an empty expect_list.
        for (ModelItem item : items) {
            List<String> list;
            list = new ArrayList<>();
            list.add(String.valueOf(item.objectId));
            list.add(String.valueOf(item.title));
            expect.add(list);
        }
        param.put("expect_list", expect);
        saveVisit(buildMethodPath("cl.visit.updateVisitExpectV2"), JsonUtils.toJson(param));
    }

    /**
     * Creates an unknown expect entry for the visit. contact_id comes from the item's own
     * parentId, not the view model's parentId, and the new record is then reloaded through
     * loadVisitSolution.
     */
    @Override
    public void addVisitItem(ModelItem modelItem, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(modelItem.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }
        showLoading();
        Map<String, Object> param = new HashMap<>();
        param.put("visit_id", visitId);
        param.put("catalog", "expect");
        param.put("contact_id", modelItem.parentId);
        param.put("des", modelItem.title);
        Subscription subscription = AppAplication.getsInstance().getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.visit.newVisitExpectUnknown"), JsonUtils.toJson(param))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return toSolutionId(response);
                    }

                    public Observable<Long> toSolutionId(Response response) {
                        Observable observable;
                        if (response == null) {
                            observable = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            observable = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            // Parsed as a single VisitSolution rather than a list as in addItem;
                            // its id is stored in extraId and emitted.
                            VisitSolution solution = JsonUtils.fromJson(JsonUtils.toJson(response.data), VisitSolution.class);
                            extraId = solution.id;
                            observable = Observable.just(extraId);
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return loadVisitById(aLong);
                    }

                    // Reads extraId instead of the argument; both hold the same id, because the
                    // previous step set extraId just before emitting it.
                    public Observable<Object> loadVisitById(Long solutionId) {
                        return loadVisitSolution(extraId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Object item) {
                        hideLoading();
                        subscriber.onNext(item);
                        postEvent(item, "expect.saveSuccess");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Updates the content of an existing unknown expect identified by modelItem.id. It checks
     * content rather than title and reports with the update tag rather than the save tag.
     */
    public void saveUnknownExpect(ModelItem modelItem, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(modelItem.content)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }

        showLoading();
        final Map<String, Object> param = new HashMap<>();
        param.put("id", modelItem.id);
        param.put("content", modelItem.content);
        Subscription subscription = AppAplication.getsInstance().getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.visit.SaveVisitExpectUnknown"), JsonUtils.toJson(param))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return toSolutionId(response);
                    }

                    // Same result handling as in addVisitItem: code 1 yields the parsed
                    // VisitSolution id, which is also stored in extraId.
                    public Observable<Long> toSolutionId(Response response) {
                        Observable observable;
                        if (response == null) {
                            observable = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            observable = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            VisitSolution solution = JsonUtils.fromJson(JsonUtils.toJson(response.data), VisitSolution.class);
                            extraId = solution.id;
                            observable = Observable.just(extraId);
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return loadVisitById(aLong);
                    }

                    public Observable<Object> loadVisitById(Long solutionId) {
                        return loadVisitSolution(extraId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        hideLoading();
                        subscriber.onNext(o);
                        postEvent(o, "expect.updateSuccess");
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected Observable<?> toVisitSolutionItem(long aLong) {
        Observable observable;
        try {
            VisitSolution solution = (VisitSolution) AppAplication
                    .getsInstance()
                    .getAppComponent()
                    .getDataHelper()
                    .getDao(VisitSolution.class)
                    .queryForId(aLong);
            if (solution == null) {
                observable = Observable.error(new Throwable("服务器异常"));
            } else {
                ModelItem item = ModelItemFactory.fromVisitSolution(solution);
                item.checked = true;
                item.title = solution.des;
                item.visitId = visitId;
                item.isAdd = true;
                observable = Observable.just(item);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            observable = Observable.error(new Throwable(e.getMessage()));
        }

        return observable;
    }
}
