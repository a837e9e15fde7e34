/*
 * Screen where the user changes their password. onCreate inflates the layout, binds the views,
 * sets the title and turns the right header button into a text "save" button. On save, the new and
 * confirmation fields are checked; if they pass, the old and new passwords are MD5-hashed and sent
 * through ChangePasswordViewModel. The callback either shows a success toast and closes the
 * screen, or shows the returned error.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.UserPrefs;
import cn.galvinix.cl.app.util.Md5Utils;
import cn.galvinix.cl.app.viewmodel.ChangePasswordViewModel;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import java.util.HashMap;

public class ModifyPassWordActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.old_password)
    EditText oldPassword;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.confirm_password)
    EditText confirmPassword;

    private UserPrefs userInfoCache;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pass_word);
        // Binding has to come after setContentView, because the lookups search the inflated
        // content.
        ButterKnife.bind(this);
        userInfoCache = new UserPrefs();
        initView();
    }

    private void initView() {
        title.setText(R.string.modify_password);
        // Removing all compound drawables leaves the header button showing only the text set on
        // the next line.
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setText("保存");
    }


    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                // Nothing is sent when validation fails; validateInput has already shown the
                // reason as a toast.
                if (validateInput()) {
                    HashMap<String, String> args = new HashMap<>();
                    // The request key "password" carries the hash of the old password and
                    // "_password" the hash of the new one. Only hashes go into the request map.
                    args.put("password", Md5Utils.md5(TextViewUtils.getText(oldPassword)));
                    args.put("_password", Md5Utils.md5(TextViewUtils.getText(newPassword)));

                    ChangePasswordViewModel viewModel = new ChangePasswordViewModel(this, args);
                    viewModel.changePassword(new BaseViewModel.ResultCallback() {
                        @Override
                        public void onResult(String errorMsg, Object obj) {
                            // A null or empty errorMsg counts as success, regardless of obj.
                            if (TextUtils.isEmpty(errorMsg)) {
                                ViewUtils.showToast(ModifyPassWordActivity.this, getString(R.string.change_pwd_success));
                                finish();
                            } else {
                                ViewUtils.showToast(ModifyPassWordActivity.this, errorMsg);
                            }

                        }
                    });
                }
                break;
        }
    }

    //验证输入框数据
    private boolean validateInput() {
        // Only the new and confirmation fields take part in this check and the equality check
        // below; the old password field is not examined here.
        if (TextViewUtils.anyEmpty(new TextView[]{newPassword, confirmPassword})) {
            ViewUtils.showToast(this, getString(R.string.password_cannot_empty));
            return false;
        }

        // This is exact string equality: "abc" and "abc " count as different and fail with the
        // mismatch toast.
        if (!TextViewUtils.getText(newPassword).equals(TextViewUtils.getText(confirmPassword))) {
            ViewUtils.showToast(this, getString(R.string.password_not_consistent));
            return false;
        }
        return true;
    }
}
