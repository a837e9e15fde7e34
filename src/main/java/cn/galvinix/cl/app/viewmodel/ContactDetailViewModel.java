/*
 * Loads one contact on a background thread and keeps the contact, a permission map and flags for
 * the detail screen to read afterwards. loadContact first reads the Contact menu permissions, then
 * reads the contact row by id, narrows the permissions by the contact's auth field, reads the
 * Visit add permission, and finally hands the contact to the callback on the main thread. The
 * getters and canEdit/canDelete only read what that run stored, so they must be called after the
 * callback has fired; before that, permissions is null.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.db.ContactQueries;
import cn.galvinix.cl.app.entity.Contact;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactDetailViewModel extends BaseViewModel {

    private Contact contact;

    /**
     * Keys "edit" and "delete" come from getMenuMap; canEdit and canDelete test only for their
     * presence, and a contact with auth 0 has both removed.
     */
    private Map<String, String> permissions;

    /**
     * Set from contactQueries.countProjects for the loaded contact; it stays 0 if the contact is
     * missing or the query fails.
     */
    private long deptId;

    public Map<String, String> getPermissions() {
        return permissions;
    }

    public Contact getContact() {
        return contact;
    }

    public long getDeptId() { return deptId; }

    public ContactDetailViewModel(Context context) {
        super(context);
    }

    private boolean visitAddable = false;
    public boolean isVisitAddable() { return visitAddable; }

    private ContactQueries contactQueries = new ContactQueries();

    public boolean canEdit() {
        return permissions.containsKey("edit");
    }

    public boolean canDelete() {
        return permissions.containsKey("delete");
    }

    public void loadContact(long contactId, final ResultCallback callback) {
        // subscribeOn moves the whole chain, including the map step with its database reads, to a
        // new thread, while observeOn delivers the result to the Action1 on the main thread.
        addSubscription(Observable.just(contactId)
            .map(new Func1<Long, Contact>() {
                @Override
                public Contact call(Long id) {
                    return queryContact(id);
                }

                public Contact queryContact(Long contactId) {
                    // 取出联系人相关权限
                    permissions = AppAplication.getsInstance().getAppComponent().getMenuPermission().getMenuMap(
                            "Contact",
                            "edit",
                            "delete"
                    );

                    try {
                        Dao<Contact, Long> contactDao = AppAplication.getDataHelper().getDao(Contact.class);
                        // On SQLException the trace is printed and the run goes on, so contact
                        // keeps its previous value and the callback still fires.
                        contact = contactDao.queryForId(contactId);
                        if (contact != null) {
                            deptId = contactQueries.countProjects(contact.id);

                            // Example: a contact with auth 0, for a user with both menu rights,
                            // leaves an empty map, so canEdit and canDelete both return false.
                            if (contact.auth == 0) {
                                permissions.remove("delete");
                                permissions.remove("edit");
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // 取出拜访相关权限
                    visitAddable= AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Visit", "add");

                    return contact;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(new Action1<Contact>() {
                @Override
                public void call(Contact obj) {
                    handleResult(obj);
                }

                public void handleResult(Contact data) {
                    // An empty message marks success; a null contact, whether missing or
                    // unreadable, gets the not-found text instead.
                    String message = "";
                    if (data == null) {
                        message = "您无权查看此联系人或者已经被删除";
                    }
                    if (callback != null) {
                        callback.onResult(message, data);
                    }
                }
            })
        );
    }
}
