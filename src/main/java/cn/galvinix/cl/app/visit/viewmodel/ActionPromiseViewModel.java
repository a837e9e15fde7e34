/*
 * Drives the action-promise step of a visit. It reads promise models and solution lists from the
 * local store on a worker thread and pushes them into edit widgets on the main thread. Add, delete
 * and save requests go to the server as JSON posts. Two load paths, loadModel with the left hint
 * view and loadModelAlternate with the right one, share visitId, parentId and mode from the base
 * class. dbHelper and the adapter must stay the types set in the constructor for the casts in the
 * query methods and addItem to hold. Successful writes are announced through postEvent with
 * action.* keys.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.adapter.MultiSelectExpectAdapter;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.ActionPromiseModelLoader;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.widget.ActionSummaryEdit;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.j256.ormlite.table.DatabaseTableConfig;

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
 * 行动承诺
 */

public class ActionPromiseViewModel extends VisitBaseViewModel {

    /**
     * loadModel toggles this view only in browse mode. While it is null, the model still loads but
     * no hint is shown or hidden.
     */
    public void setLeftHintView(View leftHintView) {
        this.leftHintView = leftHintView;
    }

    /**
     * Hint view driven by loadModel. It stays null until setLeftHintView is called.
     */
    private View leftHintView;

    /**
     * loadModelAlternate uses this view the same way loadModel uses the left one.
     */
    public void setRightHintView(View rightHintView) {
        this.rightHintView = rightHintView;
    }

    private View rightHintView;

    /**
     * queryModel and queryModelAlternate cast dbHelper to the loader set here, and addItem casts
     * getAdapter() to this adapter. Replacing either one makes those casts throw
     * ClassCastException.
     */
    public ActionPromiseViewModel(Context context) {
        super(context);
        dbHelper = new ActionPromiseModelLoader();
        setAdapter(new MultiSelectExpectAdapter(context));
    }


    /**
     * Reads the solution models for visitId on a worker thread. A null list is dropped before
     * setDataList, and onCompleted then hides loading on the main thread. An empty but non-null
     * list still reaches setDataList.
     */
    public void loadActionList(final ActionSummaryEdit summaryEdit) {
        // Observable.just(null) emits a single null that only triggers the query. subscribeOn
        // below still moves the map and filter onto a new thread, because subscribeOn acts on the
        // source wherever it appears in the chain.
        addSubscription(
        Observable.just(null)
                .map(new Func1<Object, List<Model>>() {
                    @Override
                    public List<Model> call(Object o) {
                        return queryModels(o);
                    }

                    public List<Model> queryModels(Object o) {
                        // Runs on the worker thread, so the database read does not block the UI.
                        return dbHelper.getSolutionModels(visitId);
                    }
                })
                .filter(new Func1<List<Model>, Boolean>() {
                    @Override
                    public Boolean call(List<Model> list) {
                        return hasData(list);
                    }

                    public Boolean hasData(List<Model> list) {
                        boolean present = (list != null);
                        return present;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        summaryEdit.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Query errors end here instead of in onCompleted, and their message is
                        // shown as a toast.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        showList((List<Model>) o);
                    }

                    public void showList(List<Model> list) {
                        summaryEdit.setDataList(list);
                    }
                })
         );
    }

    /**
     * Chooses the loader call by mode: EDIT and ADD use loadModelWithItemsB, and every other mode,
     * BROWSE included, uses loadModelWithTagB. It reads the visitId, parentId and mode fields at
     * the moment it runs, not when the chain was built. The lock on this instance keeps it from
     * running at the same time as queryModelAlternate.
     */
    protected synchronized Model queryModel() {
        ActionPromiseModelLoader loader = (ActionPromiseModelLoader) dbHelper;
        Model model;
        if (mode == Mode.EDIT || mode == Mode.ADD) {
            model = loader.loadModelWithItemsB(visitId, parentId);
        } else {
            model = loader.loadModelWithTagB(visitId, parentId);
        }
        return model;
    }

