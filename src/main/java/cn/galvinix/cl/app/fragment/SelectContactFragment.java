/*
 * Keeps the chosen contacts in a map keyed by id and shows their names in namesView. A tap runs
 * openPicker, which needs a clientId set through setClientId and passes a copy of the choice to
 * SelectContactActivity. The picker's result, loadProjectContacts and showContacts all replace the
 * choice and call refresh(). refresh() is the one place that removes the visit contact, so
 * setVisitContactId takes effect only at the next refresh.
 */
package cn.galvinix.cl.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.SelectContactActivity;
import cn.galvinix.cl.app.db.ProjectDao;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One form row that picks several contacts of the chosen client through SelectContactActivity.
 * The visit's own contact (setVisitContact) is never part of the choice. Arguments: a preset
 * contact under "Contact_Id"/"Contact_Name", or an earlier choice under "saveContactList".
 */
public class SelectContactFragment extends BaseFragment {
    /**
     * Matched in onActivityResult so that results for other requests are ignored.
     */
    private static final int REQUEST_SELECT_CONTACT = 9011;

    /**
     * Keyed by contact id, so the same contact added twice appears once.
     */
    private HashMap<Long, Contact> selectedContacts = new HashMap<>();
    private long clientId;
    /**
     * 0 means no visit contact; openPicker excludes nothing in that case.
     */
    private long visitContactId;
    private Contact visitContact;
    @BindView(R.id.namesView)
    TextView namesView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A saved list wins: the single preset contact is read only when no list was passed.
            if (bundle.getSerializable("saveContactList") != null) {
                selectedContacts.clear();
                for (Contact contact : (List<Contact>) bundle.getSerializable("saveContactList")) {
                    selectedContacts.put(contact.id, contact);
                }
            } else if (bundle.getLong("Contact_Id", 0) > 0) {
                Contact contact = new Contact();
                contact.id = bundle.getLong("Contact_Id");
                contact.name = bundle.getString("Contact_Name");
                selectedContacts.put(contact.id, contact);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.select_contact_fragment, container, false);
        ButterKnife.bind(this, root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPicker();
            }
        });
        // Shows names restored in onCreate, since namesView exists only from this point on.
        refresh();
        return root;
    }

    private void openPicker() {
        // Without a client there is nothing to pick from, so only a toast is shown.
        if (clientId <= 0) {
            ViewUtils.showToast(getActivity(), "请先选择客户");
            return;
        }
        HashMap<Long, Contact> excluded = new HashMap<>();
        if (visitContactId > 0) {
            excluded.put(visitContactId, visitContact);
        }
        Bundle bundle = new Bundle();
        bundle.putLong("Client_Id", clientId);
        // A copy is passed so that the picker's changes reach this fragment only through the
        // result.
        bundle.putSerializable("chooseContact", new HashMap<>(selectedContacts));
        bundle.putSerializable("chooseOther", excluded);
        launchActivityForResult(SelectContactActivity.class, bundle, REQUEST_SELECT_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_CONTACT && resultCode == Activity.RESULT_OK && data != null) {
            // The result replaces the whole choice; a missing map clears it.
            showContacts((HashMap<Long, Contact>) data.getSerializableExtra("chooseContact"));
        }
    }

    /**
     * A different client than before drops the contacts chosen for the old one.
     */
    public void setClientId(long clientId) {
        // Example: going from client 5 to 7 clears the choice, while 0 to 7 or 5 to 5 keeps it.
        if (this.clientId > 0 && this.clientId != clientId) {
            clearSelection();
        }
        this.clientId = clientId;
    }

    public void setVisitContactId(long visitContactId) {
        // Does not refresh; the contact is removed from the choice at the next refresh.
        this.visitContactId = visitContactId;
    }

    public void setVisitContact(Contact visitContact) {
        this.visitContact = visitContact;
    }

    public Serializable getContacts() {
        // A snapshot in HashMap order; later changes to the choice do not affect it.
        return new ArrayList<>(selectedContacts.values());
    }

    public HashMap<Long, Contact> getContactMap() {
        // Returns the live map, so edits by the caller change the choice without updating
        // namesView.
        return selectedContacts;
    }

    /**
     * Chooses the contacts linked to the project (project_contact rows).
     */
    public void loadProjectContacts(long projectId) {
        // The database query runs on a new thread, and the result is applied on the main thread
        // where views may be touched.
        Observable.just(projectId).map(new Func1<Long, HashMap<Long, Contact>>() {
            @Override
            public HashMap<Long, Contact> call(Long id) {
                HashMap<Long, Contact> map = new HashMap<>();
                for (Contact contact : new ProjectDao().queryContacts(id)) {
                    map.put(contact.id, contact);
                }
                return map;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<Long, Contact>>() {
                    @Override
                    public void call(HashMap<Long, Contact> contacts) {
                        showContacts(contacts);
                    }
                });
    }

    public void clearSelection() {
        selectedContacts.clear();
        // Also rewrites namesView, which becomes empty.
        refresh();
    }

    /**
     * Replaces the choice with the given contacts.
     */
    public void showContacts(HashMap<Long, Contact> contacts) {
        selectedContacts.clear();
        // A null map leaves the choice empty.
        if (contacts != null) {
            selectedContacts.putAll(contacts);
        }
        refresh();
    }

    /**
     * Drops the visit's own contact from the choice and shows the chosen names.
     */
    public void refresh() {
        // Runs before the view check, so the choice is pruned even before the view exists.
        selectedContacts.remove(visitContactId);
        // namesView is null before onCreateView binds it.
        if (namesView == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Contact contact : selectedContacts.values()) {
            // A separator goes only between names, never before the first one.
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(contact.name);
        }
        namesView.setText(names.toString());
    }
}
