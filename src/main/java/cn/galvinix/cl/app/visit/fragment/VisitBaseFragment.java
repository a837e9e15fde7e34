/*
 * Drives the first step of a visit form, which holds the project, client, visit contact, date,
 * related action plan and member lists, and hands loading, binding and saving to a
 * VisitFormViewModel. onCreateView must run first, because it creates the view model and the three
 * child selectors (contact, participants and observers) that every other method uses. Each of the
 * two user selectors gets a provider that returns the other's selected members. New ids arrive
 * through onActivityResult request codes and EventBus messages, and each one is rebound through
 * the view model. buildSaveBundle and restoreSelections round-trip the form state under shared
 * bundle keys, and onCreateView reads that same state back from the "saveVisitBundle" argument.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.ModifyContactActivity;
import cn.galvinix.cl.app.activity.ProjectEditActivity;
import cn.galvinix.cl.app.activity.SelectActionPlanActivity;
import cn.galvinix.cl.app.activity.SelectContactActivity;
import cn.galvinix.cl.app.activity.SelectProjectActivity;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.entity.Member;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.fragment.SelectContactFragment;
import cn.galvinix.cl.app.fragment.SelectUserFragment;
import cn.galvinix.cl.app.view.wheel.DateTimePickerDialog;
import cn.galvinix.cl.app.visit.entity.CompletionListener;
import cn.galvinix.cl.app.visit.entity.DataLoadListener;
import cn.galvinix.cl.app.visit.viewmodel.VisitFormViewModel;

import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录拜访基础信息
 */

public class VisitBaseFragment extends VisitModelEditFragment {

    private CompletionListener completionListener;

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @BindView(R.id.companyEdit)
    TextView companyEdit;
    @BindView(R.id.projectEdit)
    TextView projectEdit;
    @BindView(R.id.contactEdit)
    TextView contactEdit;
    @BindView(R.id.dateEdit)
    TextView dateEdit;
    @BindView(R.id.projectView)
    RelativeLayout projectView;
    @BindView(R.id.clientView)
    RelativeLayout clientView;
    @BindView(R.id.visitObjectView)
    RelativeLayout visitObjectView;
    @BindView(R.id.visitDateView)
    RelativeLayout visitDateView;
    @BindView(R.id.memberView)
    LinearLayout memberView;

    @BindView(R.id.addProjectBtn)
    ImageView addProjectBtn;

    @BindView(R.id.addVisitObjectBtn)
    ImageView addVisitObjectBtn;

    /**
     * Blocks a second date picker from opening while one is showing; it is set in showDatePicker
     * and cleared by dismissListener or by onDateTimeSet.
     */
    boolean dateDialogShowing;


    @BindView(R.id.observerView)
    LinearLayout observerView;
    @BindView(R.id.selectContact)
    LinearLayout selectContact;
    @BindView(R.id.selectUser)
    LinearLayout selectUser;

    @BindView(R.id.upButton)
    Button upButton;

    @BindView(R.id.nextButton)
    Button nextButton;

    @BindView(R.id.shareButton)
    Button shareButton;

    @BindView(R.id.bottom)
    RelativeLayout bottom;


   @BindView(R.id.relatedActionPlanView)
   RelativeLayout relatedActionPlanView;

    @BindView(R.id.planEdit)
    TextView planEdit;

    /**
     * Holds the "visitDetailModification" argument, or "0" when it is absent; only the exact value
     * "visitDetailModification" hides the bottom button bar.
     */
    private String detailModification;


    FragmentManager fragmentManager;

    private SelectContactFragment contactFragment;
    private SelectUserFragment participantFragment;
    private SelectUserFragment observerFragment;



    /**
     * Taken from the user prefs' isPersonal(); when true the member section is hidden.
     */
    private boolean memberHidden = false;
    /**
     * When true and a client id is known, the project pickers are given that client id together
     * with a client_final flag.
     */
    private boolean clientFinal = false;
    /**
     * When true, the contact row and the action-plan row ignore clicks, and a preset contact (id >
     * 0) also has its field and add button locked.
     */
    private boolean visitObjectFinal = false;
    /**
     * Only refreshViews sets this, to true for a saved visit whose logic_id > 0; every click case
     * then stops early.
     */
    private boolean readOnly = false;

