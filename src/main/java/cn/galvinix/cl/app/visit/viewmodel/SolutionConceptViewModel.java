/*
 * Loads and edits the concept entries tied to one visit solution, on top of the shared visit
 * view-model base. bindEditView and bindViews read local data on a new thread and hand the results
 * to views on the main thread. addItem and deleteConcept post to the server through the app's
 * Retrofit ApiService, then refresh local state and notify the caller's Subscriber. The solution
 * field and the ConceptModelLoader set in the constructor are shared by these methods, so
 * setSolution must be called before bindEditView.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.ConceptModelLoader;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.SolutionConcept;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SolutionConceptViewModel extends VisitBaseViewModel {

    /**
     * Its solution_id keys every model lookup in bindEditView, where it is dereferenced without a
     * null check.
     */
    private VisitSolution solution;

    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }

    public SolutionConceptViewModel(Context context) {
        super(context);
        // bindEditView casts dbHelper back to ConceptModelLoader, so this assignment must stay a
        // ConceptModelLoader.
        dbHelper = new ConceptModelLoader();
    }

    @Override
    public void bindEditView(final ModelSubEditView editView) {
        // The just(null) seed only starts the chain and its value is ignored; building the model
        // inside flatMap makes the loader run on the new thread chosen by subscribeOn.
        Observable.just(null).flatMap(new Func1<Object, Observable<Model>>() {
            @Override
            public Observable<Model> call(Object o) {
                ConceptModelLoader loader = (ConceptModelLoader) dbHelper;
                // EDIT and ADD both build the full model for the solution; any other mode falls
                // through to buildSelectedModel.
                if (mode == Mode.EDIT) {
                    return Observable.just(loader.buildModel(visitId, solution.solution_id));
                } else if (mode == Mode.ADD) {
                    return Observable.just(loader.buildModel(visitId, solution.solution_id));
                }

                return Observable.just(loader.buildSelectedModel(visitId, solution.solution_id));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A loader exception ends up here as a toast, and the edit view keeps
                        // whatever model it had before.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        bindModel((Model) o);
                    }

                    public void bindModel(Model model) {
                        editView.setModel(model);

                        // When the base class's subscriber is set, it gets the same model after
                        // the view has it, so other listeners see what is displayed.
                        if (SolutionConceptViewModel.this.subscriber != null) {
                            SolutionConceptViewModel.this.subscriber.onNext(model);
                        }
                    }
                });
    }

    @Override
    public void bindViews(final TextView view, final TextView... views) {
        // queryExample runs on the background thread; its result, possibly null, is applied to the
        // views on the main thread.
        Observable.just(null).map(new Func1<Object, ClExample>() {
            @Override
            public ClExample call(Object o) {
                return queryExampleFor(o);
            }

            public ClExample queryExampleFor(Object o) {
                return queryExample();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Query failures are dropped silently, leaving both views as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showExample((ClExample) o);
                    }

                    public void showExample(ClExample example) {
                        // views must hold at least one element, since views[0] is read in both
                        // branches; a null example hides both views.
                        if (example == null) {
                            view.setVisibility(View.GONE);
                            views[0].setVisibility(View.GONE);

                        } else {
                            // The first view is hidden when sijiconcept is empty; views[0] gets
                            // sijiconcept whatever the first view does.
                            if (!TextUtils.isEmpty(example.sijiconcept)) {
                                view.setText(example.sijides);
                            } else {
                                view.setVisibility(View.GONE);
                            }

                            views[0].setText(example.sijiconcept);
                        }
                    }
                });
    }

    @Override
    public void addItem(final ModelItem info, final Subscriber<Object> subscriber) {
        // An empty title stops here with a toast, and the passed subscriber gets no callback, so
        // the caller must not wait on it.
        if (TextUtils.isEmpty(info.title)) {
            ViewUtils.showToast(getContext(), "内容不能为空");
            return;
        }

        // The server takes a list of concept titles, and this call always sends one. For title "A"
        // and expectId 7 the body is {"solution_id":7,"concept_info":["A"]}.
        List<String> info2 = new ArrayList<>();
        info2.add(info.title);

        showLoading();
        String url = buildMethodPath("cl.solution.addConcept");
        Map<String, Object> req = new HashMap<>();
        req.put("solution_id", info.expectId);
        req.put("concept_info", info2);

        String data = JsonUtils.toJson(req);

        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(url, data)
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return parseConcept(response);
                    }

                    public Observable<Long> parseConcept(Response response) {
                        // A null response and a code other than 1 both become errors, so the
                        // caller's onError fires and the toast shows the server's zh_desc text.
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        } else {
                            // data is turned into JSON and back to get SolutionConcept objects;
                            // only the first element's id is used, and it is stored in extraId. An
                            // empty list throws here, and flatMap turns that into onError.
                            List<SolutionConcept> concepts = JsonUtils.fromJsonList(JsonUtils.toJson(response.data), SolutionConcept.class);
                            extraId = concepts.get(0).id;
                            return Observable.just(extraId);
                        }
                    }
                }).flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long id) {
                        return fetchConcept(id);
                    }

                    public Observable<Object> fetchConcept(Long id) {
                        // The new id goes to the inherited loadSolution, and what it emits is the
                        // item the caller finally receives.
                        return loadSolution(id);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted does not hide the loading indicator; it is hidden only in
                        // onNext or onError.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Object item) {
                        hideLoading();
                        subscriber.onNext(item);
                        // The event is posted after the caller's subscriber has the item.
                        postEvent(item, "concept.saveSuccess");
                    }
                });

        addSubscription(subscription);
    }

    @Override
    protected Observable<ModelItem> toSolutionItem(long id) {
        try {
            // Reads the concept from the local database by id. The resulting ModelItem is marked
            // checked and added, and is tied to the concept's solution and the current visit.
            SolutionConcept concept = (SolutionConcept) AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(SolutionConcept.class).queryForId(id);
            if (concept != null) {
                ModelItem item = ModelItemFactory.fromSolutionConcept(concept);
                item.checked = true;
                item.isAdd = true;
                item.expectId = concept.solution_id;
                item.visitId = visitId;

                return Observable.just(item);
            }

            // A missing row is reported with the same generic server message used for failed
            // responses.
            return Observable.error(new Throwable("服务器异常"));
        } catch (SQLException e) {
            e.printStackTrace();
            // The SQLException is logged and turned into an error Observable, so callers only see
            // failures through onError.
            return Observable.error(new Throwable(e.getMessage()));
        }
    }

    public void deleteConcept(long id, final Subscriber<String> subscriber) {
        showLoading();
        Map<String, Object> req = new HashMap<>();
        // Only the id goes in the request body, as {"id": id}.
        req.put("id", id);

        Subscription subscription = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                .postToIndex(buildMethodPath("cl.solution.delActionPromise"), JsonUtils.toJson(req))
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        return parseResponse(response);
                    }

                    public Observable<String> parseResponse(Response response) {
                        if (response == null) {
                            return Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            return Observable.error(new Throwable(response.zh_desc));
                        } else {
                            // Success emits null, which checkError treats as no error because
                            // TextUtils.isEmpty(null) is true.
                            return Observable.just(null);
                        }
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return checkError(s);
                    }

                    public Observable<String> checkError(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            return Observable.error(new Throwable(s));
                        }

                        // After a successful delete the incremental sync runs. The strings it
                        // emits reach the caller's onNext, and its completion drives the caller's
                        // onCompleted.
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

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        onResult(s);
                    }

                    public void onResult(String s) {
                        hideLoading();
                        subscriber.onNext(s);
                    }
                });

        addSubscription(subscription);
    }

    @Override
    public void selectItem(ModelItem item, Subscriber<Object> subscriber) {
        // Nothing here is asynchronous and no server call is made: the item goes straight to the
        // subscriber, and the update event is posted afterwards.
        if (TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "没有输入任何内容");
        } else {
            subscriber.onNext(item);
            subscriber.onCompleted();
            postEvent(item, "concept.updateSuccess");
        }
    }

    @Override
    public void showItems(List<ModelItem> items, String title) {
        Map<String, Object> req = new HashMap<>();
        req.put("visitid", visitId);

        // Each item becomes a row of four strings [parentId, objectId, title, tag]. For parentId
        // 3, objectId 12, title "A" and tag "B" the row is ["3","12","A","B"].
        List<String[]> itemList = new ArrayList<>();
        for (ModelItem item : items) {
            String parent = String.valueOf(item.parentId);
            String id = String.valueOf(item.objectId);
            String name = item.title;
            itemList.add(new String[]{parent, id, name, item.tag});
        }

        req.put("actpromise_list", itemList);
        // The visitid and the row list are serialized together and passed, with the update path,
        // to the inherited saveVisit.
        saveVisit(buildMethodPath("cl.visit.updateActionPromise"), JsonUtils.toJson(req));

    }
}
