/*
 * Reads the contacts stored on the device on a background thread and delivers them to the caller's
 * subscriber on the main thread. A new ContactSyncer reader is created on every load, and reload
 * is overridden so that it only hides the loading view instead of starting a new read.
 */
package cn.galvinix.cl.app.viewmodel;

import cn.galvinix.cl.app.entity.ContactEntity.LocalContactEntity;

import android.content.Context;

import cn.galvinix.cl.app.contacts.ContactSyncer;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class LocalContactListViewModel extends ListViewModel<LocalContactEntity> {

    public LocalContactListViewModel(Context context) {
        super(context);
    }

    @Override
    public void load(final Subscriber<List<LocalContactEntity>> subscriber) {
        // Observable.defer runs loadLocalContacts only at subscription time, so subscribeOn moves
        // the reading to the background thread.
        addSubscription(Observable.defer(new Func0<Observable<List<LocalContactEntity>>>() {
                @Override
                public Observable<List<LocalContactEntity>> call() {
                    return Observable.just(loadLocalContacts());
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(subscriber)
        );
    }

    private List<LocalContactEntity> loadLocalContacts() {
        ContactSyncer reader = new ContactSyncer();
        return reader.loadLocalContacts();
    }

    @Override
    public void reload() {
        hideLoading();
    }
}
