/*
 * Collects an action promise and a supplementary note, and requires both to be non-empty after
 * trimming. It returns them as a serialized ObtainPromiseItem under the "object" extra with
 * RESULT_OK, tagged with the contact id from the launching intent's "id" extra. The flow matches
 * AddExpectActivity, but the fields map onto differently named item fields. The back button
 * finishes without setting a result.
 */
package cn.galvinix.cl.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.ObtainPromiseItem;

/**
 * 添加行动承诺activity
 *
 */
public class AddPromiseActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.desEdit)
    EditText desEdit;
    @BindView(R.id.contentEdit)
    EditText contentEdit;

    /**
     * Contact id from the "id" extra; it is 0 when the launching intent lacks it.
     */
    private long contactId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.add_promise_layout);
        // Must follow setContentView; the bound views are null until this runs.
        ButterKnife.bind(this);
        title.setText(getString(R.string.add_promise_title));
        rightButton.setText(getString(R.string.ok_button_caption));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setCompoundDrawables(null, null, null, null);
        contactId = getIntent().getLongExtra("id", 0);
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                String contentStr = contentEdit.getText().toString().trim();
                String desStr = desEdit.getText().toString().trim();
                // The promise text is validated first, so with both fields empty only its toast
                // appears.
                if (TextUtils.isEmpty(desStr)) {
                    this.showToast("请输入行动承诺");
                    return;
                }
                if (TextUtils.isEmpty(contentStr)) {
                    this.showToast("请输入补充说明");
                    return;
                }
                ObtainPromiseItem item = new ObtainPromiseItem();
                item.id = 0;
                // The description field goes into obtainproblem and the content field into
                // promisedes; any reader of this result has to expect that mapping.
                item.obtainproblem= desStr;
                item.promisedes = contentStr;
                item.contactId = contactId;
                item.isExpand = true;
                item.isAdd = true;

                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // Same "object" key as the expectation screen, so the caller tells the two apart
                // by which request it launched, not by the key.
                mBundle.putSerializable("object", item);
                intent.putExtras(mBundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
