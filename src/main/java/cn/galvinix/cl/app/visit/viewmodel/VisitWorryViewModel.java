/*
 * Runs the worry (possible concerns) part of a visit screen: it reads models from the local
 * database through WorryDataOperation and sends add, delete and update requests through
 * ApiService.postToIndex. Loading happens on a new thread and binding happens on the Android main
 * thread. The current mode picks the loader: EDIT and ADD read full item lists, and any other mode
 * reads by tag. Each network chain treats a null Response as an error and a code other than 1 as
 * an error carrying zh_desc. On success it stores the returned id in the inherited extraId,
 * reloads that record, and passes the result to the caller's subscriber, with each Subscription
 * handed to addSubscription.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.WorryDataOperation;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.SolutionTaiji;
import cn.galvinix.cl.app.entity.VisitWorry;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.WorryModelItem;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.j256.ormlite.dao.Dao;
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

public class VisitWorryViewModel extends VisitBaseViewModel {


    /**
     * Parent id of the last model bound by bindEditView; it stays 0 until that binding reaches the
     * main thread.
     */
    private long editParentId;
    /**
     * Parent id of the last draft model bound by bindAddView; it is unchanged when no draft
     * exists, because the null filter stops the binding.
     */
    private long addParentId;

    public long getEditParentId() {
        return editParentId;
    }

    public long getAddParentId() {
        return addParentId;
    }

    /**
     * The inherited dbHelper is replaced with a WorryDataOperation so that loadModel and
     * loadDraftModel can cast it and call the worry-specific loaders.
     */
    public VisitWorryViewModel(Context context) {
        super(context);
        dbHelper = new WorryDataOperation();
    }

    /**
     * Deletes a pushing-hand record on the server by id, then runs an incremental sync. Strings
     * emitted by the sync reach the caller's subscriber through onNext.
     */
    public void deletePushingHand(long pushingHangId, Subscriber<String> subscriber) {

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", pushingHangId);
        Subscription subscription = AppAplication.getsInstance().getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.solution.delPushinghand"), JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        // A null response gives a fixed error message, and a code other than 1
                        // gives the server's zh_desc as the error message, so the caller can show
                        // either one directly.
                        return checkResponse(response);
                    }

                    private Observable<String> checkResponse(Response response) {
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        }
                        // Emits null as a placeholder so that the next stage runs; this stage
                        // emits nothing else, so the next stage always receives an empty message.
                        return Observable.just(null);
                    }
                })

                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String msg) {

                        return checkMessage(msg);
                    }

                    private Observable<String> checkMessage(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            // Because TextUtils.isEmpty(null) is true, a successful delete always
                            // leads here and the sync's Observable becomes the rest of the chain.
                            return AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
                        }
                        return Observable.error(new Throwable(msg));
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Only onNext and onError call hideLoading; this callback only forwards
                        // completion.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override

                    public void onNext(String s) {
                        hideLoading();
                        subscriber.onNext(s);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Runs on the worker thread of bindEditView and is synchronized on this view model. EDIT and
     * ADD take the same B loader with items, and every other mode takes the B loader keyed by tag.
     */
    protected synchronized Model loadModel() {

        WorryDataOperation dbHelper = (WorryDataOperation) this.dbHelper;

        return mode == Mode.EDIT ? dbHelper.loadModelWithItemsB(visitId, parentId) :
                mode == Mode.ADD ? dbHelper.loadModelWithItemsB(visitId, parentId) :
                        dbHelper.loadModelWithTagB(visitId, parentId);
    }

    /**
     * The draft counterpart of loadModel: the same mode switch, but with the L loaders. Only
     * bindAddView uses it.
     */
    protected synchronized Model loadDraftModel() {
        WorryDataOperation dbHelper = (WorryDataOperation) this.dbHelper;
        return mode == Mode.EDIT ? dbHelper.loadModelWithItemsL(visitId, parentId) :
                mode == Mode.ADD ? dbHelper.loadModelWithItemsL(visitId, parentId) :
                        dbHelper.loadModelWithTagL(visitId, parentId);
    }


    @Override
    public void bindViews(final TextView titleView, final TextView... valueViews) {
        // Runs queryExample off the main thread and binds the result on the main thread; the empty
        // onError means a failed query leaves the views as they were.
        Observable.just(null)
                .map(new Func1<Object, ClExample>() {
                    @Override
                    public ClExample call(Object o) {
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
                        bindExample((ClExample) o);
                    }

                    // Reads only valueViews[0], so callers must pass at least one value view. With
                    // no example, the title and the first value view are both hidden.
                    private void bindExample(ClExample example) {
                        if (example == null) {
                            titleView.setVisibility(View.GONE);
                            valueViews[0].setVisibility(View.GONE);
                        } else {
                            // When the description is empty, only the title is hidden, and the
                            // value view still gets possibleconcerns.
                            if (!TextUtils.isEmpty(example.possibleconcernsdes))
                                titleView.setText(example.possibleconcernsdes);
                            else titleView.setVisibility(View.GONE);
                            valueViews[0].setText(example.possibleconcerns);
                        }
                    }
                });
    }

    /**
     * Does nothing when subEditView is null. Otherwise the model is loaded through loadModel on a
     * new thread and bound on the main thread. No null filter sits in this chain, so bindModel
     * dereferences whatever loadModel returns.
     */
    public synchronized void bindEditView(final ModelSubEditView subEditView, final View parentLayout, final TextView descView) {
        if (subEditView != null) {

            Subscription modelSubscription = Observable.just(parentId)
                    .map(new Func1<Long, Model>() {
                        @Override
                        public Model call(Long aLong) {
                            return toModel(aLong);
                        }

                        private Model toModel(Long aLong) {

                            return loadModel();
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
                        public void onNext(Object modelObj) {
                            bindModel((Model) modelObj);
                        }

                        private void bindModel(Model model) {
                            subEditView.setModel(model);
                            subEditView.setEditMode(mode);

                            // This is the inherited subscriber field, not a parameter. When it is
                            // set, it receives the bound model and then completion, once per load.
                            if (subscriber != null) {
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                            }
                            // For example, parentId 0 hides the parent section and parentId 12
                            // shows it; negative ids also hide it.
                            if (model.parentId > 0) {
                                parentLayout.setVisibility(View.VISIBLE);
                            } else {
                                parentLayout.setVisibility(View.GONE);
                            }
                            // The value read by getEditParentId() is stored here, once the model
                            // has been bound on the main thread.
                            editParentId = model.parentId;
                            descView.setText(model.des);
                        }
                    });
            addSubscription(modelSubscription);
        }
    }

    /**
     * Same flow as bindEditView, but reads the draft model. When no draft exists, the null filter
     * stops the chain, so the views, the inherited subscriber and addParentId are all left
     * untouched.
     */
    public synchronized void bindAddView(final ModelSubEditView subEditView,
                                         final View parentLayout, final TextView descView) {
        if (subEditView != null) {

            Subscription modelSubscription = Observable.just(parentId)
                    .map(new Func1<Long, Model>() {
                        @Override
                        public Model call(Long aLong) {
                            return toModel(aLong);
                        }

                        private Model toModel(Long aLong) {

                            return loadDraftModel();
                        }
                    })
                    .filter(new Func1<Model, Boolean>() {
                        @Override
                        public Boolean call(Model model) {
                            return isNotNull(model);
                        }

                        private Boolean isNotNull(Model model) {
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
                        public void onNext(Object modelObj) {
                            bindModel((Model) modelObj);
                        }

                        private void bindModel(Model model) {
                            subEditView.setModel(model);
                            subEditView.setEditMode(mode);

                            if (subscriber != null) {
                                subscriber.onNext(model);
                                subscriber.onCompleted();
                            }
                            if (model.parentId > 0) {
                                parentLayout.setVisibility(View.VISIBLE);
                            } else {
                                parentLayout.setVisibility(View.GONE);
                            }
                            // The value stored here is what getAddParentId returns.
                            addParentId = model.parentId;
                            descView.setText(model.des);
                        }
                    });
            addSubscription(modelSubscription);
        }
    }

    /**
     * Creates a solution on the server from the item's parentId (sent as actionpromise), title and
     * tag, then loads the created solution. An empty title shows a toast and returns before the
     * request is sent, so the subscriber gets no callback.
     */
    @Override
    public void addItem(ModelItem item, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "顾虑类问题不能为空");
            return;
        }
        //request add
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("actionpromise", item.parentId);
        map.put("possibleconcerns", item.title);
        map.put("tag", item.tag);
        Subscription addSubscription = AppAplication.getsInstance().getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.solution.addPushinghandSimple"), JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return checkResponse(response);
                    }

                    private Observable<Long> checkResponse(Response response) {
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        }
                        // The untyped response data is cast to a map, written back to JSON and
                        // parsed as SolutionTaiji, which turns the generic map into a typed entity
                        // whose id can be read.
                        String valueStr = JsonUtils.toJson((Map<String, Object>) response.data);

                        SolutionTaiji solutionTaiji = JsonUtils.fromJson(valueStr, SolutionTaiji.class);
                        // extraId is shared with the next stage, which reads it instead of its own
                        // argument. Both hold the same value, because this stage emits extraId.
                        extraId = solutionTaiji.id;
                        return Observable.just(extraId);
                    }
                })
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return fetchSolution(aLong);
                    }

                    private Observable<Object> fetchSolution(Long aLong) {
                        return loadSolution(extraId);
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
                        // After the caller has been notified, the loaded item is also posted under
                        // the worry.saveSuccess event name.
                        hideLoading();
                        subscriber.onNext(item);
                        postEvent(item, "worry.saveSuccess");
                    }
                });
        addSubscription(addSubscription);

    }

    /**
     * Sends every worry item of this visit to the server in one update. The inherited parentId is
     * sent as contact_id, and an empty list still sends the request with an empty list field.
     */
    @Override
    public void showItems(List<ModelItem> items, String type) {

        Map<String, Object> map = new HashMap<>();
        map.put("visit_id", visitId);
        map.put("contact_id", parentId);

        List<List<Object>> detailObjects = new ArrayList<>();

        for (ModelItem item : items) {
            // Every item must be a WorryModelItem; any other ModelItem throws ClassCastException
            // here.
            WorryModelItem worryItem = (WorryModelItem) item;
            // Each entry is a positional list rather than a keyed object, so the order of the adds
            // below sets the payload layout: parentId, tag, title, problemList, listenerContent,
            // advantageContent, confirmContent, objectId, then the converted file list.
            List<Object> detailObject = new ArrayList<>();
            detailObject.add(item.parentId);
            detailObject.add(worryItem.tag);
            detailObject.add(worryItem.title);
            detailObject.add(worryItem.problemList);
            detailObject.add(worryItem.listenerContent);
            detailObject.add(worryItem.advantageContent);
            detailObject.add(worryItem.confirmContent);
            detailObject.add(worryItem.objectId);
            detailObject.add(toFileInfos(worryItem.filelist));
            detailObjects.add(detailObject);
        }

        map.put("list", detailObjects);
        saveVisit(buildMethodPath("cl.visit.updateVisitListWorry"), JsonUtils.toJson(map));

    }

    /**
     * Makes no request: a non-empty title is passed to the subscriber and posted as
     * worry.updateSuccess, and an empty title only shows a toast.
     */
    @Override
    public void selectItem(ModelItem item, Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }
        subscriber.onCompleted();
        subscriber.onNext(item);
        postEvent(item, "worry.updateSuccess");
    }

    /**
     * Creates a visit worry on the server for the item's contactId, title and tag, with the item's
     * parentId sent as solution_id. It then loads the new record through loadVisitSolution, and an
     * empty title shows a toast and returns before any request.
     */
    @Override
    public void addVisitItem(ModelItem item, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("visit_id", visitId);
        map.put("contact_id", item.contactId);
        map.put("possibleconcerns", item.title);
        map.put("tag", item.tag);
        map.put("solution_id", item.parentId);
        Subscription addSubscription = AppAplication.getsInstance().getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.visit.newVisitWorry"), JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return checkResponse(response);
                    }

                    private Observable<Long> checkResponse(Response response) {
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        }

                        // Response data is parsed into VisitWorry through a JSON round trip, and
                        // only its id is kept.
                        String valueStr = JsonUtils.toJson(response.data);

                        VisitWorry worry = JsonUtils.fromJson(valueStr, VisitWorry.class);
                        extraId = worry.id;
                        return Observable.just(extraId);
                    }
                })
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return fetchVisitSolution(aLong);
                    }

                    private Observable<Object> fetchVisitSolution(Long aLong) {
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
                        // The same saveSuccess event as addItem is posted here, so listeners
                        // receive both solution-based adds and visit-based adds.
                        postEvent(item, "worry.saveSuccess");
                    }
                });
        addSubscription(addSubscription);
    }

    @Override
    protected void onBeforeSave() {
        String sql = String.format("delete from %s where visit_id=%s and contact_id=%s"
                , DatabaseTableConfig.extractTableName(VisitWorry.class), visitId, parentId);
        AppAplication.getsInstance()
                .getAppComponent()
                .getDataHelper()
                .getWritableDatabase()
                .execSQL(sql);
    }

    /**
     * Saves the item's supplement text as content for the worry with the item's id, then reloads
     * that worry. An empty supplement shows a toast and sends nothing.
     */
    public void saveWorrySupplement(ModelItem item, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(item.supplement)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
            return;
        }

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", item.id);
        map.put("content", item.supplement);
        Subscription addSubscription = AppAplication.getsInstance().getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.visit.SaveVisitWorry"), JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return checkResponse(response);
                    }

                    private Observable<Long> checkResponse(Response response) {
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        }

                        String valueStr = JsonUtils.toJson(response.data);

                        VisitWorry worry = JsonUtils.fromJson(valueStr, VisitWorry.class);
                        extraId = worry.id;
                        return Observable.just(extraId);
                    }
                })
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return fetchVisitSolution(aLong);
                    }

                    private Observable<Object> fetchVisitSolution(Long aLong) {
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
                        // Unlike the two add paths, this one posts worry.updateSuccess, so
                        // listeners can tell an edited supplement from a newly created worry.
                        postEvent(item, "worry.updateSuccess");
                    }
                });
        addSubscription(addSubscription);
    }


    @Override
    protected Observable<WorryModelItem> toSolutionItem(long solutionId) {
        Observable<WorryModelItem> resultObservable;
        try {
            Dao<SolutionTaiji, Long> solutionTaijiDao = AppAplication.getDataHelper().getDao(SolutionTaiji.class);
            SolutionTaiji solutionTaiji = solutionTaijiDao.queryForId(solutionId);
            WorryModelItem item = WorryDataOperation.fromSolutionTaiji(solutionTaiji);
            //初始状态为checked
            item.checked = true;
            item.canDel = true;
            resultObservable = Observable.just(item);
        } catch (SQLException e) {
            e.printStackTrace();
            resultObservable = Observable.error(new Throwable(e.getMessage()));
        }
        return resultObservable;
    }


    @Override
    protected Observable<?> toVisitSolutionItem(long visitSolutionId) {

        Observable<ModelItem> resultObservable;
        try {
            Dao<VisitWorry, Long> visitWorrysTaijiDao = AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(VisitWorry.class);
            VisitWorry visitWorrys = visitWorrysTaijiDao.queryForId(visitSolutionId);
            // A missing row becomes an error with the same fixed message used for a null server
            // response, so callers cannot tell the two cases apart.
            if (visitWorrys != null) {

                ModelItem item = ModelItemFactory.fromVisitWorry(visitWorrys);
                //初始状态为checked
                item.checked = true;
                item.title = visitWorrys.possibleconcerns;
                item.supplement = visitWorrys.remarks;
                item.visitId = visitId;
                item.isAdd = true;
                resultObservable = Observable.just(item);
            } else {
                resultObservable = Observable.error(new Throwable("服务器异常"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            resultObservable = Observable.error(new Throwable(e.getMessage()));
        }

        return resultObservable;
    }


}
