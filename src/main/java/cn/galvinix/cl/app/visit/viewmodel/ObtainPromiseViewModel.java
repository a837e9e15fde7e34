/*
 * Handles the "obtain promise" step of a visit plan. It loads locally stored Models into two
 * editors, deletes promise items, and validates, posts and saves new or changed ones. It also
 * turns stored records back into ModelItems. The four operations that call ApiService.postToIndex
 * work the same way: build a JSON map, fail the stream when the Response is null or its code is
 * not 1, then run a follow-up (incremental sync, loadSolution or loadVisitSolution) and report to
 * the caller's Subscriber on the main thread. The query and network work runs on a new thread. The
 * class shares inherited state (mode, visitId, parentId, extraId, dbHelper, subscriber): the
 * queries read it and the add flows write extraId.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.VisitModelDao;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.SolutionObtainPromise;
import cn.galvinix.cl.app.entity.VisitObtainPromise;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 拜访计划->获得承诺
 */
public class ObtainPromiseViewModel extends VisitBaseViewModel {

    /**
     * Parent id of the last Model bound by loadEditModel. It stays 0 until that bind runs on the
     * main thread, so reading it right after calling loadEditModel can still give the old value.
     */
    private long editParentId;

    /**
     * Parent id of the last non-null Model bound by loadAddModel. Like editParentId, it is only
     * written on the main thread once the query finishes.
     */
    private long addParentId;

    public long getAddParentId() {
        return addParentId;
    }

    public long getEditParentId() {
        return editParentId;
    }

    public ObtainPromiseViewModel(Context context) {
        super(context);
        // queryEditModel and queryAddModel cast dbHelper back to VisitModelDao, so assigning any
        // other DAO type here would make those casts throw.
        dbHelper = new VisitModelDao();
    }

    /**
     * Does nothing when editView is null. synchronized only covers building and subscribing the
     * stream: the query itself runs later on a new thread, and binding runs on the main thread.
     */
    public synchronized void loadEditModel(final ModelSubEditView editView, final View layout, final TextView desView) {
        if (editView != null) {
            addSubscription(
                    Observable.just(parentId)
                            .map(new Func1<Long, Model>() {

                                @Override
                                public Model call(Long contactId) {
                                    // The emitted value is ignored. queryEditModel reads the mode,
                                    // visitId and parentId fields when the background thread runs,
                                    // not when this method was called.
                                    return loadModel(contactId);
                                }

                                private Model loadModel(Long contactId) {
                                    return queryEditModel();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ViewUtils.showToast(getContext(), e.getMessage());
                                }

                                @Override
                                public void onNext(Object o) {
                                    bindModel((Model) o);
                                }

                                private void bindModel(Model model) {

                                    editView.setEditMode(mode);
                                    editView.setModel(model);
                                    // The inherited subscriber, when set, gets the bound model
                                    // followed by completion, so it is told about this load
                                    // exactly once.
                                    if (subscriber != null) {
                                        subscriber.onNext(model);
                                        subscriber.onCompleted();
                                    }

                                    // The layout is shown only for a positive parent id. For
                                    // example, parentId 12 shows it, while 0 or -1 hides it.
                                    if (model.parentId > 0) {
                                        layout.setVisibility(View.VISIBLE);
                                    } else {
                                        layout.setVisibility(View.GONE);
                                    }

                                    editParentId = model.parentId;
                                    desView.setText(model.des);
                                }

                            })
            );


        }
    }

    /**
     * Works like loadEditModel but runs queryAddModel. It also filters out a null Model, so an
     * empty query emits nothing and leaves the views and addParentId untouched.
     */
    public synchronized void loadAddModel(final ModelSubEditView editView, final View layout, final TextView desView) {
        if (editView != null) {
            addSubscription(
                    Observable.just(parentId)
                            .map(new Func1<Long, Model>() {

                                @Override
                                public Model call(Long contactId) {
                                    return loadModel(contactId);
                                }

                                private Model loadModel(Long contactId) {
                                    return queryAddModel();
                                }
                            })
                            .filter(new Func1<Model, Boolean>() {

                                @Override
                                public Boolean call(Model model) {
                                    return isPresent(model);
                                }

                                private Boolean isPresent(Model model) {
                                    return model != null;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ViewUtils.showToast(getContext(), e.getMessage());
                                }

                                @Override
                                public void onNext(Object o) {
                                    bindModel((Model) o);
                                }

                                private void bindModel(Model model) {

                                    // Unlike loadEditModel, this sets the model before the edit
                                    // mode.
                                    editView.setModel(model);
                                    editView.setEditMode(mode);
                                    if (subscriber != null) {
                                        subscriber.onNext(model);
                                        subscriber.onCompleted();
                                    }

                                    if (model.parentId > 0) {
                                        layout.setVisibility(View.VISIBLE);
                                    } else {
                                        layout.setVisibility(View.GONE);
                                    }

                                    addParentId = model.parentId;
                                    desView.setText(model.des);
                                }

                            })
            );

        }
    }

