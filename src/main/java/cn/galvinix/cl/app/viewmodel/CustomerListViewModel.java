/*
 * Loads the customer list for a list screen on a background thread and forwards it to the caller's
 * subscriber. The query runs with the inherited action, keyword and spell filters, and a filter
 * step drops the result unless the user holds the Customer list menu right. An inner Subscriber
 * relays the list and any error to the caller on the main thread.
 */
package cn.galvinix.cl.app.viewmodel;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerListEntity;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.db.CustomerQuery;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomerListViewModel extends ListViewModel<CustomerListEntity> {

    public CustomerListViewModel(Context context) {
        super(context);
    }

    @Override
    public void load(final Subscriber<List<CustomerListEntity>> subscriber) {
        addSubscription(Observable.just(null)
            .flatMap(new Func1<Object, Observable<List<CustomerListEntity>>>() {
                @Override
                public Observable<List<CustomerListEntity>> call(Object input) {
                    return toCustomers(input);
                }

                public Observable<List<CustomerListEntity>> toCustomers(Object input) {
                    return Observable.just(loadCustomers());
                }
            })
            .filter(new Func1<List<CustomerListEntity>, Boolean>() {
                @Override
                public Boolean call(List<CustomerListEntity> list) {
                    return canListCustomers(list);
                }

                public Boolean canListCustomers(List<CustomerListEntity> list) {
                    return AppAplication.getsInstance().getAppComponent()
                            .getMenuPermission()
                            .hasMenu(
                                    "Customer",
                                    "list"
                            );
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(new Subscriber() {
                @Override
                public void onNext(Object o) {
                    deliver((List<CustomerListEntity>)o);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(e);
                }

                public void deliver(List<CustomerListEntity> data) {
                    subscriber.onNext(data);
                }
            })
        );
    }

    private List<CustomerListEntity> loadCustomers() {
        AppAplication
                .getsInstance()
                .getAppComponent()
                .getCustomerQuery();
        // listClients is called statically with the filter fields inherited from ListViewModel.
        return CustomerQuery.listClients(action, keyword, spell);
    }
}
