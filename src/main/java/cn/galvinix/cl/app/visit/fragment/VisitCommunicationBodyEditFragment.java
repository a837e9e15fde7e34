/*
 * Edits one communication entry: a numbered heading, the solution's description, and a concept
 * editor and a standard editor added as children in the body container. onCreateView binds the
 * views, creates both children and then calls save(), which passes mode, visit id and solution to
 * each child and calls its save(). Callers must set position and solution, plus the inherited
 * mode, visit id and owner id, before the view is created, because save() reads them at once.
 * isValid and onRefresh pass through to every child in the child fragment manager.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.util.List;

/**
 * 单个沟通话术整体编辑界面：包含沟通话术的所有内容，分为概念编辑界面和标准编辑界面
 */
public class VisitCommunicationBodyEditFragment extends VisitModelEditFragment {

    @BindView(R.id.expectTitle)
    TextView expectTitle;

    @BindView(R.id.expectContent)
    TextView expectContent;

    // 概念与标准编辑界面
    VisitConceptEditFragment conceptFragment;
    VisitStandardEditFragment standardFragment;

    private int position;
    public void setPosition(int position){
        this.position = position;
    }

    private VisitSolution solution;
    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }

    @Override
    public void save() {
        // initialized is set in onCreateView, so calls made earlier do nothing. After that,
        // solution must be non-null or solution.des throws.
        if(initialized) {
            // Positions are zero-based, so position 0 shows the heading number 1.
            expectTitle.setText("认知期望" + (position + 1) + ":");
            expectContent.setText(solution.des);
            conceptFragment.setMode(mode);
            conceptFragment.setVisitId(solution.visit_id);
            conceptFragment.setSolution(solution);
            conceptFragment.save();

            standardFragment.setMode(mode);
            standardFragment.setVisitId(solution.visit_id);
            standardFragment.setSolution(solution);
            standardFragment.save();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_communication_body_edit_layout, container, false);

        // Set before save() below so that its guard passes on this first call.
        initialized = true;
        ButterKnife.bind(this, view);
        // Both children must exist before save(), which uses them without null checks.
        addChildFragments();
        save();
        return view;
    }


    private void addChildFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The transaction goes to the inherited removeChildFragments before the new children are
        // added to it, so one commit carries both steps.
        removeChildFragments(transaction);

        // Only the visit and owner ids are set here; mode and solution reach the children later
        // through save().
        conceptFragment = new VisitConceptEditFragment();
        conceptFragment.setVisitId(visitId);
        conceptFragment.setOwnerId(ownerId);

        standardFragment = new VisitStandardEditFragment();
        standardFragment.setVisitId(visitId);
        standardFragment.setOwnerId(ownerId);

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

    public List<ModelItem> getConceptItems(){
        return conceptFragment.getModelItems();
    }
    public List<ModelItem> getStandardItems(){
        return standardFragment.getModelItems();
    }
    @Override
    public boolean isValid() {
        FragmentManager manager = getChildFragmentManager();
        boolean result = false;
        // Each child is cast to VisitModelEditFragment. The result turns true at the first child
        // that reports true, and because of the short-circuit the later children are not asked.
        for (Fragment fragment : manager.getFragments()) {
            VisitModelEditFragment childFragment = (VisitModelEditFragment)fragment;
            result = result || childFragment.isValid();
        }
        return result;
    }

    @Override
    public void onRefresh() {
        FragmentManager manager = getChildFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            VisitModelEditFragment childFragment = (VisitModelEditFragment)fragment;
            childFragment.onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
