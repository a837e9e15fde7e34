/*
 * Department ranking chart that reuses the base checkbox logic. onCreateView inflates the layout,
 * creates the view model, wires the checkboxes through initViews and draws once. Each redraw
 * passes the current filter key and the selected-bit string to the view model: a bar chart when
 * two metrics are selected, otherwise a top chart.
 */
package cn.galvinix.cl.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.home.viewmodel.DepartmentRankingViewModel;

public class DeptRankingListFragment extends BaseRankingListFragment {
    private DepartmentRankingViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.person_ranking_list_fragment, container, false);
        viewModel = new DepartmentRankingViewModel(getContext());
        initViews(root);
        // initViews has already set ready, so this first refresh really draws.
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void updateChart(){
        if(ready == false){
            return;
        }
        // Exactly two selected ids gives the bar chart. The base click logic keeps one or two
        // selected, so the other branch handles the single-metric case.
        if(getSelectedCount() == 2){
            drawSingleChart();
        }else{
            drawMultiChart();
        }
    }

    private void drawSingleChart(){
        String bit = getSelectedFlagBits();
        viewModel.setCurrentKey(filterKey);
        viewModel.renderBar(leftRightChartView, bit);
    }

    private void drawMultiChart(){
        // Guards the get(0) inside getSelectedFlagBits against an empty selection.
        if(selectedFlags.size() == 0){
            return;
        }
        String bit = getSelectedFlagBits();
        viewModel.setCurrentKey(filterKey);
        viewModel.renderTop(leftRightChartView,bit);
    }
}
