/*
 * Shows the signed-in user's profile and sends each menu row to another screen, the share board,
 * store rating, update check or logout. onCreate builds two share callbacks that the recommend row
 * uses later: shareBoardListener handles the custom SMS and email buttons itself, and it sends
 * every other platform through a ShareAction whose outcome goes to shareListener. onCreateView
 * binds the views, creates the prefs and the view model, and then fills in the name, email and
 * portrait. The EventBus registration made in the constructor lets a tagged event refresh name and
 * email later. Each time the fragment is shown again, it refreshes the organization-switch row and
 * the company name.
 */
package cn.galvinix.cl.app.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.AboutActivity;
import cn.galvinix.cl.app.activity.AccountManageActivity;
import cn.galvinix.cl.app.activity.FeedBackActivity;
import cn.galvinix.cl.app.activity.GestureManagerActivity;
import cn.galvinix.cl.app.activity.MainActivity;
import cn.galvinix.cl.app.activity.PersonDetailActivity;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.OrgInfo;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ImageUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.UserPrefs;
import cn.galvinix.cl.app.upgrade.UpdateChecker;
import cn.galvinix.cl.app.viewmodel.AccountViewModel;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class PersonFragment extends BaseFragment {

    @BindView(R.id.protrait_person)
    ImageView protraitPerson;
    @BindView(R.id.name_person)
    TextView namePerson;
    @BindView(R.id.email_person)
    TextView emailPerson;
    @BindView(R.id.linear_feedback)
    LinearLayout linearFeedback;
    @BindView(R.id.linear_give_us_grade)
    LinearLayout linearGiveUsGrade;
    @BindView(R.id.linear_recommend)
    LinearLayout linearRecommend;
    @BindView(R.id.linear_about)
    LinearLayout linearAbout;
    @BindView(R.id.exitBtn_person)
    Button exitBtnPerson;
    @BindView(R.id.linear_check_upgrade)
    LinearLayout linearCheckUpgrade;
    @BindView(R.id.changeCorpView)
    LinearLayout changeCorpView;

    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.linear_bindAcount)
    LinearLayout linearBindAcount;
    /**
     * Created in onCreateView. refreshUserInfo reads the name and email from it, so no refresh may
     * run before onCreateView.
     */
    private UserPrefs userInfo;
    /**
     * Both share callbacks are built once in onCreate. The recommend row hands shareBoardListener
     * to the share board, and that listener passes shareListener to each platform share it starts.
     */
    private UMShareListener shareListener;
    private ShareBoardlistener shareBoardListener;
    private Resources resources;
    /**
     * Created in onCreateView and used by onHiddenChanged to fetch the user's organization access.
     */
    private AccountViewModel accountViewModel;

    /**
     * Registering here lets onEventMainThread receive events even before a view exists.
     * onDestroyView removes the registration.
     */
    public PersonFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        resources = getActivity().getResources();

        // Turns each share outcome into a toast. A WeChat favorite gets a "saved to favorites"
        // message, and every other platform gets a "share succeeded" message.
        shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
                if (platform.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(PersonFragment.this.getContext(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PersonFragment.this.getContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(PersonFragment.this.getContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(PersonFragment.this.getContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
        // Held as a final local so the anonymous listener below can use it as the share title.
        final String appName = getActivity().getString(R.string.app_name);
        shareBoardListener = new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The custom buttons added in onClick carry the keywords umeng_share_sms and
                // umeng_share_email as their show word. They are matched here before any platform
                // share is attempted.
                if (snsPlatform.mShowWord.equals("umeng_share_sms")) {
                    Uri uri = Uri.parse("smsto:");
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                    sendIntent.putExtra("sms_body", "拜访罗盘-销售拜访贴身智囊，超级销售拜访工具");
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    // A null resolveActivity means no installed app handles the intent. Calling
                    // startActivity in that case would throw ActivityNotFoundException, so a toast
                    // is shown instead.
                    if (sendIntent.resolveActivity(getActivity().getPackageManager()) == null) {
                        ViewUtils.showToast(getActivity(), "您还没有安装短信应用");
                    } else {
                        startActivity(sendIntent);
                    }
                } else if (snsPlatform.mShowWord.equals("umeng_share_email")) {

                    // ACTION_SENDTO with a mailto: URI limits the matching apps to email clients.
                    // The subject and body are filled in, and the recipient is left blank.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto:"));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "拜访罗盘-销售拜访贴身智囊，超级销售拜访工具");
                    if (emailIntent.resolveActivity(getActivity().getPackageManager()) == null) {
                        ViewUtils.showToast(getActivity(), "您还没有安装邮件应用");
                    } else {
                        startActivity(emailIntent);
                    }
                } else {
                    // Any real platform gets a share built from the app icon drawable, the app
                    // name, a fixed promotional text and a download page. Its result is reported
                    // through shareListener.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cl);
                    UMImage umImage = new UMImage(getContext(), bitmap);
                    new ShareAction(getActivity()).setPlatform(share_media)
                            .withTitle(appName)
                            .withText("拜访罗盘-销售拜访贴身智囊，超级销售拜访工具")
                            .withTargetUrl("http://downloads.example/upgrade/downloadApp.html")
                            .withMedia(umImage)
                            .setCallback(shareListener)
                            .share();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_person, container, false);

        // Binding has to come before refreshUserInfo and loadPortrait, because both of them write
        // to bound views.
        ButterKnife.bind(this, view);

        userInfo = new UserPrefs();
        accountViewModel = new AccountViewModel(getActivity());

        refreshUserInfo();

        loadPortrait();


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is passed to the share library so it can finish shares that return
        // through this fragment.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result", "onActivityResult");
    }


    private void loadPortrait() {
        ImageUtils.loadHeadImage(getContext(), protraitPerson);
    }

    private void refreshUserInfo() {
        // TextUtils.isEmpty is true for both null and "". In either case the name row is removed
        // from the layout entirely, not just left blank.
        if (TextUtils.isEmpty(userInfo.getUserRealName())) {
            namePerson.setVisibility(View.GONE);
        } else {
            namePerson.setVisibility(View.VISIBLE);
            TextViewUtils.setTextSafe(namePerson, userInfo.getUserRealName());
        }

        // Trimming is used only for the emptiness test. For example, "  " shows the not-filled-in
        // placeholder, while " a@b " is shown untrimmed.
        if (TextUtils.isEmpty(userInfo.getUserEmail().trim())) {
            emailPerson.setText("未填写邮箱");
        } else {
            TextViewUtils.setTextSafe(emailPerson, userInfo.getUserEmail());
        }
    }


    /**
     * 事件总线, 主线程中的事件处理
     */
    public void onEventMainThread(EventMessage event) {
        // Only the tag person_simple_text_change, in any letter case, triggers a refresh. EventBus
        // delivers this method on the main thread, so it may touch views directly.
        if (event.getTag().equalsIgnoreCase("person_simple_text_change")) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        // The portrait is reloaded on every resume, so a portrait changed while another screen was
        // on top shows up on return.
        loadPortrait();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible. Hiding it does nothing.
        if (!hidden) {
            accountViewModel.fetchUserCorpAuth(new BaseViewModel.ResultCallback() {
                @Override
                public void onResult(String flag, Object result) {
                    // The callback ignores flag and result and reads the saved organization list
                    // instead. The switch row is hidden for a null list or fewer than two entries.
                    // For example, 1 entry hides it and 3 entries show it.
                    ArrayList<OrgInfo> orgInfos = AccountViewModel.getSavedOrgs();
                    if (orgInfos == null || orgInfos != null && orgInfos.size() < 2) {
                        changeCorpView.setVisibility(View.GONE);
                    } else {
                        changeCorpView.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The company name comes from the application-wide prefs, not from the userInfo
            // instance created in onCreateView.
            String corpName = AppAplication.getsInstance().getAppComponent().getUserPrefs().getCorpName();
            TextViewUtils.setTextSafe(company, corpName);
        }
    }

    /**
     * A single handler serves every listed id. The switch picks the action from the clicked view's
     * id.
     */
    @OnClick({R.id.infoView, R.id.changeCorpView, R.id.infoguideView, R.id.linear_feedback, R.id.linear_give_us_grade, R.id.linear_recommend, R.id.linear_about, R.id.exitBtn_person, R.id.linear_check_upgrade, R.id.linear_bindAcount, R.id.gestureView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.infoView:
            case R.id.infoguideView:
                // Both info rows open the detail screen with a shared-element transition from the
                // portrait to the view with id img_protrait.
                launchActivityWithTransition(PersonDetailActivity.class, protraitPerson,
                        R.id.img_protrait);
                break;
            case R.id.changeCorpView:
                ArrayList<OrgInfo> orgInfos = AccountViewModel.getSavedOrgs();
                // The selection opens for any non-null list whose size is not 1, so an empty list
                // also opens it. A null list or a single organization does nothing.
                if (orgInfos != null && orgInfos.size() != 1) {
                    AccountViewModel.openOrgSelection(getActivity(), orgInfos);
                }
                break;
            case R.id.linear_bindAcount:
                launchActivity(AccountManageActivity.class);
                break;
            case R.id.gestureView:
                launchActivity(GestureManagerActivity.class);
                break;
            case R.id.linear_feedback:
                launchActivity(FeedBackActivity.class);
                break;

            case R.id.linear_give_us_grade:
                String url = "market://details?id=" + AppAplication.getContext().getPackageName();//包名
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data2 = Uri.parse(url);
                intent.setData(data2);
                if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                    ViewUtils.showToast(getActivity(), "您还没有安装应用商店相关的软件");
                } else {
                    startActivity(intent);
                }
                break;

            case R.id.linear_recommend:
                // The board lists five platforms plus two custom buttons. The first argument of
                // each addButton is the keyword that shareBoardListener matches to tell SMS and
                // email apart from real platforms.
                new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .addButton("umeng_share_sms", "umeng_share_sms", "umeng_socialize_sms_on", "umeng_socialize_sms_on")
                        .addButton("umeng_share_email", "umeng_share_email", "umeng_socialize_gmail_on", "umeng_socialize_gmail_on")

                        .setShareboardclickCallback(shareBoardListener)
                        .open();
                break;
            case R.id.linear_about:
                launchActivity(AboutActivity.class);
                break;
            case R.id.linear_check_upgrade:
                new UpdateChecker(getActivity()).checkForUpdate();
                break;

            case R.id.exitBtn_person:

                // Logout happens only on the positive button. Negative or dismissal leaves the
                // session as it is.
                new MaterialDialog.Builder(getContext())
                        .title(R.string.dialog_title)
                        .iconRes(R.mipmap.ic_launcher)
                        .content("确定要退出登录吗？")
                        .positiveText("确定")
                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Logs out first, then closes the host. The cast requires the host
                        // activity to be MainActivity, otherwise it throws ClassCastException.
                        AppAplication.getsInstance().logout();
                       ((MainActivity) getActivity()).finish();
                    }
                })
                        .show();
                break;

        }
    }
}
