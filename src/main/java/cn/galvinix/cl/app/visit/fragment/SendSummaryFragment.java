/*
 * Builds a share screen for either a visit summary or a reservation, picked by the "type"
 * argument. onCreate reads "type" and "id" from the arguments and creates the matching view model.
 * onCreateView then has that view model fill the edit box, so onCreate must run first. Each share
 * button either sends the text to another app through an intent or, for mail, opens
 * SendEmailActivity with the id, type and text. After any click, reservation mode reports the
 * entity id to the listener, while summary mode sets result 1412 and finishes the host activity,
 * except after mail.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.SendEmailActivity;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.view.SplitLine;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.viewmodel.EditCallback;
import cn.galvinix.cl.app.visit.viewmodel.VisitTextViewModel;
import cn.galvinix.cl.app.visit.viewmodel.VisitMailViewModel;

import java.util.List;

public class SendSummaryFragment extends BaseFragment {

    @BindView(R.id.edit_share)
    EditText editShare;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.share_wechat)
    TextView shareWechat;
    @BindView(R.id.share_mail)
    TextView shareMail;
    @BindView(R.id.share_msg)
    TextView shareMsg;
    @BindView(R.id.split_top)
    SplitLine splitTop;
    @BindView(R.id.split_bottom)
    SplitLine splitBottom;

    /**
     * Set in onCreateView from the type and used as the subject of the send intents. It stays
     * empty when the type matches neither case.
     */
    private String title = "";
    /**
     * Matched case-insensitively against "summary" and "reservation". It drives the view-model
     * choice, how the text is filled and what happens after a click.
     */
    private String type = "";
    /**
     * Falls back to 0 when the arguments hold no "id".
     */
    private long entityId;

    private EditCallback viewModel;
    private SelectionListener shareListener;

    /**
     * The listener is only called in reservation mode, once after every share click.
     */
    public void setShareListener(SelectionListener shareListener){
        this.shareListener = shareListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle!=null){
            // Null when the key is absent; the later literal-first equalsIgnoreCase calls then
            // just return false.
            type = bundle.getString("type");
            entityId = bundle.getLong("id",0);
        }

        if("summary".equalsIgnoreCase(type)){
            viewModel = new VisitMailViewModel(getActivity());
        }else if("reservation".equalsIgnoreCase(type)){
            viewModel = new VisitTextViewModel(getActivity());
        }

        // Catalog and visit id are set here, before onCreateView asks the view model to fill the
        // edit box.
        viewModel.setCatalog(type);
        viewModel.setVisitId(entityId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sendsummary,container,false);
        ButterKnife.bind(this,view);

        // A summary starts from a template, while a reservation is filled from the saved mail.
        // Both bind the same edit box as the body.
        if("summary".equalsIgnoreCase(type)){
            title = getResources().getString(R.string.visit_summary);
            viewModel.setBodyEdit(editShare);
            viewModel.fillFromTemplate(editShare);
        }else if("reservation".equalsIgnoreCase(type)){
            title = getResources().getString(R.string.appointment);
            viewModel.setBodyEdit(editShare);
            viewModel.fillFromSavedMail();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.share_qq,R.id.share_wechat,R.id.share_mail,R.id.share_msg})
    public void onClick(View view){
        // Only the mail case puts anything into this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.share_qq:
                shareTo("tencent.mobileqq");
                break;
            case R.id.share_wechat:
                shareTo("com.tencent.mm");
                break;
            case R.id.share_mail:
                // Either type sends the same extras: the id, the type and the current edit text
                // under "object".
                if("summary".equalsIgnoreCase(type)){
                    bundle.putLong("id",entityId);
                    bundle.putString("type",type);
                    bundle.putString("object",editShare.getText().toString());
                    launchActivity(SendEmailActivity.class,bundle);
                }else{
                    bundle.putLong("id",entityId);
                    bundle.putString("type",type);
                    bundle.putString("object",editShare.getText().toString());
                    launchActivity(SendEmailActivity.class,bundle);
                }
                break;
            case R.id.share_msg:
                shareTo("msg");
                break;
        }
        // Runs after every button, including when shareTo returned early on empty text. For
        // example, a reservation with an empty box still notifies the listener.
        if("reservation".equalsIgnoreCase(type)){
            if(shareListener!=null) shareListener.onItemSelected(entityId);
        }else if("summary".equalsIgnoreCase(type)){
            // Mail is excluded, so the host activity stays open behind SendEmailActivity. The
            // other buttons end it with result code 1412.
            if(view.getId() != R.id.share_mail) {
                getActivity().setResult(1412);
                getActivity().finish();
            }
        }
    }

    /**
     * The parameter shadows the field: here it is a target key, either "msg", "mail", or a
     * fragment matched against installed package and activity names.
     */
    private void shareTo(String type) {
        // Nothing is sent when the box is empty; only a toast is shown.
        if(TextViewUtils.isEmpty(editShare)) {
            ViewUtils.showToast(getActivity(), "内容不能为空");
            return;
        }

        if(type.equalsIgnoreCase("msg")) {
            Uri uri = Uri.parse("smsto:");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.putExtra("sms_body", TextViewUtils.getText(editShare));
            it.setType("vnd.android-dir/mms-sms");
            // Checking resolveActivity first avoids the exception startActivity throws when no app
            // can handle the intent.
            if (it.resolveActivity(getActivity().getPackageManager()) == null) {
                ViewUtils.showToast(getActivity(), "您还没有安装短信应用");
            } else {
                startActivity(it);
            }
            return;
        } else if(type.equalsIgnoreCase("mail")) {
            // SENDTO with a bare mailto: URI limits the choice to mail apps, with the title as
            // subject and the box text as body.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, TextViewUtils.getText(editShare));
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                ViewUtils.showToast(getActivity(), "您还没有安装邮件应用");
                return;
            } else {
                startActivity(intent);
                return;
            }
        }

        // For any other key, all activities that accept a text/plain ACTION_SEND are listed. The
        // first whose lower-cased package or activity class name contains the key is used; for
        // example, key "abc" matches package "org.abc.app".
        boolean hastype = false;
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");//设置分享内容的类型
        PackageManager pm = getActivity().getPackageManager();//获得PackageManager对象
        //获得所有的可以分享的组件(Activity)
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share_intent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type) ||
                        info.activityInfo.name.toLowerCase().contains(type)) {
                    hastype = true;
                    share_intent.putExtra(Intent.EXTRA_SUBJECT, title);
                    share_intent.putExtra(Intent.EXTRA_TEXT, TextViewUtils.getText(editShare));
                    // Restricting the intent to the matched package sends it straight to that app
                    // instead of a chooser.
                    share_intent.setPackage(info.activityInfo.packageName);
                    break;
                }
            }

            // The first toast means share targets exist but none match the key; the outer else
            // means no app accepts text/plain at all.
            if(!hastype){
                ViewUtils.showToast(getActivity(),"您还没有安装该应用,发送失败");
            }else{
                startActivity(share_intent);
            }
        }else{
            ViewUtils.showToast(getActivity(),"您还没有安装相关应用");
        }
    }


}
