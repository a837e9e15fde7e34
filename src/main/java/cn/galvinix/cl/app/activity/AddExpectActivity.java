/*
 * Collects an expectation description and a supplementary note from two text fields and requires
 * both to be non-empty after trimming. It then returns them to the launching screen as a
 * serialized ExpectItem under the "object" extra with RESULT_OK. The contact id comes from the
 * launching intent's "id" extra, read in initLayout, and is copied onto the item. The back button
 * finishes without calling setResult, so the caller gets Android's default cancelled result.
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
import cn.galvinix.cl.app.visit.entity.ExpectItem;

/*
 * 添加认知期望
 */
public class AddExpectActivity extends BaseActivity {
    @BindView(R.id.desEdit)
    EditText desEdit;
    @BindView(R.id.contentEdit)
    EditText contentEdit;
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

    /**
     * Contact id taken from the launching intent's "id" extra; it is 0 when that extra is absent.
     */
    private long contactId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.add_expect_layout);
        // Binding must come after setContentView so the @BindView fields resolve against the
        // inflated layout; before this call they are null.
        ButterKnife.bind(this);
        title.setText(getString(R.string.add_expect_title));
        rightButton.setText(getString(R.string.ok_button_caption));
        rightButton.setVisibility(View.VISIBLE);
        // Clearing every compound drawable leaves the right button as plain text for the confirm
        // caption.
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
                // The description is checked before the content, so with both fields empty only
                // the first toast shows and no result is set.
                if (TextUtils.isEmpty(desStr)) {
                    this.showToast("请输入认知期望");
                    return;
                }
                if (TextUtils.isEmpty(contentStr)) {
                    this.showToast("请输入补充说明");
                    return;
                }
                ExpectItem item = new ExpectItem();
                // The id stays 0 here, and isExpand and isAdd are both set to true for whatever
                // screen reads this result.
                item.id = 0;
                item.content = contentStr;
                item.des = desStr;
                item.contactId = contactId;
                item.isExpand = true;
                item.isAdd = true;

                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // The caller has to read the item back from this same "object" key.
                mBundle.putSerializable("object", item);
                intent.putExtras(mBundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
