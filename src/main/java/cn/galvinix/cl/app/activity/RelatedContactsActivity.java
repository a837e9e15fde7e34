/*
 * Hosts a RelatedContactsFragment in one of two modes chosen by the Type extra: type 1 lists the
 * contacts related to a given contact, and type 2 picks a leader for the caller's own contact.
 * Each edit in the search box passes the text to the fragment's view model and reloads its list.
 * The right button opens ModifyContactActivity with request code 608. A 1409 result reloads the
 * list, and in type 2 a confirmation dialog returns the chosen leader's id and name with result
 * 1401.
 */
package cn.galvinix.cl.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.fragment.RelatedContactsFragment;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

public class RelatedContactsActivity extends BaseActivity {
    private RelatedContactsFragment fragment;
    /**
     * Read from the Type extra and left at 0 when the intent has no extras; only the values 1 and
     * 2 select a mode.
     */
    private int type;
    /**
     * Only the fields for the current type are filled: type 1 uses contactId and contactName, type
     * 2 uses the four self fields.
     */
    private long contactId;
    private String contactName;
    private long selfId;
    private String selfName;
    private long selfClientId;
    private String selfClientName;

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.searchIco)
    ImageView searchIco;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.deleteButton)
    ImageView deleteButton;
    @BindView(R.id.searchView)
    RelativeLayout searchView;
    @BindView(R.id.container_relatedContacts)
    LinearLayout containerRelatedContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_contacts);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt returns 0 when the Type key is missing.
            type = bundle.getInt("Type");
            if (type == 1) {
                contactId = bundle.getLong("Key");
                contactName = bundle.getString("Name");
            } else if (type == 2) {
                selfId = bundle.getLong("selfId");
                selfName = bundle.getString("selfName");
                selfClientId = bundle.getLong("selfClientId");
                selfClientName = bundle.getString("selfClientName");
            }
        }
        // initView needs the type and the extras read above, and it also needs the bound title and
        // button.
        initView();
        BaseViewModel viewModel = new BaseViewModel(this);
        viewModel.showIfPermittedWithAction(rightButton, "Contact", "add");
    }

    /**
     * Left empty because onCreate inflates and binds the layout itself.
     */
    @Override
    protected void initLayout() {

    }

    private void initView() {
        if (type == 1) {
            title.setText(R.string.related_contact);
            fragment = RelatedContactsFragment.newInstance(type, "spell", contactId);
        } else if (type == 2) {
            title.setText(R.string.select_leader);
            fragment = RelatedContactsFragment.newInstanceWithSelf(type, "spell", selfId, selfClientId, selfName);
        }
        rightButton.setText(getString(R.string.select_customer_ok));
        // Clears all four compound drawables so the button shows only its text.
        rightButton.setCompoundDrawables(null, null, null, null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added once, at creation; the search watcher, onRestart and
        // onActivityResult later reach its viewModel through this field.
        transaction.add(R.id.container_relatedContacts, fragment);
        transaction.commit();


        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the search box holds text.
                if (editable.toString().length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.INVISIBLE);
                }
                // Every change to the text, including the clear done by the delete button, sets
                // the new search text and reloads the list.
                fragment.viewModel.setAction(TextViewUtils.getText(editSearch));
                fragment.refreshList();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only type 1 applies the search text again and reloads when the activity comes back from
        // being stopped.
        if (type == 1) {
            fragment.viewModel.setAction(TextViewUtils.getText(editSearch));
            fragment.refreshList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //判断请求码是否为608
        if (requestCode == 608) {
            // Only result 1409 is acted on; any other result from request 608 leaves the list as
            // it is.
            switch (resultCode) {
                case 1409: {
                    // The list is reloaded with the current search text in both modes, before the
                    // type 2 dialog is built.
                    fragment.viewModel.setAction(TextViewUtils.getText(editSearch));
                    fragment.refreshList();
                    if (type == 2) {
                        // The id falls back to -1 when the returned intent lacks it.
                        long leaderId = data.getLongExtra("Id", -1);
                        String leaderName = data.getStringExtra("Name");
                        // Example: for leader name L and an empty selfName, the message is the
                        // new-contact label and L, a newline, then the prefix, L and the no-name
                        // ending. A non-empty selfName puts the set-as text and that name before
                        // the other ending.
                        String message = getString(R.string.new_contact_name) + leaderName + "\n";
                        if (TextUtils.isEmpty(selfName)) {
                            message += getString(R.string.prefix_select_leader) + leaderName + getString(R.string.postfix_select_leader_no_name);
                        } else {
                            message += getString(R.string.prefix_select_leader) + leaderName + getString(R.string.set_as) + selfName + getString(R.string.postfix_select_leader);
                        }
                        // Choosing re-select only closes the dialog and keeps this screen open, so
                        // another leader can be picked.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(getResources().getString(R.string.dialog_title))
                                .setMessage(message)
                                .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("LeaderName", leaderName);
                                        bundle.putLong("LeaderId", leaderId);
                                        intent.putExtras(bundle);
                                        // The caller receives result code 1401 with LeaderName and
                                        // LeaderId, and this screen closes.
                                        setResult(1401, intent);
                                        finish();
                                    }
                                })
                                .setNegativeButton(R.string.re_select, null);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                    break;
                }
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.backButton, R.id.deleteButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                this.finish();
                break;
            case R.id.deleteButton:
                // Setting empty text fires the search watcher, which also hides this button and
                // reloads the list with an empty search text.
                editSearch.setText("");
                deleteButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.rightButton:
                // Type 1 sends Type 4 with the related contact's id and name. Type 2 sends Type 5
                // with the own client's id and name. Any other type sends an empty bundle.
                Bundle bundle = new Bundle();
                if (type == 1) {
                    bundle.putInt("Type", 4);
                    bundle.putLong("Client_Id", contactId);
                    bundle.putString("Client_Name", contactName);
                } else if (type == 2) {
                    bundle.putInt("Type", 5);
                    bundle.putLong("Client_Id", selfClientId);
                    bundle.putString("Client_Name", selfClientName);
                }
                // 608 must match the request code checked in onActivityResult.
                this.openActivityForResult(ModifyContactActivity.class, bundle, 608);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
