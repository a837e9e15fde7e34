/*
 * Phone-number login form: the user enters a number, requests a verification code with or without
 * voice, and signs in with the number and code through AccountViewModel. Each input has a delete
 * button whose visibility follows that input's focus and text, and clicking the button empties the
 * input. Clicks on the form's buttons are dispatched by view id, either to the view model or to
 * the registration screen.
 */
package cn.galvinix.cl.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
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
import cn.galvinix.cl.app.activity.RegActivity;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;

public class PhoneLoginFragment extends BaseFragment {

    @BindView(R.id.accountIco)
    ImageView accountIco;
    @BindView(R.id.editAccount)
    EditText editAccount;
    @BindView(R.id.accountView)
    RelativeLayout accountView;
    @BindView(R.id.passwordIco)
    ImageView passwordIco;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.passwordView)
    RelativeLayout passwordView;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.regButton)
    TextView regButton;
    @BindView(R.id.delAccountButton)
    ImageView delAccountButton;
    @BindView(R.id.delPasswordButton)
    ImageView delPasswordButton;
    @BindView(R.id.getCodeButton)
    Button getCodeButton;
    @BindView(R.id.voiceView)
    TextView voiceView;
    private AccountViewModel accountViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.phone_login_layout, container, false);
        ButterKnife.bind(this, view);
        accountViewModel = new AccountViewModel(getActivity());

        // The second input holds the numeric code that loginByMobileCode receives, not a typed
        // password.
        editAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        editPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 输入框焦点变化时显示或隐藏删除按钮
        editAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While focused, the delete button shows only if the field has text. Losing focus
                // hides it even when text remains.
                if (delAccountButton != null) {
                    if (hasFocus && editAccount.getText().toString().length() > 0) {
                        delAccountButton.setVisibility(View.VISIBLE);
                    } else {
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
                    } else {
                        delPasswordButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 添加文本监听器
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus rule, this shows the button whenever the text is non-empty,
                // whatever the focus.
                if (s.toString().length() > 0) {
                    delAccountButton.setVisibility(View.VISIBLE);
                } else {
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
                } else {
                    delPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        // 点击删除按钮
        delAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher above, which hides the button for empty
                // text.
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
        // Gives the view model the voice view before any click can ask it to send a code.
        accountViewModel.setCodeView(voiceView);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Dispatch is by view id. Only the four ids in the switch act; any other bound view does
     * nothing.
     */
    @OnClick({2131755229, 2131755228, 2131755625, 2131755642})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.loginButton:
                // Both values are trimmed. The second field is sent as the verification code.
                accountViewModel.loginByMobileCode(editAccount.getText().toString().trim(), editPassword.getText().toString().trim());
                break;
            case R.id.getCodeButton:
                // The voice flag is stored on the view model and stays set between calls, so each
                // send path sets it explicitly before requesting a code.
                accountViewModel.setUseVoice(false);
                // Same request as the voice path except for the flag. It carries the purpose
                // "login" and the code button.
                accountViewModel.sendMobileVerifyCode(editAccount.getText().toString().trim(), getCodeButton, "login");
                break;
            case R.id.voiceView:
                accountViewModel.setUseVoice(true);
                accountViewModel.sendMobileVerifyCode(editAccount.getText().toString().trim(), getCodeButton, "login");
                break;
            case R.id.regButton:
                // Opens registration and leaves this fragment in place.
                launchActivity(RegActivity.class);
                break;
        }

    }
}
