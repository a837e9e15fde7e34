/*
 * Loads a customer's detail on a background thread and builds the permission map that the detail
 * screen queries through canEdit, canDelete, canAddContact and canAddProject. loadCustomer fetches
 * the detail entity and collects the Customer edit/delete rights. It adds markers for the Contact
 * and Project add rights, then strips edit and delete when the matching Client row has an auth
 * value other than 1, and finally records the Visit add right. The entity goes to the callback on
 * the main thread; the getters and can methods are only usable after that, since permissions stays
 * null until the run sets it.
 */
package cn.galvinix.cl.app.viewmodel;

import cn.galvinix.cl.app.entity.CustomerEntity.CustomerDetailEntity;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.Client;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomerDetailViewModel extends BaseViewModel {

    private CustomerDetailEntity customer;
    /**
     * Holds the "edit" and "delete" keys from getMenuMap plus the "add_contact" and "add_project"
     * keys added below; each can method is a containsKey test on this map.
     */
    private Map<String, String> permissions;

    public Map<String, String> getPermissions() {
        return permissions;
    }

    public CustomerDetailEntity getCustomer() {
        return customer;
    }

    public CustomerDetailViewModel(Context context) {
        super(context);
    }

    private boolean visitAddable = false;
    public boolean isVisitAddable() { return visitAddable; }

    public boolean canAddContact() {
        return permissions.containsKey("add_contact");
    }
    public boolean canAddProject() {
        return permissions.containsKey("add_project");
    }
    public boolean canEdit() {
        return permissions.containsKey("edit");
    }

    public boolean canDelete() {
        return permissions.containsKey("delete");
    }

    public void loadCustomer(long customerId, final ResultCallback callback) {
        // subscribeOn puts the map step, with all its queries, on a new thread; observeOn brings
        // the result back to the main thread for the Action1.
        addSubscription(Observable.just(customerId)
            .map(new Func1<Long, CustomerDetailEntity>() {
                @Override
                public CustomerDetailEntity call(Long id) {
                    return queryCustomer(id);
                }

                public CustomerDetailEntity queryCustomer(Long customerId) {
                    customer = AppAplication.getsInstance()
                            .getAppComponent()
                            .getCustomerQuery()
                            .loadCustomerDetail(customerId);

                    // 取出客户相关权限
                    permissions = AppAplication.getsInstance().getAppComponent().getMenuPermission().getMenuMap(
                            "Customer",
                            "edit",
                            "delete"
                    );

                    // 取出联系人相关权限
                    boolean can = AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu(
                            "Contact",
                            "add"
                    );
                    if (can) {
                        // The value "add" is not read here; only the key's presence matters to
                        // canAddContact, and the same holds for add_project.
                        permissions.put("add_contact", "add");
                    }
                    // 取出项目相关权限
                    can = AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu(
                            "Project",
                            "add"
                    );
                    if (can) {
                        permissions.put("add_project", "add");
                    }

                    try {
                        Dao<Client, Long> clientDao = AppAplication.getDataHelper().getDao(Client.class);
                        Client client = clientDao.queryForId(customerId);
                        // Only auth 1 keeps edit and delete. Example: auth 0 or 2 removes both,
                        // while a missing Client row or a SQLException leaves the menu rights as
                        // they were.
                        if (client != null && client.auth != 1) {
                            permissions.remove("edit");
                            permissions.remove("delete");
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // 取出拜访相关权限
                    visitAddable = AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Visit", "add");

                    // The returned entity comes from loadCustomerDetail alone; the Client lookup
                    // above only adjusts permissions.
                    return customer;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(new Action1<CustomerDetailEntity>() {
                @Override
                public void call(CustomerDetailEntity obj) {
                    handleResult(obj);
                }

                public void handleResult(CustomerDetailEntity data) {
                    String message = "";
                    if (data == null) {
                        // A null entity produces the client_not_exists string; a non-null one
                        // leaves the message empty.
                        message = getContext().getString(R.string.client_not_exists);
                    }
                    if (callback != null) {
                        callback.onResult(message, data);
                    }
                }
            })
        );
    }
}
