/*
 * Shows whether the user's QQ, WeChat and Sina Weibo accounts are linked, and lets the user link
 * or unlink each one. On create it loads the list of linked platform codes from AccountViewModel
 * and paints each row. Tapping a row records the chosen platform in the shared fields platform,
 * platformName and platformType. A linked row opens an unlink confirmation. An unlinked row starts
 * UMShareAPI authorization: authListener then requests the profile through profileListener, which
 * builds a JSON body and calls bindThirdParty. The callbacks read platformType rather than their
 * arguments, so that field must be set before authorization or unlinking starts.
 */
package cn.galvinix.cl.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 第三方账号管理页面
 */
public class AccountManageActivity extends BaseActivity {
    /**
     * The fields below are injected by ButterKnife.bind in onCreate. They are null before that
     * call and are set back to null by the binding's unbind.
     */
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.qq_state_img)
    ImageView qqStateImg;
    @BindView(R.id.qq_state_tv)
    TextView qqStateTv;
    /**
     * The three *AcountDetail rows are the tap targets routed to onClick. The matching *StateImg,
     * *StateTv and *Modify views are repainted by updateQqState, updateWechatState and
     * updateSinaState.
     */
    @BindView(R.id.qq_acount_detail)
    LinearLayout qqAcountDetail;
    @BindView(R.id.qq_statte_modify)
    TextView qqStatteModify;
    @BindView(R.id.weixin_state_img)
    ImageView weixinStateImg;
    @BindView(R.id.wechat_state_tv)
    TextView wechatStateTv;
    @BindView(R.id.wechat_acount_detail)
    LinearLayout wechatAcountDetail;
    @BindView(R.id.wechat_statte_modify)
    TextView wechatStatteModify;
    @BindView(R.id.sina_state_img)
    ImageView sinaStateImg;
    @BindView(R.id.sina_state_tv)
    TextView sinaStateTv;
    @BindView(R.id.sina_acount_detail)
    LinearLayout sinaAcountDetail;
    @BindView(R.id.sina_state_modify)
    TextView sinaStateModify;

    /**
     * Created in onCreate. Every authorization, profile and deleteOauth call goes through it, and
     * onActivityResult forwards results to it.
     */
    private UMShareAPI shareApi;

    /**
     * Platform of the last tapped row. It stays null until a row is tapped, so the back button and
     * onDestroy clear an authorization only once a platform has been chosen.
     */
    private SHARE_MEDIA platform;

    private AccountViewModel accountViewModel;

    /**
     * Name shown in the unlink confirmation message; set together with platform in onClick.
     */
    private String platformName = "";

    /**
     * Local copy of which platforms are linked. The flags are set from the fetchBindList result,
     * changed by updateBindState after a bind or unbind, and read by onClick to choose between
     * unlinking and authorizing.
     */
    private boolean qqBound = false;
    private boolean weixinBound = false;
    private boolean sinaBound = false;

    /**
     * Codes matching the integers in the list from fetchBindList and the values stored in
     * platformType. For example, a list [2, 3] marks QQ and Sina as linked and leaves WeChat as it
     * was.
     */
    private static final int PLATFORM_QQ = 2;
    private static final int PLATFORM_WEIXIN = 1;
    private static final int PLATFORM_SINA = 3;

    //记录要操作的第三方平台
    private int platformType = 0;

    /**
     * Sina uid taken from the authorization result. The Sina branch of profileListener uses it as
     * the openid and reads no id from the profile map.
     */
    private String sinaUid = "";

    /**
     * 授权验证回调类
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ViewUtils.showToast(AccountManageActivity.this, "授权登录成功");
            LogUtils.logInfo("MY", "授权登录成功，map:" + map.keySet().toString());
            // Only the Sina flow keeps a value from this step, because its later bind request
            // takes the openid from sinaUid.
            if (platformType == PLATFORM_SINA) {
                sinaUid = map.get("uid");
            }
            if (platform != null) {
                // Second step of the chain: profileListener receives the user profile for the same
                // platform.
                shareApi.getPlatformInfo(AccountManageActivity.this, platform, profileListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ViewUtils.showToast(AccountManageActivity.this, "绑定失败");
            LogUtils.logInfo("MYUM", "绑定失败,error:" + throwable.getMessage());
            if (platform != null) {
                shareApi.deleteOauth(AccountManageActivity.this, platform, null);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ViewUtils.showToast(AccountManageActivity.this, "取消绑定");
            LogUtils.logInfo("MYUM", "取消绑定");
            if (platform != null) {
                shareApi.deleteOauth(AccountManageActivity.this, platform, null);
            }
        }
    };

    /**
     * 获取平台信息回调类
     */
    private UMAuthListener profileListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ViewUtils.showToast(AccountManageActivity.this, "获取平台信息成功");
            LogUtils.logInfo("MY", "获取平台信息成功，map:" + map.keySet().toString());
            String openId = "";
            String type = "";
            String head = "";
            String name = "";
            Map<String,String> paraMap = new HashMap<>();
            switch (platformType) {
                case PLATFORM_WEIXIN:
                    // For WeChat, the unionid from the profile map becomes the openid.
                    openId = map.get("unionid");
                    type = "weixin";
                    head = map.get("profile_image_url");
                    name = map.get("screen_name");
                    paraMap.put("openid", openId);
                    paraMap.put("type", type);
                    paraMap.put("head", head);
                    paraMap.put("name", name);
                    paraMap.put("nick", name);
                    String param = JsonUtils.toJson(paraMap);

                    // When the server replies, updateBindState marks as linked whichever platform
                    // platformType holds at that moment.
                    accountViewModel.bindThirdParty(param, new BaseViewModel.ResultCallback() {
                        @Override
                        public void onResult(String error, Object response) {
                            updateBindState(true);
                            LogUtils.logInfo("MYUM", "绑定成功");
                        }
                    });
                    break;
                case PLATFORM_QQ:
                    //QQ需要用access_token另行获取unionid
                    String token = map.get("access_token");
                    // If fetchJsonp returns a non-empty error string, it is shown and the flow
                    // stops. If the response map contains the key error, its error_description is
                    // logged and shown, and no bind request is sent.
                    accountViewModel.fetchJsonp(token, new BaseViewModel.ResultCallback() {
                        @Override
                        public void onResult(String error, Object response) {
                            if (!TextUtils.isEmpty(error)) {
                                ViewUtils.showToast(AccountManageActivity.this, error);
                                return;
                            }
                            if (response != null) {
                                Map respMap = (Map) response;
                                if (respMap.containsKey("error")) {
                                    LogUtils.logInfo("MY", respMap.get("error_description").toString());
                                    ViewUtils.showToast(AccountManageActivity.this, respMap.get("error_description").toString());
                                } else {
                                    LogUtils.logInfo("MY", respMap.toString());
                                    // Here the openid is the unionid from this response. The head
                                    // and name values still come from the outer profile map
                                    // captured by the callback.
                                    String uid = respMap.get("unionid").toString();
                                    Map<String, String> usrInfoMap = new HashMap<String, String>();
                                    LogUtils.logInfo("UN", uid);
                                    usrInfoMap.put("openid", uid);
                                    usrInfoMap.put("type", "qq");
                                    usrInfoMap.put("head", map.get("profile_image_url"));
                                    usrInfoMap.put("name", map.get("screen_name"));
                                    usrInfoMap.put("nick", map.get("screen_name"));
                                    String postParam = JsonUtils.toJson(usrInfoMap);

                                    accountViewModel.bindThirdParty(postParam, new BaseViewModel.ResultCallback() {
                                        @Override
                                        public void onResult(String error, Object response) {
                                            updateBindState(true);
                                            LogUtils.logInfo("MYUM", "绑定成功");
                                        }
                                    });
                                }
                            }
                        }
                    });
                    break;
                case PLATFORM_SINA:
                    // The Sina openid is the uid stored by authListener, so this branch depends on
                    // that step having run first in the same Sina flow.
                    openId = sinaUid;
                    type = "sina";
                    head = map.get("profile_image_url");
                    name = map.get("screen_name");
                    paraMap.put("openid", openId);
                    paraMap.put("type", type);
                    paraMap.put("head", head);
                    paraMap.put("name", name);
                    paraMap.put("nick", name);
                    String sinaParam = JsonUtils.toJson(paraMap);

                    accountViewModel.bindThirdParty(sinaParam, new BaseViewModel.ResultCallback() {
                        @Override
                        public void onResult(String error, Object response) {
                            updateBindState(true);
                            LogUtils.logInfo("MYUM", "绑定成功");
                        }
                    });
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ViewUtils.showToast(AccountManageActivity.this, "绑定失败");
            LogUtils.logInfo("MYUM", "绑定失败,error:" + throwable.getMessage());
            // Same cleanup as in authListener: a failed or cancelled profile request clears the
            // stored authorization.
            if (platform != null) {
                shareApi.deleteOauth(AccountManageActivity.this, platform, null);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ViewUtils.showToast(AccountManageActivity.this, "取消绑定");
            LogUtils.logInfo("MYUM", "取消绑定");
            if (platform != null) {
                shareApi.deleteOauth(AccountManageActivity.this, platform, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that the views it looks up exist.
        // shareApi and accountViewModel are created before initView because initView calls the
        // view model.
        setContentView(R.layout.activity_acount_manage);
        ButterKnife.bind(this);
        shareApi = UMShareAPI.get(this);
        accountViewModel = new AccountViewModel(this);
        initView();
    }

    /**
     * Left empty; layout and views are set up in onCreate and initView instead.
     */
    @Override
    protected void initLayout() {
    }

    /**
     * 初始化布局
     */
    private void initView() {
        title.setText("绑定合作账号");
        // INVISIBLE hides the right-side action area but keeps the space it takes in the header.
        rightView.setVisibility(View.INVISIBLE);

        // Requests the linked platform codes. An error message is shown as a toast, then the
        // response is cast to a list of codes and applied by updateBoundPlatforms.
        accountViewModel.fetchBindList(new BaseViewModel.ResultCallback() {
            @Override
            public void onResult(String s, Object o) {
                if (!TextUtils.isEmpty(s)) {
                    ViewUtils.showToast(AccountManageActivity.this, s);
                }
                ArrayList<Integer> list = (ArrayList) o;
                LogUtils.logInfo("MY", list.toString());
                updateBoundPlatforms(list);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to shareApi so the SDK can finish a pending authorization and report
        // to the listener passed to doOauthVerify.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.qq_acount_detail, R.id.wechat_acount_detail, R.id.sina_acount_detail, R.id.backButton})
    public void onClick(View view) {
        // Each row first records platform, platformName and platformType, which the dialog and all
        // callbacks read later. The cached bound flag for that row then chooses between the unlink
        // dialog and authorization.
        switch (view.getId()) {
            case R.id.qq_acount_detail:
                platform = SHARE_MEDIA.QQ;
                platformName = "qq";
                platformType = PLATFORM_QQ;
                if (qqBound) {
                    showUnbindDialog();
                } else {
                    startOauth();
                }
                break;
            case R.id.wechat_acount_detail:
                platform = SHARE_MEDIA.WEIXIN;
                platformName = "微信";
                platformType = PLATFORM_WEIXIN;
                if (weixinBound) {
                    showUnbindDialog();
                } else {
                    startOauth();
                }
                break;
            case R.id.sina_acount_detail:
                platform = SHARE_MEDIA.SINA;
                platformName = "新浪微博";
                platformType = PLATFORM_SINA;
                if (sinaBound) {
                    showUnbindDialog();
                } else {
                    startOauth();
                }
                break;
            case R.id.backButton:
                // Clears the authorization of the last chosen platform before the screen closes.
                // Nothing is cleared if no row was tapped.
                if (platform != null) {
                    shareApi.deleteOauth(this, platform, null);
                }
                finish();
                break;
        }
    }

    /**
     * Wrapper used by onClick for unlinked rows; it only calls doOauthVerify.
     */
    private void startOauth(){
        doOauthVerify();
    }

    /**
     * 显示解除绑定对话框
     */
    private void showUnbindDialog() {
        // Confirming sends only a type key for the current platformType, for example
        // {"type":"sina"} for Sina. Cancel just closes the dialog, because its listener is null.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.dialog_title));
        dialog.setMessage("您确定要解除" + platformName + "账号的绑定吗")
                .setPositiveButton(R.string.answer_true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //解绑第三方账号
                        Map<String,String> paraMap = new HashMap<String,String>();
                        switch (platformType) {
                            case PLATFORM_QQ:
                                paraMap.put("type", "qq");
                                break;
                            case PLATFORM_WEIXIN:
                                paraMap.put("type", "weixin");
                                break;
                            case PLATFORM_SINA:
                                paraMap.put("type", "sina");
                                break;
                            default:
                                break;
                        }
                        String para = JsonUtils.toJson(paraMap);
                        // Shows a success toast and applies updateBindState(false) to whatever
                        // platform platformType holds when the reply arrives.
                        accountViewModel.unbindThirdParty(para, new BaseViewModel.ResultCallback() {
                            @Override
                            public void onResult(String error, Object response) {
                                ViewUtils.showToast(AccountManageActivity.this, "解绑成功");
                                updateBindState(false);
                            }
                        });
                    }
                }).setNegativeButton(R.string.answer_cancel, null).create().show();
    }

    /**
     * 进行第三方平台授权
     */
    private void doOauthVerify() {
        // Does nothing while no platform is chosen. Otherwise the SDK runs the platform's
        // authorization and reports the outcome to authListener.
        if (platform != null) {
            shareApi.doOauthVerify(this, platform, authListener);
        }
    }

    /**
     * 根据绑定是否成功(成功还是失败)，刷新各绑定状态
     *
     * @param success 绑定是否成功
     */
    private void updateBindState(boolean success) {
        // Only the row for the current platformType changes. Before any tap, platformType is 0,
        // which falls to default and changes nothing.
        switch (platformType) {
            case PLATFORM_QQ:
                qqBound = success;
                updateQqState(qqBound);
                break;
            case PLATFORM_WEIXIN:
                weixinBound = success;
                updateWechatState(weixinBound);
                break;
            case PLATFORM_SINA:
                sinaBound = success;
                updateSinaState(sinaBound);
                break;
            default:
                break;
        }
    }

    /**
     * 根据已绑定第三方列表，更新各第三方绑定状态
     *
     * @param platforms 已绑定第三方列表
     */
    private void updateBoundPlatforms(ArrayList<Integer> platforms) {
        // Only ever sets flags to true, so platforms missing from the list keep their current
        // state. Unknown codes are skipped, and a duplicate code just repaints the same row.
        if (platforms != null && platforms.size() > 0) {
            for (int platformCode : platforms) {
                switch (platformCode) {
                    case PLATFORM_QQ:
                        qqBound = true;
                        updateQqState(qqBound);
                        break;
                    case PLATFORM_WEIXIN:
                        weixinBound = true;
                        updateWechatState(weixinBound);
                        break;
                    case PLATFORM_SINA:
                        sinaBound = true;
                        updateSinaState(sinaBound);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 刷新qq状态
     *
     * @param bound 绑定状态
     */
    private void updateQqState(boolean bound) {
        // Linked shows the bound icon, dark text and the unlink label. Unlinked shows the grey
        // text and the bind label.
        if (bound) {
            qqStateImg.setImageResource(R.mipmap.qq_bind);
            qqStateTv.setTextColor(getResources().getColor(R.color.blackText));
            qqStateTv.setText("qq账号已绑定");
            qqStatteModify.setText("解绑");
        } else {
            qqStateImg.setImageResource(R.mipmap.qq_unbing);
            qqStateTv.setTextColor(getResources().getColor(R.color.grayText));
            qqStateTv.setText("qq账号未绑定");
            qqStatteModify.setText("去绑定");
        }
    }

    /**
     * 刷新微信状态
     *
     * @param bound 绑定状态
     */
    private void updateWechatState(boolean bound) {
        // Same two styles as updateQqState, applied to the WeChat row.
        if (bound) {
            weixinStateImg.setImageResource(R.mipmap.wechat_bind);
            wechatStateTv.setTextColor(getResources().getColor(R.color.blackText));
            wechatStateTv.setText("微信账号已绑定");
            wechatStatteModify.setText("解绑");
        } else {
            weixinStateImg.setImageResource(R.mipmap.wechat_unbind);
            wechatStateTv.setTextColor(getResources().getColor(R.color.grayText));
            wechatStateTv.setText("微信账号未绑定");
            wechatStatteModify.setText("去绑定");
        }
    }

    /**
     * 刷新微博状态
     *
     * @param bound 绑定状态
     */
    private void updateSinaState(boolean bound) {
        // Same two styles as updateQqState, applied to the Sina row.
        if (bound) {
            sinaStateImg.setImageResource(R.mipmap.sina_bing);
            sinaStateTv.setTextColor(getResources().getColor(R.color.blackText));
            sinaStateTv.setText("新浪微博账号已绑定");
            sinaStateModify.setText("解绑");
        } else {
            sinaStateImg.setImageResource(R.mipmap.sina_unbing);
            sinaStateTv.setTextColor(getResources().getColor(R.color.grayText));
            sinaStateTv.setText("新浪微博账号未绑定");
            sinaStateModify.setText("去绑定");
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy and clears the last chosen platform's authorization, as the
        // back button does.
        if (platform != null) {
            shareApi.deleteOauth(this, platform, null);
        }
        super.onDestroy();
    }
}
