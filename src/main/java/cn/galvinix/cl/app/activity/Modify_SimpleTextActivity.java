/*
 * Edits one of three profile values (name, mobile or email) in a plain text box. The "Type" and
 * "Value" extras choose the label and fill the box. Saving builds an update that carries all three
 * values, taking the unchanged ones from UserPrefs, and sends it through UserUpdateViewModel. On
 * success the cache is updated, a change event is posted, result code 1406 is set and the screen
 * closes; otherwise the error is shown as a toast.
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
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.UserPrefs;
import cn.galvinix.cl.app.viewmodel.UserUpdateViewModel;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import com.ypy.eventbus.EventBus;

import java.util.HashMap;

public class Modify_SimpleTextActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.tv_modify_user)
    TextView tvModifyUser;
    @BindView(R.id.edit_modify_user)
    EditText editModifyUser;

    private String type;
    private String value;
    private String label;

    /**
     * Maps each supported type key to its display label. Any other key gives a null label.
     */
    private HashMap<String, String> labelMap = new HashMap<>();

    private UserPrefs userInfoCache;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify__simple_text);
        ButterKnife.bind(this);
        title.setText(R.string.modify_title);
        labelMap.put("name", getString(R.string.name));
        labelMap.put("mobile", getString(R.string.tel));
        labelMap.put("email", getString(R.string.email_en));

        // getExtras() is read directly, so this screen must be started with extras containing
        // "Type"; "Value" supplies the starting text.
        type = getIntent().getExtras().getString("Type");
        value = getIntent().getExtras().getString("Value");

        label = labelMap.get(type);
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setText("保存");

        initView();
    }

    private void initView() {
        // The label is what was looked up from labelMap for the type.
        TextViewUtils.setTextSafe(tvModifyUser, label);
        TextViewUtils.setTextSafe(editModifyUser, value);
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                // The raw text of the box is submitted as is, with no trimming or emptiness check
                // here.
                submitChange(editModifyUser.getText().toString());
                break;
        }
    }

    /**
     * Every request carries email, mobile and realname together: the edited one comes from
     * newValue and the other two from the cache. Example: type "mobile" with newValue "x" sends
     * email from the cache, mobile "x" and realname from the cache. An unrecognised type sends an
     * empty map.
     */
    private void submitChange(final String newValue) {
        // A fresh UserPrefs is created on each submit, and the callback below writes through this
        // same instance.
        userInfoCache = new UserPrefs();
        HashMap<String, String> args = new HashMap<>();
        switch (type){
            case "name":
                args.put("email", userInfoCache.getUserEmail());
                args.put("mobile", userInfoCache.getUserMobile());
                args.put("realname", newValue);
                break;
            case "mobile":
                args.put("email", userInfoCache.getUserEmail());
                args.put("mobile", newValue);
                args.put("realname", userInfoCache.getUserRealName());
                break;
            case "email":
                args.put("email", newValue);
                args.put("mobile", userInfoCache.getUserMobile());
                args.put("realname", userInfoCache.getUserRealName());
                break;
            default:
                break;
        }

        UserUpdateViewModel viewModel = new UserUpdateViewModel(this, args);
        viewModel.updateUser(new BaseViewModel.ResultCallback() {
            @Override
            public void onResult(String errorMsg, Object obj) {
                // Only a null or empty errorMsg counts as success. The cache is updated before the
                // event is posted, so listeners that re-read the cache see the new value.
                if (TextUtils.isEmpty(errorMsg)) {
                    switch (type){
                        case "name":
                            userInfoCache.setUserRealName(newValue);
                            break;
                        case "mobile":
                            userInfoCache.setUserMobile(newValue);
                            break;
                        case "email":
                            userInfoCache.setUserEmail(newValue);
                            break;
                        default:
                            break;
                    }
                    // The event name matches the one ModifyPersonInfoActivity posts, so both
                    // editors notify the same listeners.
                    EventMessage msg = new EventMessage<>( "person_simple_text_change" );
                    EventBus.getDefault().post( msg );
                    setResult(1406);
                    finish();
                } else {
                    ViewUtils.showToast(Modify_SimpleTextActivity.this, errorMsg);
                }
            }
        });
    }
}
