/*
 * Shows a form with a phone-number field and a numeric code field and hands all the work to an
 * AccountViewModel. onCreateView binds the views, creates the view model, and installs listeners
 * that show each field's clear icon only while the field has text. Clicks on the login button, the
 * get-code button and the voice view arrive in onClick. The two code-request paths set the view
 * model's voice flag and then call sendMobileVerifyCode. The login path asks checkVerifyCode to
 * validate the pair and, on success, opens RetrieverActivity with the returned values.
 * onCreateView and onClick share the viewModel field, so onClick assumes the view was created
 * first.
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

public class PhoneRetrieveFragment extends BaseFragment{

    /**
     * These fields are assigned by PhoneRetrieveFragment_ViewBinding during ButterKnife.bind, and
     * its unbind() sets them back to null.
     */
    @BindView(R.id.accountIco)
    ImageView accountIco;
    @BindView(R.id.editAccount)
    EditText editAccount;
    @BindView(R.id.delAccountButton)
    ImageView delAccountButton;
    @BindView(R.id.accountView)
    RelativeLayout accountView;
    @BindView(R.id.passwordIco)
    ImageView passwordIco;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.delPasswordButton)
    ImageView delPasswordButton;
    @BindView(R.id.passwordView)
    RelativeLayout passwordView;
    @BindView(R.id.voiceView)
    TextView voiceView;
    @BindView(R.id.regButton)
    TextView regButton;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.getCodeButton)
    Button getCodeButton;

    /**
     * A new instance is created on every onCreateView call, and onClick uses it, so clicks can
     * only be handled once the view exists.
     */
    private AccountViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_phone_retrieve, container, false);
        // Binding has to come before every line below, because each listener reads the bound
        // fields.
        ButterKnife.bind(this, v);

        viewModel = new AccountViewModel(getActivity());

        // TYPE_CLASS_PHONE brings up a phone keypad for the account field; the second field gets a
        // numeric keyboard for the value passed to checkVerifyCode.
        editAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        editPassword.setInputType(InputType.TYPE_CLASS_NUMBER);

        editAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The binding's unbind() sets delAccountButton to null, so a focus change
                // delivered after that returns early instead of throwing.
                if (delAccountButton == null) {
                    return;
                }
                // Example: focusing a field that holds "123" shows its clear icon; focusing an
                // empty field, or leaving any field, hides it.
                if (hasFocus && editAccount.getText().toString().length() > 0) {
                    delAccountButton.setVisibility(View.VISIBLE);
                } else {
                    delAccountButton.setVisibility(View.GONE);
                }
            }
        });
        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (delPasswordButton == null) {
                    return;
                }
                if (hasFocus && editPassword.getText().toString().length() > 0) {
                    delPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    delPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        // Unlike the focus listener, this watcher ignores focus: any non-empty text shows the
        // icon, and clearing the field to zero characters hides it.
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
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
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    delPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    delPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        delAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires afterTextChanged, which hides the icon too; the explicit
                // GONE keeps the result independent of that watcher.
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

        // Passes voiceView to the view model before any click can reach sendMobileVerifyCode.
        viewModel.setCodeView(voiceView);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The binding wires only these three ids; regButton is bound as a field but has no click
     * handler.
     */
    @OnClick({R.id.loginButton, R.id.getCodeButton, R.id.voiceView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loginButton:

                // Both values are trimmed, so " 123 " is checked as "123".
                String account = TextViewUtils.getText(editAccount).trim();
                String password = TextViewUtils.getText(editPassword).trim();

                viewModel.checkVerifyCode(account, password, new BaseViewModel.ResultCallback() {

                    @Override
                    public void onResult(String message, Object data) {
                        // TextUtils.isEmpty is true for both null and "", and either one means
                        // success; any other message is shown as a toast.
                        if (TextUtils.isEmpty(message)) {
                            // On success, data must be a HashMap<String, String>; any other type
                            // fails with ClassCastException at this unchecked cast.
                            HashMap<String, String> param = (HashMap<String, String>)data;

                            Bundle bundle = new Bundle();
                            // Packs retrievertype 0 together with the verifyModeNum and verifyCode
                            // values from the view model; a missing key yields a null extra.
                            bundle.putInt("retrievertype", 0);
                            bundle.putString("verifyModeNum", param.get("verifyModeNum"));
                            bundle.putString("verifyCode", param.get("verifyCode"));

                            launchActivity(RetrieverActivity.class, bundle);
                        } else {
                            ViewUtils.showToast(getActivity(), message);
                        }
                    }

                });

                break;
            case R.id.getCodeButton:
                // The voice flag stays on the view model between calls, so each path sets it
                // before sending. Both paths pass getCodeButton and the "forget" tag and differ
                // only in this flag.
                viewModel.setUseVoice(false);
                viewModel.sendMobileVerifyCode(editAccount.getText().toString().trim(), getCodeButton, "forget");
                break;
            case R.id.voiceView:
                viewModel.setUseVoice(true);
                viewModel.sendMobileVerifyCode(editAccount.getText().toString().trim(), getCodeButton, "forget");
                break;
            default:
                break;
        }
    }

}
