/*
 * Shows a project-entry form with a closing-date picker, an expandable block of extra contact
 * fields, and touch handling between nested scroll views. Clicking the closing-time text opens a
 * DatePickerDialog seeded from that text's current date, or today, and writes the picked date back
 * as year-month-day. The back and right buttons both just finish the activity; neither reads the
 * form's fields or returns a result. The touch listener lets the inner remark scroll view take
 * drags while the remark field is touched, and hands scrolling back to the outer view otherwise.
 */
package cn.galvinix.cl.app.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddProjectActivity extends AppCompatActivity implements View.OnTouchListener {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.edit_proName_addPro)
    EditText editProNameAddPro;
    @BindView(R.id.edit_customer_addPro)
    EditText editCustomerAddPro;
    @BindView(R.id.edit_usedepart_addPro)
    EditText editUsedepartAddPro;
    @BindView(R.id.edit_fruit_addPro)
    EditText editFruitAddPro;
    @BindView(R.id.edit_contractVal_addPro)
    EditText editContractValAddPro;
    @BindView(R.id.edit_downpay_addPro)
    EditText editDownpayAddPro;
    @BindView(R.id.tv_closingTime_addPro)
    TextView tvClosingTimeAddPro;
    @BindView(R.id.edit_comtacts_addPro)
    EditText editComtactsAddPro;
    @BindView(R.id.edit_remark_addPro)
    EditText editRemarkAddPro;
    @BindView(R.id.innerScroll_addPro)
    ScrollView innerScrollAddPro;
    @BindView(R.id.btn_addmore_addcontacts)
    Button btnAddmoreAddcontacts;
    @BindView(R.id.edit_nickName_addContacts)
    EditText editNickNameAddContacts;
    @BindView(R.id.other_addContacts)
    LinearLayout otherAddContacts;
    @BindView(R.id.outerScroll_addPro)
    ScrollView outerScrollAddPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.backButton, R.id.rightButton, R.id.tv_closingTime_addPro, R.id.btn_addmore_addcontacts})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_closingTime_addPro:
                String closingTime = tvClosingTimeAddPro.getText().toString();
                // The calendar starts at the current moment and only moves if an earlier pick can
                // be parsed.
                Calendar c = Calendar.getInstance(Locale.CHINA);
                // The placeholder text is skipped so parsing only runs on a previously picked
                // value; if DateUtils.parseDate returns null, the calendar keeps today's date.
                if (!"请选择时间".equals(closingTime)) {
                    Date date = DateUtils.parseDate(closingTime);
                    if (date != null) {
                        c.setTime(date);
                    }
                }
                new DatePickerDialog(AddProjectActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1: monthOfYear 2 with
                        // dayOfMonth 5 produces "year-3-5", unpadded, and this text is what the
                        // next click re-parses.
                        tvClosingTimeAddPro.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();

                break;
            case R.id.btn_addmore_addcontacts:
                // The button hides itself and reveals the extra contact block; nothing in this
                // class hides the block again.
                btnAddmoreAddcontacts.setVisibility(View.GONE);
                otherAddContacts.setVisibility(View.VISIBLE);

                break;
            case R.id.backButton:
                finish();
                break;
            // Confirm behaves exactly like back here: no values are read or returned and the
            // entered text is discarded.
            case R.id.rightButton:
                finish();
                break;
        }
    }

    @OnTouch({R.id.outerScroll_addPro, R.id.edit_remark_addPro})
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.edit_remark_addPro:
                // requestDisallowInterceptTouchEvent travels up through every ancestor of the
                // inner scroll view, so the outer scroll view stops stealing the drag and the
                // inner ScrollView scrolls the remark text.
                innerScrollAddPro.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case R.id.outerScroll_addPro:
                // A touch on the outer scroll view restores interception, so page scrolling works
                // again after the remark field released it.
                innerScrollAddPro.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning false leaves the event unconsumed, so the views still type, focus and scroll
        // normally after the interception flag is set.
        return false;
    }
}
