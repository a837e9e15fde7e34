/*
 * Hosts the main screen: a radio group picks which of five fragments, all kept in one container,
 * is visible, with an add button and a red badge on the home tab on top. Each tab change runs
 * onTabChecked, which sets currentIndex and the add button, creates all five fragments in one
 * transaction on first use, then shows only the fragment at currentIndex. currentIndex is saved
 * under "home_index" and read back in onCreate, where it is clamped to 0–4 before the matching tab
 * is opened. The badge is checked at start and again whenever a "msg_num_refresh" event is posted
 * on the EventBus this activity registers with.
 */
package cn.galvinix.cl.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.fragment.ContactsFragment;
import cn.galvinix.cl.app.fragment.PersonFragment;
import cn.galvinix.cl.app.fragment.ProjectListFragment;
import cn.galvinix.cl.app.home.HomeDetailFragment;
import cn.galvinix.cl.app.upgrade.UpdateChecker;
import cn.galvinix.cl.app.view.MainAddDialog;
import cn.galvinix.cl.app.viewmodel.MessageViewModel;
import cn.galvinix.cl.app.visit.fragment.VisitListFragment;

import com.jauker.widget.BadgeView;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The type Main activity.
 */
public class MainActivity extends BaseActivity {

    /**
     * The add button.
     */
    @BindView(R.id.addButton)
    View addButton;

    private BadgeView badgeView;
    private RadioGroup tabGroup;
    @BindView(R.id.rb_visit)
    RadioButton rbVisit;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    private FrameLayout fragmentContainer;
    private int currentIndex = 0;
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registering here lets posted EventMessage objects reach onEventMainThread.
        EventBus.getDefault().register(this);
        // Binding has to follow setContentView, and it must happen before initView, which reads
        // rbHome and addButton.
        ButterKnife.bind(this);

