/*
 * Lets the user choose between sending mail from a personal mailbox and from the system, and saves
 * that choice through UpdateEmailViewModel. initView fills the form from an EmailConfig passed as
 * the "object" extra. The save button (rightButton) checks the fields and calls updateEmail with
 * send type 1 for personal or 2 for system. Toggling usePersonal shows or hides the mailbox
 * inputs.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.UpdateEmailViewModel;
import cn.galvinix.cl.app.visit.entity.EmailConfig;

public class EmailConfigActivity extends BaseActivity {
    private UpdateEmailViewModel configViewModel;
    private EmailConfig emailConfig;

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
    @BindView(R.id.emailEdit)
    EditText emailEdit;
    @BindView(R.id.emailLast)
    TextView emailLast;
    @BindView(R.id.passwordEdit)
    EditText passwordEdit;
    @BindView(R.id.usePersonal)
    RadioButton usePersonal;
    @BindView(R.id.userSystem)
    RadioButton userSystem;
    @BindView(R.id.emailSetView)
    LinearLayout emailSetView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_email_config);
        ButterKnife.bind(this);

        title.setText("邮箱配置");
        rightButton.setText("保存");
        rightButton.setCompoundDrawables(null, null, null, null);

        configViewModel = new UpdateEmailViewModel(this);

        initView();

        // The listener is attached after initView, so the initial check made there does not fire
        // it, and initView sets the visibility itself.
        usePersonal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    emailSetView.setVisibility(View.VISIBLE);
                } else {
                    emailSetView.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            emailConfig = (EmailConfig) bundle.getSerializable("object");

            if (emailConfig != null && !TextUtils.isEmpty(emailConfig.smtp_url)) {
                // The domain suffix comes from the SMTP host: for "smtp.mailhost" the label reads
                // "@mailhost"; replace removes every "smtp." occurrence, not only a leading one.
                String s = "@" + emailConfig.smtp_url.replace("smtp.", "");
                emailLast.setText(s);
            }

            if (emailConfig != null) {
                // sendType 1 selects the personal mailbox; every other value, including 0, selects
                // the system one.
                if (emailConfig.sendType == 1) {
                    usePersonal.setChecked(true);
                    emailSetView.setVisibility(View.VISIBLE);
                } else {
                    userSystem.setChecked(true);
                    emailSetView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(emailConfig.userMail)) {
                    emailEdit.setText(emailConfig.userMail);
                }

                if (!TextUtils.isEmpty(emailConfig.userPass)) {
                    passwordEdit.setText(emailConfig.userPass);
                }

            }
        }

    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                if (usePersonal.isChecked()) {
                    // Both inputs are trimmed before the empty check, so whitespace alone counts
                    // as empty.
                    String email = emailEdit.getText().toString().trim();
                    String password = passwordEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        ViewUtils.showToast(this, "邮箱不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(password)) {
                        ViewUtils.showToast(this, "密码不能为空");
                        return;
                    }

                    // The saved address is the typed name plus the suffix label, e.g. "user" +
                    // "@mailhost"; with no smtp_url, initView leaves the label untouched.
                    configViewModel.updateEmail(email + emailLast.getText().toString(), password, 1);
                } else {
                    // The system option sends empty credentials with type 2.
                    configViewModel.updateEmail("", "", 2);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This bind call comes after super.onCreate, in addition to the one in initLayout.
        ButterKnife.bind(this);
    }
}
