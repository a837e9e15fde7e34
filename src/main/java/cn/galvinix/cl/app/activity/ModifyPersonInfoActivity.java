/*
 * Edits one profile field through a web page loaded from the intent's "data_url" extra. JavaScript
 * alerts from the page are caught and shown as a native dialog. When an alert message starts with
 * the success prefix, the text after the first colon becomes the new value: it is saved to
 * UserPrefs according to "flag", a change event is posted and result code 1406 is set. Tapping OK
 * on the dialog confirms the page's alert and closes the screen only after a success.
 */
package cn.galvinix.cl.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.UserPrefs;

import com.ypy.eventbus.EventBus;

public class ModifyPersonInfoActivity extends BaseActivity{

    /**
     * dataUrl, modifyType and flag come from the extras "data_url", "type" and "flag", each
     * defaulting to an empty string when the key is absent.
     */
    private String dataUrl;
    private String modifyType;

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.webView)
    WebView webView;

    private UserPrefs userInfoCache;


    @Override
    protected void initLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataUrl = bundle.getString("data_url", "");
            modifyType = bundle.getString("type", "");
            flag = bundle.getString("flag", "");
            // The URL is logged when it is read.
            LogUtils.logInfo("WEB",dataUrl);
        }

        userInfoCache = new UserPrefs();
        initView();


    }



    private void initView() {
        title.setText("修改"+modifyType);
        // The right header area is hidden but still takes up its space, so the title stays where
        // the layout puts it.
        rightView.setVisibility(View.INVISIBLE);
        initWebView();
    }


    /**
     * flag chooses which cached value a successful edit updates. modified records whether the
     * latest alert was a success, because the dialog's OK handler runs later and needs to know
     * whether to close the screen.
     */
    private String flag;
    private boolean modified = false;
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // 禁止保存密码
        settings.setSavePassword(false);
        // 设置支持JavaScript（默认前false状态）
        settings.setJavaScriptEnabled(true);
        // 页面的 alert 改用本地对话框显示，点击确定后调用 confirm
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    final JsResult result) {
                String flagSuccess = "修改成功";

                // Only the start of the message is matched, and the value is everything after the
                // first ASCII colon or, failing that, the first full-width colon. Example:
                // "修改成功：abc" has no ASCII colon, so the full-width branch gives newValue "abc".
                if(message.startsWith(flagSuccess)){
                    LogUtils.logInfo("YYYY", message);
                    String newValue = "";
                    if(message.contains(":")){
                        newValue = message.substring(message.indexOf(":") + 1);
                    }else if (message.contains("：")) {
                        newValue = message.substring(message.indexOf("：") + 1);
                    }
                    ViewUtils.showToast(ModifyPersonInfoActivity.this, "修改"+modifyType+"成功");
                    // An empty extracted value skips the cache update but still counts as a
                    // success below. Flags other than "mobile" and "email" update nothing.
                    if(!TextUtils.isEmpty(newValue)){
                        switch (flag) {
                            case "mobile":
                                userInfoCache.setUserMobile(newValue);
                                break;
                            case "email":
                                userInfoCache.setUserEmail(newValue);
                                break;
                            default:
                                break;
                        }
                    }

                    modified = true;
                    // The dialog shows a fixed success sentence built from modifyType instead of
                    // the page's raw text.
                    message = "修改"+modifyType+"成功";
                    EventMessage msg = new EventMessage<>( "person_simple_text_change" );
                    EventBus.getDefault().post( msg );
                    // 1406 is the same result code that Modify_SimpleTextActivity sets after a
                    // successful edit.
                    setResult(1406);
                }else{
                    // A non-success alert resets modified, so OK leaves the page open for another
                    // try.
                    modified = false;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ModifyPersonInfoActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                // result.confirm() releases the page's alert call, which waits
                                // while onJsAlert returns true. It runs before finish() so the
                                // page is never left waiting.
                                result.confirm();
                                if (modified) {
                                    finish();
                                }
                            }
                        });
                // The dialog cannot be cancelled, so the OK button is the only way out, and
                // confirm() is always reached.
                builder.setCancelable(false);
                builder.create().show();
                return true;

            }

        });

        // A plain WebViewClient makes links load inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        // With an empty URL nothing is loaded; the page stays blank and only a log line is
        // written.
        if (!TextUtils.isEmpty(dataUrl)) {
            LogUtils.logInfo("WEB","不为空");
            webView.loadUrl(dataUrl);
        } else {
            LogUtils.logInfo("WEB","为空");
        }

    }

    @OnClick(R.id.backButton)
    public void onClick() {
        finish();
    }

}
