/*
 * Loads a Pro_City_Area tree on a background thread and hands it to a caller-supplied callback on
 * the main thread, with the shared loading dialog shown meanwhile. The work is registered through
 * addSubscription, so cancelling the loading dialog can drop the delivery.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.select_pro_city_area.Pro_City_Area;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class AreaViewModel extends BaseViewModel {

    public AreaViewModel(Context context) {
        super(context);
    }

    /**
     * Shows the loading dialog, then hands the loaded area to the callback on the main thread. An
     * error hides the dialog and shows a toast, and the callback is not called.
     */
    public void loadCurrentArea(final AreaCallback callback) {
        showLoading();
        // defer postpones queryArea until subscription, so the query runs on the new thread chosen
        // by subscribeOn; Observable.just(queryArea()) on its own would run the query on the
        // caller's thread before any scheduling applies.
        addSubscription(Observable.defer(new Func0<Observable<Pro_City_Area>>() {
                    @Override
                    public Observable<Pro_City_Area> call() {
                        return Observable.just(queryArea());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Pro_City_Area>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ViewUtils.showToast(getContext(),e.getMessage());
                    }

                    @Override
                    public void onNext(Pro_City_Area pro_city_area) {
                        showArea(pro_city_area);
                    }

                    // The callback runs before the dialog is dismissed; onCompleted follows and
                    // calls hideLoading a second time, and hideLoading catches any exception from
                    // dismiss.
                    private void showArea(Pro_City_Area pro_city_area) {
                        callback.onAreaSelected(pro_city_area);
                        hideLoading();
                    }
                }));
    }

    private Pro_City_Area queryArea() {
        // Reads the tree from the area data operation held by the app component; an exception
        // thrown here is caught by defer and reaches onError.
        Pro_City_Area entity = AppAplication.getsInstance().getAppComponent().getAreaDataOperation().loadAreaTree();
        return entity;
    }

    public interface AreaCallback {
        void onAreaSelected(Pro_City_Area entity);
    }
}