    private VisitFormViewModel formViewModel;


    /**
     * Fires however the picker closes, including cancel, so the guard flag never stays stuck at
     * true.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dateDialogShowing = false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_modify_base_layout, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Read once per view creation; a change to the preference takes effect only when the view
        // is rebuilt.
        memberHidden = AppAplication.getsInstance().getAppComponent().getUserPrefs().isPersonal();
        if(memberHidden) {
            memberView.setVisibility(View.GONE);
        } else {
            memberView.setVisibility(View.VISIBLE);
        }
        upButton.setEnabled(false);
        formViewModel = new VisitFormViewModel(getActivity());
        formViewModel.setSaveListener(saveListener);

        Bundle bundle = getArguments();
        // Bundle.getLong returns 0 for a missing key, and the rest of the class treats 0 as "none
        // chosen" because its checks test for > 0.
        long visitId = bundle.getLong("id");
        long project_id = bundle.getLong("project_id");
        long client_id = bundle.getLong("visit_customer_id");
        long contact_id = bundle.getLong("visitobject_id");
        clientFinal = bundle.getBoolean("client_final", false);
        visitObjectFinal = bundle.getBoolean("visit_object_final", false);
        //判断是否从拜访模块点击拜访表单详情跳转过来的   否则 为 0
        detailModification = bundle.getString("visitDetailModification","0");
        //为visitDetailModification则进入了拜访记录模块
        if (detailModification.equals("visitDetailModification")){
            bottom.setVisibility(View.GONE);
        }

        // A saved bundle replaces the argument ids with those of the serialized Visit, whose
        // visit_role serves as the contact id.
        Bundle saveVisitBundle = bundle.getBundle("saveVisitBundle");
        if(saveVisitBundle != null) {
            Visit visit = (Visit)saveVisitBundle.getSerializable("saveVisitBaseInfo");
            formViewModel.setVisit(visit);
            visitId = visit.id;
            project_id = visit.project_id;
            client_id = visit.client_id;
            contact_id = visit.visit_role;
        }
        formViewModel.getVisit().id = visitId;
        formViewModel.getVisit().project_id = project_id;
        formViewModel.bindContact(contact_id, contactEdit);
        formViewModel.getVisit().client_id = client_id;
        // Locks the contact field only when the contact is both fixed and actually set; a fixed
        // flag with contact 0 leaves it editable.
        if(visitObjectFinal && contact_id > 0) {
            addVisitObjectBtn.setVisibility(View.INVISIBLE);
            contactEdit.setCompoundDrawables(null, null, null, null);
            contactEdit.setEnabled(false);
            contactEdit.setClickable(false);
        }

        //创建 fragment，绑定到界面上
        contactFragment = new SelectContactFragment();
        participantFragment = new SelectUserFragment();
        participantFragment.setIncludeSelf(true);
        observerFragment = new SelectUserFragment();
        observerFragment.setIncludeSelf(false);
        observerFragment.setContent("选择观察员");
        // Each provider reads the other selector's field when it is called, so both selectors are
        // created before either provider is registered.
        participantFragment.setChooseOtherProvider(new SelectUserFragment.ChooseOtherProvider() {

            @Override
            public HashMap<Long, Member> getOtherMembers() {
                return observerFragment.getSelectedMembers();
            }
        });
        participantFragment.setContent("选择参与人");
        observerFragment.setChooseOtherProvider(new SelectUserFragment.ChooseOtherProvider() {

            @Override
            public HashMap<Long, Member> getOtherMembers() {
                return participantFragment.getSelectedMembers();
            }
        });

        // The contact selector is scoped to the client id and preselects the visit's contact
        // before it is attached.
        contactFragment.setClientId(client_id);
        contactFragment.setVisitContactId(formViewModel.getVisit().visit_role);
        formViewModel.setContactFragment(contactFragment);

        // This runs before the transaction below because a fragment's arguments can only be set
        // before it is added.
        restoreSelections(saveVisitBundle);

        // The child selectors are placed through the activity's fragment manager into containers
        // inside this fragment's layout.
        fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.selectContact, contactFragment);
        transaction.replace(R.id.selectUser, participantFragment);
        transaction.replace(R.id.selectObserver, observerFragment);
        transaction.commit();

        formViewModel.showIfPermitted(addProjectBtn, "Project");
        formViewModel.showIfPermitted(addVisitObjectBtn, "Contact");

        // A non-null saved bundle makes refreshViews take its restore branch instead of binding
        // defaults.
        boolean fromOut = saveVisitBundle != null;
        refreshViews(fromOut);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVisit();
            }
        });

        // Only the first returned plan is shown; an empty or null result hides the plan row and
        // clears its text.
        formViewModel.setPlanView(new DataLoadListener() {
            @Override
            public void onDataLoaded(List<Map<String, Object>> data) {
                if (data != null && data.size() > 0) {
                    relatedActionPlanView.setVisibility(View.VISIBLE);
                    fillActionPlan(data);
                } else {
                    relatedActionPlanView.setVisibility(View.GONE);
                    planEdit.setText("");
                }
            }
        });
        return view;
    }

    /**
     * Expects a non-empty list and reads title, id and logicid from its first map only.
     */
    private void fillActionPlan(List<Map<String, Object>> data) {
        Map<String, Object> item = data.get(0);
        String title = JsonUtils.getString(item, "title");
        Long id = JsonUtils.getLong(item, "id");
        Long logicId = JsonUtils.getLong(item, "logicid");
    	formViewModel.bindActionPlan(id, logicId, title, planEdit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView so the event subscription lasts as long as
        // the view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tags match case-insensitively, and the data is unboxed as a long. For example, with project
     * 12 set, an event carrying 15 reloads the contacts and clears the contact unless it is fixed,
     * then binds 15; an event carrying 12 only rebinds.
     */
    public void onEventMainThread(EventMessage message) {
        if(message.getTag().equalsIgnoreCase("visit.create.project")) {
            long project_id = (long)message.getData();
            if(project_id != formViewModel.getVisit().project_id) {
                //清空拜访对象
                formViewModel.reloadContacts();
                if(!visitObjectFinal) {
                    formViewModel.bindContact(0, contactEdit);
                }
            }
            formViewModel.bindProject(project_id, projectEdit, companyEdit);
        } else if(message.getTag().equalsIgnoreCase("visit.client.modify.trade")){
            long client_id = (long)message.getData();
            if(formViewModel.getVisit().client_id != client_id) {
                //清空拜访对象
                formViewModel.reloadContacts();
                if(!visitObjectFinal) {
                    formViewModel.bindContact(0, contactEdit);
                }
            }
            // The client id is stored before bindClient so the view model sees the new client when
            // it fills companyEdit.
            formViewModel.getVisit().client_id = client_id;
            formViewModel.bindClient(client_id, companyEdit);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either RESULT_OK or the code 1409 is accepted; any other result skips all handling,
        // including the super call, and data is assumed non-null.
        if(resultCode == Activity.RESULT_OK || resultCode == 1409) {
            switch (requestCode) {
                // Returns from the contact picker, whose chosen id is under the lowercase key
                // "id".
                case 9003:
                {
                    //获取选择的联系人，更新
                    long contact_id = data.getLongExtra("id", 0);
                    formViewModel.bindContact(contact_id, contactEdit);
                }
                break;
                // A project change clears the contact the same way the "visit.create.project"
                // event does, so a contact from another project never stays selected.
                case 9005:
                {
                    long projectId = data.getLongExtra("id", 0);
                    if(projectId != formViewModel.getVisit().project_id) {
                        //清空拜访对象
                        formViewModel.reloadContacts();
                        if(!visitObjectFinal) {
                            formViewModel.bindContact(0, contactEdit);
                        }
                    }
                    formViewModel.bindProject(projectId, projectEdit, companyEdit);
                }
                break;
                // Returns from contact creation, whose id is under "Id" with a capital I, unlike
                // the picker.
                case 9013: {
                    long contact_id = data.getLongExtra("Id", 0);
                    formViewModel.bindContact(contact_id, contactEdit);
                }
                break;
                // Returns from the action-plan picker with id, logicid and title, and binds them
                // straight into planEdit.
                case 9014:
                    long id = data.getLongExtra("id", 0);
                    long logicId = data.getLongExtra("logicid", 0);
                    String title = data.getStringExtra("title");
                    formViewModel.bindActionPlan(id, logicId, title, planEdit);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every case first stops when the visit is saved and read-only; clientView has no case, so its
     * clicks reach default and do nothing.
     */
    @OnClick({R.id.projectView, R.id.addProjectBtn, R.id.visitObjectView , R.id.visitDateView, R.id.clientView, R.id
            .addVisitObjectBtn, R.id.relatedActionPlanView})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch(view.getId()) {
            case R.id.projectView:
                if (formViewModel.isSaved()) {
                    if (readOnly) {
                        break;
                    }
                }
                // The client is handed to the project picker only when it is fixed and known (id >
                // 0).
                if (clientFinal && formViewModel.getVisit().client_id > 0) {
                    bundle.putBoolean("client_final", true);
                    bundle.putLong("Client_Id", formViewModel.getVisit().client_id);
                }
                launchActivityWithTransitionForResult(SelectProjectActivity.class, bundle, projectView, R.id.editSearch, 9005);
                break;
            case R.id.addProjectBtn:
                if (formViewModel.isSaved()) {
                    if (readOnly) {
                        break;
                    }
                }
                bundle.putBoolean("isVisitNeed", true);
                if (clientFinal && formViewModel.getVisit().client_id > 0) {
                    bundle.putBoolean("client_final", clientFinal);
                    bundle.putLong("Client_Id", formViewModel.getVisit().client_id);
                }
                launchActivity(ProjectEditActivity.class, bundle);
                break;
            case R.id.visitObjectView:
                if (formViewModel.isSaved()) {
                    if (readOnly) {
                        break;
                    }
                }
                if (visitObjectFinal) {
                    break;
                }
                // Choosing a contact needs a project first; project_id 0 shows a toast instead.
                if (formViewModel.getVisit().project_id > 0) {
                    bundle.putBoolean("select_contact_model", true);
                    bundle.putLong("Client_Id", formViewModel.getVisit().client_id);
                    launchActivityForResult(SelectContactActivity.class, bundle, 9003);
                } else {
                    ViewUtils.showToast(getActivity(), "请先选择项目");
                }
                break;
            case R.id.addVisitObjectBtn:
                if (formViewModel.isSaved()) {
                    if (readOnly) {
                        break;
                    }
                }
                // Creating a contact also needs a chosen project and passes the current client id;
                // the result comes back as request 9013.
                if (formViewModel.getVisit().project_id > 0) {
                    bundle.putInt("Type", 8);
                    bundle.putLong("Client_Id", formViewModel.getVisit().client_id);
                    launchActivityForResult(ModifyContactActivity.class, bundle, 9013);
                } else {
                    ViewUtils.showToast(getActivity(), "请先选择项目");
                }
                break;
            case R.id.visitDateView:
                if (formViewModel.isSaved()) {
                    if (readOnly) {
                        break;
                    }
                }
                showDatePicker();
                break;
            case R.id.relatedActionPlanView:
                if(formViewModel.isSaved()) {
                    if(readOnly) {
                        break;
                    }
                }
                if(visitObjectFinal){
                    break;
                }
                // The plan picker receives the project, the current contact and the visit date, so
                // all three should be set before this is opened.
                if(formViewModel.getVisit().project_id > 0) {
                    bundle.putLong("project_id", formViewModel.getVisit().project_id);
                    bundle.putLong("Contact_Id", formViewModel.getVisit().visit_role);
                    bundle.putLong("VisitDate", formViewModel.getVisit().visit_date);
                    launchActivityForResult(SelectActionPlanActivity.class, bundle, 9014);
                } else {
                    ViewUtils.showToast(getActivity(), "请先选择项目");
                }
            default:
                break;
        }

    }

    /**
     * Opens at the stored date, normalized through DateUtils, or at the next whole hour when none
     * is set. For example, 14:37:22 becomes 15:00:22 after setMinutes(0) and 15:00:00 after
     * setSeconds(0); at 23:xx, setHours(24) rolls over to midnight of the next day.
     */
    private void showDatePicker() {
        if(!dateDialogShowing) {
            dateDialogShowing = true;
            Date currentDate;
            if(formViewModel.getVisit().visit_date > 0) {
                currentDate = new Date(DateUtils.normalizeMillis(formViewModel.getVisit().visit_date));
            } else {
                currentDate = new Date();
                currentDate.setMinutes(0);
                currentDate.setSeconds(0);
                currentDate.setHours(currentDate.getHours() + 1);
            }
            // The values are passed as java.util.Date reports them: getYear counts years since
            // 1900 and getMonth is 0-based.
            new DateTimePickerDialog.Builder(getActivity())
                    .setYear(currentDate.getYear())
                    .setMonth(currentDate.getMonth())
                    .setDay(currentDate.getDate())
                    .setHour(currentDate.getHours())
                    .setMinute(currentDate.getMinutes())
                    .setCancelText(getString(R.string.answer_cancel))
                    .setOkText(getString(R.string.ok_button_caption))
                    .setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                @Override
                public void onDateTimeSet(int year, int month, int date, int hour, int minute) {
                    Calendar result = Calendar.getInstance();
                    // The callback month is reduced by one to fit Calendar's 0-based months, and
                    // seconds are zeroed.
                    result.set(year, month - 1, date, hour, minute, 0);
                    formViewModel.getVisit().visit_date = result.getTimeInMillis();
                    dateEdit.setText(DateUtils.formatDateMinute(result.getTimeInMillis()));
                    dateDialogShowing = false;
                    // Plans are reloaded after the new date is stored, because the plan lookup
                    // follows the visit's current state.
                    formViewModel.loadActionPlans();
                }
            }).setOnDismissListener(dismissListener).show();
        }
    }

    /**
     * Has three paths. A saved visit loads everything through the view model, including the child
     * lists, and sets readOnly. A restore fills only the text fields and the contact, since the
     * child lists arrive through restoreSelections. A new visit binds from ids and gets a default
     * date.
     */
    public void refreshViews(boolean fromRestore) {
        formViewModel.reloadVisit();
        if(formViewModel.isSaved()) {
            //日期
            formViewModel.bindVisitDate(formViewModel.getVisit().visit_date, dateEdit);
            //载入预选的联系人
            formViewModel.loadContactsInto(contactFragment);
            //载入预选的参与人
            formViewModel.loadMembersInto(participantFragment);
            //载入预选的观察者
            formViewModel.loadObserversInto(observerFragment);

            // selectClient runs before the text fields are set from the visit's stored names.
            formViewModel.selectClient(formViewModel.getVisit().client_id);

            //客户
            companyEdit.setText(formViewModel.getVisit().client_name);
            //项目
            projectEdit.setText(formViewModel.getVisit().project_name);
            //联系人
            contactEdit.setText(formViewModel.getVisit().contact_name);
            Contact visitContact = new Contact();
            visitContact.name = formViewModel.getVisit().contact_name;
            visitContact.id = formViewModel.getVisit().visit_role;
            contactFragment.setVisitContactId(visitContact.id);
            contactFragment.setVisitContact(visitContact);
            // A read-only visit loses its edit icons and its plan row, and only an editable one
            // loads action plans.
            readOnly = formViewModel.getVisit().logic_id > 0;
            if(readOnly) {
                projectEdit.setCompoundDrawables(null, null, null, null);
                addProjectBtn.setImageDrawable(null);
                contactEdit.setCompoundDrawables(null, null, null, null);
                addVisitObjectBtn.setImageDrawable(null);
                dateEdit.setCompoundDrawables(null, null, null, null);
                relatedActionPlanView.setVisibility(View.GONE);
            } else {
                formViewModel.loadActionPlans();
            }
        } else if(fromRestore) {
            //日期
            formViewModel.bindVisitDate(formViewModel.getVisit().visit_date, dateEdit);
            formViewModel.selectClient(formViewModel.getVisit().client_id);
            //客户
            companyEdit.setText(formViewModel.getVisit().client_name);
            //项目
            projectEdit.setText(formViewModel.getVisit().project_name);
            //联系人
            contactEdit.setText(formViewModel.getVisit().contact_name);
            Contact visitContact = new Contact();
            visitContact.name = formViewModel.getVisit().contact_name;
            visitContact.id = formViewModel.getVisit().visit_role;
            contactFragment.setVisitContactId(visitContact.id);
            contactFragment.setVisitContact(visitContact);
        } else {
            formViewModel.bindProject(formViewModel.getVisit().project_id, projectEdit, companyEdit);
            formViewModel.bindContact(formViewModel.getVisit().visit_role, contactEdit);
            formViewModel.bindClient(formViewModel.getVisit().client_id, companyEdit);
            //拜访日期
            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR is the 12-hour field and Calendar is lenient, so adding one still
            // moves forward an hour. For example, 14:37 has HOUR 2, which becomes 3, giving 15:37
            // and then 15:00:00.000 once the smaller fields are zeroed; 23:xx sets HOUR 12 in PM,
            // which rolls to 00:00 of the next day.
            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 1);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            formViewModel.bindVisitDate(calendar.getTimeInMillis(), dateEdit);
        }
    }

    /**
     * Stores the view model's Visit object itself, after overwriting client_name with the trimmed
     * company text, plus the three child lists. The keys must match those read by onCreateView and
     * restoreSelections.
     */
    public Bundle buildSaveBundle() {
        Bundle saveVisitBundle = new Bundle();
        //基本信息
        Visit info = formViewModel.getVisit();
        info.client_name = companyEdit.getText().toString().trim();
        saveVisitBundle.putSerializable("saveVisitBaseInfo", info);
        //联系人
        saveVisitBundle.putSerializable("saveContactList",contactFragment.getContacts());
        //参与人
        saveVisitBundle.putSerializable("savePartcipantList",participantFragment.getSelectedMemberList());
        //观察者
        saveVisitBundle.putSerializable("saveObserverList",observerFragment.getSelectedMemberList());

        return saveVisitBundle;
    }



    /**
     * Copies each saved list into the matching child's arguments, keeping any existing arguments.
     * Both user selectors read their list under "saveUserList", and a null bundle changes nothing.
     */
    private void restoreSelections(Bundle bundle) {
        if(bundle != null) {
            //联系人
            ArrayList contacts = (ArrayList)bundle.getSerializable("saveContactList");
            Bundle contactBundle = contactFragment.getArguments();
            if(contactBundle == null) {
                contactBundle = new Bundle();
            }
            contactBundle.putSerializable("saveContactList", contacts);
            contactFragment.setArguments(contactBundle);
            //参与人
            ArrayList participants = (ArrayList)bundle.getSerializable("savePartcipantList");
            Bundle userBundle = participantFragment.getArguments();
            if(userBundle == null) {
                userBundle = new Bundle();
            }
            userBundle.putSerializable("saveUserList",participants);
            participantFragment.setArguments(userBundle);
            //观察者
            ArrayList observers = (ArrayList)bundle.getSerializable("saveObserverList");
            Bundle obsBundle = observerFragment.getArguments();
            if(obsBundle == null) {
                obsBundle = new Bundle();
            }
            obsBundle.putSerializable("saveUserList",observers);
            observerFragment.setArguments(obsBundle);
        }
    }

    /**
     * Hands the participant and observer maps and the contact map to the view model's save; both
     * the next button and refreshData go through this path.
     */
    private void submitVisit() {
        formViewModel.saveVisit(participantFragment.getSelectedMembers(), contactFragment.getContactMap(),
                            observerFragment.getSelectedMembers());
    }

    @Override public void refreshData() {
        submitVisit();
    }
}
