/*
 * Shows one expectation in browse mode: a numbered title, the solution's description text, and a
 * nested VisitSpecialItemViewFragment for its items. The parent calls setPosition and setSolution
 * before the view is created. onCreateView then binds the views, attaches the child fragment and
 * calls save(), which pushes the solution's data into the views and into the child.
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

public class VisitSpecialAdvantageBodyViewFragment extends VisitModelEditFragment {
    @BindView(R.id.expectTitle)
    TextView expectTitle;

    @BindView(R.id.expectContent)
    TextView expectContent;

    VisitSpecialItemViewFragment itemFragment;

    private int position;
    private VisitSolution solution;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }

    @Override
    public void save() {
        // position is zero-based, so position 0 shows the label followed by "1:".
        expectTitle.setText("认知期望" + (position + 1) + ":");

        // With no solution only the title is filled. itemFragment is already set here because
        // onCreateView runs addItemFragment before save.
        if (expectContent != null && solution != null) {
            expectContent.setText(solution.des);
            itemFragment.setVisitId(solution.visit_id);
            itemFragment.setSolution(solution);
            itemFragment.setIndex(position);
            itemFragment.save();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_special_body_view_layout, container, false);
        ButterKnife.bind(this, view);
        // The order matters: the bindings must exist before save() writes to the TextViews, and
        // itemFragment must exist before save() configures it.
        addItemFragment();
        save();

        return view;
    }

    private void addItemFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The superclass receives the new transaction before the child is added, so removal and
        // addition are committed together.
        removeChildFragments(transaction);

        itemFragment = new VisitSpecialItemViewFragment();
        itemFragment.setMode(Mode.BROWSE);
        itemFragment.setVisitId(visitId);
        // The new child is created in browse mode with the current visitId. save() later overrides
        // the visit id with the solution's visit_id.
        if (transaction != null) {
            try {
                transaction.add(R.id.body, itemFragment).show(itemFragment);
                // commitAllowingStateLoss commits even if instance state has already been saved.
                // Any exception from add or commit is swallowed.
                transaction.commitAllowingStateLoss();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
