/*
 * Loads the contact list for a list screen, filtered by the inherited action, keyword and spell
 * values, and passes it to the caller's subscriber. The query runs on a new thread when the chain
 * is subscribed. A filter step then drops the list unless the user holds the Contact list menu
 * right, and a surviving list is delivered on the main thread.
 */
package cn.galvinix.cl.app.viewmodel;

import cn.galvinix.cl.app.entity.ContactEntity.ContactListEntity;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactListViewModel2 extends ListViewModel<ContactListEntity> {


    public ContactListViewModel2(Context context) {
        super(context);
    }

    @Override
    public void load(Subscriber<List<ContactListEntity>> subscriber) {
        addSubscription(Observable.just(null)
                .flatMap(new Func1<Object, Observable<List<ContactListEntity>>>() {
                    @Override
                    public Observable<List<ContactListEntity>> call(Object input) {
                        return toContacts(input);
                    }

                    public Observable<List<ContactListEntity>> toContacts(Object input) {
                        return Observable.just(loadContacts());
                    }
                })
                .filter(new Func1<List<ContactListEntity>, Boolean>() {
                    @Override
                    public Boolean call(List<ContactListEntity> list) {
                        return canListContacts(list);
                    }

                    public Boolean canListContacts(List<ContactListEntity> list) {
                        return AppAplication.getsInstance().getAppComponent()
                                .getMenuPermission()
                                .hasMenu(
                                        "Contact",
                                        "list"
                                );
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(subscriber)
        );
    }

    private List<ContactListEntity> loadContacts() {
        // action, keyword and spell are not declared here and come from ListViewModel.
        return AppAplication.getsInstance().getAppComponent().getContactQueries().searchAllContacts(action, keyword, spell);
    }
}