        tabGroup = (RadioGroup) findViewById(R.id.rg_main);
        fragmentContainer = (FrameLayout) findViewById(R.id.container_main);
        initView();
        // When the first update check finishes, the callback runs checkCachedUpdate on the same
        // checker instance.
        UpdateChecker checker = new UpdateChecker(this);
        checker.checkForUpdateWithCallback(new UpdateChecker.UpdateCallback() {
            @Override
            public void onFinished() {
                checker.checkCachedUpdate();
            }
        });
        // A saved state exists only on recreation, and its index comes from onSaveInstanceState.
        // An out-of-range value such as 7 falls back to 0, the home tab.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("home_index");
            if (currentIndex < 0 || currentIndex > 4) {
                currentIndex = 0;
            }
        }
        // Opens the restored tab directly; for example, index 2 maps to rb_visit and shows the
        // visit list.
        onTabChecked(tabIdForIndex(currentIndex));
    }

    @Override
    protected void initLayout() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {

        // The badge is attached to the home tab and kept even at count 0 (hideOnNull false), so
        // only the visibility set in refreshBadge decides whether it shows.
        badgeView = new BadgeView(this);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeView.setBadgeMargin(6, 0, 0, 0);
        badgeView.setTargetView(rbHome);
        badgeView.setHideOnNull(false);
        badgeView.setHeight(18);
        badgeView.setWidth(18);
        //自定义背景
        badgeView.setBackground(18, Color.parseColor("#ff0000"));
        //设置字体
        badgeView.setTextSize(1f);
        badgeView.setTextColor(Color.parseColor("#ffffff"));
        badgeView.setBadgeCount(0);

        // A home tap goes through tabGroup.check, which notifies the listener only when the
        // checked id actually changes.
        rbHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabGroup.check(R.id.rb_home);
            }
        });

        // Every change of the checked tab ends in onTabChecked.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTabChecked(checkedId);
            }
        });
        // Selecting home here fires the listener, which creates the fragments the first time.
        tabGroup.check(R.id.rb_home);
        refreshBadge();
    }

    /**
     * Maps a saved index to its tab id. Index 0, and any value outside 1–4, gives rb_home. This
     * order must match the fragments list and the cases in onTabChecked.
     */
    private int tabIdForIndex(int index) {
        int id = R.id.rb_home;
        switch (index) {
            case 1:
                id = R.id.rb_project;
                break;
            case 2:
                id = R.id.rb_visit;
                break;
            case 3:
                id = R.id.rb_contacts;
                break;
            case 4:
                id = R.id.rb_person;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * The visit tab text is white only while that tab is selected. The add button is hidden first,
     * then shown again for project, visit, contacts and any unknown id.
     */
    private void onTabChecked(int checkedId) {
        if (checkedId == R.id.rb_visit) {
            rbVisit.setTextColor(getResources().getColor(R.color.white));
        } else {
            rbVisit.setTextColor(getResources().getColor(R.color.hint_title_color));
        }
        addButton.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.rb_home:
                currentIndex = 0;
                addButton.setVisibility(View.GONE);
                // On home, refreshAll is also called on fragments.get(0), which initFragments
                // fills with the HomeDetailFragment.
                initFragments();
                ((HomeDetailFragment) fragments.get(0)).refreshAll();
                break;
            case R.id.rb_project:
                currentIndex = 1;
                addButton.setVisibility(View.VISIBLE);
                initFragments();
                break;
            case R.id.rb_visit:
                currentIndex = 2;
                addButton.setVisibility(View.VISIBLE);
                initFragments();
                break;
            case R.id.rb_contacts:
                currentIndex = 3;
                addButton.setVisibility(View.VISIBLE);
                initFragments();
                break;
            case R.id.rb_person:
                currentIndex = 4;
                addButton.setVisibility(View.GONE);
                initFragments();
                break;
            default:
                currentIndex = 0;
                addButton.setVisibility(View.VISIBLE);
                initFragments();
                break;
        }
    }

    /**
     * On event main thread.
     *
     * @param event the event
     */
    public void onEventMainThread(EventMessage event) {
        // Tags are compared case-insensitively, and any other tag is ignored.
        if (event.getTag().equalsIgnoreCase("msg_num_refresh")) {
            refreshBadge();
        }
    }

    /**
     * Each call builds a new MessageViewModel and reads the unread interaction count. A count
     * above 0 shows the badge; otherwise it is set INVISIBLE, so it keeps its space.
     */
    private void refreshBadge() {
        if (new MessageViewModel(this).getUnreadInteractionCount() > 0) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creation runs only while the list is empty, which is the first tab selection of this
     * instance. All five fragments go into container_main in one transaction; four are hidden at
     * once, and home is added last and shown. List positions 0–4 match tabIdForIndex.
     */
    private void initFragments() {
        if (fragments.size() == 0) {
            HomeDetailFragment homeFragment = new HomeDetailFragment();
            ProjectListFragment projectListFragment = new ProjectListFragment();
            VisitListFragment visitListFragment = new VisitListFragment();
            ContactsFragment contactsFragment = new ContactsFragment();
            PersonFragment personFragment = new PersonFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container_main, projectListFragment).show(projectListFragment).hide(projectListFragment);
            transaction.add(R.id.container_main, visitListFragment).show(visitListFragment).hide(visitListFragment);
            transaction.add(R.id.container_main, contactsFragment).show(contactsFragment).hide(contactsFragment);
            transaction.add(R.id.container_main, personFragment).show(personFragment).hide(personFragment);
            transaction.add(R.id.container_main, homeFragment).show(homeFragment);
            transaction.commit();
            fragments.add(homeFragment);
            fragments.add(projectListFragment);
            fragments.add(visitListFragment);
            fragments.add(contactsFragment);
            fragments.add(personFragment);
        }
        showFragment(currentIndex);
    }

    /**
     * One transaction shows the fragment at the index and hides every other one. With index 3,
     * only the contacts fragment stays visible.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the tab index so that onCreate can reopen the same tab.
        outState.putInt("home_index", currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * On click.
     */
    @OnClick(R.id.addButton)
    public void onClick() {
        // The add button opens MainAddDialog in the full-screen dialog style.
        MainAddDialog pw = new MainAddDialog(this, R.style.Dialog_Fullscreen);
        pw.show();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key down moves the whole task to the background instead of finishing, so the
        // tabs stay as they were when the user returns. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