    /**
     * Same mode split as queryModel, but through loadModelWithItemsL and loadModelWithTagL. Its
     * result feeds loadModelAlternate and the right hint view.
     */
    protected synchronized Model queryModelAlternate() {
        ActionPromiseModelLoader loader = (ActionPromiseModelLoader) dbHelper;
        Model model;
        if (mode == Mode.EDIT || mode == Mode.ADD) {
            model = loader.loadModelWithItemsL(visitId, parentId);
        } else {
            model = loader.loadModelWithTagL(visitId, parentId);
        }
        return model;
    }

    /**
     * Loads one model off the main thread and applies it to modelView. This method's lock covers
     * only building the chain; the query itself runs later under queryModel's own lock. A null
     * modelView returns before anything is queued.
     */
    public synchronized void loadModel(final ModelSubEditView modelView) {
        if (modelView == null) {
            return;
        }
        addSubscription(
        Observable.just(parentId)
                .map(new Func1<Long, Model>() {
                    @Override
                    public Model call(Long aLong) {
                        // The emitted aLong is not used; queryModel reads parentId itself.
                        return loadModelData(aLong);
                    }

                    public Model loadModelData(Long aLong) {
                        return queryModel();
                    }
                })
                .filter(new Func1<Model, Boolean>() {
                    @Override
                    public Boolean call(Model model) {
                        return isPresent(model);
                    }

                    public Boolean isPresent(Model model) {
                        // A null model is dropped here, so onNext never gets null and
                        // model.selectList below is always safe to read. In that case the chain
                        // simply completes without touching the view.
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
                        // An error with a null or empty message shows no toast.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        applyModel((Model) o);
                    }

                    public void applyModel(Model model) {
                        // The widget gets the model first. After that, the inherited subscriber,
                        // if set, receives the model and then completion.
                        modelView.setModel(model);
                        if (subscriber != null) {
                            subscriber.onNext(model);
                            subscriber.onCompleted();
                        }
                        // Only browse mode updates the hint: one or more selected entries shows
                        // it, and an empty selectList hides it. In EDIT or ADD the hint is left as
                        // it was.
                        if (mode == Mode.BROWSE) {
                            if (leftHintView!=null) {
                                if (model.selectList.size() > 0) {
                                    leftHintView.setVisibility(View.VISIBLE);
                                } else {
                                    leftHintView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                })
        );
    }

    /**
     * Mirrors loadModel, using queryModelAlternate and rightHintView. Unlike loadModel, it shows a
     * toast for every error message.
     */
    public synchronized void loadModelAlternate(final ModelSubEditView modelView) {
        if (modelView == null) {
            return;
        }
        addSubscription(
        Observable.just(parentId)
                .map(new Func1<Long, Model>() {
                    @Override
                    public Model call(Long aLong) {
                        return loadModelData(aLong);
                    }

                    public Model loadModelData(Long aLong) {
                        return queryModelAlternate();
                    }
                })
                .filter(new Func1<Model, Boolean>() {
                    @Override
                    public Boolean call(Model model) {
                        return isPresent(model);
                    }

                    public Boolean isPresent(Model model) {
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
                        applyModel((Model) o);
                    }

                    public void applyModel(Model model) {
                        modelView.setModel(model);
                        if (subscriber != null) {
                            subscriber.onNext(model);
                            subscriber.onCompleted();
                        }
                        // Same browse-mode rule as loadModel, applied to rightHintView.
                        if (mode == Mode.BROWSE) {
                            if (rightHintView != null) {
                                if (model.selectList.size() > 0) {
                                    rightHintView.setVisibility(View.VISIBLE);
                                } else {
                                    rightHintView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                })
         );
    }

    /**
     * Fills three views from queryExample on a worker thread: actionView gets actionpromisedes,
     * childViews[0] gets bestactionpromise and childViews[1] gets lowestactionpromise. At least
     * two childViews must be passed, or the indexing below throws.
     */
    @Override
    public void bindViews(final TextView actionView, final TextView... childViews) {
        Observable.just(null)
                .map(new Func1<Object, ClExample>() {
                    @Override
                    public ClExample call(Object o) {
                        return queryExampleData(o);
                    }

                    public ClExample queryExampleData(Object o) {
                        return queryExample();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so all three views keep whatever they showed before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        bindExample((ClExample) o);
                    }

                    public void bindExample(ClExample example) {
                        // A null example hides all three views.
                        if (example == null) {
                            actionView.setVisibility(View.GONE);
                            childViews[0].setVisibility(View.GONE);
                            childViews[1].setVisibility(View.GONE);
                        } else {
                            // Each text is handled separately, and an empty or null string hides
                            // only its own view. For example, a record with only bestactionpromise
                            // set shows childViews[0] and hides the other two.
                            if (!TextUtils.isEmpty(example.actionpromisedes)) {
                                actionView.setText(example.actionpromisedes);
                            } else {
                                actionView.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(example.bestactionpromise)) {
                                childViews[0].setText(example.bestactionpromise);
                            } else {
                                childViews[0].setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(example.lowestactionpromise)) {
                                childViews[1].setText(example.lowestactionpromise);
                            } else {
                                childViews[1].setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Checks run in order: the adapter must hold at least one expectation, at least one must be
     * checked, and item.title must be non-empty. Each failed check shows a toast and leaves
     * subscriber untouched. On success, the new id is stored in extraId and the solution is loaded
     * through loadSolution. The result goes to subscriber along with an action.saveSuccess event.
     */
    @Override
    public void addItem(ModelItem item, final Subscriber<Object> subscriber) {
        MultiSelectExpectAdapter adapter=(MultiSelectExpectAdapter) getAdapter();
        if (adapter.getList().size() == 0) {
            ViewUtils.showToast(getContext(), "没有认知期望");
        } else {
            List<Long> ids = adapter.getCheckedObjectIds();
            if (ids.size() == 0) {
                ViewUtils.showToast(getContext(), "没有选择认知期望");
            } else {
                if (TextUtils.isEmpty(item.title)) {
                    ViewUtils.showToast(getContext(), "内容不能为空");
                } else {
                    showLoading();
                    // Two-slot array. The title goes in slot 0 when the tag equals "b" ignoring
                    // case, otherwise in slot 1, and the other slot stays null. For example, tag
                    // "B" and title "call back" give ["call back", null]. item.tag must not be
                    // null, or equalsIgnoreCase throws.
                    String[] contents = new String[2];
                    if (item.tag.equalsIgnoreCase("b")) {
                        contents[0] = item.title;
                    } else {
                        contents[1] = item.title;
                    }
                    Map<String, Object> map = new HashMap<>();
                    // expect_id carries every checked id, so one request links the promise to all
                    // selected expectations.
                    map.put("expect_id", ids);
                    map.put("list", contents);
                    String api = buildMethodPath("cl.solution.addSolutionActionPromise");
                    String postBody = JsonUtils.toJson(map);
                    ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
                    addSubscription(
                    apiService.postToIndex(api, postBody)
                            .flatMap(new Func1<Response, Observable<Long>>() {
                                @Override
                                public Observable<Long> call(Response response) {
                                    return toIdObservable(response);
                                }

                                public Observable<Long> toIdObservable(Response response) {
                                    Observable<Long> result = null;
                                    // A null response, or any code other than 1, becomes an error.
                                    // A code-1 reply must hold an actionpromise list inside a data
                                    // map, and only the first entry's id is used.
                                    if (response == null) {
                                        result = Observable.error(new Throwable("服务器异常"));
                                    } else if (response.code != 1) {
                                        result = Observable.error(new Throwable(response.zh_desc));
                                    } else {
                                        // If a success reply's data is not a JSON object, this
                                        // cast throws inside flatMap and the chain ends in
                                        // onError.
                                        Map<String, Object> map = (Map<String, Object>) response.data;
                                        List<Solution> solutions = JsonUtils.fromJsonList(JsonUtils.toJson(map.get("actionpromise")), Solution.class);
                                        if (solutions != null && solutions.size() > 0) {
                                            // extraId is written on the worker thread before
                                            // loadSolution uses the same id.
                                            extraId = solutions.get(0).id;
                                            result = Observable.just(extraId);
                                        } else {
                                            result = Observable.error(new Throwable("服务器异常"));
                                        }
                                    }
                                    return result;
                                }
                            })
                            .flatMap(new Func1<Long, Observable<Object>>() {
                                @Override
                                public Observable<Object> call(Long aLong) {
                                    return loadSolutionById(aLong);
                                }

                                public Observable<Object> loadSolutionById(Long id) {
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

                                @Override
                                public void onError(Throwable e) {
                                    hideLoading();
                                    subscriber.onError(e);
                                }

                                @Override
                                public void onNext(Object o) {
                                    // Loading is hidden before the caller is notified. The
                                    // saveSuccess event is posted only after the caller has
                                    // handled the item.
                                    hideLoading();
                                    subscriber.onNext(o);
                                    postEvent(o, "action.saveSuccess");
                                }
                            })
                     );
                }
            }
        }
    }

    /**
     * Deletes an action promise on the server by id, then runs an incremental sync. Each string
     * the sync emits goes to subscriber and posts an action.deleteSuccess event carrying id. Any
     * failure hides loading and goes to subscriber.onError.
     */
    public void deleteActionPromise(final long id,Subscriber<String> subscriber) {
        showLoading();
        String api = buildMethodPath("cl.solution.delActionPromise");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String postBody = JsonUtils.toJson(map);
        ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        addSubscription(
        apiService.postToIndex(api, postBody)
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        return checkResponse(response);
                    }

                    public Observable<String> checkResponse(Response response) {
                        Observable<String> result = null;
                        if (response == null) {
                            result = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            result = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            // Success emits a single null, which the next step reads as having no
                            // error message.
                            result = Observable.just(null);
                        }
                        return result;
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return checkMessage(s);
                    }

                    public Observable<String> checkMessage(String s) {
                        Observable<String> result = null;
                        // checkResponse only ever emits null, so after a successful delete this
                        // always reaches syncIncremental. A non-empty string would instead become
                        // an error carrying that text.
                        if (!TextUtils.isEmpty(s)) {
                            result = Observable.error(new Throwable(s));
                        } else {
                            result = AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
                        }
                        return result;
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
                        handleDeleted(s);
                    }

                    public void handleDeleted(String s) {
                        hideLoading();
                        subscriber.onNext(s);
                        //删除成功之后发出通知
                        postEvent(id, "action.deleteSuccess");
                    }
                })
         );
    }

    /**
     * 删除本地库中该拜访下该联系人的所有行动承诺数据
     */
    @Override
    protected void onBeforeSave() {
        // The table name comes from VisitSolution's ORMLite config. With visitId 5 and parentId 9,
        // the statement ends in catalog='actionpromise' and visit_id=5 and contact_id=9. It runs
        // synchronously on the calling thread.
        String sql = String.format("delete from %s where catalog='%s' and visit_id=%s and contact_id=%s",
                DatabaseTableConfig.extractTableName(VisitSolution.class), "actionpromise", visitId, parentId);
        AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().execSQL(sql);
    }

    @Override
    public void selectItem(ModelItem item, Subscriber<Object> subscriber) {
        // Nothing is sent to the server. A non-empty title is passed straight back through
        // subscriber, which is then completed, and then announced as action.updateSuccess. An
        // empty title only shows a toast.
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
        } else {
            subscriber.onNext(item);
            subscriber.onCompleted();
            postEvent(item, "action.updateSuccess");
        }
    }

    /**
     * Records flag through setSourceId, then hands the request to saveVisit from the base class.
     * Each item becomes [objectId as string, title, tag]; for example, objectId 12, title "call"
     * and tag "b" give ["12","call","b"]. An empty items list still sends an empty
     * actpromise_list.
     */
    @Override
    public void showItems(List<ModelItem> items, final String flag) {
        setSourceId(flag);
        Map<String, Object> map = new HashMap<>();
        map.put("visitid", visitId);
        map.put("contact_id", parentId);
        List<Object> list = new ArrayList<>();
        for (ModelItem solution : items) {
            List<Object> obj = new ArrayList<>();
            obj.add(String.valueOf(solution.objectId));
            obj.add(solution.title);
            obj.add(solution.tag);
            list.add(obj);
        }
        map.put("actpromise_list", list);
        String api = buildMethodPath("cl.visit.updateActionPromiseV2");
        String postBody = JsonUtils.toJson(map);
        saveVisit(api, postBody);
    }

    /**
     * Saves free text for an unknown expectation. It posts the item's id and content, reads the
     * returned VisitSolution, stores its id in extraId, and loads that record through
     * loadVisitSolution. Empty content only shows a toast.
     */
    public void saveUnknownExpect(ModelItem item, final Subscriber<Object> subscriber) {
        if (TextUtils.isEmpty(item.content)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
        } else {
            showLoading();
            final Map<String, Object> map = new HashMap<>();
            map.put("id", item.id);
            map.put("content", item.content);
            String data = JsonUtils.toJson(map);
            String api = buildMethodPath("cl.visit.SaveVisitExpectUnknown");
            ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
            addSubscription(
            apiService.postToIndex(api, data)
                    .flatMap(new Func1<Response, Observable<Long>>() {
                        @Override
                        public Observable<Long> call(Response response) {
                            return toIdObservable(response);
                        }

                        public Observable<Long> toIdObservable(Response response) {
                            Observable<Long> result = null;
                            if (response == null) {
                                result = Observable.error(new Throwable("服务器异常"));
                            } else if (response.code != 1) {
                                result = Observable.error(new Throwable(response.zh_desc));
                            } else {
                                // If data does not parse into a VisitSolution, reading solution.id
                                // throws inside flatMap and the chain ends in onError.
                                VisitSolution solution = JsonUtils.fromJson(JsonUtils.toJson(response.data), VisitSolution.class);
                                extraId = solution.id;
                                result = Observable.just(extraId);
                            }
                            return result;
                        }
                    })
                    .flatMap(new Func1<Long, Observable<Object>>() {
                        @Override
                        public Observable<Object> call(Long aLong) {
                            return loadVisitById(aLong);
                        }

                        public Observable<Object> loadVisitById(Long id) {
                            // extraId holds the same id that the previous step just emitted.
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
                            // Like addItem, loading is hidden before the caller sees the item, and
                            // the event is posted last.
                            hideLoading();
                            subscriber.onNext(o);
                            postEvent(o, "action.updateSuccess");
                        }
                    })
                    );
        }
    }

    /**
     * Looks up the VisitSolution with solutionId through the local ORMLite DAO. When found, it
     * wraps it as a ModelItem marked checked and isAdd, with title taken from des, the same tag,
     * and this view model's visitId.
     */
    @Override
    protected Observable<?> toVisitSolutionItem(long solutionId) {
        Observable<?> observable=null;
        try {
            VisitSolution solution = (VisitSolution) AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(VisitSolution.class).queryForId(solutionId);
            if (solution != null) {
                ModelItem item=ModelItemFactory.fromVisitSolution(solution);
                item.checked=true;
                item.title=solution.des;
                item.tag=solution.tag;
                item.visitId=visitId;
                item.isAdd=true;
                observable= Observable.just(item);
            } else {
                // A missing row becomes the same server-error message the network paths use. A
                // SQLException becomes an error with its own message, so callers only ever see Rx
                // errors, never a thrown exception.
                observable= Observable.error(new Throwable("服务器异常"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            observable= Observable.error(new Throwable(e.getMessage()));
        }
        return observable;
    }
}
