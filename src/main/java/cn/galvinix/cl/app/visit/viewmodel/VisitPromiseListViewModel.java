/*
 * Serves the visit promise list screen. It loads the visit's solution Models and works out how
 * many preparation steps to show. loadModelList reads through VisitSolutionDao on a new thread,
 * copies a non-null result into the inherited models list on the main thread, and forwards it to
 * the caller. setAdapter looks at two per-visit maps and sends a step count to StepCountCallback.
 * Both methods key off the inherited visitId.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.db.ActionPromiseModelLoader;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitPromiseListViewModel extends  VisitBaseViewModel {

    public VisitPromiseListViewModel(Context context) {
        super(context);
    }

    /**
     * showLoading runs from doOnSubscribe, which sits below subscribeOn, so it runs on the thread
     * that calls this method and not on the background thread. This stream is not registered
     * through addSubscription.
     */
    public void loadModelList(final Subscriber<List<Model>> subscriber) {
        Observable.just(null)
                .map(new Func1<Object, List<Model>>() {

                    @Override
                    public List<Model> call(Object o) {
                        return loadModels(o);
                    }

                    private List<Model> loadModels(Object o) {
                        return new VisitSolutionDao().getModels(visitId);
                    }

                })
                .filter(new Func1<List<Model>, Boolean>() {
                    @Override
                    public Boolean call(List<Model> models) {
                        return hasModels(models);
                    }

                    private Boolean hasModels(List<Model> models) {
                        // A null list is dropped here, so onNext and the models refresh are
                        // skipped and only onCompleted reaches the caller.
                        return models != null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {

                    @Override
                    public void call() {
                        showLoading();
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();

                        // A toast appears only when the error has a non-empty message. The error
                        // is forwarded to the caller either way.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ViewUtils.showToast(getContext(), e.getMessage());
                        }
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleModels((List<Model>) o);
                    }

                    void handleModels(List<Model> models) {
                        if (models != null) {
                            // Clearing before addAll makes the shared models list hold exactly the
                            // latest load. Both happen on the main thread.
                            VisitPromiseListViewModel.this.models.clear();
                            VisitPromiseListViewModel.this.models.addAll(models);
                        }
                        hideLoading();

                        subscriber.onNext(models);
                    }
                });
    }
    /**
     * Works out a step count and sends it to the callback on the main thread. On failure a toast
     * is shown instead and the callback is not called.
     */
    public void setAdapter(final StepCountCallback callback){
        addSubscription(Observable.just(visitId)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long visitId) {
                        return countSteps(visitId);
                    }

                    private Integer countSteps(Long visitId) {

                        // Reads the visitId field again instead of the emitted value, so a visitId
                        // changed after the call is what gets queried.
                        Map<Long, List<ModelItem>> list = new VisitSolutionDao().getSolutionItemMap(VisitPromiseListViewModel.this.visitId);
                        Map<Long, List<ModelItem>> item = new ActionPromiseModelLoader().loadPromiseSolutions(VisitPromiseListViewModel.this.visitId);
                        // The count is non-zero only when both maps have entries. For example, two
                        // solutions with no promise solutions give 0. When both are present, the
                        // result is the number of entries in R.array.visit_ready_step.
                        if (list != null && list.size() > 0) {

                            if (item != null && item.size() > 0) {

                                return getContext().getResources().getStringArray(R.array.visit_ready_step).length;
                            }

                            return 0;
                        }

                        return 0;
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
                    public void onNext(Object step) {
                        handleCount((Integer) step);
                    }
                    private void handleCount(Integer step) {
                        callback.onStepCount(step);
                    }
                }));
    }

    /**
     * Gets the step count from setAdapter on the main thread. It gets 0 when either per-visit map
     * is null or empty.
     */
    public interface StepCountCallback {

        void onStepCount(int count);
    }

}
