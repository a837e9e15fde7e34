/*
 * Creates or edits a contact record through one form whose behaviour is chosen by the integer
 * "Type" extra: 1 and 3 edit a stored contact, 2, 4, 5 and 8 create one under a fixed client, and
 * 6 and 7 start from a local device contact. onCreate first loads the client, leader and position
 * state from the database or from serialized extras, then initView fills the form through a
 * reflection-based ViewBinder over parallel field-name and view arrays. Pickers for client, leader
 * and position all reply under request code 602 and update the shared clientId, leaderId and
 * positionName, where -1 means none chosen. The save button validates the form, turns it into a
 * string map for SaveContactViewModel, and its callback posts EventBus messages, syncs device
 * contacts, or returns the new id to the caller.
 */
package cn.galvinix.cl.app.activity;

import cn.galvinix.cl.app.entity.ContactEntity.ContactWithExtraInfo;

import cn.galvinix.cl.app.entity.ContactEntity.LocalContactEntity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.contacts.ContactSyncer;
import cn.galvinix.cl.app.db.PositionDao;
import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.util.LocalContactRepository;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.PinyinUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ToastUtils;
import cn.galvinix.cl.app.util.ViewBinder;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.my_autocomplete_tv.MyAutoCompleteTextView;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.SaveContactViewModel;

import com.gyf.barlibrary.ImmersionBar;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The "Type" branches in onCreate, initView and the save handler must stay in step, since each
 * reads state that the earlier ones set.
 */
