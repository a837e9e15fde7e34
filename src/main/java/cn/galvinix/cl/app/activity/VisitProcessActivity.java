/*
 * Shows a visit's process as three tabbed pages that share one container, each given the visit id
 * from the launch intent. initLayout binds the views, registers with EventBus and starts the entry
 * animation, which slides the container in when it ends. It then builds tabs from a string array
 * and adds all three fragments in one transaction. Later tab selections show the matching fragment
 * and hide the others. A deletion event for this visit id closes the screen through onBackPressed.
 */
package cn.galvinix.cl.app.activity;

import android.animation.Animator;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.listener.AnimationListener;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.visit.fragment.VisitConventionFragment;
import cn.galvinix.cl.app.visit.fragment.VisitFirmCommitmentFragment;
import cn.galvinix.cl.app.visit.fragment.VisitSceneFragment;

import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 拜访过程界面
 */
public class VisitProcessActivity extends BaseActivity {

    /**
     * Created in initFragments; selectTab reaches the pages through the fragment manager's list,
     * not through these fields.
     */
    private VisitConventionFragment conventionFragment;
    private VisitSceneFragment sceneFragment;
    private VisitFirmCommitmentFragment firmCommitmentFragment;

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
    @BindView(R.id.top_title_view)
    RelativeLayout topTitleView;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.container)
    LinearLayout container;

    //当前选中tab
    private int currentTab = 0;
    //上次选中tab
    private int lastTab = -1;

    /**
     * Read from the id extra, 0 if absent, and compared with the id carried by deletion events.
     */
    private long visitId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.visit_process_layout);
        ButterKnife.bind(this);
        // Registration lets EventBus deliver EventMessage posts to onEventMainThread.
        EventBus.getDefault().register(this);
        //界面动画效果
        TransitionController.getInstance().startEnterTransition(this,this.getIntent(),new AnimationListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The container stays hidden while the window animation runs and is slid in once
                // the animation ends.
                container.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                slideInView(container);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        // getExtras must not be null here. visitId has to be read before initFragments, which
        // passes it to every page.
        visitId = getIntent().getExtras().getLong("id", 0);
        tab.setVisibility(View.VISIBLE);
        // Adds one tab per string in the visit_process array, in array order; selectTab uses the
        // tab position as an index into the fragment list.
        String[] strings = getResources().getStringArray(R.array.visit_process);
        for (int i = 0; i < strings.length; i++) {
            tab.addTab(tab.newTab().setText(strings[i]));
        }
        title.setText("拜访");
        // Menu and right button are hidden, and their cases in onClick do nothing.
        menu.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        initFragments();
        ViewUtils.setTabDividers(tab, this, 0);
        // The listener is added after the first tab already exists, so startup does not run
        // selectTab. The first page is shown by initFragments.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Shows the fragment at the tab's position and hides every other fragment in one transaction.
     * It relies on the fragment manager's list holding the pages in the order initFragments added
     * them: 0 convention, 1 scene, 2 firm commitment. Example: moving from tab 0 to 2 gives an
     * enter from the right, and returning from 2 to 1 enters from the left.
     */
    private void selectTab(int position) {
        currentTab = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Fragment to = fragments.get(currentTab);
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentTab) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Slide slide1 = new Slide(Gravity.RIGHT);
            slide1.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            Slide slide2 = new Slide(Gravity.LEFT);
            slide2.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            if (currentTab > lastTab) {
                to.setEnterTransition(slide1);
                to.setExitTransition(slide2);
            } else {
                to.setEnterTransition(slide2);
                to.setExitTransition(slide1);
            }
            // Overlap is allowed here, unlike VisitEditActivity, so the enter and exit slides can
            // run together.
            to.setAllowEnterTransitionOverlap(true);
            to.setAllowReturnTransitionOverlap(true);
            to.setSharedElementEnterTransition(changeBounds);
        }
        transaction.commit();
        // Stored after the commit so that the next call compares against this tab.
        lastTab = currentTab;
    }

    /**
     * Adds all three pages in a single transaction under fixed tags, after giving each page the
     * visit id.
     */
    private void initFragments() {
        conventionFragment = new VisitConventionFragment();
        conventionFragment.setVisitId(visitId);
        sceneFragment = new VisitSceneFragment();
        sceneFragment.setVisitId(visitId);
        firmCommitmentFragment = new VisitFirmCommitmentFragment();
        firmCommitmentFragment.setVisitId(visitId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, conventionFragment, "visitConventionFragment").show(conventionFragment);
        transaction.add(R.id.container, sceneFragment, "visitSceneFragment").hide(sceneFragment);
        transaction.add(R.id.container, firmCommitmentFragment, "visitFirmCommitmentFragment").hide(firmCommitmentFragment);
        transaction.commit();

    }

    /**
     * Only the back button acts here.
     */
    @OnClick({R.id.backButton, R.id.rightButton, R.id.menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.rightButton:
                break;
            case R.id.menu:
                break;
        }
    }

    /**
     * Closes the screen when the tag equals visit.delSuccess, ignoring case, and the data equals
     * this visit id. For that tag the data must be a non-null Long, or the cast and unboxing
     * throw.
     */
    public void onEventMainThread(EventMessage t) {
        if (t.getTag().equalsIgnoreCase("visit.delSuccess")) {
            long id = (Long) t.getData();
            if (id == visitId) {
                onBackPressed();
                return;
            }
        }
    }
}
