/*
 * Shows one communication entry read-only, adding a concept viewer and a standard viewer as
 * children below a numbered heading and the solution's description. onCreateView binds the views,
 * adds the children and then calls save(), which fills the text and puts each child in Mode.BROWSE
 * before calling that child's save().
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.Mode;

/**
 * 单个沟通话术浏览界面：显示一个认知期望，包含概念浏览界面和标准浏览界面
 */
public class VisitCommunicationBodyViewFragment extends VisitModelEditFragment{

    @BindView(R.id.expectTitle)
    TextView expectTitle;

    @BindView(R.id.expectContent)
    TextView expectContent;

    // 概念与标准浏览界面
    VisitConceptViewFragment conceptFragment;
    VisitStandardViewFragment standardFragment;

    private int position;
    public void setPosition(int position){
        this.position = position;
    }

    private VisitSolution solution;
    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }

    /**
     * The heading shows position plus one, so position 0 shows 1. position itself is not changed.
     */
    @Override
    public void save() {
        // The heading is written even while solution is null; the description and the children are
        // filled only once expectContent and solution are both present.
        expectTitle.setText("认知期望" + (position + 1) + ":");
        if (expectContent != null && solution != null) {
            expectContent.setText(solution.des);
            // The mode is fixed to Mode.BROWSE rather than taken from the inherited mode field.
            conceptFragment.setMode(Mode.BROWSE);
            conceptFragment.setVisitId(solution.visit_id);
            conceptFragment.setSolution(solution);
            conceptFragment.save();

            standardFragment.setMode(Mode.BROWSE);
            standardFragment.setVisitId(solution.visit_id);
            standardFragment.setSolution(solution);
            standardFragment.save();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This reuses the edit body's layout, which supplies the expectTitle, expectContent and
        // body ids this class binds.
        View view = inflater.inflate(R.layout.visit_communication_body_edit_layout, container, false);

        ButterKnife.bind(this, view);
        addChildFragments();
        save();
        return view;
    }


    private void addChildFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        removeChildFragments(transaction);
        conceptFragment = new VisitConceptViewFragment();
        // Only the visit id reaches the children here; unlike the edit body, no owner id is set.
        conceptFragment.setVisitId(visitId);
        standardFragment = new VisitStandardViewFragment();
        standardFragment.setVisitId(visitId);
        // 显示fragment
        if (transaction != null) {
            try {
                transaction.add(R.id.body, conceptFragment)
                        .show(conceptFragment);
                transaction.add(R.id.body, standardFragment)
                        .show(standardFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
