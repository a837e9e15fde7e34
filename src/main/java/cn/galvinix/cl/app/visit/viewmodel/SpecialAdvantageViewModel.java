/*
 * Backs the special-advantage step of a visit. It builds the editor's model from the local
 * database through VisitAdvantageLoader, shows example text, and sends add, delete and batch-save
 * requests to the server through ApiService.postToIndex. Requests run on a new thread and results
 * arrive on the Android main thread, with showLoading and hideLoading around them. The inherited
 * mode, visitId and extraId fields decide which model is built and which saved solution is
 * reloaded. setVisitSolution must be called before bindEditView, because bindEditView reads its
 * solution_id.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.adapter.SelectExpectAdapter;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.VisitAdvantageLoader;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitFile;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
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
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//独特优势
public class SpecialAdvantageViewModel extends VisitBaseViewModel {

    /**
     * Must run before bindEditView, which reads visitSolution.solution_id on a background thread.
     */
    public void setVisitSolution(VisitSolution visitSolution) {
        this.visitSolution = visitSolution;
    }

    /**
     * Supplies solution_id when the edit model is built, and stays null until setVisitSolution is
     * called.
     */
    private VisitSolution visitSolution;

    /**
     * bindEditView casts dbHelper back to VisitAdvantageLoader, so the loader installed here must
     * keep that type; the adapter is the single-choice SelectExpectAdapter.
     */
    public SpecialAdvantageViewModel(Context context) {
        super(context);
        this.dbHelper = new VisitAdvantageLoader();
        setAdapter(new SelectExpectAdapter(context));
    }

    /**
     * Deletes one advantage on the server by id, then runs an incremental sync so local data
     * catches up. The caller's subscriber receives what syncIncremental emits and then completion.
     * A failed request, a non-success code or a failed sync goes to its onError. Loading is shown
     * at once and hidden on the first emitted item or on an error.
     */
    public void deleteAdvantage(long id , final Subscriber<String> subscriber) {
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        String method = buildMethodPath("cl.solution.delAdvantageList");
        Subscription subscription = service.postToIndex(method, JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        return handleResponse(response);
                    }

                    // A null response, or any code other than 1, becomes an error carrying a fixed
                    // message or the server's zh_desc. Success emits a null string so the chain
                    // moves on to the sync.
                    private Observable<String> handleResponse(Response response) {
                        if(response == null) {
                            return Observable.error(new Throwable("\u670d\u52a1\u5668\u5f02\u5e38"));
                        } else if(response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        }
                        return Observable.just(null);
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return checkError(s);
                    }

                    // The step above emits only null, so after a successful delete the sync branch
                    // is always taken; a non-empty string would be turned into an error instead.
                    private Observable<String> checkError(String err) {
                        if(!TextUtils.isEmpty(err)) {
                            return Observable.error(new Throwable(err));
                        } else {
                            return AppAplication.getsInstance().getAppComponent().getSyncManager().syncIncremental();
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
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
                        handleSuccess(s);
                    }

                    private void handleSuccess(String result) {
                        hideLoading();
                        subscriber.onNext(result);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Builds the model off the main thread and hands it to the edit view. In ADD and EDIT modes
     * the loader builds the full model, with its items, for this visit and solution; any other
     * mode gets the model without items. After setModel, the inherited subscriber, when set,
     * receives the model and then onCompleted. A failure, such as visitSolution still being null,
     * appears as a toast with the exception message.
     */
    @Override
    public void bindEditView(final ModelSubEditView editView) {
        Observable.just(null).flatMap(new Func1<Object, Observable<Model>>() {
            @Override
            public Observable<Model> call(Object o) {
                VisitAdvantageLoader dao = (VisitAdvantageLoader) dbHelper;
                if(mode == Mode.ADD || mode == Mode.EDIT) {
                    return Observable.just(dao.buildModel(visitId, visitSolution.solution_id));
                } else {
                    return Observable.just(dao.buildModelWithoutItems(visitId, visitSolution.solution_id));
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Subscriber() {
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
                editView.setModel(model);
                if(subscriber != null) {
                    subscriber.onNext(model);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Accepts an edited item only when its title is non-empty; otherwise a toast is shown and the
     * subscriber gets nothing. On success the subscriber receives the item and completion, and
     * then the item is posted under the specialadvantage.updateSuccess key.
     */
    @Override
    public void selectItem(ModelItem item, Subscriber<Object> subscriber) {
        if(TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "\u72ec\u7279\u4f18\u52bf\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        subscriber.onNext(item);
        subscriber.onCompleted();
        postEvent(item, "specialadvantage.updateSuccess");
    }

    /**
     * Queries the example on a background thread, and a null result is filtered out before it
     * reaches the main thread. textViews must hold at least two views: index 0 shows
     * specialadvantage and index 1 shows advantagemean. When the description is empty, only the
     * title view is hidden. Errors are ignored.
     */
    @Override
    public void bindViews(final TextView titleView, final TextView... textViews) {
        Observable.just(null).map(new Func1<Object, ClExample>() {
            @Override
            public ClExample call(Object o) {
                return query(o);
            }

            private ClExample query(Object o) {
                return queryExample();
            }
        }).filter(new Func1<ClExample, Boolean>() {
            @Override
            public Boolean call(ClExample clExample) {
                return clExample != null;
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                bind((ClExample) o);
            }

            private void bind(ClExample example) {
                if(example == null) {
                    titleView.setVisibility(View.GONE);
                    textViews[0].setVisibility(View.GONE);
                    textViews[1].setVisibility(View.GONE);
                    return;
                }

                if(!TextUtils.isEmpty(example.advantagelistdes)) {
                    titleView.setText(example.advantagelistdes);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                textViews[0].setText(example.specialadvantage);
                textViews[1].setText(example.advantagemean);
            }
        });
    }

    /**
     * Creates or updates one advantage on the server, then reloads the saved solution and passes
     * it to the caller. The item's content must be non-empty; otherwise a toast is shown and
     * nothing is sent. The body carries expect_id, txtname from the title, txtcontent from the
     * content, and a files list.
     */
    @Override
    public void addItem(final ModelItem item, final Subscriber<Object> subscriber) {
        if(TextUtils.isEmpty(item.content)) {
            ViewUtils.showToast(getContext(), "\u72ec\u7279\u4f18\u52bf\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        // Only the single expectId stored on the item is sent, not a selection from the adapter.
        long checkedId = item.expectId;

        Map<String, Object> map = new HashMap<>();
        map.put("expect_id", checkedId);
        map.put("txtname", item.title);
        map.put("txtcontent", item.content);

        List<Object> fileList = new ArrayList<>();
        // Each attached file becomes a three-element array: the string "0", the display name and
        // the URL that resolveFileUrl builds from filenewname. A file named a.jpg gives ["0",
        // "a.jpg", <resolved url>]. filelist must not be null, and an empty list sends an empty
        // files array.
        for(VisitFile f : item.filelist) {
            String filename = f.filename;
            String fileUrl = resolveFileUrl(f.filenewname);
            String[] fileInfo = {"0", filename, fileUrl};
            fileList.add(fileInfo);
        }
        map.put("files", fileList);


        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        String method = buildMethodPath("cl.visit.addupdatespecialadvantage");
        Subscription subscription = service.postToIndex(method, JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return handleResponse(response);
                    }

                    // On success the response data is serialised back to JSON and parsed as a
                    // Solution. Its id is stored in the inherited extraId, which the next step
                    // uses to reload that solution.
                    private Observable<Long> handleResponse(Response response) {
                        if(response == null) {
                            return Observable.error(new Throwable("\u670d\u52a1\u5668\u5f02\u5e38"));
                        } else if(response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        }

                        String json = JsonUtils.toJson(response.data);
                        Solution solution = JsonUtils.fromJson(json, Solution.class);
                        extraId = solution.id;
                        return Observable.just(extraId);
                    }
                }).flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long aLong) {
                        return loadSolutionFor(aLong);
                    }

                    // extraId was set just before in handleResponse to the same id that arrives
                    // here as the parameter, so both name one solution.
                    private Observable<Object> loadSolutionFor(Long l) {
                        return loadSolution(extraId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Loading is shown when the chain is subscribed, rather than before the
                        // request is built as in deleteAdvantage.
                        showLoading();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    // Each loaded result goes to the caller and is also published under
                    // specialadvantage.saveSuccess. hideLoading runs on each item and on both
                    // terminal paths.
                    @Override
                    public void onNext(Object result) {
                        hideLoading();
                        subscriber.onNext(result);
                        postEvent(result, "specialadvantage.saveSuccess");
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Reads the solution with this id from the local Solution table and turns it into a checked,
     * deletable ModelItem for the current visit, then attaches its files. A missing row yields an
     * error with a fixed message. An SQLException yields an error carrying the exception's
     * message. Neither case throws.
     */
    @Override
    protected Observable<ModelItem> toSolutionItem(long id) {
        Dao<Solution, Long> dao = null;
        try {
            dao = AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(Solution.class);
            Solution solution = dao.queryForId(id);
            if(solution == null) {
                return Observable.error(new Throwable("\u670d\u52a1\u5668\u5f02\u5e38"));
            }
            ModelItem item = VisitAdvantageLoader.toModelItem(visitId, solution);
            item.canDel = true;
            item.checked = true;

            VisitAdvantageLoader loader = new VisitAdvantageLoader();
            // Files are requested for table cl_solution with the id given as text, while the
            // returned map is keyed by the numeric id. A solution with no files leaves filelist
            // unchanged.
            Map<Long, List<VisitFile>> map = loader.queryClFiles(String.valueOf(id), "cl_solution");
            if(map.containsKey(id)) {//查询solution下的文件
                item.filelist.addAll(map.get(id));
            }

            return Observable.just(item);
        } catch (SQLException e) {
            return Observable.error(new Throwable(e.getMessage()));
        }
    }

    /**
     * Sends every advantage of this visit in one save. Each item becomes a positional list of
     * expectId, contactId, objectId, title, content and the file infos from toFileInfos, so that
     * order has to be kept. The list and the visit id are handed to saveVisit with the V2 method
     * path.
     */
    @Override
    public void showItems(List<ModelItem> items, String visitReason) {

        List<Object> slist = new ArrayList<>();
        for(ModelItem item : items) {
            List<Object> infoList = new ArrayList<>();
            infoList.add(item.expectId);
            infoList.add(item.contactId);
            infoList.add(item.objectId);
            infoList.add(item.title);
            infoList.add(item.content);

            List<String[]> files = toFileInfos(item.filelist);
            infoList.add(files);
            slist.add(infoList);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("list", slist);
        map.put("visit_id", visitId);
        String method = buildMethodPath("cl.visit.addvisitSpecialadvantageV2");
        saveVisit(method, JsonUtils.toJson(map));
    }



    /**
     * Deletes the locally stored VisitSolution rows of catalog specialadvantage for the current
     * visit, taking the table name from the entity's ORMLite configuration. With visitId 42 the
     * statement reads: delete from <table> where catalog='specialadvantage' and visit_id=42.
     */
    @Override
    protected void onBeforeSave() {
        String sql = String.format(
                "delete from %s where catalog='%s' and visit_id=%s",
                DatabaseTableConfig.extractTableName(VisitSolution.class),
                "specialadvantage",
                visitId
        );
        AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().execSQL(sql);
    }


}
