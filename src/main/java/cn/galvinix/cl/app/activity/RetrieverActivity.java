/*
 * Lets a user set a new password after verification, taking the verification channel, the number
 * or address used and the code from the launching intent. onCreate inflates the layout, binds the
 * views and reads those extras. It also wires each of the two inputs to a clear button that shows
 * only while that input has text. Pressing complete checks that the first input is not blank and
 * that the second matches it, then calls the account view model by mobile or by email according to
 * the retriever type. On success it broadcasts the returned value as a login username change,
 * opens login and closes itself; on failure it shows the error as a toast.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;

import com.ypy.eventbus.EventBus;

/**
 * 重置密码
 */
public class RetrieverActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.top_title_view)
    RelativeLayout topTitleView;
    @BindView(R.id.newPassWordEdit)
    EditText newPassWordEdit;
    @BindView(R.id.delNewPWButton)
    ImageView delNewPWButton;
    @BindView(R.id.editAccount)
    EditText editAccount;
    @BindView(R.id.delAccountButton)
    ImageView delAccountButton;
    @BindView(R.id.accountView)
    RelativeLayout accountView;
    @BindView(R.id.completeButton)
    Button completeButton;
    /**
     * Chooses the reset request: 0 resets by mobile and 1 by email. Any other value makes complete
     * send nothing. Defaults to 0 when the extra is missing.
     */
    private int retrieverType = 0;
    private String verifyModeNum = "";
    private String verifyCode = "";
    private AccountViewModel passwordViewModel;

    /**
     * Left empty; the layout is set and bound in onCreate instead.
     */
    @Override
    protected void initLayout() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retriever_pass_word);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // These three extras are passed unchanged to the view model when complete is pressed.
        retrieverType = bundle.getInt("retrievertype", 0);
        verifyModeNum = bundle.getString("verifyModeNum");
        verifyCode = bundle.getString("verifyCode");
        passwordViewModel = new AccountViewModel(this);
        rightView.setVisibility(View.INVISIBLE);
        title.setText("找回密码");

        // The clear button appears only when the field has both focus and text, and losing focus
        // always hides it. The null check covers a focus change that arrives while the button
        // field is unset.
        editAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (delAccountButton != null) {
                    if (hasFocus && editAccount.getText().toString().length() > 0) {
                        delAccountButton.setVisibility(View.VISIBLE);
                    } else {
                        delAccountButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        newPassWordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (delNewPWButton != null) {
                    if (hasFocus && newPassWordEdit.getText().toString().length() > 0) {
                        delNewPWButton.setVisibility(View.VISIBLE);
                    } else {
                        delNewPWButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Shows the clear button whenever the field is non-empty, regardless of focus, so typing
        // into a field reveals its button.
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    delAccountButton.setVisibility(View.VISIBLE);
                } else {
                    delAccountButton.setVisibility(View.GONE);
                }
            }
        });
        newPassWordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    delNewPWButton.setVisibility(View.VISIBLE);
                } else {
                    delNewPWButton.setVisibility(View.GONE);
                }
            }
        });
        // Setting empty text also triggers afterTextChanged with an empty value, which hides the
        // button; the explicit GONE gives the same result either way.
        delAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAccount.setText("");
                delAccountButton.setVisibility(View.GONE);
            }
        });
        delNewPWButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPassWordEdit.setText("");
                delNewPWButton.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.completeButton, R.id.backButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.completeButton:
                // Both values are trimmed, so surrounding spaces are neither checked nor sent. The
                // second value, read from editAccount, is the confirmation entry. Example: "abc1 "
                // and "abc1" both trim to "abc1" and pass the match.
                final String password = TextViewUtils.getText(newPassWordEdit).trim();
                final String againPassword = TextViewUtils.getText(editAccount).trim();
                if (TextUtils.isEmpty(password)) {
                    ViewUtils.showToast(this, "密码不能为空");
                    return;
                }
                // An empty second entry and a mismatch share one message, and both stop before any
                // request is made.
                if (TextUtils.isEmpty(againPassword) || !password.equals(againPassword)) {
                    ViewUtils.showToast(this, "两次密码不一致");
                    return;
                }
                BaseViewModel.ResultCallback callback = new BaseViewModel.ResultCallback() {
                    @Override
                    public void onResult(String s, Object data) {
                        // An empty or null message means success. In that case data is cast to
                        // String and posted under "login_username_change" so listeners elsewhere
                        // can update the username. A non-empty message is shown as is.
                        if (TextUtils.isEmpty(s)) {
                            EventMessage<String> loginUsernameChangeEvent = new EventMessage<>("login_username_change");
                            loginUsernameChangeEvent.setData((String) data);
                            EventBus.getDefault().post(loginUsernameChangeEvent);
                            AppHelper.navigateToLogin(RetrieverActivity.this);
                            finish();
                        } else {
                            ViewUtils.showToast(RetrieverActivity.this, s);
                        }
                    }
                };
                // Both branches pass the password twice, along with the verification target and
                // code, and share the same callback.
                switch (retrieverType) {
                    case 0:
                        this.passwordViewModel.resetPasswordByMobile(password, againPassword, verifyModeNum, verifyCode, callback);
                        break;
                    case 1:
                        this.passwordViewModel.resetPasswordByEmail(password, againPassword, verifyModeNum, verifyCode, callback);
                        break;

                }
        }
    }
}
