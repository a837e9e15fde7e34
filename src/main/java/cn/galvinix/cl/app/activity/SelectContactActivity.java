/*
 * initLayout reads the extras, binds the views, sets single or multiple choice on the list to
 * match the mode, and starts loadContacts with an empty keyword. loadContacts queries the database
 * on a new thread and hands the result to showContacts on the main thread. showContacts replaces
 * contacts, refills the adapter with the names, and checks again every row whose id is in
 * selectedContacts. Row i of the list is always contacts.get(i), because both are filled from the
 * same result. selectedContacts lives across searches, so choices made under one keyword survive
 * the next.
 */
package cn.galvinix.cl.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.Contact;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Contact picker, limited to the contacts of "Client_Id" when it is positive. With
 * "select_contact_model" a tap returns that contact's "id" and "name"; otherwise rows are checked
 * and OK returns the map under "chooseContact" (which also preselects). Contacts in "chooseOther"
 * are left out.
 */
public class SelectContactActivity extends BaseActivity {

    /**
     * True: a tap returns one contact at once. False: rows are checked and the OK button returns
     * the whole map.
     */
    private boolean singleSelectMode;
    /**
     * Stays 0 when absent; only a positive value adds the client_id filter.
     */
    private long clientId;
    /**
     * Keyed by contact id. It is filled from the extra, changed by row taps, returned by OK, and
     * used to check rows after each load.
     */
    private HashMap<Long, Contact> selectedContacts = new HashMap<>();
    /**
     * Ids in this map are removed from every query result, so those contacts are never listed.
     */
    private HashMap<Long, Contact> excludedContacts = new HashMap<>();
    /**
     * Replaced on each load; the item click handler indexes it by row position.
     */
    private List<Contact> contacts = new ArrayList<>();
    @BindView(R.id.backButton)
    TextView backButton;
    @BindView(R.id.okButton)
    TextView okButton;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.listView)
    ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void initLayout() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            singleSelectMode = bundle.getBoolean("select_contact_model", false);
            clientId = bundle.getLong("Client_Id", 0);
            if (bundle.getSerializable("chooseContact") != null) {
                // putAll copies the entries, so later checks change this map and not the one
                // passed in.
                selectedContacts.putAll((HashMap<Long, Contact>) bundle.getSerializable("chooseContact"));
            }
            if (bundle.getSerializable("chooseOther") != null) {
                excludedContacts.putAll((HashMap<Long, Contact>) bundle.getSerializable("chooseOther"));
            }
        }

        setContentView(R.layout.select_contact_list_layout);
        ButterKnife.bind(this);
        // INVISIBLE hides the OK button but, unlike GONE, keeps its space in the title bar.
        okButton.setVisibility(singleSelectMode ? View.INVISIBLE : View.VISIBLE);
        listView.setChoiceMode(singleSelectMode ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        // The row layout matches the choice mode; only the multiple-choice layout shows a check
        // mark.
        adapter = new ArrayAdapter<>(this, singleSelectMode
                ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns every selected contact, including those hidden by the current search.
                intent.putExtra("chooseContact", selectedContacts);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes contacts, which showContacts keeps in step with the adapter
                // rows.
                Contact contact = contacts.get(position);
                if (singleSelectMode) {
                    Intent intent = new Intent();
                    intent.putExtra("id", contact.id);
                    intent.putExtra("name", contact.name);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (listView.isItemChecked(position)) {
                    selectedContacts.put(contact.id, contact);
                } else {
                    selectedContacts.remove(contact.id);
                }
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new query with the trimmed text.
                loadContacts(s.toString().trim());
            }
        });
        loadContacts("");
    }

    private void loadContacts(final String keyword) {
        addSubscription(Observable.just(keyword).map(new Func1<String, List<Contact>>() {
            @Override
            public List<Contact> call(String key) {
                try {
                    QueryBuilder<Contact, ?> builder = AppAplication.getDataHelper().getDao(Contact.class).queryBuilder();
                    // Only rows with is_del 0 are listed.
                    Where<Contact, ?> where = builder.where().eq("is_del", 0);
                    if (clientId > 0) {
                        where.and().eq("client_id", clientId);
                    }
                    if (!TextUtils.isEmpty(key)) {
                        where.and().like("name", new SelectArg("%" + key + "%"));
                    }
                    // Sorted by the pinyin column, ascending.
                    List<Contact> result = builder.orderBy("pinyin", true).query();
                    // Walking backwards lets remove(i) shift only rows that are already checked.
                    for (int i = result.size() - 1; i >= 0; i--) {
                        if (excludedContacts.containsKey(result.get(i).id)) {
                            result.remove(i);
                        }
                    }
                    return result;
                } catch (Exception e) {
                    // Any failure, including an SQLException from getDao or query, is wrapped so
                    // it reaches onError. Its message is then the cause's toString, the class name
                    // plus message.
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Contact>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Contact> result) {
                        showContacts(result);
                    }
                }));
    }

    private void showContacts(List<Contact> result) {
        // The list's check state is positional, so it is cleared after the rows change and rebuilt
        // from selectedContacts by id.
        contacts = result;
        adapter.clear();
        for (Contact contact : result) {
            adapter.add(contact.name);
        }
        listView.clearChoices();
        for (int i = 0; i < result.size(); i++) {
            if (selectedContacts.containsKey(result.get(i).id)) {
                listView.setItemChecked(i, true);
            }
        }
        // The empty view is toggled here by hand, from the size of the result.
        emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
