/*
 * Backs the visit screens, running database reads, syncs and server saves off the main thread with
 * RxJava and delivering results back on the main thread. loadItems fills the shared list adapter.
 * loadSolution and loadVisitSolution run an incremental sync first, then turn one stored row into
 * a checked ModelItem. saveVisit posts the visit to the server, syncs, and then reports the
 * outcome through EventBus and the optional listeners. Callers set the ids, listeners and adapter
 * before these calls run, because the background steps read those fields when they execute.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.VisitModelLoader;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.FileUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.visit.entity.DeletionListener;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.j256.ormlite.dao.Dao;
import com.ypy.eventbus.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitBaseViewModel extends BaseViewModel {
    public BaseListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Set from outside through setAdapter; loadItems calls it without a null check, so it must be
     * set before loadItems delivers its result.
     */
    private BaseListAdapter adapter;

    protected DeletionListener visitListener;
    protected String sourceId = null;
    protected Mode mode;
    /**
     * Not read or written by any method in this class besides its initialiser.
     */
    protected List<Model> allModels = new ArrayList<>();
    /**
     * Owned by this view model; setModels replaces its contents but keeps the same list object, so
     * a reference taken from getModels stays current.
     */
    protected List<Model> models = new ArrayList<>();
    protected Subscriber<Model> subscriber;
    protected VisitModelLoader dbHelper;
    protected long visitId;
    protected long extraId;
    protected long parentId;
    protected SelectionListener saveListener;

    public VisitBaseViewModel(Context context) {
        super(context);
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setVisitListener(DeletionListener visitListener) {
        this.visitListener = visitListener;
    }

    public void bindViews(TextView detailTitle, TextView... detailRightTitles) {

    }

    public List<Model> getModels() {
        return models;
    }

    /**
     * Clears first, so passing null leaves the list empty rather than unchanged.
     */
    public void setModels(List<Model> models) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSubscriber(Subscriber<Model> subscriber) {
        this.subscriber = subscriber;
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public void bindEditView(ModelSubEditView modelEditView) {
    }

    public void setSaveListener(SelectionListener saveListener) {
        this.saveListener = saveListener;
    }

    public void showItems(List<ModelItem> items, String value) {

    }

    /**
     * Runs queryExample on a new thread and hands the row to the subscriber on the main thread;
     * the subscriber may receive null when the table is empty or the query fails.
     */
    public void loadExample(Subscriber<ClExample> subscriber) {
        Observable.just(null).map(new Func1<Object, ClExample>() {
            @Override
            public ClExample call(Object o) {
                return fetchExample(o);
            }

            public ClExample fetchExample(Object o) {
                ClExample clExample = queryExample();
                return clExample;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(subscriber);
    }


    public void addItem(ModelItem item, Subscriber<Object> subscriber) {
    }

    public void addVisitItem(ModelItem item, Subscriber<Object> subscriber) {
    }

    public void selectItem(ModelItem item, Subscriber<Object> subscriber) {
    }

    /**
     * Reads the items for the contact under the current parentId on a new thread and swaps them
     * into the adapter on the main thread; parentId is read when the background step runs, not
     * when this method is called.
     */
    public void loadItems(final long contactId) {
        Observable.just(null).map(new Func1<Object, List<ModelItem>>() {
            @Override
            public List<ModelItem> call(Object o) {
                return fetchItems(o);
            }

            public List<ModelItem> fetchItems(Object o) {
                VisitSolutionDao visitSolutionDao = new VisitSolutionDao();
                return visitSolutionDao.getItemsForContact(contactId, parentId);
            }
        }).filter(new Func1<List<ModelItem>, Boolean>() {
            @Override
            public Boolean call(List<ModelItem> modelItems) {
                return isNotNull(modelItems);
            }

            public Boolean isNotNull(List<ModelItem> modelItems) {
                return modelItems != null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<ModelItem>>() {
            @Override
            public void call(List<ModelItem> modelItems) {
                applyItems(modelItems);
            }

            public void applyItems(List<ModelItem> modelItems) {
                adapter.setList(modelItems);
            }
        });
    }

    /**
     * Builds one pair per file in input order: the first entry is the original file name, the
     * second is the resolved location; an empty input gives an empty list.
     */
    protected List<String[]> toFileInfos(List<VisitFile> visitFiles) {
        List<String[]> fileInfos = new ArrayList<>();
        for (VisitFile file : visitFiles) {
            fileInfos.add(new String[]{file.filename, resolveFileUrl(file.filenewname)});
        }
        return fileInfos;
    }

    protected String resolveFileUrl(String fileurl) {
        return fileurl.startsWith("http://") ? FileUtils.toLocalPath(fileurl) : fileurl;
    }

    /**
     * Called from saveVisit on the background thread just before the incremental sync starts.
     */
    protected void onBeforeSave() {

    }

    /**
     * Called as soon as syncIncremental returns its Observable, which is not necessarily after
     * that Observable has emitted.
     */
    protected void onAfterSave() {

    }

    // Syncs first; an empty sync result means success, anything else is the error message.
    protected Observable<Object> loadSolution(final long solutionId) {
        return Observable.just(solutionId).flatMap(new Func1<Long, Observable<String>>() {
            @Override
            public Observable<String> call(Long aLong) {
                return fetchKey(aLong);
            }

            public Observable<String> fetchKey(Long aLong) {
                Observable<String> key = AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
                return key;
            }
        }).flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String key) {
                return loadVisitOrError(key);
            }

            public Observable<?> loadVisitOrError(String key) {
                Observable<?> observable = null;
                if (TextUtils.isEmpty(key)) {
                    observable = toSolutionItem(solutionId);
                } else {
                    observable = Observable.error(new Throwable(key));
                }
                return observable;
            }
        });
    }

    /**
     * Follows the same sync-then-load sequence as loadSolution, but reads the VisitSolution table
     * through toVisitSolutionItem.
     */
    protected Observable<Object> loadVisitSolution(final long solutionId) {
        return Observable.just(solutionId).flatMap(new Func1<Long, Observable<String>>() {
            @Override
            public Observable<String> call(Long aLong) {
                return fetchKey(aLong);
            }

            public Observable<String> fetchKey(Long aLong) {
                Observable<String> key = AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
                return key;
            }
        }).flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String key) {
                return loadVisitOrError(key);
            }

            public Observable<?> loadVisitOrError(String key) {
                Observable<?> observable = null;
                if (TextUtils.isEmpty(key)) {
                    observable = toVisitSolutionItem(solutionId);
                } else {
                    observable = Observable.error(new Throwable(key));
                }
                return observable;
            }
        });
    }

    /**
     * Wraps the data in an EventMessage tagged with the action string and posts it on the default
     * EventBus, so receivers tell events apart by action, for example "visit.saveSuccess".
     */
    protected <T> void postEvent(T data, String action) {
        EventMessage<T> event = new EventMessage<T>(action);
        event.setData(data);
        EventBus.getDefault().post(event);
    }

    /**
     * Returns the first ClExample row, or null when the table is empty or a SQLException occurs;
     * the exception is only printed.
     */
    protected ClExample queryExample() {
        ClExample first = null;
        try {
            Dao<ClExample, Integer> dao = AppAplication.getDataHelper().getDao(ClExample.class);
            first = dao.queryBuilder().queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return first;
    }

    /**
     * Posts the visit JSON, checks the response, runs an incremental sync, and reports the outcome
     * on the main thread while a loading indicator is shown.
     */
    protected void saveVisit(String json, String createDate) {
        Subscription subscribe = AppAplication.getsInstance().getAppComponent()
                .getRetrofit().create(ApiService.class).postToIndex(json, createDate)
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        return checkResponse(response);
                    }

                    // A null response fails with a fixed message, and a code other than 1 fails
                    // with the server's zh_desc. Code 1 emits null, which the next step treats as
                    // an empty message and therefore as success.
                    public Observable<String> checkResponse(Response response) {
                        Observable<String> next = null;
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            next = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            next = Observable.just(null);
                        }
                        return next;
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String msg) {
                        return handleSaveStep(msg);
                    }

                    // An empty message starts the sync, and the sync's emitted string then becomes
                    // the final result; a non-empty message is turned into an error.
                    public Observable<String> handleSaveStep(String msg) {
                        Observable<String> key = null;
                        if (TextUtils.isEmpty(msg)) {
                            onBeforeSave();
                            key = AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
                            onAfterSave();
                        } else {
                            key = Observable.error(new Throwable(msg));
                        }
                        return key;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoading();
                    }
                }).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object s) {
                        handleSaveResult((String) s);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    // Errors without a message close the loading indicator silently; otherwise the
                    // message is shown as a toast.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }
                    }

                    // An empty sync result counts as success: the save event is posted with
                    // visitId. When sourceId is null, the selection listener gets visitId after a
                    // 500 ms delay. When sourceId is set, the deletion listener is told instead. A
                    // non-empty result is shown as a toast.
                    public void handleSaveResult(String s) {
                        hideLoading();
                        if (TextUtils.isEmpty(s)) {
                            postEvent(visitId, "visit.saveSuccess");
                            if (saveListener != null && sourceId == null) {
                                // new Handler() binds to the current thread's looper; this works
                                // here because observeOn delivers onNext on the main thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveListener.onItemSelected(visitId);
                                    }
                                }, 500);
                            }
                            if (sourceId != null && visitListener != null) {
                                visitListener.onItemDeleted(visitId);
                            }
                        } else {
                            ViewUtils.showToast(getContext(), s);
                        }
                    }
                });
        // Registers the subscription with addSubscription in the base class.
        addSubscription(subscribe);
    }

    /**
     * Copies the display fields from the Solution. canDel is set to true only when the logged-in
     * user's id equals solution.userid; otherwise it keeps the ModelItem default.
     */
    protected static ModelItem toModelItem(Solution solution) {
        long currentId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
        ModelItem item = new ModelItem();
        item.objectId = solution.id;
        item.title = solution.content;
        item.fromId = solution.fromid;
        item.tag = solution.tag;
        item.unknownClass = solution.unknownclass;
        if (currentId == solution.userid) {
            item.canDel = true;
        }
        return item;
    }

    /**
     * Looks up the Solution by primary key and emits a single checked, added item tied to the
     * current parentId and visitId. A missing row gives an error with a fixed message, and a
     * SQLException gives an error carrying its message.
     */
    protected Observable<?> toSolutionItem(final long solutionId) {

        Observable<?> observable = null;
        try {
            Dao<Solution, Long> dao = AppAplication.getsInstance().getAppComponent()
                    .getDataHelper().getDao(Solution.class);
            Solution solution = dao.queryForId(solutionId);
            if (solution != null) {
                ModelItem item = toModelItem(solution);
                item.checked = true;
                item.parentId = parentId;
                item.visitId = visitId;
                item.isAdd = true;
                observable = Observable.just(item);
            } else {
                observable = Observable.error(new Throwable("服务器异常"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            observable = Observable.error(new Throwable(e.getMessage()));
        }
        return observable;
    }

    /**
     * Builds the item from the factory, then overrides the title with the des field. isExpand is
     * true only when content is non-empty; for example, content "" gives false. A missing row or a
     * SQLException ends in an error, as in toSolutionItem.
     */
    protected Observable<?> toVisitSolutionItem(final long solutionId) {
        Observable<?> observable = null;
        try {
            Dao<VisitSolution, Long> dao = AppAplication.getsInstance().getAppComponent()
                    .getDataHelper().getDao(VisitSolution.class);
            VisitSolution visitSolution = dao.queryForId(solutionId);
            if (visitSolution != null) {
                ModelItem item = ModelItemFactory.fromVisitSolution(visitSolution);
                item.checked = true;
                item.isExpand = visitSolution.content.isEmpty() ? false : true;
                item.title = visitSolution.des;
                item.visitId = visitId;
                item.isAdd = true;
                observable = Observable.just(item);
            } else {
                observable = Observable.error(new Throwable("服务器异常"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            observable = Observable.error(new Throwable(e.getMessage()));
        }
        return observable;
    }

}
