/*
 * Hosts password recovery as two swipeable pages, phone first and mailbox second, with a radio
 * group above the pager acting as a tab bar. onCreate inflates and binds the views, subscribes to
 * the default EventBus, then builds the fragment list and pager. Two listeners keep the page and
 * the checked button in step: a swipe checks the matching button, a tap moves to the matching
 * page. A "login_username_change" event or the back button closes the screen.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.MyFragmentPagerAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.fragment.MailboxRetrieveFragment;
import cn.galvinix.cl.app.fragment.PhoneRetrieveFragment;

import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

public class ForgetPassWordActivity extends BaseActivity {
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.top_title_view)
    RelativeLayout topTitleView;
    @BindView(R.id.phoneBtn)
    RadioButton phoneBtn;
    @BindView(R.id.mailBtn)
    RadioButton mailBtn;
    @BindView(R.id.forgetViewPage)
    ViewPager forgetViewPage;
    @BindView(R.id.forgetRadioGroup)
    RadioGroup forgetRadioGroup;
    private PhoneRetrieveFragment phoneFragment;
    private MailboxRetrieveFragment mailFragment;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * Page list handed to the adapter; its index order is what both switch statements below rely
     * on, index 0 phone and index 1 mailbox.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.rightView)
    LinearLayout rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_word);
        ButterKnife.bind(this);
        // Registration is what lets onEventMainThread receive posts; without it the screen would
        // not close on the user name event.
        EventBus.getDefault().register(this);
        title.setText("找回密码");
        rightButton.setVisibility(View.INVISIBLE);
        initFragments();
    }

    @Override
    protected void initLayout() {

    }

    // Close this screen once the login user name has been changed elsewhere
    public void onEventMainThread(EventMessage message) {
        if (message.getTag().equalsIgnoreCase("login_username_change")) {
            finish();
        }
    }

    private void initFragments() {
        fragments.clear();

        phoneFragment = new PhoneRetrieveFragment();
        mailFragment = new MailboxRetrieveFragment();

        fragments.add(phoneFragment);
        fragments.add(mailFragment);

       setupViewPager();
    }


    private void setupViewPager() {

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        forgetViewPage.setAdapter(pagerAdapter);
        forgetViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        forgetRadioGroup.check(R.id.phoneBtn);
                        break;
                    case 1:
                        forgetRadioGroup.check(R.id.mailBtn);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        forgetRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mirror of onPageSelected: the checked button picks the page. Checking a button
                // can select a page, which checks the same button again; neither widget notifies
                // when its state does not change, so the round trip stops there.
                switch (checkedId) {
                    case R.id.phoneBtn:
                        forgetViewPage.setCurrentItem(0);
                        break;
                    case R.id.mailBtn:
                        forgetViewPage.setCurrentItem(1);
                        break;
                }
            }
        });
        // Checking only after both listeners are attached runs the initial state through
        // onCheckedChanged, so the pager is put on page 0 to match.
        forgetRadioGroup.check(R.id.phoneBtn);


    }

    @OnClick(R.id.backButton)
    public void onClick() {
        finish();
    }
}
