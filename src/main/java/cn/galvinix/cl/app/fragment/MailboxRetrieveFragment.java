/*
 * Drives password recovery by email code. The user types an account, asks for a code with the
 * get-code button, enters the code in the numeric field and confirms with the login button. The
 * view model sends the code and checks it, and on success the returned verify number and code go
 * to RetrieverActivity. Each of the two text fields has a clear button, shown or hidden by focus
 * and text listeners and hidden again after clearing.
 */
package cn.galvinix.cl.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.RetrieverActivity;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import java.util.HashMap;

/**
 * 邮箱找回
 */
public class MailboxRetrieveFragment extends BaseFragment {

    @BindView(R.id.accountIco) ImageView accountIco;
    @BindView(R.id.editAccount) EditText editAccount;
    @BindView(R.id.delAccountButton) ImageView delAccountButton;
    @BindView(R.id.accountView) RelativeLayout accountView;
    @BindView(R.id.passwordIco) ImageView passwordIco;
    @BindView(R.id.editPassword) EditText editPassword;
    @BindView(R.id.delPasswordButton) ImageView delPasswordButton;
    @BindView(R.id.passwordView) RelativeLayout passwordView;
    @BindView(R.id.alreadySendView) TextView alreadySendView;
    @BindView(R.id.regButton) TextView regButton;
    @BindView(R.id.loginButton) Button loginButton;
    @BindView(R.id.getCodeButton) Button getCodeButton;

    /**
     * Created in onCreateView with the host activity, and used by both click actions.
     */
    private AccountViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mailbox_retrieve, container, false);
        // Binding has to come before any listener setup, because it fills every field used below.
        ButterKnife.bind(this, view);
        viewModel = new AccountViewModel(getActivity());

        // This field holds the verification code read in onClick, so its input is set to numbers
        // only.
        editPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        // onFocusChange响应事件
        editAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The null check guards against the bound field having been cleared while focus
                // events still arrive.
                if (delAccountButton != null) {
                    // The clear button shows only when the field is focused and non-empty. For
                    // example, focusing an empty field hides it, and so does leaving a field that
                    // has text.
                    if (hasFocus && editAccount.getText().toString().length() > 0) {
                        delAccountButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        delAccountButton.setVisibility(View.GONE);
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
                    }
                    else {
                        delPasswordButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        // onTextChange响应事件
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus rule, any non-empty text shows the button whether or not the
                // field has focus. Typing "a" shows it, and deleting back to "" hides it.
                if (s.toString().length() > 0) {
                    delAccountButton.setVisibility(View.VISIBLE);
                }
                else {
                    delAccountButton.setVisibility(View.GONE);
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
                }
                else {
                    delPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        // onClick响应事件
        delAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher's afterTextChanged, with an empty
                // value.
                editAccount.setText("");
                delAccountButton.setVisibility(View.GONE);
            }
        });
        delPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPassword.setText("");
                delPasswordButton.setVisibility(View.GONE);
            }
        });
        // The view model receives alreadySendView here, before any code can be requested.
        viewModel.setCodeView(alreadySendView);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both buttons land here, and the switch on the view id picks the action. Any other id does
     * nothing.
     */
    @OnClick({R.id.loginButton, R.id.getCodeButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:  // 校验验证码
                // Both values are trimmed, so " 1234 " is checked as "1234".
                String account = TextViewUtils.getText(editAccount).trim();
                String code = TextViewUtils.getText(editPassword).trim();
                viewModel.checkVerifyCode(account, code, new BaseViewModel.ResultCallback() {
                    @Override
                    public void onResult(String error, Object data) {
                        // TextUtils.isEmpty is true for both null and "", so either one counts as
                        // success.
                        if (TextUtils.isEmpty(error)) {
                            // On success the data is a map, and its verifyModeNum and verifyCode
                            // strings are passed on together with retrievertype 1.
                            HashMap map = (HashMap) data;
                            Bundle bd = new Bundle();
                            bd.putInt("retrievertype", 1);
                            bd.putString("verifyModeNum", (String)map.get("verifyModeNum"));
                            bd.putString("verifyCode", (String)map.get("verifyCode"));
                            // Launched only on success. On error the message is shown as a toast
                            // and the user stays on this screen.
                            launchActivity(RetrieverActivity.class, bd);
                        }
                        else {
                            ViewUtils.showToast(getActivity(), error);
                        }
                    }
                });
                break;
            case R.id.getCodeButton:
                // Reads the account straight from the field, trimmed, and hands it to the view
                // model together with the button itself and the literal "forget".
                viewModel.sendEmailVerifyCode(editAccount.getText().toString().trim(), getCodeButton,"forget");
                break;
            default:
                break;
        }
    }
}
