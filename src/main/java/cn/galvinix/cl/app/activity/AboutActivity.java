/*
 * Shows the about screen. After ButterKnife binds the views, initView() sets the title and the app
 * label with its version, strips underlines from three link text views and hides the right header
 * button. Back closes the activity, and every startActivity call made on it first checks that some
 * app can handle the intent.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppUpgradeHelper;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.NoUnderlineSpan;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.service_email_addr)
    TextView serviceEmailAddr;
    @BindView(R.id.web_version_addr)
    TextView webVersionAddr;
    @BindView(R.id.edit_name_modify)
    TextView editNameModify;
    @BindView(R.id.img_QR_Code_SL)
    ImageView imgQRCodeSL;
    @BindView(R.id.img_QR_Code_HSP)
    ImageView imgQRCodeHSP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because the binding looks views up in the inflated layout,
        // and initView() relies on the fields it fills.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initLayout() {
    }


    private void initView() {
        title.setText(R.string.about);
        appName.setText(AppUpgradeHelper.getAppLabelWithVersion(this));
        removeUnderline(serviceEmailAddr);
        removeUnderline(webVersionAddr);
        removeUnderline(editNameModify);
        // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
        // shift.
        rightButton.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.backButton)
    public void onClick() {
        finish();
    }

    /**
     * Only Spannable text gets the span, and plain text is left as is. The span runs from 0 to
     * length, so the whole text loses its underline.
     */
    private void removeUnderline(TextView textView) {
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        if (textView.getText() instanceof Spannable) {
            Spannable s = (Spannable) textView.getText();
            s.setSpan(noUnderlineSpan, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // resolveActivity returns null when no installed app handles the intent. Showing a toast
        // then avoids the ActivityNotFoundException that super.startActivity would throw.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ViewUtils.showToast(this, "您还没有安装相应的应用");
        } else {
            super.startActivity(intent);
        }
    }
}
