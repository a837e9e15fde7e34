/*
 * Lets the user type a question, tag it as raised by the customer or by us, and hand it back to
 * the calling screen. After initLayout binds the views, a tap on the right button checks the text,
 * fills in a new Unknown and returns it as the activity result. Nothing is saved here; the caller
 * gets the object back.
 */
package cn.galvinix.cl.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Unknown;

public class AddVisitUnknownActivity extends BaseActivity {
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
    @BindView(R.id.customerQuestionButton)
    RadioButton customerQuestionButton;
    @BindView(R.id.weQuestionButton)
    RadioButton weQuestionButton;
    @BindView(R.id.editView)
    EditText editView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.add_visit_unknown_layout);
        ButterKnife.bind(this);
        title.setText(getString(R.string.add_visit_unknown_title));
        rightButton.setText(getString(R.string.ok_button_caption));
        // Clears every compound drawable so the right button shows only the text caption.
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightButton:
                String question = editView.getText().toString().trim();
                // Input that is empty or only whitespace shows a toast and stays on the screen, so
                // no result is set.
                if (TextUtils.isEmpty(question)) {
                    showToast("请输入问题");
                    break;
                }
                Unknown unknown = new Unknown();
                // The id is the current time in milliseconds made negative, so 1,700,000,000,000
                // becomes -1,700,000,000,000.
                unknown.solutionId = - System.currentTimeMillis();
                unknown.des = question;
                // 1: our question, 0: customer question
                if (weQuestionButton.isChecked()) {
                    unknown.unknownClass = 1;
                }
                // This check runs second, so it wins if both buttons report checked. If neither is
                // checked, unknownClass is not assigned here.
                if (customerQuestionButton.isChecked()) {
                    unknown.unknownClass = 0;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller must read the result under the key "object" and cast it back to
                // Unknown.
                bundle.putSerializable("object", unknown);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }
}
