/*
 * Backs the visit-reason step. It loads the reason model from VisitReasonDao for the editor, shows
 * example text, adds and deletes reasons on the server, and saves the chosen reason for the visit.
 * Requests go through ApiService.postToIndex on a new thread, with results observed on the Android
 * main thread. addItem and deleteReason hand their subscriptions to addSubscription. addItem takes
 * the checked expectation ids from the MultiSelectExpectAdapter that the constructor installs, and
 * the inherited mode, visitId and extraId fields choose the model and hold the id of the created
 * solution.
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
import cn.galvinix.cl.app.db.VisitReasonDao;
import cn.galvinix.cl.app.entity.ClExample;
import cn.galvinix.cl.app.entity.Solution;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitReasonViewModel extends VisitBaseViewModel {

    /**
     * bindEditView casts dbHelper to VisitReasonDao and addItem casts the adapter to
     * MultiSelectExpectAdapter, so replacing either with another type breaks those casts.
     */
    public VisitReasonViewModel(Context context) {
        super(context);
        this.dbHelper = new VisitReasonDao();
        setAdapter(new MultiSelectExpectAdapter(context));
    }

    /**
     * Returns at once for a null view. ADD and EDIT both load the full model through
     * getVisitModel, and any other mode uses getSimpleVisitModel. A null model is filtered out,
     * which leaves the view as it was. After setModel, the inherited subscriber, when set,
     * receives the model but no onCompleted. An error with an empty message shows no toast.
     */
    @Override
    public void bindEditView(final ModelSubEditView editView) {
        if(editView == null) {
            return;
        }

        Observable.just(null).flatMap(new Func1<Object, Observable<Model>>() {
            @Override
            public Observable<Model> call(Object o) {
                VisitReasonDao dao = (VisitReasonDao) dbHelper;
                if(mode == Mode.ADD) {
                    return Observable.just(dao.getVisitModel(visitId));
                } else if(mode == Mode.EDIT) {
                    return Observable.just(dao.getVisitModel(visitId));
                } else {
                    return Observable.just(dao.getSimpleVisitModel(visitId));
                }
            }
        }).filter(new Func1<Model, Boolean>() {
            @Override
            public Boolean call(Model model) {
                return model != null;
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(!TextUtils.isEmpty(e.getMessage())) {
                    ViewUtils.showToast(getContext(), e.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                bindModel((Model) o);
            }

            private void bindModel(Model model) {
                editView.setModel(model);
                if(subscriber != null) {
                    subscriber.onNext(model);
                }
            }
        });

    }

    /**
     * Queries the example on a background thread without filtering nulls, so a missing example
     * hides both the title and textViews[0]. When only the description is empty, just the title is
     * hidden and textViews[0] still shows visitreason. Errors are ignored.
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
                    return;
                }

                if(!TextUtils.isEmpty(example.visitreasondes)) {
                    titleView.setText(example.visitreasondes);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                textViews[0].setText(example.visitreason);
            }
        });
    }

    /**
     * Saves only the first item: parentId is sent as contact_id, objectId as reason_id and title
     * as visitReason, together with the visit id. items must hold at least one element, or get(0)
     * throws IndexOutOfBoundsException.
     */
    @Override
    public void showItems(List<ModelItem> items, String visitReason) {
        ModelItem item = items.get(0);

        Map<String, Object> map = new HashMap<>();
        map.put("visitid", visitId);
        map.put("contact_id", item.parentId);
        map.put("reason_id", item.objectId);
        map.put("visitReason", item.title);

        String method = buildMethodPath("cl.visit.updateVisitReason");
        saveVisit(method, JsonUtils.toJson(map));
    }


    /**
     * Clears the locally stored VisitSolution rows of catalog visitreason for this visit. With
     * visitId 7 the statement is: delete from <table> where catalog='visitreason' and visit_id=7.
     */
    @Override
    protected void onBeforeSave() {
        String sql = String.format(
                "delete from %s where catalog='%s' and visit_id=%s",
                DatabaseTableConfig.extractTableName(VisitSolution.class),
                "visitreason",
                visitId
        );
        AppAplication.getsInstance().getAppComponent().getDataHelper().getWritableDatabase().execSQL(sql);
    }

    /**
     * Creates a solution reason for every expectation checked in the adapter. The checks run in
     * order: no checked id, then an empty title. Each shows a toast and returns, so when both
     * apply only the no-selection toast appears. The body sends expect_id as the whole list of
     * checked ids and list as the title text.
     */
    @Override
    public void addItem(final ModelItem item,  final Subscriber<Object> subscriber) {
        List<Long> checkedIds = ((MultiSelectExpectAdapter) getAdapter()).getCheckedObjectIds();
        if(checkedIds.size() == 0) {
            ViewUtils.showToast(getContext(), "\u6ca1\u6709\u9009\u62e9\u8ba4\u77e5\u671f\u671b");
            return;
        }

        if(TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "\u8bf7\u8f93\u5165\u5185\u5bb9");
            return;
        }

        // Loading is shown only after both checks pass, so the early returns above leave no
        // indicator to hide.
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("expect_id", checkedIds);
        map.put("list", item.title);

        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        String method = buildMethodPath("cl.Solution.addSolutionReason");
        Subscription subscription = service.postToIndex(method, JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Response response) {
                        return handleResponse(response);
                    }

                    // A null response or a code other than 1 becomes an error. Otherwise the
                    // response data is parsed as a Solution and its id is kept in extraId and
                    // emitted, and the next step passes it to loadSolution.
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
                        return solutionFor(aLong);
                    }

                    private Observable<Object> solutionFor(Long l) {
                        return loadSolution(l);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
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

                    // Each loaded solution goes to the caller and is also published under
                    // reason.saveSuccess.
                    @Override
                    public void onNext(Object result) {
                        hideLoading();
                        subscriber.onNext(result);
                        postEvent(result, "reason.saveSuccess");
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Deletes a reason by id on the server, then runs an incremental sync so local data drops it.
     * The caller receives the sync's emissions and completion, or the first error. A null response
     * or a code other than 1 becomes an error with a fixed text or the server's zh_desc.
     */
    public void deleteReason(long id, final Subscriber<String> subscriber) {
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        String method = buildMethodPath("cl.solution.delVisitReason");
        Subscription subscription = service.postToIndex(method, JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        return handleResponse(response);
                    }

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

                    // The previous step emits only null, so after a successful delete this always
                    // takes the sync branch.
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
     * An empty title shows a toast and the subscriber gets nothing. Otherwise the subscriber
     * receives the item and completion, and only then is the item published under
     * reason.updateSuccess.
     */
    @Override
    public void selectItem(ModelItem item, Subscriber<Object> subscriber) {
        if(TextUtils.isEmpty(item.title)) {
            ViewUtils.showToast(getContext(), "\u8bf7\u8f93\u5165\u5185\u5bb9");
            return;
        }

        subscriber.onNext(item);
        subscriber.onCompleted();
        postEvent(item, "reason.updateSuccess");
    }
}
