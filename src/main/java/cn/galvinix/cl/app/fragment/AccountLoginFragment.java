/*
 * A login screen that pre-fills the account from the stored user name and keeps the clear buttons
 * and head image in step with focus and typing. It passes the trimmed account and password to
 * AccountViewModel when login is tapped. The fragment registers with EventBus on attach; a
 * "login_username_change" event fills the account and sets usernameChanged, so a later initViews
 * keeps that name instead of the stored one. Clicks arrive through the bound onClick for the
 * forgot-password, register and login controls.
 */
package cn.galvinix.cl.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.ForgetPassWordActivity;
import cn.galvinix.cl.app.activity.RegActivity;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;

import com.ypy.eventbus.EventBus;

public class AccountLoginFragment extends BaseFragment {
    @BindView(R.id.headIco)
    ImageView headIco;
    @BindView(R.id.accountIco)
    ImageView accountIco;
    @BindView(R.id.editAccount)
    EditText editAccount;
    @BindView(R.id.delAccountButton)
    ImageView delAccountButton;
    @BindView(R.id.passwordIco)
    ImageView passwordIco;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.delPasswordButton)
    ImageView delPasswordButton;
    @BindView(R.id.forgetPasswordButon)
    TextView forgetPasswordButon;
    @BindView(R.id.regButton)
    TextView regButton;
    @BindView(R.id.loginButton)
    Button loginButton;

    private AccountViewModel loginViewModel;
    /**
     * Set when an event supplies a user name; while it is true, initViews does not overwrite the
     * field with the stored name.
     */
    private boolean usernameChanged;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_login_layout, container, false);
        ButterKnife.bind(this, view);
        loginViewModel = new AccountViewModel(getActivity());
        initViews();
        return view;
    }

    /**
     * Shows the clear button as well, because the focus and text listeners that normally toggle it
     * may not run when text is set this way.
     */
    private void fillAccount(String username) {
        editAccount.setText(username);
        delAccountButton.setVisibility(View.VISIBLE);
        ViewUtils.setHeadImage(headIco, username);
    }

    protected void initViews() {
        // The default "" means a missing preference leaves the field empty.
        String username = AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString("userName", "");
        if (!TextUtils.isEmpty(username) && !usernameChanged) {
            fillAccount(username);
            usernameChanged = false;
        }

        editAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The head image is redrawn only when the account field loses focus, from the
                // trimmed text, not on every keystroke.
                if (delAccountButton != null) {
                    if (hasFocus && editAccount.getText().toString().length() > 0) {
                        delAccountButton.setVisibility(View.VISIBLE);
                    } else {
                        delAccountButton.setVisibility(View.GONE);
                    }

                    if (!hasFocus) {
                        ViewUtils.setHeadImage(headIco, editAccount.getText().toString().trim());
                    }
                }
            }
        });
        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (delPasswordButton != null) {
                    if (hasFocus && editPassword.getText().toString().length() > 0) {
                        delPasswordButton.setVisibility(View.VISIBLE);
                    } else {
                        delPasswordButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field also resets the head image, so a stale avatar never stays
                // beside a blank account.
                if (s.toString().length() > 0) {
                    delAccountButton.setVisibility(View.VISIBLE);
                } else {
                    delAccountButton.setVisibility(View.GONE);
                    ViewUtils.setHeadImage(headIco, "");
                }
            }
        });

        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    delPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    delPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        delAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAccount.setText("");
                delAccountButton.setVisibility(View.GONE);
                ViewUtils.setHeadImage(headIco, "");
            }
        });

        delPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPassword.setText("");
                delPasswordButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Tags are matched ignoring case, and the data must be a String; other tags are ignored.
     */
    public void onEventMainThread(EventMessage msg) {
        if (msg.getTag().equalsIgnoreCase("login_username_change")) {
            fillAccount((String) msg.getData());
            usernameChanged = true;
        }
    }

    @OnClick({R.id.forgetPasswordButon, R.id.loginButton, R.id.regButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetPasswordButon: {
                Bundle bundle = new Bundle();
                // The account text is passed on under the "email" key.
                bundle.putString("email", TextViewUtils.getText(editAccount));
                launchActivity(ForgetPassWordActivity.class, bundle);
            }
            break;
            case R.id.loginButton:
                // Both values are trimmed, and no empty check is made before the view model is
                // called.
                loginViewModel.loginWithPassword(editAccount.getText().toString().trim(), editPassword.getText().toString().trim());
                break;
            case R.id.regButton:
                launchActivity(RegActivity.class);
                break;
            default:
                break;
        }
    }
}
