/*
 * Builds the screen in initLayout, the layout hook of NotifyPendingActivity. The title is fixed,
 * the header's right-hand slot is hidden, and the web view loads data_url with JavaScript enabled.
 */
package cn.galvinix.cl.app.message;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.NotifyPendingActivity;

/**
 * Shows a notice: the page at "data_url" in a web view. A "msg_id" extra marks the message read
 * (NotifyPendingActivity).
 */
public class NoticeDetailActivity extends NotifyPendingActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        title.setText("通知详情");
        // INVISIBLE rather than GONE keeps the slot's space in the header.
        rightView.setVisibility(View.INVISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras the web view stays blank; a bundle lacking data_url passes the given
            // default.
            webView.loadUrl(bundle.getString("data_url", ""));
        }
    }

    @OnClick(R.id.backButton)
    public void onClick() {
        finish();
    }
}
