/*
 * Loads the contact list for one user off the main thread and hands it to a caller-supplied
 * subscriber on the main thread. The query combines the action and spell values inherited from
 * ListViewModel with the userId given at construction.
 */
package cn.galvinix.cl.app.viewmodel;

import cn.galvinix.cl.app.entity.ContactEntity.ContactListEntity;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ContactListViewModel3 extends ListViewModel<ContactListEntity> {
    private long userId;

    public ContactListViewModel3(Context context, long userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    public void load(Subscriber<List<ContactListEntity>> subscriber) {
        // defer delays queryContacts until subscription, so the query runs on the subscribeOn
        // thread; Observable.just(queryContacts()) alone would run the query right here, on the
        // calling thread.
        Observable<List<ContactListEntity>> observable = Observable.defer(
                new Func0<Observable<List<ContactListEntity>>>() {
                    @Override
                    public Observable<List<ContactListEntity>> call() {
                        return Observable.just(queryContacts());
                    }
                });

        observable = observable.observeOn(AndroidSchedulers.mainThread());

        // Each subscription starts a fresh thread for the query, and results come back on the main
        // thread because of the observeOn above.
        observable = observable.subscribeOn(Schedulers.newThread());

        observable.subscribe(subscriber);
    }

    private List<ContactListEntity> queryContacts() {
        return AppAplication.getsInstance().getAppComponent()
                .getContactQueries()
                .searchContacts(action, userId, spell);
    }
}
