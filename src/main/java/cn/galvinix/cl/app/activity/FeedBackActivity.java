/*
 * Collects user feedback and a contact method, then submits them with device details through
 * RecommendAddViewModel. The send button refuses empty fields and builds a parameter map from the
 * inputs and the device. On an empty result message it thanks the user and closes; any other
 * message is shown as a toast and the screen stays open.
 */
package cn.galvinix.cl.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppUpgradeHelper;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.RecommendAddViewModel;

import java.util.HashMap;

/**
 * 反馈意见
 */

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.edit_feedback)
    EditText editFeedback;
    @BindView(R.id.edit_contact_way)
    EditText editContactWay;

    /**
     * Layout and binding happen here, and initLayout is left empty. initView needs the
     * bound title and rightButton.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void initLayout() {

    }

    private void initView() {
        title.setText(R.string.feedback_title);
        rightButton.setText(R.string.send);
        rightButton.setCompoundDrawables(null, null, null, null);
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                // Feedback is checked before the contact field, so only the first empty field is
                // reported.
                if (TextViewUtils.isEmpty(editFeedback)) {
                    ViewUtils.showToast(FeedBackActivity.this, getString(R.string.feedback_cannot_empty));
                    return;
                }
                if (TextViewUtils.isEmpty(editContactWay)) {
                    ViewUtils.showToast(FeedBackActivity.this, getString(R.string.contact_way_cannot_empty));
                    return;
                }

                // A new view model is made on each send, carrying the parameters built at that
                // moment.
                RecommendAddViewModel addViewModel = new RecommendAddViewModel(this, buildFeedbackParams());
                addViewModel.submit(new BaseViewModel.ResultCallback() {
                    @Override
                    public void onResult(String msg, Object data) {
                        // An empty msg means success here; any text is treated as an error to
                        // show.
                        if (TextUtils.isEmpty(msg)) {
                            ViewUtils.showToast(FeedBackActivity.this, FeedBackActivity.this.getString(R.string.recommend_replay));
                            FeedBackActivity.this.finish();
                        } else {
                            ViewUtils.showToast(FeedBackActivity.this, msg);
                        }
                    }
                });

                break;
        }
    }

    /**
     * Builds the submitted fields: app version code, feedback text, Android release, brand, model,
     * contact text and screen resolution.
     */
    private HashMap<String, String> buildFeedbackParams() {
        HashMap<String, String> stringMap = new HashMap<>();

        DisplayMetrics dm = new DisplayMetrics();
        // Reads the size of the default display into dm, in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        int screenHeight = dm.heightPixels;

        // Height comes first: a screen 1080 wide and 1920 high gives "1920*1080".
        String resolution = screenHeight + "" + "*" + screenWidth + "";

        // Map values must be strings, so the integer version code is concatenated onto an empty
        // string.
        stringMap.put("version", "" + AppUpgradeHelper.getVersionCode(this));
        stringMap.put("suggestions", TextViewUtils.getText(editFeedback));
        stringMap.put("os", Build.VERSION.RELEASE);
        stringMap.put("brand", Build.BRAND);
        stringMap.put("resolution", resolution);
        stringMap.put("model", Build.MODEL);
        stringMap.put("contact", TextViewUtils.getText(editContactWay));

        return stringMap;

    }
}
