/*
 * Hosts a tab bar and swaps one of three child fragments into its container. onCreateView adds one
 * tab per string of R.array.visit_summary, builds the children and shows position 0. Later tab
 * selections call showTab, which replaces the container content through a child-fragment
 * transaction; on Lollipop and later it also sets slide transitions on the incoming fragment. The
 * next button opens ShareActivity with request 613, and that result, like the evaluate button,
 * reports visitId through saveListener.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.ShareActivity;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.view.TabView;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.SelectionListener;

/**
 * Holds the three summary tabs. The child fragments are created anew for each view and receive
 * this fragment's visitId, mode and saveListener.
 */
public class VisitSummaryFragment extends BaseFragment {
    @BindView(R.id.visitEvaluateBtn)
    Button visitEvaluateBtn;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.tab)
    TabView tab;
    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Read in onCreateView. BROWSE hides the bottom bar, and the value is also passed to each
     * child fragment.
     */
    Mode mode;

    /**
     * showTab reuses these instances across tab switches. Each replace removes the outgoing
     * fragment, and a returning fragment runs onCreateView again, which rebuilds its view models.
     */
    private VisitSummaryConventionFragment conventionFragment;
    private VisitSummaryCommitmentFragment commitmentFragment;
    private VisitSummarySceneFragment sceneFragment;

    private SelectionListener saveListener;
    private long visitId;

    public VisitSummaryFragment() {
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setSaveListener(SelectionListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.visit_summary_layout, container, false);
        ButterKnife.bind(this, view);

        // showTab maps only positions 0 to 2 to a fragment. A fourth title would give a tab whose
        // selection reaches replace with a null fragment.
        String[] titles = getResources().getStringArray(R.array.visit_summary);
        for (int i = 0; i < titles.length; i++) {
            tab.addTab(titles[i]);
        }
        tab.updateDirections();
        // The fragments must exist before the first showTab below. They are given visitId, mode
        // and saveListener only here, so the setters must run before onCreateView.
        createFragments();
        tab.setOnTabSelectListener(new TabView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                showTab(position);
            }
        });
        // The tab marker and the container both start at position 0.
        tab.selectTab(0);
        showTab(0);

        if (mode == Mode.BROWSE) {
            bottom.setVisibility(View.GONE);
        }

        return view;
    }

    private void createFragments() {
        conventionFragment = new VisitSummaryConventionFragment();
        conventionFragment.setVisitId(visitId);
        conventionFragment.setMode(mode);
        conventionFragment.setSaveListener(saveListener);


        sceneFragment = new VisitSummarySceneFragment();
        // The scene tab receives the visit id through setSolutionId; the other two use setVisitId.
        sceneFragment.setSolutionId(visitId);
        sceneFragment.setMode(mode);
        sceneFragment.setSaveListener(saveListener);

        commitmentFragment = new VisitSummaryCommitmentFragment();
        commitmentFragment.setVisitId(visitId);
        commitmentFragment.setMode(mode);
        commitmentFragment.setSaveListener(saveListener);
    }

    private void applyTransitions(Fragment fragment) {
        // Below Lollipop, or for a null fragment, no transitions are set and the replace runs
        // without them.
        if (fragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置继承自android.transition.Transition类的对象，作用于屏幕边缘的切换动画
            Slide transitionEnter = new Slide(Gravity.TOP);
            transitionEnter.setDuration(getResources().getInteger(R.integer.anim_duration_long));

            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));

            // 这里设置进入与退出效果
            fragment.setExitTransition(transitionEnter);
            fragment.setEnterTransition(transitionEnter);

            // 开启共享元素转场动画
            fragment.setAllowEnterTransitionOverlap(true);
            // Transitions may overlap when entering, but not when returning.
            fragment.setAllowReturnTransitionOverlap(false);
            fragment.setSharedElementEnterTransition(new ChangeBounds());
        }
    }

    /**
     * Maps a tab position to its fragment: 0 is convention, 1 is scene and 2 is commitment. For
     * example, tapping the second tab passes 1 and swaps in sceneFragment. Any other position
     * leaves fragment null.
     */
    private void showTab(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = conventionFragment;
                break;

            case 1:
                fragment = sceneFragment;
                break;

            case 2:
                fragment = commitmentFragment;
                break;
            default:
                break;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Transitions are set on the incoming fragment before replace, so that this transaction
        // can use them.
        applyTransitions(fragment);

        transaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets a tab switch go through even after the host has saved its
        // state; the change is then lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 613: share screen request
        if (requestCode == 613) {
            // Result codes 1411 and 1412 both hand the visit id to saveListener, and any other
            // result code is ignored.
            switch (resultCode) {
                case 1411:
                    saveListener.onItemSelected(visitId);
                    break;

                case 1412:
                    saveListener.onItemSelected(visitId);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.nextButton, R.id.visitEvaluateBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                // ShareActivity receives the visit id under "id" and "summary" under "sendType".
                // It is started with request code 613, the code onActivityResult checks.
                Bundle bundle = new Bundle();
                bundle.putLong("id", visitId);
                bundle.putString("sendType", "summary");
                launchActivityForResult(ShareActivity.class, bundle, 613);
                break;

            case R.id.visitEvaluateBtn:
                // saveListener must be set before this click, or this throws NullPointerException.
                saveListener.onItemSelected(visitId);
                break;
            default:
                break;
        }
    }
}
