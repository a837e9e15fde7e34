/*
 * Backs the visit section for unknown entries. It builds display models from a local solution
 * query, turns stored visit solutions into list items, and sends add, update, delete and list-save
 * requests to the server. The add and update methods post JSON through ApiService and treat
 * Response code 1 as success. They store the returned id in the shared extraId field and reload
 * that record through a base-class loader before handing it to the caller's Subscriber, while
 * deleteItem instead runs an incremental sync. The Rx chains do their work on a new thread and
 * deliver results on the Android main thread.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.db.SolutionModelQuery;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;
import cn.galvinix.cl.app.visit.widget.UnknownSummaryEdit;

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

public class UnknownViewModel extends VisitBaseViewModel {

    /**
     * Installs a SolutionModelQuery as dbHelper; loadModel and loadSummary cast dbHelper back to
     * that type, so assigning another helper class there would make those casts throw
     * ClassCastException.
     */
    public UnknownViewModel(Context context) {
        super(context);
        dbHelper = new SolutionModelQuery();
    }

    /**
     * Chooses the query by mode: EDIT and ADD both build the contact model, and any other mode
     * builds the contact-items model, each for the current visitId and the given index. Being
     * synchronized, the queries started from the bind methods' background threads run on this
     * object one at a time.
     */
    protected synchronized Model loadModel(int index) {
        SolutionModelQuery query = (SolutionModelQuery) dbHelper;
        if (mode == Mode.EDIT) {
            return query.buildContactModel(visitId, index);
        }
        if (mode == Mode.ADD) {
            return query.buildContactModel(visitId, index);
        }
        return query.buildContactItemsModel(visitId, index);
    }

    /**
     * Reads a VisitSolution row by id from the local database and wraps it as a ModelItem marked
     * checked and added, titled with the row's des and stamped with the current visitId. A missing
     * row becomes an error with a fixed message, and an SQLException becomes an error carrying the
     * exception message, so callers see both failures only through onError.
     */
    @Override
    protected Observable<?> toVisitSolutionItem(long id) {
        try {
            Dao<VisitSolution, Long> dao = AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(VisitSolution.class);
            VisitSolution visitSolution = dao.queryForId(id);
            if (visitSolution != null) {
                ModelItem item = ModelItemFactory.fromVisitSolution(visitSolution);
                item.checked = true;
                item.title = visitSolution.des;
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

    /**
     * Loads the contact-items model for index into the summary editor, wrapped in a one-element
     * list because setDataList takes a list. The filter hides the editor's loading indicator when
     * it drops a null list, since no onNext would then follow.
     */
    public void loadSummary(final UnknownSummaryEdit edit, final int index) {
        // The just(null) value only starts the chain; subscribeOn moves the query onto a new
        // thread and observeOn brings onNext and onError back to the main thread, where Android
        // requires view updates to happen.
        Subscription subscription = Observable.just(null)
                .map(new Func1<Object, List<Model>>() {
                    @Override
                    public List<Model> call(Object o) {
                        SolutionModelQuery query = (SolutionModelQuery) dbHelper;
                        List<Model> models = new ArrayList<>();
                        Model model = query.buildContactItemsModel(visitId, index);
                        models.add(model);
                        return models;
                    }
                })
                .filter(new Func1<List<Model>, Boolean>() {
                    @Override
                    public Boolean call(List<Model> o) {
                        boolean hasModel = o != null;
                        if (!hasModel) {
                            edit.hideLoading();
                        }
                        return hasModel;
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
                        // A failure reaches the user only as a toast with the exception message;
                        // the editor gets no data in that case.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<Model> models) {
                        showList(models);
                    }

                    public void showList(List<Model> models) {
                        edit.setDataList(models);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Loads the model for index 1 in the background and sets it on view on the main thread. A null
     * view skips everything, and null models are filtered out, so setModel never receives null.
     * When the inherited subscriber field is set, it also gets the model followed at once by
     * onCompleted.
     */
    public synchronized void bindPrimaryModel(final ModelSubEditView view) {
        if (view != null) {
            Subscription subscription = Observable.just(parentId)
                    .map(new Func1<Long, Model>() {
                        @Override
                        public Model call(Long o) {
                            return loadModel(1);
                        }
                    })
                    .filter(new Func1<Model, Boolean>() {
                        @Override
                        public Boolean call(Model o) {
                            return o != null;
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
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }

                        @Override
                        public void onNext(Model model) {
                            applyModel(model);
                        }

                        public void applyModel(Model model) {
                            view.setModel(model);
                            if (subscriber != null) {
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Same flow as bindPrimaryModel, differing only in the index passed to loadModel: 0 here, 1
     * there.
     */
    public synchronized void bindSecondaryModel(final ModelSubEditView view) {
        if (view != null) {
            Subscription subscription = Observable.just(parentId)
                    .map(new Func1<Long, Model>() {
                        @Override
                        public Model call(Long o) {
                            return loadModel(0);
                        }
                    })
                    .filter(new Func1<Model, Boolean>() {
                        @Override
                        public Boolean call(Model o) {
                            return o != null;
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
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }

                        @Override
                        public void onNext(Model model) {
                            applyModel(model);
                        }

                        public void applyModel(Model model) {
                            view.setModel(model);
                            if (subscriber != null) {
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Deletes an unknown entry on the server by contactId, then runs an incremental sync so local
     * data catches up before the caller hears of the result. The loading indicator is shown first
     * and hidden when a synced value or an error arrives.
     */
    public void deleteItem(long contactId, final Subscriber<String> subscriber) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", contactId);

        // A new ApiService is created from the app's Retrofit instance on each call, and the
        // method name goes through buildMethodPath to form the request path.
        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        Subscription subscription = service.postToIndex(
                buildMethodPath("cl.solution.delUnknownList"), JsonUtils.toJson(params))
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response newResponse) {
                        return toObservable(newResponse);
                    }

                    // A null response or any code other than 1 becomes an error, the latter using
                    // the server's zh_desc as its message; code 1 emits null so the next step sees
                    // an empty tip.
                    public Observable<String> toObservable(Response newResponse) {
                        if (newResponse == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        }
                        if (newResponse.code != 1) {
                            return Observable.error(new Throwable(newResponse.zh_desc));
                        }
                        return Observable.just(null);
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return handleMessage(s);
                    }

                    // Example: after success the tip is null, TextUtils.isEmpty(null) is true, so
                    // the sync observable is returned and its values flow to the caller; a
                    // non-empty tip becomes an error instead.
                    public Observable<String> handleMessage(String tip) {
                        /*
                         * 处理code为1，但是不是有效数据，而且是提示信息的的情况，也要当成错误来陈述
                         */
                        if (!TextUtils.isEmpty(tip)) {
                            return Observable.error(new Throwable(tip));
                        }
                        // The stream returned by syncIncremental replaces the delete result, so
                        // each string it emits reaches the caller's onNext and its completion
                        // reaches onCompleted.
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
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    // Hides the loading indicator before each synced value is passed on, so the
                    // caller's onNext runs with the indicator already gone.
                    public void onResult(String s) {
                        hideLoading();
                        subscriber.onNext(s);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void selectItem(ModelItem item, Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "请输入内容");
            return;
        }
        subscriber.onNext(item);
        subscriber.onCompleted();
        postEvent(item, "unknown.updateSuccess");
    }

    @Override
    public void addItem(ModelItem itemModel, final Subscriber<Object> subscriber) {
        // Same empty-title rule as selectItem: the toast is the only feedback, and the subscriber
        // is never called.
        if (TextUtils.isEmpty(itemModel.title)) {
            ViewUtils.showToast(getContext(), "请输入内容");
            return;
        }
        showLoading();
        Map<String, Object> data = new HashMap<>();
        // The new entry is sent as its title text, the current visitId and the item's
        // unknownClass.
        data.put("content", itemModel.title);
        data.put("visit_id", visitId);
        data.put("unknownclass", itemModel.unknownClass);

        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        Subscription subscription = service.postToIndex(buildMethodPath("cl.solution.addUnknownList"), JsonUtils.toJson(data))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return toObservable(response);
                    }

                    public Observable<Long> toObservable(Response topResponse) {
                        if (topResponse == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        }
                        if (topResponse.code != 1) {
                            return Observable.error(new Throwable(topResponse.zh_desc));
                        }
                        // The response data is serialized back to JSON and parsed as a Solution
                        // only to read its id. That id is kept in extraId, a field shared with the
                        // other save methods, so a later add or update overwrites it.
                        Solution solution = JsonUtils.fromJson(JsonUtils.toJson(topResponse.data), Solution.class);
                        extraId = solution.id;
                        return Observable.just(extraId);
                    }
                })
                .flatMap(new Func1<Long, Observable<?>>() {
                    @Override
                    public Observable<?> call(Long o) {
                        return toSolution(o);
                    }

                    public Observable<?> toSolution(Long id) {
                        // loadSolution turns the new id into the object handed to the caller, so
                        // the caller sees the stored record rather than the item it submitted.
                        return loadSolution(id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Completion also hides the loading indicator here, which covers a reload
                        // that completes without emitting a value.
                        hideLoading();
                        subscriber.onCompleted();
                    }

                    /**
                     * 错误回调
                     */
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    /**
                     * 下一步回调
                     */
                    @Override
                    public void onNext(Object item) {
                        hideLoading();
                        subscriber.onNext(item);
                        // The event is posted after the caller's onNext, under the saveSuccess
                        // name that addVisitItem also uses.
                        postEvent(item, "unknown.saveSuccess");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 处理各项字段的的关联
     */
    @Override
    public void bindViews(final TextView knownView, final TextView... views) {
        // Fills the known-example texts from queryExample in the background. views must hold at
        // least two TextViews: views[0] gets myknown and views[1] gets custknown. Errors are
        // ignored, leaving the views as they were.
        Observable.just(null)
                .map(new Func1<Object, ClExample>() {
                    @Override
                    public ClExample call(Object object) {
                        return loadExample(object);
                    }

                    public ClExample loadExample(Object object) {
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
                        bindExample(clExample);
                    }

                    public void bindExample(ClExample example) {
                        // With no example, knownView, views[0] and views[1] are all hidden. With
                        // an example but an empty knowndes, only knownView is hidden and the other
                        // two texts are still set.
                        if (example == null) {
                            knownView.setVisibility(View.GONE);
                            views[0].setVisibility(View.GONE);
                            views[1].setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(example.knowndes)) {
                                knownView.setText(example.knowndes);
                            } else {
                                knownView.setVisibility(View.GONE);
                            }

                            views[0].setText(example.myknown);
                            views[1].setText(example.custknown);
                        }
                    }
                });
    }

    /**
     * 上传数据
     */
    @Override
    public void showItems(List<ModelItem> list, String action) {
        // Replaces the visit's whole unknown list on the server in one saveVisit call. Each item
        // becomes a three-string row of unknownClass, title and objectId. For example,
        // unknownClass 2, title abc and objectId 15 give ["2", "abc", "15"]. A null title stays
        // null in its row, and an empty list still sends visitid with an empty known_list.
        Map<String, Object> data = new HashMap<>();
        data.put("visitid", visitId);
        List<String[]> items = new ArrayList<>();
        for (ModelItem model : list) {
            items.add(new String[]{String.valueOf(model.unknownClass),
                    model.title, String.valueOf(model.objectId)});
        }
        data.put("known_list", items);
        saveVisit(buildMethodPath("cl.visit.updateUnknownList"), JsonUtils.toJson(data));
    }

    /**
     * Adds an unknown entry to this visit under the unknownlist catalog, linked to the item's
     * parentId as contact_id. An empty title shows a toast and returns without touching the
     * subscriber.
     */
    @Override
    public void addVisitItem(final ModelItem itemModel, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(itemModel.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }
        showLoading();
        Map<String, Object> data = new HashMap<>();
        data.put("visit_id", visitId);
        data.put("catalog", "unknownlist");
        data.put("contact_id", itemModel.parentId);
        data.put("unknownclass", itemModel.unknownClass);
        data.put("des", itemModel.title);

        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        Log.d("dddd", JsonUtils.toJson(data));
        Subscription subscription = service.postToIndex(buildMethodPath("cl.visit.newVisitExpectUnknown"), JsonUtils.toJson(data))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return toObservable(response);
                    }

                    public Observable<Long> toObservable(Response topResponse) {
                        if (topResponse == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        }
                        if (topResponse.code != 1) {
                            return Observable.error(new Throwable(topResponse.zh_desc));
                        }
                        // Here the data is parsed as a VisitSolution rather than a Solution, and
                        // the id kept in extraId is later reloaded with loadVisitSolution.
                        VisitSolution solution = JsonUtils.fromJson(JsonUtils.toJson(topResponse.data), VisitSolution.class);
                        extraId = solution.id;
                        return Observable.just(extraId);
                    }
                })
                .flatMap(new Func1<Long, Observable<?>>() {
                    @Override
                    public Observable<?> call(Long o) {
                        return fetch(o);
                    }

                    // fetch reads extraId instead of its argument. Both hold the same id, because
                    // the previous step set extraId just before emitting it, as long as no other
                    // save has run in between.
                    public Observable<?> fetch(Long id) {
                        return loadVisitSolution(extraId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Completion is passed on as is; the loading indicator is hidden only in
                        // onNext or onError.
                        subscriber.onCompleted();
                    }

                    /**
                     * 错误回调
                     */
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    /**
                     * 下一步回调
                     */
                    @Override
                    public void onNext(Object item) {
                        hideLoading();
                        subscriber.onNext(item);
                        postEvent(item, "unknown.saveSuccess");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Edits an existing visit entry. The check is on content rather than title, and the request
     * sends only the item's id and content. On success the saved record is reloaded the same way
     * as in addVisitItem.
     */
    public void updateExpectItem(final ModelItem itemModel, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(itemModel.content)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }
        showLoading();
        Map<String, Object> data = new HashMap<>();
        data.put("id", itemModel.id);
        data.put("content", itemModel.content);
        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        Subscription subscription = service.postToIndex(buildMethodPath("cl.visit.SaveVisitExpectUnknown"), JsonUtils.toJson(data))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return toObservable(response);
                    }

                    public Observable<Long> toObservable(Response topResponse) {
                        if (topResponse == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        }
                        if (topResponse.code != 1) {
                            return Observable.error(new Throwable(topResponse.zh_desc));
                        }
                        VisitSolution solution = JsonUtils.fromJson(JsonUtils.toJson(topResponse.data), VisitSolution.class);
                        extraId = solution.id;
                        return Observable.just(extraId);
                    }
                })
                .flatMap(new Func1<Long, Observable<?>>() {
                    @Override
                    public Observable<?> call(Long o) {
                        return fetch(o);
                    }

                    public Observable<?> fetch(Long id) {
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

                    /**
                     * 错误回调
                     */
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    /**
                     * 下一步回调
                     */
                    @Override
                    public void onNext(Object item) {
                        hideLoading();
                        subscriber.onNext(item);
                        // Posts updateSuccess, the same event name as selectItem, rather than the
                        // saveSuccess name used when entries are added.
                        postEvent(item, "unknown.updateSuccess");
                    }
                });
        addSubscription(subscription);
    }
}
