/*
 * Backs the screen for post-visit evaluation standards: it builds the visit Model from the local
 * VisitModelBuilder, fills example text views, and sends requests to add, delete and save
 * standards. The add and save methods share one flow: check the input, show loading, post JSON
 * through ApiService.postToIndex, turn a null response or a code other than 1 into an error,
 * reload the saved record through base-class helpers, then report to the caller's Subscriber.
 * Deletion runs an incremental sync instead of a reload. Network and database work runs on a new
 * thread, and results are observed on the main thread. setSolution must be called before
 * bindEditView, and each add or save overwrites extraId, a field shared with the base class.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.VisitModelBuilder;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.SolutionStandard;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.entity.VisitStandard;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.StandardModelItem;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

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
 *访后评估标准
 */
public class VisitStandardViewModel extends VisitBaseViewModel {
    /**
     * Supplies contact_id and solution_id to bindEditView, which reads them without a null check,
     * so setSolution must run before the edit view is bound.
     */
    private VisitSolution solution;

    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }

    public VisitStandardViewModel(Context context) {
        super(context);
        // bindEditView casts dbHelper back to VisitModelBuilder, so assigning a different helper
        // type here would make that cast fail at run time.
        this.dbHelper = new VisitModelBuilder();
    }

    /**
     * The synchronized lock covers only building and subscribing to the chain; the Model itself is
     * built later on the worker thread, outside the lock.
     */
    @Override
    public synchronized void bindEditView(final ModelSubEditView editView) {
        // Observable.just(null) only starts the chain; the model is built inside flatMap so that
        // the database work happens on the new thread picked by subscribeOn.
        Observable.just(null)
                .flatMap(new Func1<Object, Observable<Model>>() {
                    @Override
                    public Observable<Model> call(Object o) {
                        VisitModelBuilder builder = (VisitModelBuilder) dbHelper;
                        // EDIT and ADD load the model with its solutions through the same call;
                        // any other Mode value falls through to buildModelWithoutSolutions.
                        if (mode == Mode.EDIT) {
                            Model model = builder.buildModel(visitId, solution.contact_id, solution.solution_id);
                            return Observable.just(model);
                        } else if (mode == Mode.ADD) {
                            Model model = builder.buildModel(visitId, solution.contact_id, solution.solution_id);
                            return Observable.just(model);
                        } else {
                            Model model = builder.buildModelWithoutSolutions(visitId, solution.contact_id, solution.solution_id);
                            return Observable.just(model);
                        }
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
                        // Any exception thrown while building the model is routed here and shown
                        // only as a toast; the view keeps its previous model and the outer
                        // subscriber is not told.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Model model) {
                        onModelLoaded(model);
                    }

                    // The view gets the model before the edit mode, and the subscriber is told only
                    // after the view is updated.
                    private void onModelLoaded(Model model) {
                        editView.setModel(model);
                        editView.setEditMode(mode);
                        if (VisitStandardViewModel.this.subscriber != null) {
                            VisitStandardViewModel.this.subscriber.onNext(model);
                        }
                    }
                });
    }

    /**
     * queryExample runs inside map on the worker thread, and the views are filled on the main
     * thread; only the first of standardViews is used, so callers must pass at least one.
     */
    @Override
    public void bindViews(final TextView sijidesView, final TextView... standardViews) {
        Observable.just(null)
                .map(new Func1<Object, ClExample>() {
                    @Override
                    public ClExample call(Object o) {
                        return queryExample();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ClExample>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed: a failed query leaves both views as they were, neither
                    // filled nor hidden.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ClExample example) {
                        showExample(example);
                    }

                    private void showExample(ClExample example) {
                        // With no example, the description view and the first standard view are
                        // both hidden.
                        if (example == null) {
                            sijidesView.setVisibility(View.GONE);
                            standardViews[0].setVisibility(View.GONE);
                        } else {
                            // An empty description hides only its own view; the standard text is
                            // still set, even when it is empty.
                            if (!TextUtils.isEmpty(example.sijides)) {
                                sijidesView.setText(example.sijides);
                            } else {
                                sijidesView.setVisibility(View.GONE);
                            }
                            standardViews[0].setText(example.sijistandard);
                        }
                    }
                });
    }

    @Override
    public void addItem(ModelItem item, final Subscriber<Object> subscriber) {
        // An empty title shows a toast and returns before showLoading, so the caller's subscriber
        // gets no callback at all.
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "内容不能为空");
            return;
        }

        // standard_info is a list of [tag, title] pairs, and this call sends exactly one pair; for
        // example, tag "A" and title "B" become [["A","B"]].
        List<List<String>> info = new ArrayList<>();
        List<String> i = new java.util.ArrayList<>();
        i.add(item.tag);
        i.add(item.title);
        info.add(i);

        showLoading();

        String path = buildMethodPath("cl.solution.addStandard");
        Map<String, Object> parameter = new HashMap<>();
        // The item's expectId is sent under the key solution_id.
        parameter.put("solution_id", item.expectId);
        parameter.put("standard_info", info);

        String json = JsonUtils.toJson(parameter);

        // The first flatMap turns the response into the new standard's id, and the second reloads
        // that standard through loadSolution before anything reaches the caller.
        Subscription subscription = AppAplication.getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, json)
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return mapResponse(response);
                    }

                    private Observable<Long> mapResponse(Response response) {
                        // A null response and any code other than 1 both become errors, so onError
                        // receives either the fixed server-error text or the server's zh_desc.
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        } else {
                            // response.data is serialized back to JSON and parsed as a list of
                            // SolutionStandard to get typed objects; only the first entry's id is
                            // used, and an empty list throws inside the operator, which Rx routes
                            // to onError.
                            String json = JsonUtils.toJson(response.data);
                            List<SolutionStandard> standards = JsonUtils.fromJsonList(json
                                    , SolutionStandard.class);
                            // extraId is a field shared with the base class; this overwrites any
                            // id left there by an earlier add or save.
                            extraId = standards.get(0).id;
                            return Observable.just(extraId);
                        }
                    }
                })
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return loadStandard(aLong);
                    }

                    private Observable<Object> loadStandard(Long id) {
                        return loadSolution(id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    // Unlike deleteStandard and addVisitItem, a failure here is forwarded to the
                    // caller and also shown as a toast.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    // The reloaded item goes to the caller first and is then broadcast as
                    // standard.saveSuccess; hideLoading runs in onNext and onError but not in
                    // onCompleted.
                    @Override
                    public void onNext(Object o) {
                        hideLoading();
                        subscriber.onNext(o);
                        postEvent(o, "standard.saveSuccess");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Deletes a standard on the server by id, then chains an incremental sync from the sync
     * manager; the caller's subscriber receives whatever that sync emits.
     */
    public void deleteStandard(long id, final Subscriber<String> subscriber) {
        showLoading();
        String path = buildMethodPath("cl.solution.delStandard");
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("id", id);

        String json = JsonUtils.toJson(parameter);

        Subscription subscription = AppAplication
                .getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, json)
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        return mapResponse(response);
                    }

                    private Observable<String> mapResponse(Response response) {
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        } else {
                            // Success emits null, which TextUtils.isEmpty treats as empty, so the
                            // next step goes on to the sync.
                            return Observable.just(null);
                        }
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return checkDeleteResult(s);
                    }

                    private Observable<String> checkDeleteResult(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            return Observable.error(new Throwable(s));
                        }

                        return AppAplication.getsInstance().getAppComponent()
                                .getSyncManager().syncIncremental();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    // Errors hide the loader and are forwarded without a toast, so showing any
                    // message is left to the caller.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(String result) {
                        handleResult(result);
                    }

                    // The loader is hidden before each sync result is passed on.
                    private void handleResult(String result) {
                        hideLoading();
                        subscriber.onNext(result);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void selectItem(ModelItem item, final Subscriber<Object> subscriber) {
        // Makes no request: a non-empty title is passed straight to the subscriber and broadcast
        // as standard.updateSuccess, and onCompleted is never called.
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }

        subscriber.onNext(item);
        postEvent(item, "standard.updateSuccess");
    }

    /**
     * Sends the whole list as the visit's action promises through the base saveVisit, keyed by
     * visitid.
     */
    @Override
    public void showItems(List<ModelItem> items, String extra) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("visitid", visitId);
        List<String[]> promises = new ArrayList<>();

        // Each item becomes one row of four strings in the order parentId, objectId, title, tag;
        // for example, parentId 5, objectId 12, title "x" and tag "t" give ["5","12","x","t"]. An
        // empty list still sends an empty actpromise_list.
        for (ModelItem item : items) {
            promises.add(new String[]{String.valueOf(item.parentId),
                    String.valueOf(item.objectId), item.title, item.tag});
        }

        parameter.put("actpromise_list", promises);
        String json = JsonUtils.toJson(parameter);

        saveVisit(buildMethodPath("cl.visit.updateActionPromise"), json);
    }

    /**
     * Posts to cl.visit.newVisitStandard with the item's tag, expectId,
     * parentId and title. An empty title returns without any callback.
     */
    @Override
    public void addVisitItem(ModelItem item, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }

        showLoading();
        String path = buildMethodPath("cl.visit.newVisitStandard");
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("visit_id", visitId);//拜访id
        parameter.put("catalog", item.tag);
        parameter.put("expect_id", item.expectId);
        // The item's parentId is sent as contact_id, and expectId as expect_id.
        parameter.put("contact_id", item.parentId);
        parameter.put("standarddes", item.title);

        String json = JsonUtils.toJson(parameter);

        Subscription subscription = AppAplication.getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, json)
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return mapResponse(response);
                    }

                    private Observable<Long> mapResponse(Response response) {
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        } else {
                            String json = JsonUtils.toJson(response.data);
                            // Unlike addItem, the response data here is parsed as one
                            // SolutionStandard object, not as a list.
                            SolutionStandard standard = JsonUtils.fromJson(json,
                                    SolutionStandard.class);
                            extraId = standard.id;
                            return Observable.just(extraId);
                        }
                    }
                })
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return loadStandard(aLong);
                    }

                    // The argument is ignored in favour of extraId, which holds the same value
                    // because mapResponse set it just before emitting.
                    private Observable<Object> loadStandard(Long aLong) {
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

                    // Failures are forwarded without a toast, unlike addItem.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        hideLoading();
                        subscriber.onNext(o);
                        postEvent(o, "standard.saveSuccess");
                    }
                });
        addSubscription(subscription);
    }

    public void saveVisitStandard(final ModelItem item, final Subscriber<Object> subscriber) {
        // The check is on supplement rather than title because supplement is the only text sent;
        // an empty value returns with no subscriber callback.
        if (TextUtils.isEmpty(item.supplement)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }
        showLoading();

        String path = buildMethodPath("cl.visit.SaveVisitStandard");
        Map<String, Object> parameter = new HashMap<>();
        // item.id identifies the record, and the supplement text is sent as its content.
        parameter.put("id", item.id);
        parameter.put("content", item.supplement);


        String json = JsonUtils.toJson(parameter);

        Subscription subscription = AppAplication.getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, json)
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return mapResponse(response);
                    }

                    private Observable<Long> mapResponse(Response response) {
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        } else {
                            String json = JsonUtils.toJson(response.data);
                            SolutionStandard standard = JsonUtils.fromJson(json,
                                    SolutionStandard.class);
                            extraId = standard.id;
                            return Observable.just(extraId);
                        }
                    }
                })
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return loadStandard(aLong);
                    }

                    private Observable<Object> loadStandard(Long aLong) {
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
                        // Posts updateSuccess, unlike addItem and addVisitItem, which post
                        // saveSuccess.
                        postEvent(o, "standard.updateSuccess");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Reads the VisitStandard with this id from the local database and returns it as a checked,
     * added item bound to the current visit.
     */
    @Override
    protected Observable<?> toVisitSolutionItem(long id) {
        try {
            VisitStandard standard = (VisitStandard) AppAplication.getsInstance()
                    .getAppComponent().getDataHelper()
                    .getDao(VisitStandard.class)
                    .queryForId(id);
            if (standard != null) {
                ModelItem item = ModelItemFactory.fromVisitStandard(standard);
                item.checked = true;
                item.visitId = visitId;
                item.isAdd = true;
                return Observable.just(item);
            } else {
                // A missing row is reported with the same server-error text used for failed
                // responses.
                return Observable.error(new Throwable("服务器异常"));
            }
        } catch (SQLException e) {
            // Database failures become an error Observable carrying the SQLException message, not
            // a thrown exception.
            e.printStackTrace();
            return Observable.error(new Throwable(e.getMessage()));
        }
    }

    /**
     * Looks up the SolutionStandard by id in the local database and returns it as a checked item
     * that can be deleted; SQL failures become an error Observable with the exception's message.
     */
    @Override
    protected Observable<?> toSolutionItem(long id) {
        try {
            SolutionStandard standard = (SolutionStandard) AppAplication
                    .getsInstance()
                    .getAppComponent()
                    .getDataHelper()
                    .getDao(SolutionStandard.class)
                    .queryForId(Long.valueOf(id));
            StandardModelItem item = ModelItemFactory.fromSolutionStandard(standard);
            item.checked = true;
            item.canDel = true;
            return Observable.just(item);
        } catch (SQLException e) {
            e.printStackTrace();
            return Observable.error(new Throwable(e.getMessage()));
        }
    }
}
