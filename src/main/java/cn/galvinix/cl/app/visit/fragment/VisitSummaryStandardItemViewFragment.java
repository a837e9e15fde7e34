/*
 * Shows one numbered expectation of a visit solution and nests a
 * VisitSummaryStandardItemViewFragmentItem for its standard items inside R.id.body. setExpectCount
 * and setSolution must be called before onCreateView. onCreateView creates the child, then calls
 * save() to fill the title and description and pass mode, visit id and solution down before
 * calling the child's save().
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

public class VisitSummaryStandardItemViewFragment extends VisitModelEditFragment {
  public VisitSummaryStandardItemViewFragmentItem itemFragment;
  @BindView(R.id.expectTitle)
  TextView expectTitle;
  @BindView(R.id.expectContent)
  TextView expectContent;
  private int expectCount;
  private VisitSolution solution;

  public void setExpectCount(int expectCount) {
    this.expectCount = expectCount;
  }

  public void setSolution(VisitSolution solution) {
    this.solution = solution;
  }

  @Override
  public void save() {
    // The count is increased before it is shown, so a count set to 0 shows as 1, and each further
    // save() call raises the shown number by one.
    expectCount++;
    expectTitle.setText("认知期望" + expectCount + ":");
    expectContent.setText(solution.des);
    itemFragment.setMode(mode);
    // Replaces the visitId given in setupItemFragment with the solution's own visit_id.
    itemFragment.setVisitId(solution.visit_id);
    itemFragment.setSolution(solution);
    // The child's onCreateView also calls save(), so the values set just above reach it whether or
    // not its view exists yet.
    itemFragment.save();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.visit_communication_body_edit_layout, container, false);
    ButterKnife.bind(this, v);
    setupItemFragment();
    save();
    return v;
  }

  private void setupItemFragment() {
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    removeChildFragments(ft);
    itemFragment = new VisitSummaryStandardItemViewFragmentItem();
    itemFragment.setVisitId(visitId);
    itemFragment.setMode(mode);
    if (ft != null) {
      try {
        ft.add(R.id.body, itemFragment)
            .show(itemFragment);
        // Commits even after state has been saved, accepting that the change may be lost on
        // restore.
        ft.commitAllowingStateLoss();
      } catch (Exception e) {
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

}