    /**
     * Posts {"id": promiseId} to cl.solution.delObtainPromise. On success it starts an incremental
     * sync and passes that sync's emissions and completion on to the caller's subscriber.
     */
    public void deleteObtainPromise(long promiseId, final Subscriber<String> subscriber) {
        showLoading();

        Map<String, Long> data = new HashMap<>();
        data.put("id", promiseId);

        addSubscription(AppAplication.getsInstance().getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.solution.delObtainPromise"), JsonUtils.toJson(data))
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response startResponse) {

                        return handleResponse(startResponse);
                    }

                    private Observable<String> handleResponse(Response<Object> response) {

                        if (response == null) {
                            // A missing response becomes a stream error with a fixed server-error
                            // text. A non-1 code uses the server's zh_desc as the message.
                            return Observable.error(new Throwable("服务器异常"));
                        }

                        if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        }

                        // Emits a single null so the next flatMap always runs once after a
                        // successful delete.
                        return Observable.just(null);
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {

                    @Override
                    public Observable<String> call(String s) {

                        return checkResult(s);
                    }

                    private Observable<String> checkResult(String s) {
                        // TextUtils.isEmpty treats the null from the previous step as empty, so a
                        // successful delete always goes on to syncIncremental. A non-empty string
                        // is turned into an error.
                        if (!TextUtils.isEmpty(s)) {
                            return Observable.error(new Throwable(s));
                        }
                        return AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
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
                        // Loading is hidden here and in onNext.
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    private void handleResult(String o) {
                        hideLoading();
                        subscriber.onNext(o);
                    }
                })
        );
    }

    /**
     * Checks the item locally with no network call. An empty title or content shows a toast and
     * returns without ever calling the subscriber. Otherwise the item is passed on, the subscriber
     * is completed and "promise.updateSuccess" is posted.
     */
    @Override
    public void selectItem(ModelItem item, Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "建议探索不能为空");
            return;
        }

        if (TextUtils.isEmpty(item.content)) {
            ViewUtils.showToast(getContext(), "承诺类问题不能为空");
            return;
        }

        subscriber.onNext(item);
        subscriber.onCompleted();
        postEvent(item, "promise.updateSuccess");
    }

    /**
     * In EDIT or ADD mode it loads the model with its items; any other mode loads it through the
     * tag-based query. The B-suffixed DAO methods are used here, and queryAddModel uses the
     * L-suffixed ones.
     */
    protected synchronized Model queryEditModel() {
        VisitModelDao dao = (VisitModelDao) dbHelper;
        Model model = null;

        if (mode == Mode.EDIT || mode == Mode.ADD) {
            model = dao.loadModelWithItemsB(visitId, parentId);
        } else {
            model = dao.loadModelWithTagB(visitId, parentId);
        }

        return model;
    }

    /**
     * Same mode split as queryEditModel, using the L-suffixed DAO calls. loadAddModel filters out
     * a null return.
     */
    private synchronized Model queryAddModel() {
        VisitModelDao dao = (VisitModelDao) dbHelper;
        Model model = null;

        if (mode == Mode.EDIT || mode == Mode.ADD) {
            model = dao.loadModelWithItemsL(visitId, parentId);
        } else {
            model = dao.loadModelWithTagL(visitId, parentId);
        }
        return model;
    }

    /**
     * Fills the description and example views from queryExample on a background thread. valueViews
     * needs at least two entries, or the indexing in applyExample throws. Errors are swallowed, so
     * the views stay as they were.
     */
    @Override
    public void bindViews(final TextView descView, final TextView... valueViews) {
        Observable.just(null)
                .map(new Func1<Object, ClExample>() {

                    @Override
                    public ClExample call(Object o) {
                        return fetchExample(o);
                    }

                    private ClExample fetchExample(Object o) {
                        return queryExample();
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        applyExample((ClExample) o);
                    }

                    private void applyExample(ClExample example) {
                        // With no example, the description and the first two value views are all
                        // hidden.
                        if (example == null) {
                            descView.setVisibility(View.GONE);
                            valueViews[0].setVisibility(View.GONE);
                            valueViews[1].setVisibility(View.GONE);
                            return;
                        }

                        // Only the description depends on obtainpromisedes. The two value views
                        // are still filled even when the description is hidden.
                        if (!TextUtils.isEmpty(example.obtainpromisedes)) {
                            descView.setText(example.obtainpromisedes);
                        } else {
                            descView.setVisibility(View.GONE);
                        }

                        valueViews[0].setText(example.obtainpromise);
                        valueViews[1].setText(example.obtainpromise);
                    }
                });
    }

    /**
     * Uses the same title/content checks as selectItem. It then posts actionpromise_id,
     * obtainproblem, suggestexplore and tag to cl.solution.addObtainPromise. It takes the new
     * record's id from the response and finishes with loadSolution for that id.
     */
    @Override
    public void addItem(ModelItem item, final Subscriber<Object> subscriber) {

        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "建议探索不能为空");
            return;
        }

        if (TextUtils.isEmpty(item.content)) {
            ViewUtils.showToast(getContext(), "承诺类问题不能为空");
            return;
        }
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("actionpromise_id", item.parentId);
        map.put("obtainproblem", item.content);
        map.put("suggestexplore", item.title);
        map.put("tag", item.tag);
        // 请求网络
        Observable<Response> visitObservable = AppAplication.getsInstance()
                .getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.solution.addObtainPromise"), JsonUtils.toJson(map));


        addSubscription(
                visitObservable.flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response startResponse) {
                        return handleResponse(startResponse);
                    }

                    private Observable<Long> handleResponse(Response<Object> response) {
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        }

                        if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        }
                        // response.data is cast to Map and turned back into JSON to get a typed
                        // SolutionObtainPromise. If the cast throws inside flatMap, RxJava sends
                        // it to onError.
                        SolutionObtainPromise obtain = JsonUtils.fromJson(JsonUtils.toJson((Map) response.data), SolutionObtainPromise.class);
                        // extraId is a shared field that each successful create overwrites. The
                        // next step receives the same value as the stream element.
                        extraId = obtain.id;
                        return Observable.just(extraId);
                    }
                }).flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long signId) {
                        return loadPromise(signId);
                    }

                    private Observable<Object> loadPromise(Long promiseId) {

                        return loadSolution(promiseId);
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
                        // The event is posted after the caller's subscriber has seen the result.
                        postEvent(o, "promise.saveSuccess");
                    }

                })
        );
    }


    /**
     * Turns a stored solution promise into a ModelItem. suggestexplore becomes the title and
     * obtainproblem the content. The item is marked checked, added and deletable, and its parent
     * is the given id, not one read from the record.
     */
    protected ModelItem toModelItem(SolutionObtainPromise o, long parentId) {
        ModelItem item = new ModelItem();

        item.parentId = parentId;
        item.checked = true;
        item.objectId = o.id;
        item.title = o.suggestexplore;
        item.content = o.obtainproblem;
        item.fromId = o.fromid;
        item.isAdd = true;
        item.tag = o.tag;

        item.canDel = true;

        return item;
    }

    /**
     * Builds visit_id, contact_id (from parentId) and visitpromise, one [objectId, title, content]
     * triple per item in list order. For example, two items give [[5,"a","b"],[7,"c","d"]]. It
     * then hands the URL and JSON to saveVisit.
     */
    @Override
    public void showItems(List<ModelItem> items, String des) {
        Map<String, Object> map = new HashMap<>();
        map.put("visit_id", visitId);
        map.put("contact_id", parentId);
        List<List<Object>> values = new ArrayList<>();
        for (ModelItem item : items) {
            List<Object> value = new ArrayList<>();
            value.add(item.objectId);
            value.add(item.title);
            value.add(item.content);
            values.add(value);
        }
        map.put("visitpromise", values);

        String url = buildMethodPath("cl.visit.updateObtainPromiseV2");
        String data = JsonUtils.toJson(map);
        saveVisit(url, data);
    }

    /**
     * Works like addItem but writes to cl.visit.newVisitPromise. contact_id comes from the item,
     * and item.parentId is sent as solution_id. The result is parsed as a VisitObtainPromise and
     * reloaded with loadVisitSolution.
     */
    @Override
    public void addVisitItem(ModelItem item, final Subscriber<Object> subscriber) {

        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "建议探索不能为空");
            return;
        }

        if (TextUtils.isEmpty(item.content)) {
            ViewUtils.showToast(getContext(), "承诺类问题不能为空");
            return;
        }
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("visit_id", visitId);
        map.put("contact_id", item.contactId);
        map.put("obtainproblem", item.content);
        map.put("suggestexplore", item.title);
        map.put("tag", item.tag);
        map.put("solution_id", item.parentId);

        // 请求网络
        Observable<Response> visitObservable = AppAplication.getsInstance()
                .getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.visit.newVisitPromise"), JsonUtils.toJson(map));


        addSubscription(
                visitObservable.flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response startResponse) {
                        return handleResponse(startResponse);
                    }

                    private Observable<Long> handleResponse(Response<Object> response) {
                        if (response == null)
                            return Observable.error(new Throwable("服务器异常"));

                        if (response.code != 1)
                            return Observable.error(new Throwable(response.zh_desc));

                        // Unlike addItem, data is serialised without a Map cast.
                        VisitObtainPromise obtain = JsonUtils.fromJson(JsonUtils.toJson(response.data), VisitObtainPromise.class);
                        // Stores the created id in the shared extraId field. The next flatMap
                        // reads it from there.
                        extraId = obtain.id;
                        return Observable.just(extraId);
                    }
                }).flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long signId) {
                        return loadPromise(signId);
                    }

                    private Observable<Object> loadPromise(Long promiseId) {

                        // The field extraId is passed instead of the argument. The two match as
                        // long as no other create or update has written extraId in between.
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
                                postEvent(o, "promise.saveSuccess");
                            }

                        })
        );
    }

    /**
     * Reads a SolutionObtainPromise by primary key and converts it with this view model's parentId
     * as the item parent. An SQLException becomes an error Observable carrying the exception
     * message.
     */
    @Override
    protected Observable<ModelItem> toSolutionItem(long solutionItemId) {
        try {
            SolutionObtainPromise obtain = (SolutionObtainPromise) AppAplication.getDataHelper().getDao(SolutionObtainPromise.class).queryForId(solutionItemId);

            return Observable.just(toModelItem(obtain, parentId));
        } catch (SQLException e) {
            e.printStackTrace();
            return Observable.error(new Throwable(e.getMessage()));
        }
    }

    // MARK @ 拜访
    public void updateSupplement(ModelItem item, final Subscriber<Object> subscriber){

        // updateSupplement sends the item id and its supplement text to cl.visit.SaveVisitPromise.
        // Only the supplement is checked: an empty one shows a toast and returns without calling
        // the subscriber.
        if (TextUtils.isEmpty(item.supplement)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("id", item.id);
        map.put("content", item.supplement);

        Observable<Response> visitObservable = AppAplication.getsInstance()
                .getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.visit.SaveVisitPromise"), JsonUtils.toJson(map));

        addSubscription(
                visitObservable.flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response startResponse) {
                        return handleResponse(startResponse);
                    }

                    private Observable<Long> handleResponse(Response<Object> response) {
                        if (response == null)
                            return Observable.error(new Throwable("服务器异常"));

                        if (response.code != 1)
                            return Observable.error(new Throwable(response.zh_desc));

                        // Parses the response the same way as addVisitItem and stores the id in
                        // extraId for the reload step.
                        VisitObtainPromise obtain = JsonUtils.fromJson(JsonUtils.toJson(response.data), VisitObtainPromise.class);
                        extraId = obtain.id;
                        return Observable.just(extraId);
                    }
                }).flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long signId) {
                        return loadPromise(signId);
                    }

                    private Observable<Object> loadPromise(Long promiseId) {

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
                                // Posts updateSuccess, whereas creating an item in addItem and
                                // addVisitItem posts saveSuccess.
                                postEvent(o, "promise.updateSuccess");
                            }

                        })
        );

    }

    /**
     * Rebuilds a visit-level ModelItem from a stored VisitObtainPromise. solution_id becomes
     * parentId, promise_id becomes objectId, and promisedes becomes supplement, and visitId is
     * taken from this view model. A missing row gives the same server-error message as a failed
     * request.
     */
    @Override
    protected Observable<?> toVisitSolutionItem(long solutionItemId) {
        try {
            VisitObtainPromise obtain = (VisitObtainPromise) AppAplication.getsInstance().getAppComponent()
                    .getDataHelper().getDao(VisitObtainPromise.class).queryForId(solutionItemId);

            if (obtain != null) {
                ModelItem item = new ModelItem();
                item.content = obtain.obtainproblem;

                item.contactId = obtain.contact_id;
                item.parentId=obtain.solution_id;
                item.objectId=obtain.promise_id;
                item.id=obtain.id;
                item.tag=obtain.tag;
                item.title = obtain.suggestexplore;
                item.supplement = obtain.promisedes;
                item.checked = true;
                item.visitId = visitId;
                item.isAdd = true;

                return Observable.just(item);

            } else {
                return Observable.error(new Throwable("服务器异常"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return Observable.error(new Throwable(e.getMessage()));
        }
    }

}
