/*
 * Hosts VisitSendEmailFragment to compose a visit email of one of two kinds, summary or
 * reservation. initLayout reads type, id and object from the intent and defaults the type to
 * summary. It sets the title and the view model's catalog from the type, then hands the same three
 * values to the fragment as arguments and places the fragment in the body container. The right
 * button asks the view model to load the email configuration, and the fragment's selection
 * callback closes the activity.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.fragment.VisitSendEmailFragment;
import cn.galvinix.cl.app.visit.viewmodel.VisitMailViewModel;

public class SendEmailActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    LinearLayout rightView;

    private VisitSendEmailFragment emailFragment;
    private String emailType;
    private VisitMailViewModel viewModel;
    private String objectName;
    private long entityId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.send_email_layout);
        ButterKnife.bind(this);
        viewModel = new VisitMailViewModel(this);
        readIntentExtras();

        // A missing or empty type falls back to summary, so the comparisons below never see null.
        if(TextUtils.isEmpty(emailType)){
            emailType = "summary";
        }

        // Matching ignores case. Any other type keeps the layout's title and sets no catalog, but
        // is still passed to the fragment.
        if(emailType.equalsIgnoreCase("summary")){
            title.setText("发送总结邮件");
            viewModel.setCatalog("summary");
        }else if(emailType.equalsIgnoreCase("reservation")){
            title.setText("通过邮件预约");
            viewModel.setCatalog("reservation");
        }

        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("邮箱设置");
        rightButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                viewModel.loadEmailConfig();
            }
        });

        // The fragment is created at most once per activity instance. Its callback finishes the
        // activity whenever a selection is reported, whatever the id.
        if(emailFragment == null){
            emailFragment = new VisitSendEmailFragment();
            emailFragment.setCallback(new SelectionListener() {
                @Override
                public void onItemSelected(long id) {
                    SendEmailActivity.this.finish();
                }
            });
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", emailType);
        bundle.putLong("id", entityId);
        bundle.putString("object", objectName);
        emailFragment.setArguments(bundle);
        showFragment(emailFragment);
    }

    /**
     * replace swaps out whatever fragment the body held; commit schedules the change rather than
     * applying it at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.body, fragment);
        transaction.commit();
    }

    /**
     * Back closes the screen without setting a result.
     */
    @OnClick(R.id.backButton)
    public void onClick() {
        finish();
    }

    /**
     * entityId falls back to 0 when id is absent; emailType and objectName stay null when their
     * extras are absent.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        emailType = bundle.getString("type");
        entityId = bundle.getLong("id", 0);
        objectName = bundle.getString("object");
    }

}
