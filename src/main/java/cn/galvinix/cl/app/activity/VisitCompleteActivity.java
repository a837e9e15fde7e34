/*
 * Hosts a two-tab screen for a visit. Tab 0 shows a summary fragment, and tab 1 shows either an
 * editable evaluation or a read-only evaluation view, depending on the mode. initLayout binds
 * views, reads the visit id and status from the intent, builds the tabs and fragments, and shows
 * tab 0. Saving the summary moves to tab 1 and restarts the evaluation at step 0. Saving the
 * evaluation switches to browse mode and opens the status analysis screen when the visit has a
 * logic id.
 */
package cn.galvinix.cl.app.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.entity.Visit;
import cn.galvinix.cl.app.view.controller.listener.AnimationListener;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.fragment.VisitEvaluateFragment;
import cn.galvinix.cl.app.visit.fragment.VisitEvaluateViewFragment;
import cn.galvinix.cl.app.visit.fragment.VisitSummaryFragment;
import cn.galvinix.cl.app.visit.viewmodel.VisitMailViewModel;

import java.sql.SQLException;

public class VisitCompleteActivity extends BaseActivity {

    /**
     * Becomes BROWSE when the intent carries visitStatus 1 or after the evaluation is saved.
     */
    private Mode mode = Mode.EDIT;
    // 在Extra中传递的拜访主键。
    private long visitId;
    /**
     * Only the value 1 is checked, and it selects BROWSE mode.
     */
    private int visitStatus;

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.container)
    LinearLayout container;

    private VisitSummaryFragment summaryFragment;
    private VisitEvaluateFragment evaluateFragment;
    private VisitEvaluateViewFragment evaluateViewFragment;

    /**
     * The fragment shown for tab 1. initFragments sets it to evaluateFragment in EDIT mode or
     * evaluateViewFragment in BROWSE mode.
     */
    private Fragment currentFragment;

    private VisitMailViewModel mailViewModel;

    @Override
    protected void initLayout() {
        setContentView(R.layout.visit_complete_layout);
        ButterKnife.bind(this);


        // The container is hidden while the enter transition runs and slides in when it ends.
        TransitionController.getInstance().startEnterTransition(this, getIntent(), new AnimationListener() {
            @Override
            public void onAnimationStart(Animator animator) {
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

        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setCompoundDrawables(null, null, null, null);
        // Must run before initFragments, which reads visitId and mode when building the
        // fragments.
        readIntentExtras();

        tab.setVisibility(View.VISIBLE);
        String[] tabs = getResources().getStringArray(R.array.visit_summary_assess);
        // Tab order follows the visit_summary_assess array. switchFragment treats position 0 as
        // the summary and any other position as currentFragment.
        for (int i = 0; i < tabs.length; i++) {
            tab.addTab(tab.newTab().setText(tabs[i]));
        }

        ViewUtils.setTabDividers(tab, this, 0);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab aTab) {
                switchFragment(aTab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab aTab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab aTab) {

            }
        });


        initFragments();
        title.setText("总结评估");
        // Shows the summary first; later changes come through the tab listener.
        switchFragment(0);
    }

    private void initFragments() {
        // A new summary fragment is created on every call, including the rebuild after the
        // evaluation is saved.
        summaryFragment = new VisitSummaryFragment();
        summaryFragment.setVisitId(visitId);
        summaryFragment.setMode(mode);
        summaryFragment.setSaveListener(new SelectionListener() {
            @Override
            public void onItemSelected(long id) {
                // Selecting tab 1 fires onTabSelected, which puts currentFragment in the
                // container. evaluateFragment is then reset to step 0 and its view model updated.
                TabLayout.Tab tab = VisitCompleteActivity.this.tab.getTabAt(1);
                tab.select();
                evaluateFragment.setCurrentStep(0);
                evaluateFragment.updateViewModel();
            }
        });

        // Any mode other than EDIT or BROWSE leaves currentFragment unchanged.
        if (mode == Mode.EDIT) {
            initEvaluateFragment(0);
            currentFragment = evaluateFragment;
        } else if (mode == Mode.BROWSE) {
            initEvaluateViewFragment();
            currentFragment = evaluateViewFragment;
        }
    }

    private void applyFragmentTransition(Fragment fragment) {
        // 设置进出场动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fragment transition setters need API 21, so older devices switch fragments without
            // animation.
            Slide exitSlide = new Slide(Gravity.TOP);
            exitSlide.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            new ChangeBounds().setDuration(getResources().getInteger(R.integer.anim_duration_medium));
            fragment.setExitTransition(exitSlide);
            // The same top slide serves as both the enter and the exit transition.
            fragment.setEnterTransition(exitSlide);
            fragment.setSharedElementEnterTransition(new ChangeBounds());
        }
    }

    private void initEvaluateFragment(int currentStep) {
        // An existing instance is reused; only its save listener, visit id and step are reset.
        if (evaluateFragment == null) {
            evaluateFragment = new VisitEvaluateFragment();
        }

        evaluateFragment.setSaveListener(new SelectionListener() {
            @Override
            public void onItemSelected(long id) {
                // After a save the screen behaves as if opened with visitStatus 1. initFragments
                // makes the read-only view the tab 1 fragment, and switchFragment(1) shows it.
                visitStatus = 1;
                mode = Mode.BROWSE;
                initFragments();
                switchFragment(1);
                // The logic id lookup uses the id passed back by the fragment, while the analysis
                // screen is opened with this activity's visitId.
                if (VisitCompleteActivity.this.getLogicId(id) > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", visitId);
                    Intent intent = new Intent();
                    intent.setClass(VisitCompleteActivity.this, VisitStatusAnalysisActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        evaluateFragment.setVisitId(visitId);
        evaluateFragment.setCurrentStep(currentStep);
    }

    private void initEvaluateViewFragment() {
        if (evaluateViewFragment == null) {
            evaluateViewFragment = new VisitEvaluateViewFragment();
        }
        evaluateViewFragment.setVisitId(visitId);
    }

    private void switchFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment target = null;
        if (position == 0) {
            target = summaryFragment;
            // replace removes whatever fragment the container held, so only one tab fragment is
            // attached at a time.
            ft.replace(R.id.container, summaryFragment);
        } else {
            target = currentFragment;
            ft.replace(R.id.container, currentFragment);
        }
        applyFragmentTransition(target);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved. If the activity is later restored, that change may not be kept.
        ft.commitAllowingStateLoss();
    }

    @OnClick({R.id.backButton, R.id.rightButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.rightButton:
                if (mailViewModel == null) {
                    mailViewModel = new VisitMailViewModel(this);
                }
                // The mail view model is created on the first tap and reused on later taps.
                mailViewModel.loadEmailConfig();
                break;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no extras, visitId stays 0 and visitStatus keeps its current value, which is 0 on
        // first launch.
        if (intent.getExtras() != null) {
            visitId = intent.getLongExtra("id", 0);
            visitStatus = intent.getIntExtra("visitStatus", 0);
        }

        if (visitStatus == 1) {
            mode = Mode.BROWSE;
        }
    }

    /**
     * Returns 0 for a visitId of 0 or when the DAO throws SQLException; otherwise it returns the
     * visit row's logic_id.
     */
    public long getLogicId(long visitId) {
        long result = 0;
        try {
            if (visitId != 0) {
                Visit visit = (Visit) AppAplication.getDataHelper().getDao(Visit.class).queryForId(visitId);
                result = visit.logic_id;
            }
        } catch (SQLException ignore) {
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
