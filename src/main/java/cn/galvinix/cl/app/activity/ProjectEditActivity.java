/*
 * Lets the user create a new project or edit an existing one, then hands the built Project to
 * ProjectEditViewModel for saving. onCreate reads intent extras (project id, client, contact, lock
 * flag) and sets field behaviour by user role. It then creates the contact, participant and
 * observer picker fragments, restores saved state into their arguments, adds them, and loads
 * either the existing project or a default stage. The client, product, stage and deal-time pickers
 * are activities or a dialog. Their results come back through onActivityResult or a callback and
 * are written into the fields; ids are kept in view tags and the deal time in the view model. On
 * save, the amounts are validated, a Project is built from the fields, and the fragments'
 * selections are copied into the view model's maps.
 */
package cn.galvinix.cl.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.Project;
import cn.galvinix.cl.app.entity.Stage;
import cn.galvinix.cl.app.fragment.SelectContactFragment;
import cn.galvinix.cl.app.fragment.SelectUserFragment;
import cn.galvinix.cl.app.view.wheel.DateTimePickerDialog;
import cn.galvinix.cl.app.viewmodel.ProjectEditViewModel;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectEditActivity extends BaseActivity {

    /**
     * Guards against opening a second date picker while one is shown; it is cleared on dismiss and
     * when a date is chosen.
     */
    boolean isDialogShowing;
    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.customerEdit)
    EditText customerEdit;
    @BindView(R.id.deptEdit)
    EditText deptEdit;
    @BindView(R.id.contractMoneyEdit)
    EditText contractMoneyEdit;
    @BindView(R.id.firstMoneyEdit)
    EditText firstMoneyEdit;
    @BindView(R.id.dealTimeEdit)
    EditText dealTimeEdit;
    @BindView(R.id.noteEdit)
    EditText noteEdit;
    @BindView(R.id.stageView)
    View stageView;
    @BindView(R.id.addClientBtn)
    ImageView addClientBtn;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.dealTimeCaption)
    TextView dealTimeCaption;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.memberView)
    LinearLayout memberView;
    @BindView(R.id.stageEdit)
    EditText stageEdit;
    @BindView(R.id.productEdit)
    EditText productEdit;
    @BindView(R.id.observerView)
    LinearLayout observerView;
    /**
     * -1 means no client came with the intent; any other value is bound into the customer field
     * during onCreate.
     */
    private long clientId = -1;
    /**
     * -1 means no preselected contact; a positive id is passed to the contact picker fragment as
     * arguments.
     */
    private long contactId = -1;
    private String contactName = "";
    /**
     * When true together with a positive clientId, the customer field is disabled and the
     * add-client button hidden, so the client cannot be changed.
     */
    private boolean isClientFinal = false;
    /**
     * Read from the user preferences' isPersonal flag; when true, product and contract amount are
     * typed directly, otherwise they are filled by the product picker.
     */
    private boolean isManager = false;
    private ProjectEditViewModel viewModel;
    /**
     * The participant and observer pickers are two instances of the same fragment, each able to
     * read the other's selection.
     */
    private SelectUserFragment selectParticipantFragment;
    private SelectUserFragment selectObserverFragment;
    private SelectContactFragment selectContactFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_edit_layout);
        ButterKnife.bind(this);
        isManager = AppAplication.getsInstance().getAppComponent().getUserPrefs().isPersonal();
        viewModel = new ProjectEditViewModel(this);

        // Without the manager flag the product field accepts no typing, so gaining focus is turned
        // into a click that opens the product picker; with the flag, focus just allows typing.
        productEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean focus) {
                if (focus && !isManager) {
                    productEdit.performClick();
                }
            }
        });
        // Role decides input: TYPE_NULL blocks the keyboard, leaving the product picker as the
        // only way to fill product and contract amount, and the member section is shown only for
        // non-managers.
        if (isManager) {
            memberView.setVisibility(View.GONE);
            productEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            contractMoneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            productEdit.setCompoundDrawables(null, null, null, null);
        } else {
            productEdit.setInputType(InputType.TYPE_NULL);
            contractMoneyEdit.setInputType(InputType.TYPE_NULL);
            memberView.setVisibility(View.VISIBLE);
        }
        // Focus-to-click forwarding on the picker fields makes the first tap open the picker
        // instead of only moving focus.
        customerEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    customerEdit.performClick();
                }
            }
        });
        dealTimeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    dealTimeEdit.performClick();
                }
            }
        });
        stageEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    stageEdit.performClick();
                }
            }
        });
        stageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The current stage id, if any, is passed to the stage list; the chosen stage
                // comes back under request code 1.
                if (stageEdit.getTag() != null)
                    bundle.putLong("stage", (Long) stageEdit.getTag());
                openActivityForResult(SelectProjectStageActivity.class, bundle, 1);
            }
        });
        // The right button becomes a text-only save button whose click runs saveProject.
        rightButton.setText(getString(R.string.save_button_caption));
        rightButton.setCompoundDrawables(null, null, null, null);
        // Must run before the client-lock check and the contact arguments below, which read the
        // fields it fills.
        readExtras();
        if (isClientFinal && clientId > 0) {
            addClientBtn.setVisibility(View.INVISIBLE);
            customerEdit.setCompoundDrawables(null, null, null, null);
            customerEdit.setEnabled(false);
        } else {
            // Otherwise the add-client button's visibility is left to the view model's permission
            // check for "Customer".
            viewModel.showIfPermitted(addClientBtn, "Customer");
        }
        selectContactFragment = new SelectContactFragment();
        // A preselected contact is given to the fragment as arguments and flagged to the view
        // model as a contact change.
        if (contactId > 0) {
            viewModel.setContactsChanged(true);
            Bundle bundle = new Bundle();
            bundle.putLong("Contact_Id", contactId);
            bundle.putString("Contact_Name", contactName);
            selectContactFragment.setArguments(bundle);
        }
        selectParticipantFragment = new SelectUserFragment();
        selectParticipantFragment.setContent("选择参与人");
        selectObserverFragment = new SelectUserFragment();
        selectObserverFragment.setContent("选择观察员");
        // Each provider returns the other fragment's selection, so the participant picker can
        // consult the chosen observers and vice versa.
        selectParticipantFragment.setChooseOtherProvider(new SelectUserFragment.ChooseOtherProvider() {
            @Override public HashMap<Long, Member> getOtherMembers() {
                return selectObserverFragment.getSelectedMembers();
            }
        });
        selectObserverFragment.setChooseOtherProvider(new SelectUserFragment.ChooseOtherProvider() {
            @Override public HashMap<Long, Member> getOtherMembers() {
                return selectParticipantFragment.getSelectedMembers();
            }
        });
        // Runs after the fragments exist and before they are added, because it writes the saved
        // lists into their arguments.
        this.restoreState(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Two separate transactions: the contact fragment is committed first, then both user
        // pickers together.
        ft.replace(R.id.selectContact, selectContactFragment);
        ft.commit();
        ft = fm.beginTransaction();
        ft.replace(R.id.selectUser, selectParticipantFragment);
        ft.replace(R.id.selectObserver, selectObserverFragment);
        ft.commit();
        // Starts the asynchronous load; for a new project (id 0) it does nothing.
        this.loadProject();
        // A client from the intent is recorded as the original client, shown by name and used to
        // scope the contact picker.
        if (clientId != -1) {
            viewModel.setOriginalClientId(clientId);
            viewModel.bindClientName(clientId, customerEdit);
            selectContactFragment.setClientId(clientId);
        }
        // The default stage is applied only to a fresh new project; after a restart the restored
        // stage tag must not be overwritten.
        if (viewModel.getProjectId() == 0 && savedInstanceState == null) {
            this.loadDefaultStage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selections live in the fragments, so they are saved here and restoreState feeds them
        // back as fragment arguments.
        outState.putSerializable("saveContactList", selectContactFragment.getContacts());
        outState.putSerializable("savePartcipantList", selectParticipantFragment.getSelectedMemberList());
        outState.putSerializable("saveObserverList", selectObserverFragment.getSelectedMemberList());

        // View tags are not part of saved view state, so the customer and stage ids are stored
        // explicitly.
        if (customerEdit.getTag() != null)
            outState.putLong("saveCustomerId", (long) customerEdit.getTag());
        if (stageEdit.getTag() != null)
            outState.putLong("saveStageId", (long) stageEdit.getTag());

    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Missing keys default to -1, and only positive ids are written back into the tags.
            long client_id = savedInstanceState.getLong("saveCustomerId", -1L);
            if (client_id > 0L) {
                customerEdit.setTag(client_id);
            }
            long stage_id = savedInstanceState.getLong("saveStageId", -1L);
            if (stage_id > 0L) {
                stageEdit.setTag(stage_id);
            }

            // The fragment's existing arguments, such as a preselected contact, are kept and the
            // saved list is added to them.
            ArrayList<Contact> contacts = (ArrayList<Contact>) savedInstanceState.getSerializable("saveContactList");
            Bundle bundle = selectContactFragment.getArguments();
            if (bundle == null)
                bundle = new Bundle();
            bundle.putSerializable("saveContactList", contacts);
            selectContactFragment.setArguments(bundle);

            ArrayList<Member> partners = (ArrayList<Member>) savedInstanceState.getSerializable("savePartcipantList");
            bundle = selectParticipantFragment.getArguments();
            if (bundle == null)
                bundle = new Bundle();
            // The activity saves participants and observers under different keys, but both
            // fragments receive their list under the same argument key.
            bundle.putSerializable("saveUserList", partners);
            selectParticipantFragment.setArguments(bundle);

            ArrayList<Member> observers = (ArrayList<Member>) savedInstanceState.getSerializable("saveObserverList");
            bundle = selectObserverFragment.getArguments();
            if (bundle == null)
                bundle = new Bundle();
            bundle.putSerializable("saveUserList", observers);
            selectObserverFragment.setArguments(bundle);

        }
    }

    @Override
    protected void initLayout() {

    }

    /**
     * With no extras, every field keeps its default and the screen stays in create mode.
     */
    private void readExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            contactId = bundle.getLong("Contact_Id", contactId);
            clientId = bundle.getLong("Client_Id", -1);
            contactName = bundle.getString("Contact_Name");
            isClientFinal = bundle.getBoolean("client_final", false);
            viewModel.setCreateVisit(intent.getBooleanExtra("isVisitNeed", false));
            // A missing "id" reads as 0, which the rest of the class treats as a new project; a
            // positive id switches the title to the edit caption.
            viewModel.setProjectId(bundle.getLong("id"));
            if (viewModel.getProjectId() > 0) {
                title.setText("修改项目");
            }
        }
    }

    private void loadDefaultStage() {
        // 选择默认第一个的项目阶段
        Observable.just(null)
                .map(new Func1<Object, Stage>() {
                    @Override
                    public Stage call(Object o) {
                        Stage stage = null;
                        try {
                            // Runs on a new thread and takes the stage with the smallest order
                            // value; a SQLException is printed and yields null, which the filter
                            // below drops, so the field stays empty.
                            stage = (Stage) AppAplication.getDataHelper().getDao(Stage.class).queryBuilder()
                                    .orderBy("order", true).queryForFirst();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return stage;
                    }
                })
                .filter(new Func1<Stage, Boolean>() {
                    @Override
                    public Boolean call(Stage stage) {
                        return stage != null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Stage>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so a failed stage load leaves the stage field blank
                    // without notice.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Stage stage) {
                        // Runs on the main thread; the tag holds index_id, which buildProject
                        // later copies into project.stage for a new project.
                        stageEdit.setText(stage.name);
                        stageEdit.setTag(stage.index_id);
                    }
                });
    }

    /**
     * Loads the project on a new thread and binds it on the main thread; an id of 0 is filtered
     * out, so nothing happens in create mode.
     */
    private void loadProject() {
        Observable.just(viewModel.getProjectId())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long id) {
                        return id != 0;
                    }
                })
                .map(new Func1<Long, Project>() {
                    @Override
                    public Project call(Long id) {
                        Project project = null;
                        try {
                            project = (Project) AppAplication.getDataHelper().getDao(Project.class).queryForId(id);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return project;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Project>() {
                    @Override
                    public void call(Project project) {
                        // A null result, from a missing row or a caught SQLException, shows a
                        // toast instead of binding.
                        if (project == null) {
                            ViewUtils.showToast(ProjectEditActivity.this, "项目已经不存在");
                        } else {
                            bindProject(project);
                        }
                    }
                });

    }


    /**
     * Fills every field from a stored project and asks the three fragments to load its contacts,
     * observers and partners; the stage row is hidden because buildProject sends a stage only for
     * new projects.
     */
    private void bindProject(Project project) {
        stageView.setVisibility(View.GONE);
        nameEdit.setText(project.name);
        viewModel.setClientField(project.client_id, customerEdit, project.client_name);
        deptEdit.setText(project.department);
        contractMoneyEdit.setText(ViewUtils.formatMoney(project.amount));
        firstMoneyEdit.setText(ViewUtils.formatMoney(project.down_payment));
        dealTimeEdit.setText(DateUtils.formatIsoDate(project.dealtime));
        // The deal time is kept as seconds in the view model; the picker and buildProject read it
        // from there, not from the field text.
        viewModel.setDealTime(project.dealtime);
        noteEdit.setText(project.note);
        viewModel.bindProducts(project.id, productEdit, contractMoneyEdit);
        productEdit.setText(project.service);
        selectContactFragment.setClientId(project.client_id);
        selectContactFragment.loadProjectContacts(project.id);
        selectObserverFragment.loadProjectObservers(project.id);
        selectParticipantFragment.loadProjectPartners(project.id);
    }

    /**
     * The request codes used here must match the cases in onActivityResult: 614 for a
     * quick-created client, 9001 for the client picker and 9002 for the product picker.
     */
    @OnClick({R.id.backButton, R.id.rightButton, R.id.addClientBtn, R.id.customerEdit, R.id.productEdit, R.id.dealTimeEdit})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                saveProject();
                break;
            case R.id.addClientBtn:
                bundle.putBoolean("isCreateForProject", true);
                openActivityForResult(ModifyComActivity.class, bundle, 614);
                break;
            case R.id.customerEdit:
                // 选择客户
                bundle.putInt("Type", 3);
                openActivityForResult(SelectClientActivity.class, bundle, 9001);
                break;
            case R.id.productEdit:
                // Managers type products directly, so for them this click opens nothing.
                if (!isManager) {
                    // The view model's current products go to the picker under the same key the
                    // result is read back from.
                    bundle.putSerializable("chooseProduct", viewModel.getProducts());
                    openActivityForResult(SelectProductActivity.class, bundle, 9002);
                }
                break;
            case R.id.dealTimeEdit:
                showDateTimePicker();
                break;
        }
    }

    /**
     * 校验首付金额不能大于合同金额
     */
    private boolean validateAmounts() {
        // The comparison is strict, so a down payment equal to the contract amount passes. For
        // example, a contract of 1000 with a down payment of 1500 fails: the dialog appears, its
        // button clears the down-payment field, and no save is attempted.
        boolean validate = true;
        double contractMoney = ModelItemFactory.parseDoubleSafe(contractMoneyEdit.getText().toString().trim());
        double updatePayment = ModelItemFactory.parseDoubleSafe(firstMoneyEdit.getText().toString().trim());
        if (updatePayment > contractMoney) {
            validate = false;
            new AlertDialog.Builder(this).setTitle("温馨提示")
                    .setMessage("首付款不能大于合同额")
                    .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            firstMoneyEdit.setText("");
                        }
                    }).create().show();
        }
        return validate;
    }

    private void saveProject() {
        // Nothing is saved when validation fails; the user must correct the down payment and tap
        // save again.
        if (validateAmounts()) {
            viewModel.saveProject(buildProject());
        }
    }

    /**
     * An existing id is set for edits, while the stage is sent only for new projects.
     */
    private Project buildProject() {
        Project project = new Project();
        if (viewModel.getProjectId() != 0) {
            project.id = viewModel.getProjectId();
        } else if (stageEdit.getTag() != null) {
            project.stage = (long) stageEdit.getTag();
        }
        project.name = nameEdit.getText().toString().trim();
        // client_id keeps its default when no client was chosen or bound.
        if (customerEdit.getTag() != null) {
            project.client_id = (long) customerEdit.getTag();
        }
        project.department = deptEdit.getText().toString().trim();
        project.amount = ModelItemFactory.parseDoubleSafe(contractMoneyEdit.getText().toString().trim());
        project.down_payment = ModelItemFactory.parseDoubleSafe(firstMoneyEdit.getText().toString().trim());
        project.service = productEdit.getText().toString().trim();
        project.dealtime = viewModel.getDealTime();
        project.note = noteEdit.getText().toString().trim();

        // Each selection map replaces the view model's map wholesale; a null from a fragment
        // leaves the previous contents untouched.
        HashMap<Long, Member> selectedObservers = selectObserverFragment.getSelectedMembers();
        if (selectedObservers != null) {
            viewModel.getObservers().clear();
            viewModel.getObservers().putAll(selectedObservers);
        }
        HashMap<Long, Member> selectedPartners = selectParticipantFragment.getSelectedMembers();
        if (selectedPartners != null) {
            viewModel.getPartners().clear();
            viewModel.getPartners().putAll(selectedPartners);
        }
        HashMap<Long, Contact> selectedContacts = selectContactFragment.getContactMap();
        if (selectedContacts != null) {
            viewModel.getContacts().clear();
            viewModel.getContacts().putAll(selectedContacts);
        }
        return project;
    }

    /**
     * Resets the guard when the picker closes without a choice, so it can be opened again.
     */
    private DialogInterface.OnDismissListener dismissListener =
            new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    isDialogShowing = false;
                }
            };

    private void showDateTimePicker() {
        if (!isDialogShowing) {
            isDialogShowing = true;
            Date date = null;
            // dealTime is in seconds, hence the factor of 1000. With no deal time, the picker
            // starts at the next whole hour: 14:37 becomes 15:00, and at 23:xx the hour 24 rolls
            // the Date over to 00:00 on the next day.
            if (viewModel.getDealTime() > 0) {
                date = new Date(viewModel.getDealTime() * (long) 1000);
            } else {
                date = new Date();
                date.setMinutes(0);
                date.setSeconds(0);
                date.setHours(date.getHours() + 1);
            }
            new DateTimePickerDialog.Builder(this).setYear(date.getYear())
                    .setMonth(date.getMonth()).setDay(date.getDate())
                    .setHour(date.getHours()).setMinute(date.getMinutes()).setCancelable(true)
                    .setCancelText(getString(R.string.answer_cancel)).setOkText(getString(R.string.ok_button_caption))
                    .setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                        @Override
                        public void onDateTimeSet(int year, int month, int day, int hour,
                                                  int minute) {
                            Calendar calendar = Calendar.getInstance();
                            // Calendar months are zero-based, so the callback's month is shifted
                            // down by one; seconds are zeroed.
                            calendar.set(year, month - 1, day, hour, minute, 0);
                            // Milliseconds are divided down to seconds, the unit the picker reads
                            // back above.
                            viewModel.setDealTime(calendar.getTimeInMillis() / 1000);
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            // Only the date appears in the field; the hour and minute survive only
                            // in the stored seconds value.
                            String value = format.format(calendar
                                    .getTimeInMillis());
                            dealTimeEdit.setText(value);
                            isDialogShowing = false;
                        }
                    }).setOnDismissListener(dismissListener).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the fields keep their previous values.
        if (resultCode == RESULT_OK) {
            long id = 0;
            Bundle bundle = null;
            switch (requestCode) {
                // A chosen client replaces the customer field and rescopes the contact picker; a
                // missing id reads as 0.
                case 9001:
                    id = data.getLongExtra("id", 0L);
                    viewModel.bindClientName(id, customerEdit);
                    selectContactFragment.setClientId(id);
                    break;
                case 9002:
                    bundle = data.getExtras();
                    // The returned product list recalculates both the product text and the
                    // contract amount through the view model.
                    ArrayList products = (ArrayList) bundle.getSerializable("chooseProduct");
                    viewModel.bindProductTotals(products, productEdit, contractMoneyEdit);
                    break;
                case 614:
                    bundle = data.getExtras();
                    // A quick-created client is handled like a picked one, except that missing
                    // extras are tolerated.
                    if (bundle != null) {
                        // 快捷创建关联客户
                        id = bundle.getLong("id", 0);
                        viewModel.bindClientName(id, customerEdit);
                        selectContactFragment.setClientId(id);
                    }
                    break;
                case 1:
                    Bundle stageBundle = data.getExtras();
                    // The stage's name is shown and its index_id kept in the tag for buildProject
                    // and state saving.
                    Stage selectedStage = (Stage) stageBundle.getSerializable("object");
                    stageEdit.setText(selectedStage.name);
                    stageEdit.setTag(selectedStage.index_id);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
