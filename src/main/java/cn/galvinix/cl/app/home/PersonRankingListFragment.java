/*
 * Draws one visit ranking chart into leftRightChartView through a RankingViewModel2, choosing
 * between a bar chart and a top list based on the base class's current selection. refresh does
 * nothing until the base class's ready flag is set. After that it passes filterKey and the
 * selected flag bits to the view model.
 */
package cn.galvinix.cl.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.home.viewmodel.RankingViewModel2;

//个人拜访排行榜
public class PersonRankingListFragment extends BaseRankingListFragment {

    private RankingViewModel2 viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_ranking_list_fragment, container, false);
        viewModel = new RankingViewModel2(getContext());
        super.initViews(view);
        // The average-visit option is hidden for this ranking.
        avgVisitCountCheckBox.setVisibility(View.GONE);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void refresh() {
        if (!ready) return;
        updateChart();
    }

    @Override
    protected void updateChart() {
        // Exactly two selected items draw the bar chart. Any other count draws the top list, which
        // needs at least one selected flag and otherwise draws nothing.
        if (getSelectedCount() == 2) {
            showSingleChart();
        } else {
            showLeftRightChart();
        }
    }

    private void showSingleChart() {
        String charType = getSelectedFlagBits();
        viewModel.setCurrentKey(filterKey);
        viewModel.renderBar(leftRightChartView, charType);
    }

    private void showLeftRightChart() {
        if (selectedFlags.size() == 0) return;
        String charType = getSelectedFlagBits();
        viewModel.setCurrentKey(filterKey);
        viewModel.renderTop(leftRightChartView, charType);
    }
}
