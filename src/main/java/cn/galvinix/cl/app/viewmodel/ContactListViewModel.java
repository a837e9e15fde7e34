/*
 * Loads the contact list for one project and user on a new thread and delivers it to a
 * caller-supplied subscriber on the main thread. The query's filter values are the inherited
 * action and spell fields, read only when the query runs, so setters called before load take
 * effect.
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

public class ContactListViewModel extends ListViewModel<ContactListEntity> {
    private long projectId;
    private long userId;

    public ContactListViewModel(Context context, long projectId, long userId) {
        super(context);
        this.projectId = projectId;
        this.userId = userId;
    }

    @Override
    public void load(Subscriber<List<ContactListEntity>> subscriber) {
        // Observable.defer runs queryContacts only at subscription time, so subscribeOn moves
        // the query to the background thread.
        addSubscription(Observable.defer(new Func0<Observable<List<ContactListEntity>>>() {
                    @Override
                    public Observable<List<ContactListEntity>> call() {
                        return Observable.just(queryContacts());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(subscriber));
    }

    /**
     * Called from the deferred block, so it runs on the new thread; only action and spell are
     * passed along with the stored ids, never keyword.
     */
    private List<ContactListEntity> queryContacts() {

        return AppAplication.getsInstance().getAppComponent().getContactQueries().searchContactsInClient(action, projectId, userId, spell);
    }
}
