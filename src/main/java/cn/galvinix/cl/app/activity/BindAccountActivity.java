/*
 * Lets a user who signed in through a third-party platform link that sign-in to an existing app
 * account. onCreate reads the platform type and union id from the intent extras, maps the type to
 * a SHARE_MEDIA value and asks UMShareAPI for the platform profile. authListener passes a
 * successful result to handleAuthResult, which stores the profile as a JSON loginToken and shows
 * the prompt and avatar. The login button then sends the typed account, password and loginToken to
 * AccountViewModel.loginAndBind, or requests the profile again if no token exists yet. Focus and
 * text listeners keep the clear buttons and avatar in step with the fields, and leaving the screen
 * deletes the platform authorization.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.util.ImageLoader;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends BaseActivity {


    @BindView(R.id.headIco)
    ImageView headIco;
    @BindView(R.id.promptTv)
    TextView promptTv;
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
    @BindView(R.id.forgetPasswordButon)
    TextView forgetPasswordButon;
    @BindView(R.id.regButton)
    TextView regButton;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightView)
    LinearLayout rightView;

    /**
     * Receives the account, the password and loginToken when the login button is pressed.
     */
    private AccountViewModel viewModel;


    private UMShareAPI shareApi;
    private int platformType = 0;  //1微信 2是qq 3 是微博
    /**
     * Stays null when platformType is not 1, 2 or 3, and then every profile request and
     * authorization delete below is skipped.
     */
    private SHARE_MEDIA platform = null;
    /**
     * Avatar URL from the platform profile; loadHeadIcon falls back to it when the account field
     * is empty.
     */
    String headUrl = "";
    /**
     * JSON form of the platform profile built by handleAuthResult; while it is empty the login
     * button sends no bind request.
     */
    private String loginToken = "";
    /**
     * Taken from the intent extras and used as the openid for QQ and Sina; WeChat takes its
     * unionid from the profile result instead.
     */
    private String unionId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, after BaseActivity.onCreate has already called the empty
        // initLayout.
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        viewModel = new AccountViewModel(this);
        shareApi = UMShareAPI.get(this);
        // Registration lets onEventMainThread receive account name changes; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave platformType at 0 and unionId empty, so the switch assigns no
            // platform; for example platform_type 2 selects SHARE_MEDIA.QQ.
            platformType = bundle.getInt("platform_type", 0);
            unionId = bundle.getString("unionid", "");
        }
        switch (platformType) {
            case 1:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                platform = SHARE_MEDIA.QQ;
                break;
            case 3:
                platform = SHARE_MEDIA.SINA;
                break;
        }


        title.setText("绑定合作账号");
        rightView.setVisibility(View.INVISIBLE);
        if (platform != null) {
            // The result arrives later in authListener, and loginToken stays empty until then.
            shareApi.getPlatformInfo(this, platform, authListener); //获取第三方登录信息
        }


        editAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // The delete button shows only while the field has focus and text; when focus is
                // lost, the avatar stored for the trimmed account is loaded.
                if (hasFocus && editAccount.getText().toString().length() > 0) {
                    delAccountButton.setVisibility(View.VISIBLE);
                } else {
                    delAccountButton.setVisibility(View.GONE);
                }

                if (!hasFocus) {
                    loadHeadIcon(editAccount.getText().toString().trim());
                }
            }
        });
        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && editPassword.getText().toString().length() > 0) {
                    delPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    delPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the focus listener, this shows the delete button for any non-empty text
                // whatever the focus; emptying the field resets the avatar to the platform one or
                // the default.
                if (editable.toString().length() > 0) {
                    delAccountButton.setVisibility(View.VISIBLE);
                } else {
                    delAccountButton.setVisibility(View.GONE);
                    loadHeadIcon("");
                }
            }
        });
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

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
            public void onClick(View view) {
                editAccount.setText("");
                delAccountButton.setVisibility(View.GONE);
                loadHeadIcon("");
            }
        });
        delPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPassword.setText("");
                delPasswordButton.setVisibility(View.GONE);
            }
        });


    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so the platform SDK can finish the authorization flows it
        // started from this activity.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(EventMessage eventMessage) {
        // Only the "login_username_change" tag is handled; its data is cast to String, and setting
        // it fires the account text watcher.
        if (eventMessage.getTag().equalsIgnoreCase("login_username_change")) {
            String name = (String) eventMessage.getData();
            editAccount.setText(name);
        }
    }

    @OnClick({R.id.forgetPasswordButon, R.id.loginButton, R.id.backButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetPasswordButon:
                Bundle bundle = new Bundle();
                // The current account text is passed on as the "email" extra.
                bundle.putString("email", TextViewUtils.getText(editAccount));
                openActivity(ForgetPassWordActivity.class, bundle);

                break;
            case R.id.loginButton:
                // With no token, the click only requests the profile again; the user has to press
                // again after authListener has stored the token.
                if (TextUtils.isEmpty(loginToken)) {
                    if (platform != null) {
                        shareApi.getPlatformInfo(this, platform, authListener); //获取第三方登录信息
                    }
                    return;
                }
                viewModel.loginAndBind(editAccount.getText().toString().trim(), editPassword.getText().toString().trim(), loginToken);
                break;

            case R.id.backButton:
                if (platform != null) {
                    // Deletes the platform authorization before finishing, passing no listener for
                    // its result.
                    shareApi.deleteOauth(this, platform, null);
                }
                finish();
                break;
        }
    }


    /**
     * An empty name shows the platform avatar if one is known, otherwise the default image. Any
     * other name is looked up in preferences for a saved head key; a missing key gives the
     * default, and a found key forms the URL from passportBaseUrl, the key and the fixed
     * "180x180.jpg" suffix.
     */
    private void loadHeadIcon(String userName) {
        if (TextUtils.isEmpty(userName)) {

            if (!TextUtils.isEmpty(headUrl)) {
                ImageLoader.loadAvatar(this, headIco, headUrl);
            } else {
                headIco.setImageResource(R.mipmap.login_head_ico);
            }
            return;
        }
        String headKey = AppAplication.getsInstance().getAppComponent().getPreferencesStore().getString(userName, "");
        if (TextUtils.isEmpty(headKey)) {
            headIco.setImageResource(R.mipmap.login_head_ico);
            return;
        }
        String headUrlFull = PassportModule.passportBaseUrl + headKey + "180x180.jpg";
        ImageLoader.loadAvatar(this, headIco, headUrlFull);
    }


    /**
     * Receives the result of getPlatformInfo: success passes the profile map to handleAuthResult,
     * while error and cancel only log and delete the authorization, leaving loginToken as it was.
     */
    private UMAuthListener authListener = new UMAuthListener() {


        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            LogUtils.logInfo("MYUM", "获取信息成功,map:" + map);

            handleAuthResult(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            LogUtils.logInfo("MYUM", "获取信息失败,error:" + throwable.getMessage());
            if (platform != null) {
                shareApi.deleteOauth(BindAccountActivity.this, platform, null);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            LogUtils.logInfo("MYUM", "获取信息取消");
            if (platform != null) {
                shareApi.deleteOauth(BindAccountActivity.this, platform, null);
            }
        }
    };

    private void handleAuthResult(Map<String, String> resultMap) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Used in the prompt when platformType matches no case; the map then stays empty.
        String platformName = "QQ";


        switch (platformType) {
            case 1:
                platformName = "微信";
                // WeChat's openid comes from the profile's unionid entry, while QQ and Sina use
                // the unionId extra.
                map.put("openid", resultMap.get("unionid"));
                map.put("type", "weixin");
                map.put("head", resultMap.get("profile_image_url"));
                map.put("name", resultMap.get("screen_name"));
                map.put("nick", resultMap.get("screen_name"));
                break;
            case 2:
                map.put("openid", unionId);
                map.put("type", "qq");
                map.put("head", resultMap.get("profile_image_url"));
                map.put("name", resultMap.get("screen_name"));
                map.put("nick", resultMap.get("screen_name"));
                platformName = "QQ";
                break;
            case 3:
                map.put("openid", unionId);
                map.put("type", "sina");
                map.put("head", resultMap.get("profile_image_url"));
                map.put("name", resultMap.get("screen_name"));
                map.put("nick", resultMap.get("screen_name"));
                platformName = "新浪微博";
                break;
        }

        String s = JsonUtils.toJson(map);

        // A later profile result overwrites the token, so the bind always uses the most recent
        // one.
        loginToken = s;

        String name = resultMap.get("screen_name");
        headUrl = resultMap.get("profile_image_url");

        // The screen name is wrapped in a green font tag and rendered through Html.fromHtml; a
        // missing screen_name shows up as the text null.
        String prompt = "恭喜<font color=#43be5f>" + name + "</font>使用" + platformName + "账号登录成功，请输入罗盘账号密码即可绑定";
        promptTv.setText(Html.fromHtml(prompt));

        if (TextUtils.isEmpty(headUrl)) {
            headIco.setImageResource(R.mipmap.login_head_ico);
        } else {

            ImageLoader.loadAvatar(this, headIco, headUrl);
        }


    }


    @Override
    protected void onDestroy() {
        ButterKnife.bind(this);
        EventBus.getDefault().unregister(this);
        // The authorization is deleted whenever the activity is destroyed, not only through the
        // back button.
        if (platform != null) {
            shareApi.deleteOauth(this, platform, null);
        }
        super.onDestroy();
    }

}