public class ModifyContactActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customerName_modify)
    TextView customerNameModify;
    @BindView(R.id.addClientBtn)
    ImageView addClientBtn;
    @BindView(R.id.edit_name_modify)
    EditText editNameModify;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.rg_sex_modify_con)
    RadioGroup rgSexModifyCon;
    @BindView(R.id.immediateSuperior_modify)
    TextView immediateSuperiorModify;
    @BindView(R.id.phone_modify)
    EditText phoneModify;
    @BindView(R.id.edit_tel_modify)
    EditText editTelModify;
    @BindView(R.id.emial_modify)
    EditText emialModify;
    @BindView(R.id.qq_modify)
    EditText qqModify;
    @BindView(R.id.weixin_modify)
    EditText weixinModify;
    @BindView(R.id.addr_modify)
    EditText addrModify;
    @BindView(R.id.post_modify)
    EditText postModify;
    @BindView(R.id.fax_modify)
    EditText faxModify;
    @BindView(R.id.dept_modify)
    EditText deptModify;
    @BindView(R.id.more_modify)
    EditText moreModify;
    @BindView(R.id.position_modify)
    MyAutoCompleteTextView positionModify;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.backButton)
    ImageView backButton;

    private LocalContactRepository clientService;

    /**
     * Client chosen for the contact; -1 means none, which blocks leader selection, omits client_id
     * on save, and widens position suggestions to all positions.
     */
    private String clientName;
    private long clientId = -1;
    private String leaderName;
    /**
     * Id of the immediate superior; -1 means none, so no "hisleader" value is sent on save.
     * Changing to another client resets it to -1.
     */
    private long leaderId = -1;
    /**
     * Set by a suggestion click or a picker result. Saving to the server reads the position text
     * field instead; only buildLocalContactEntity uses this field.
     */
    private String positionName;
    /**
     * Non-null only for types 1 and 3. It selects update mode on save and supplies the self id
     * that is passed to the leader picker.
     */
    private ContactWithExtraInfo contactWithExtra;
    private SaveContactViewModel editViewModel;
    /**
     * bindContact and bindLocalContact create this only when it is null, so the first object bound
     * stays its source until buildContactValues replaces it.
     */
    private ViewBinder binder;
    TextView[] contactFieldViews;
    /**
     * Parallel to contactFieldViews, which is built in initView: entry i names the Contact
     * field shown in view i. Reordering or adding a name here needs the same change there.
     */
    String[] contactFieldNames = {"name", "phone", "tel",
            "email", "qq", "wechat",
            "addr", "postcode", "fax",
            "dep", "more"};
    /**
     * Read with Bundle.getInt, so a missing "Type" extra, or no extras at all, leaves 0, which
     * saves as a plain new contact.
     */
    private int type;
    private LocalContactEntity localContact;
    /**
     * Parallel to localFieldViews built in initView. Its nine entries have no wechat or dep, so
     * those two views stay unfilled for local contacts.
     */
    String[] localFieldNames = {"name", "addr", "postcode", "phone", "tel", "email", "qq", "fax", "more"};
    TextView[] localFieldViews;
    /**
     * Server id of the contact: the "Id" extra for type 1, or the local contact's linked id for
     * type 7, where it becomes the update target on save.
     */
    private long contactId;
    private ContactWithExtraInfo linkedContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_contact);
        // Views must be bound before the type branches below, because loadPositionOptions already
        // writes suggestions into positionModify.
        ButterKnife.bind(this);

        clientService = AppAplication.getsInstance().getAppComponent().getLocalContactRepository();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("Type");
            // If the detail query throws, contactWithExtra stays null and initView falls through
            // to the new-contact branches.
            if (type == 1) {
                contactId = bundle.getLong("Id");

                try {
                    contactWithExtra = AppAplication.getsInstance()
                            .getAppComponent()
                            .getContactQueries()
                            .getContactDetail(contactId);
                    loadContactFields();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (type == 2 || type == 4 || type == 5 || type == 8) {
                clientId = bundle.getLong("Client_Id");
                try {
                    Client client = (Client) AppAplication.getDataHelper().getDao(Client.class).queryForId(clientId);
                    if (client != null) {
                        clientName = client.name;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                loadPositionOptions(clientId);
            } else if (type == 3) {
                // The serialized detail arrives under the key spelled "contactWhithExtra"; senders
                // must use that exact key.
                contactWithExtra = (ContactWithExtraInfo) bundle.getSerializable("contactWhithExtra");
                loadContactFields();
            } else if (type == 6) {
                localContact = (LocalContactEntity) bundle.getSerializable("localContactEntity");
                loadLocalFields();
            } else if (type == 7) {
                localContact = (LocalContactEntity) bundle.getSerializable("localContactEntity");
                // Type 7 local contacts are already linked to a server contact, and this id
                // identifies the row to update.
                contactId = localContact.contactId;
                try {
                    linkedContact = AppAplication.getsInstance().getAppComponent().getContactQueries().getContactDetail(contactId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                loadLocalFields();
            }
        }

        // Must follow the branches above, because it reads clientName, leaderName and
        // positionName, which they fill.
        initView();

        if (bundle != null) {
            Contact contact = (Contact) bundle.getSerializable("contact");
            if (contact != null) {
                // Bound after initView has built the view arrays, through whatever binder
                // that call may already have created.
                bindContact(contact);
            }
        }

        // Runs last, so after recreation the saved client and leader override whatever the extras
        // loaded. Missing names come back as empty strings.
        restoreState(savedInstanceState);
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .statusBarColor(R.color.TopColorBlack).init();
    }

    private void initView() {
        contactFieldViews = new TextView[]{editNameModify, phoneModify, editTelModify,
                emialModify, qqModify, weixinModify,
                addrModify, postModify, faxModify,
                deptModify, moreModify};
        localFieldViews = new TextView[]{editNameModify, addrModify, postModify,
                phoneModify, editTelModify, emialModify,
                qqModify, faxModify, moreModify};
        // Uses the clientId already loaded by onCreate, so a known client narrows the suggestions
        // to its trade.
        loadPositionOptions(clientId);
        positionModify.setHint(getString(R.string.required_caption));
        // A picked suggestion sets positionName without any lookup of its row id.
        positionModify.setOnItemClickCallBack(new MyAutoCompleteTextView.OnItemClickCallBack() {
            @Override
            public void onSuggestionClick(long selectedRowId, String selectedValue) {
                positionName = selectedValue;
            }
        });
        // Type 6 keeps the layout's default title, which marks it as a new contact created from a
        // local one; type 7 switches to the modify title.
        if (type == 6) {
            LogUtils.logInfo("Local", localContact.name);
            bindLocalContact(localContact);
            positionModify.setText(positionName);
            TextViewUtils.setTextSafe(customerNameModify, clientName);
        } else if (type == 7) {
            title.setText(getString(R.string.modify_title));
            bindLocalContact(localContact);
            positionModify.setText(positionName);
            TextViewUtils.setTextSafe(customerNameModify, clientName);
        } else if (contactWithExtra != null) {
            title.setText(getString(R.string.modify_title));
            Contact contact = contactWithExtra.contact;
            bindContact(contact);
            positionModify.setText(positionName);
            TextViewUtils.setTextSafe(customerNameModify, clientName);
            TextViewUtils.setTextSafe(immediateSuperiorModify, leaderName);
            if ("female".equalsIgnoreCase(contact.sex)
                    || "女".equals(contact.sex) || "woman".equals(contact.sex) || "girl".equals(contact.sex)) {
                rgSexModifyCon.check(R.id.rb_woman);
            } else if (!TextUtils.isEmpty(contact.sex)) {
                rgSexModifyCon.check(R.id.rb_man);
            }
        } else if (clientName != null) {
            customerNameModify.setText(clientName);

            if ((type == 2 || type == 4 || type == 5 || type== 8) && clientId > 0) {
                customerNameModify.setEnabled(false);
                addClientBtn.setVisibility(View.GONE);
                customerNameModify.setCompoundDrawables(null, null, null, null);
                customerNameModify.setPadding(0, 0, 0, 0);
            } else {
                // Otherwise the client stays changeable, and the add-client button is shown only
                // if BaseViewModel permits the "Customer" action.
                customerNameModify.setEnabled(true);

                BaseViewModel baseViewModel = new BaseViewModel(this);
                baseViewModel.showIfPermitted(addClientBtn, "Customer");
            }
        }
        // Clears the button's icon and relabels it as the save action handled in onClick.
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setText("保存");
    }

    /**
     * Copies the Contact fields named in contactFieldNames into the matching views. Reflection
     * errors are only printed, so the affected views stay empty.
     */
    private void bindContact(Contact contact) {
        try {
            if (binder == null) {
                binder = new ViewBinder(contact,
                        "cn.galvinix.cl.app.entity.Contact",
                        contactFieldNames, contactFieldViews);
            }
            binder.bindAll();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as bindContact, but for a LocalContactEntity with the nine local field names and views.
     */
    private void bindLocalContact(LocalContactEntity localContact) {
        try {
            if (binder == null) {
                binder = new ViewBinder(localContact,
                        "cn.galvinix.cl.app.entity.ContactEntity.LocalContactEntity",
                        localFieldNames, localFieldViews);
            }
            binder.bindAll();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the client, leader and position from the joined detail into the shared state. It
     * requires contactWithExtra to be non-null.
     */
    private void loadContactFields() {
        clientId = contactWithExtra.contact.client_id;
        clientName = contactWithExtra.ClientName;
        leaderId = contactWithExtra.contact.hisleader;
        leaderName = contactWithExtra.LeaderName;
        positionName = contactWithExtra.positionName;
    }

    /**
     * Local contacts carry no leader, so leaderId stays at -1.
     */
    private void loadLocalFields() {
        clientId = localContact.clientId;
        clientName = localContact.clientName;
        positionName = localContact.positionName;
    }

    /**
     * The -1 test reads the field, while the query uses the parameter; every caller passes the
     * field, so both agree. A known client restricts suggestions to its trade_id, a missing client
     * row falls back to all positions, and an SQLException leaves the previous suggestions in
     * place.
     */
    private void loadPositionOptions(long clientId) {
        if (this.clientId == -1) {
            positionModify.setSuggestions(PositionDao.getAllPositions());
        } else {
            try {
                Client client = (Client) AppAplication.getDataHelper().getDao(Client.class).queryForId(clientId);
                if (client != null) {
                    positionModify.setSuggestions(PositionDao.getPositionsByTrade(client.trade_id));
                } else {
                    positionModify.setSuggestions(PositionDao.getAllPositions());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initLayout() {

    }

    /**
     * Client, leader and position pickers all answer under request code 602, so the result code
     * tells them apart. RESULT_OK comes from a client pick or creation, 1401 from a leader, and
     * 1414 or 1403 from a position. super is called only for code 602.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 602) {
            switch (resultCode) {
                case RESULT_OK:
                    clientName = data.getStringExtra("name");
                    customerNameModify.setText(clientName);
                    long curId = data.getLongExtra("id", -1);
                    boolean isCreateForContact = data.getBooleanExtra("isCreateForContact", false);
                    // A client just created for this contact cannot hold the old leader, so the
                    // leader is cleared without asking.
                    if (isCreateForContact) {
                        clientId = curId;
                        leaderId = -1;
                        immediateSuperiorModify.setText("");
                    } else if (curId != clientId) {
                        clientId = curId;
                        if (leaderId > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.dialog_title));
                            builder.setMessage(R.string.ask_modify_superior)
                                    .setPositiveButton(R.string.answer_yes, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            leaderId = -1;
                                            immediateSuperiorModify.setText("");
                                            immediateSuperiorModify.performClick();
                                        }

                                    })
                                    .setNegativeButton(R.string.answer_no_need, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            leaderId = -1;
                                            immediateSuperiorModify.setText("");
                                        }

                                    }).create().show();
                        }
                    }
                    // Reloads suggestions for the new client's trade. It runs for every RESULT_OK,
                    // even when the client is unchanged.
                    loadPositionOptions(clientId);
                    break;
                case 1401:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        leaderId = bundle.getLong("LeaderId");
                        leaderName = bundle.getString("LeaderName");
                        immediateSuperiorModify.setText(leaderName);
                    }
                    break;
                case 1414:
                    positionName = data.getStringExtra("PositionName");
                    positionModify.setText(positionName);
                    break;
                case 1403:
                    positionName = data.getStringExtra("name");
                    positionModify.setText(positionName);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the save payload. The binder is rebuilt from the class name alone and collects each
     * view's text under its field name. Then pinyin, client, leader, position and sex are added.
     * The caller has already checked that name, customer and position are not empty.
     */
    private HashMap<String, String> buildContactValues() {
        HashMap<String, String> values = new HashMap<>();
        try {
            binder = new ViewBinder("cn.galvinix.cl.app.entity.Contact",
                    contactFieldNames, contactFieldViews);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // A ClassNotFoundException above leaves the previous binder in place, or null if there was
        // none.
        values.putAll(binder.collectValues());
        values.put("pinyin", PinyinUtils.pinyinSortKey(values.get("name")));
        // Keys are added only when set, so a new contact with no leader sends no "hisleader".
        if (clientId != -1) {
            values.put("client_id", String.valueOf(clientId));
        }
        if (leaderId != -1) {
            values.put("hisleader", String.valueOf(leaderId));
        }
        // The trimmed text field is used, so a typed position that matches no suggestion is still
        // saved.
        values.put("position", positionModify.getText().toString().trim());
        // Sex is stored as the localized label of the checked radio; with none checked the key is
        // left out.
        switch (rgSexModifyCon.getCheckedRadioButtonId()) {
            case R.id.rb_man:
                String man = getString(R.string.man);
                values.put("sex", man);
                break;
            case R.id.rb_woman:
                String woman = getString(R.string.woman);
                values.put("sex", woman);
                break;
        }
        return values;
    }

    /**
     * Only client and leader ids and names survive recreation. type and the other state are
     * reloaded from the intent extras in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("saveCustomerId", clientId);
        outState.putLong("saveLeaderId", leaderId);
        outState.putString("saveCustomerName", clientName);
        outState.putString("saveLeaderName", leaderName);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            clientId = savedInstanceState.getLong("saveCustomerId", -1);
            leaderId = savedInstanceState.getLong("saveLeaderId", -1);
            clientName = savedInstanceState.getString("saveCustomerName", "");
            leaderName = savedInstanceState.getString("saveLeaderName", "");
            TextViewUtils.setTextSafe(customerNameModify, clientName);
            TextViewUtils.setTextSafe(immediateSuperiorModify, leaderName);
        }
    }

    /**
     * Adds the "id" key that the update mode (1) of SaveContactViewModel receives in every call
     * below.
     */
    private HashMap<String, String> buildContactValuesWithId(long id) {
        HashMap<String, String> values = buildContactValues();
        values.put("id", String.valueOf(id));
        return values;
    }

    @OnClick({R.id.addr_modify, R.id.backButton, R.id.customerName_modify,
            R.id.addClientBtn,R.id.rightButton,R.id.immediateSuperior_modify,})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Client picker in its Type 3 mode; its answer arrives as RESULT_OK under code 602.
            case R.id.customerName_modify:
                bundle.putInt("Type", 3);
                openActivityForResult(SelectClientActivity.class, bundle, 602);
                break;
            case R.id.addClientBtn:
                // The flag is echoed back in the result, so onActivityResult clears the leader
                // without the dialog.
                bundle.putBoolean("isCreateForContact", true);
                openActivityForResult(ModifyComActivity.class, bundle, 602);
                break;
            // The leader picker needs a client. It receives the contact's own id (-1 when new),
            // the typed name or else the stored one, and the client shown. With neither an
            // existing contact nor a client name, the click does nothing.
            case R.id.immediateSuperior_modify:
                if(clientId == -1){
                    ToastUtils.showToast(this,getString(R.string.prompt_first_select_customer));
                    return;
                }
                if(contactWithExtra != null) {
                    bundle.putInt("Type", 2);
                    bundle.putLong("selfId", contactWithExtra.contact.id);
                    if(TextViewUtils.isEmpty(editNameModify)) {
                        bundle.putString("selfName", contactWithExtra.contact.name);
                    }else{
                        bundle.putString("selfName", TextViewUtils.getText(editNameModify));
                    }
                    bundle.putLong("selfClientId", clientId);
                    bundle.putString("selfClientName", TextViewUtils.getText(customerNameModify));
                    openActivityForResult(RelatedContactsActivity.class, bundle, 602);
                }else if(clientName != null){
                    bundle.putInt("Type", 2);
                    bundle.putLong("selfId", -1);
                    if(TextViewUtils.isEmpty(editNameModify)) {
                        bundle.putString("selfName", null);
                    }else{
                        bundle.putString("selfName", TextViewUtils.getText(editNameModify));
                    }
                    bundle.putLong("selfClientId", clientId);
                    bundle.putString("selfClientName", TextViewUtils.getText(customerNameModify));
                    openActivityForResult(RelatedContactsActivity.class, bundle, 602);
                }
                break;
            case R.id.backButton:
                confirmExit();
                break;
            case R.id.rightButton:
                // Mode 0 creates and mode 1 updates by id. Types are tested before
                // contactWithExtra, so types 1 and 3 reach the update branch. Type 6 creates a
                // server contact from a local one, type 7 updates the linked one, and only type 5
                // sets the phone flag.
                if (validateInput()) {
                    if (type == 6) {
                        editViewModel = new SaveContactViewModel(this,
                                0, buildContactValues());
                        editViewModel.setNameChanged(true);
                    } else if (type == 7) {
                        editViewModel = new SaveContactViewModel(this,
                                1, buildContactValuesWithId(contactId));
                        editViewModel.setNameChanged(true);
                    } else if (type == 8) {
                        editViewModel = new SaveContactViewModel(this,
                                0, buildContactValues());
                        editViewModel.setPositionChanged(true);
                    } else if (contactWithExtra != null) {
                        editViewModel = new SaveContactViewModel(this,
                                1, buildContactValuesWithId(contactWithExtra.contact.id));
                    } else {
                        editViewModel = new SaveContactViewModel(this,
                                0, buildContactValues());
                        editViewModel.setPhoneChanged(type == 5);
                    }
                    // An empty error means success. A null result ends with change events and
                    // finish, while a non-null result is a map holding the saved id and name.
                    editViewModel.save(new BaseViewModel.ResultCallback() {
                        @Override
                        public void onResult(String errorMessage, Object result) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                if (result == null) {
                                    if (contactWithExtra != null) {
                                        notifyContactChanged();
                                    } else if (type == 2) {
                                        EventMessage msg = new EventMessage("client.dataChange");
                                        EventBus.getDefault().post(msg);
                                    } else if (type == 4) {
                                        setResult(1409);
                                        EventMessage msg = new EventMessage("client.dataChange");
                                        EventBus.getDefault().post(msg);
                                    }
                                    finish();
                                } else {
                                    Map resultMap = (Map) result;
                                    // The boxed value must be a Long for this unboxing cast; any
                                    // other type throws ClassCastException.
                                    long id = (long) resultMap.get("id");

                                    String name = (String) resultMap.get("name");


                                    // Local-contact flows rewrite the device contact from the
                                    // form, keep its raw contact id and link it to the returned
                                    // server id. Only type 6 posts the refresh event, sync errors
                                    // are only printed, and the screen finishes either way.
                                    if (localContact != null) {
                                        LocalContactEntity localContactEntity = buildLocalContactEntity();
                                        localContactEntity.rawContactsId = localContact.rawContactsId;
                                        localContactEntity.contactId = id;

                                        ContactSyncer syncer = new ContactSyncer();

                                        if (type == 6) {
                                            try {
                                                syncer.updateContact(localContactEntity);

                                                EventMessage msg = new EventMessage(EventMessage.refreshEvent);
                                                EventBus.getDefault().post(msg);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (type == 7) {
                                            try {
                                                syncer.updateContact(localContactEntity);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        if (contactWithExtra != null) {
                                            notifyContactChanged();
                                        }
                                        // Other flows return the saved id and name to the caller
                                        // with result code 1409.
                                        Intent intent = new Intent();
                                        intent.putExtra("Id", id);
                                        intent.putExtra("Name", name);
                                        setResult(1409, intent);
                                    }
                                    finish();
                                }
                            } else {
                                // On error the screen stays open, so the user can correct the form
                                // and save again.
                                ViewUtils.showToast(ModifyContactActivity.this, errorMessage);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to confirmExit, which decides whether to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
        }
        return false;
    }

    /**
     * Closes at once only when every listed text view, including the customer and leader labels,
     * and the position field are empty. A preset client therefore always prompts. Cancel keeps the
     * screen open.
     */
    private void confirmExit() {
        if (TextViewUtils.allEmpty(editNameModify, customerNameModify,immediateSuperiorModify,
                phoneModify, editTelModify, emialModify, qqModify, weixinModify,
                addrModify,postModify, faxModify, deptModify, moreModify) && positionModify.isEmpty()) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.dialog_title));
            builder.setMessage(R.string.ask_exit_no_save)
                    .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }

                    })
                    .setNegativeButton(R.string.answer_cancel, null);
            builder.create().show();
        }
    }

    /**
     * Name, customer and position are required. One toast covers whichever is missing.
     */
    private boolean validateInput() {
        boolean validSuccess = true;
        if (TextViewUtils.anyEmpty(new TextView[]{editNameModify, customerNameModify}) || positionModify.isEmpty()) {
            ViewUtils.showToast(this, getString(R.string.cannot_be_blank_contact_modify));

            validSuccess = false;
        }
        return validSuccess;
    }

    /**
     * Mirrors the form into a local contact for ContactSyncer, with the same fields as
     * localFieldNames plus a pinyin key. The position comes from positionName, not the text field,
     * and the client comes from the shared state.
     */
    private LocalContactEntity buildLocalContactEntity() {
        LocalContactEntity localContactEntity = new LocalContactEntity();

        localContactEntity.name = TextViewUtils.getText(editNameModify);
        localContactEntity.pinyin = PinyinUtils.pinyinSortKey(localContactEntity.name);
        localContactEntity.addr = TextViewUtils.getText(addrModify);
        localContactEntity.postcode = TextViewUtils.getText(postModify);
        localContactEntity.tel = TextViewUtils.getText(editTelModify);
        localContactEntity.phone = TextViewUtils.getText(phoneModify);
        localContactEntity.email = TextViewUtils.getText(emialModify);
        localContactEntity.fax = TextViewUtils.getText(faxModify);
        localContactEntity.qq = TextViewUtils.getText(qqModify);
        localContactEntity.more = TextViewUtils.getText(moreModify);

        localContactEntity.positionName = positionName;
        localContactEntity.clientId = clientId;
        localContactEntity.clientName = clientName;
        return localContactEntity;
    }

    /**
     * Announces a change to contact data on the default EventBus.
     */
    private void notifyContactChanged() {
        EventMessage msg = new EventMessage("contact.dataChange");
        EventBus.getDefault().post(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
