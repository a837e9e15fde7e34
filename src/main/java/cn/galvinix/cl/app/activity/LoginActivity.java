/*
 * Presents the login screen: two tabs swap between an account-and-password fragment and a phone
 * quick-login fragment in the same container, and three icons start WeChat, QQ or Sina
 * authorization through the UMeng share SDK. A click records the platform in loginType and
 * currentMedia before starting authorization, and authListener reads those fields when the SDK
 * reports back. On success the platform's user identifier goes to
 * AccountViewModel.checkThirdPartyBind; on error or cancel the stored authorization for that
 * platform is deleted. onActivityResult forwards results to the SDK so those callbacks arrive.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.fragment.AccountLoginFragment;
import cn.galvinix.cl.app.fragment.PhoneLoginFragment;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.wxLogin)
    ImageView wxLogin;
    @BindView(R.id.qqLogin)
    ImageView qqLogin;
    @BindView(R.id.sinaLogin)
    ImageView sinaLogin;
    @BindView(R.id.otherLoginView)
    RelativeLayout otherLoginView;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.top)
    LinearLayout top;
    private PhoneLoginFragment phoneFragment;
    private AccountLoginFragment accountFragment;
    private AccountViewModel viewModel;
    private UMShareAPI shareApi;
    /**
     * Starts null and is set on each icon click; onError and onCancel use it to know which
     * platform's authorization to delete.
     */
    private SHARE_MEDIA currentMedia = null;
    // 1 = WeChat, 2 = QQ, 3 = Sina
    private int loginType = 0;


    @Override
    protected void initLayout() {
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        viewModel = new AccountViewModel(this);
        shareApi = UMShareAPI.get(this);

        // Tab order is what switchFragment relies on: position 0 is the account fragment, position
        // 1 the phone fragment.
        tab.addTab(tab.newTab().setText("账号密码登录"));
        tab.addTab(tab.newTab().setText("手机号快捷登录"));


        backButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        title.setText("登录");

        initFragments();

        // Tab 0 is selected before the listener is attached, so no switchFragment call happens
        // here. The account fragment is already visible from initFragments.
        tab.getTabAt(0).select();
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switchFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void initFragments() {

        // The null checks reuse existing instances if this runs again, so switchFragment always
        // refers to the fragments that were added.
        if (phoneFragment == null) {
            phoneFragment = new PhoneLoginFragment();
        }

        if (accountFragment == null) {
            accountFragment = new AccountLoginFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Show followed by hide in one transaction leaves the phone fragment added but hidden,
        // while the account fragment below is added visible, matching the preselected tab 0.
        transaction.add(R.id.body, phoneFragment).show(phoneFragment).hide(phoneFragment);

        transaction.add(R.id.body, accountFragment).show(accountFragment);

        // commit is asynchronous, so the fragments appear once the transaction runs on the main
        // thread, not before initLayout returns.
        transaction.commit();

    }


    private void switchFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // Each case hides one fragment and shows the other; a position other than 0 or 1 commits
        // an empty transaction.
        switch (position) {
            case 0: {
                transaction.hide(phoneFragment);
                transaction.show(accountFragment);
            }
            break;
            case 1: {
                transaction.hide(accountFragment);
                transaction.show(phoneFragment);
            }

                break;

        }
        transaction.commit();
    }

    @OnClick({R.id.qqLogin, R.id.wxLogin, R.id.sinaLogin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qqLogin:
                // loginType and currentMedia are set before doOauthVerify because authListener
                // reads them, not its arguments, when the result comes back.
                loginType = 2;
                currentMedia = SHARE_MEDIA.QQ;
                shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.wxLogin:
                loginType = 1;
                currentMedia = SHARE_MEDIA.WEIXIN;
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.sinaLogin:
                loginType = 3;
                currentMedia = SHARE_MEDIA.SINA;
                shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.logInfo("MYUM", "登录成功,map:" + map.keySet());
            // The identifier passed on differs by platform: WeChat's "unionid", a QQ unionid
            // looked up with the access token, or Sina's "uid", each sent with loginType and a
            // platform name.
            switch (loginType) {
                case 1: {
                    String unionid = map.get("unionid");
                    viewModel.checkThirdPartyBind(unionid, loginType, "weixin");
                }
                break;
                case 2: {
                    // QQ only returns a token, so the union id is looked up with it first
                    String token = map.get("access_token");
                    viewModel.fetchJsonp(token, new BaseViewModel.ResultCallback() {
                        @Override
                        public void onResult(String err, Object o) {
                            // A non-empty err is shown as a toast; otherwise o is treated as a
                            // map, and an "error" key means the lookup failed, so its
                            // "error_description" is logged and shown instead of continuing.
                            if (!TextUtils.isEmpty(err)) {
                                ViewUtils.showToast(LoginActivity.this, err);
                            } else {
                                if (o != null) {
                                    Map<String, Object> oo = (Map<String, Object>) o;
                                    if (oo.containsKey("error")) {
                                        LogUtils.logInfo("MY", oo.get("error_description").toString());
                                        ViewUtils.showToast(LoginActivity.this, oo.get("error_description").toString());
                                    } else {
                                        LogUtils.logInfo("MY", oo.toString());
                                        String unionid = oo.get("unionid").toString();
                                        LogUtils.logInfo("UN", unionid);
                                        viewModel.checkThirdPartyBind(unionid, loginType, "qq");

                                    }
                                }
                            }
                        }
                    });
                }
                break;
                case 3: {
                    String userId = map.get("uid");
                    viewModel.checkThirdPartyBind(userId, loginType, "sina");
                }
                break;
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.logInfo("MYUM", "登录失败,error:" + throwable.getMessage());
            // Drops any stored authorization for the platform that was just attempted.
            if (currentMedia != null) {
                shareApi.deleteOauth(LoginActivity.this, currentMedia, null);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.logInfo("MYUM", "登录取消");
            if (currentMedia != null) {
                shareApi.deleteOauth(LoginActivity.this, currentMedia, null);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives the platform's result through this call; without it authListener
        // is not notified for flows that return via an activity result.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
