/*
 * Shows a list of customers in a ChildOfCompanyFragment and filters it as the user types in the
 * search box. Returns a newly created customer's id and name to the caller. onCreate inflates the
 * layout, binds the views, reads the "Type" extra and then calls initView, in that order, since
 * initView uses both the bound views and `type`. The right button starts ModifyComActivity with
 * request code 607. When a 1408 result comes back, onActivityResult refreshes the list, passes the
 * new customer's "id" and "name" back with RESULT_OK and finishes.
 */
package cn.galvinix.cl.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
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
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.fragment.ChildOfCompanyFragment;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

public class SelectClientActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.container_relatedContacts)
    LinearLayout containerRelatedContacts;
    @BindView(R.id.searchIco)
    ImageView searchIco;
    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.searchView)
    RelativeLayout searchView;
    @BindView(R.id.deleteButton)
    ImageView deleteButton;
    /**
     * Defaults to 3, the only value for which initView sets the title and creates `childFragment`.
     */
    private int type = 3;
    /**
     * Shared by initView, the search watcher and onActivityResult; the watcher and initView
     * dereference it without a null check.
     */
    private ChildOfCompanyFragment childFragment;

    @Override
    protected void initLayout() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_contacts);
        // Must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.getInt returns 0 when "Type" is missing, so an extras bundle without that key
            // replaces the default 3 with 0.
            type = b.getInt("Type");
        }
        initView();
    }

    private void initView() {
        if (type == 3) {
            title.setText(getString(R.string.select_customer_title));
            childFragment = ChildOfCompanyFragment.newInstance(type, "spell");
        }
        BaseViewModel model = new BaseViewModel(this);
        model.showIfPermitted(rightButton, "Customer");
        rightButton.setText(getString(R.string.select_customer_ok));
        // Clears any icons on the button so only the confirm text is shown.
        rightButton.setCompoundDrawables(null, null, null, null);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Attaches the fragment to the container; commit schedules the transaction rather than
        // running it immediately.
        transaction.add(R.id.container_relatedContacts, childFragment);
        transaction.commit();

        editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while there is text; INVISIBLE keeps its layout
                // space, so the search field does not shift.
                if (s.toString().length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.INVISIBLE);
                }
                // Each edit pushes the whole current text into the fragment's view model through
                // setAction, then reloads the list. For example, typing three characters triggers
                // three refreshes.
                childFragment.viewModel.setAction(TextViewUtils.getText(editSearch));
                childFragment.refreshList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 607: customer creation request, 1408: customer created
        if (requestCode == 607) {
            switch (resultCode) {
                case 1408:
                    // Reloads the list so the newly created customer appears, even if no extras
                    // come back.
                    if (childFragment != null) {
                        childFragment.refreshList();
                    }
                    Bundle b = data.getExtras();
                    if (b != null) {
                        // getLong returns 0 and getString returns null when a key is missing, and
                        // these values are forwarded unchanged.
                        long customerId = b.getLong("id");
                        String customerName = b.getString("name");
                        Intent intent = new Intent();
                        intent.putExtra("id", customerId);
                        intent.putExtra("name", customerName);
                        setResult(Activity.RESULT_OK, intent);
                        // Finishing here returns the created customer straight to this activity's
                        // caller, so the user does not have to pick it from the list.
                        finish();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Receives clicks through the view binding, which attaches one debounced listener to each of
     * these three ids.
     */
    @OnClick({R.id.backButton, R.id.rightButton, R.id.deleteButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:

                Bundle bc = new Bundle();
                // Flags ModifyComActivity as opened from the customer picker; request code 607 is
                // the one onActivityResult checks.
                bc.putBoolean("isSelectClient", true);
                openActivityForResult(ModifyComActivity.class, bc, 607);

                break;
            case R.id.deleteButton:
                // Clearing the text also fires afterTextChanged, which hides the button again and
                // refreshes the list with an empty filter.
                editSearch.setText("");
                deleteButton.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
