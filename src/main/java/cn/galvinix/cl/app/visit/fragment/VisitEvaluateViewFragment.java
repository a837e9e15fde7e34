/*
 * Shows the results of a visit evaluation. onCreateView builds two tabs, effect evaluation and
 * trust evaluation. Choosing a tab sets the EvaluateViewModel mark to 0 or 1 and reloads the
 * summary view and the radar chart. The fragment also loads values through VisitViewModel into two
 * round progress bars with a maximum of 5. visitId must be set before the view is created, because
 * both loads read it there and the setter does not reload them.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.view.RoundProgressBar;
import cn.galvinix.cl.app.view.TabView;
import cn.galvinix.cl.app.view.chartsview.ChartsView;
import cn.galvinix.cl.app.visit.viewmodel.EvaluateViewModel;
import cn.galvinix.cl.app.visit.viewmodel.VisitViewModel;
import cn.galvinix.cl.app.visit.widget.EvaluateSummaryView;

import com.ypy.eventbus.EventBus;

/**
 * 拜访评估查看
 *
 */

public class VisitEvaluateViewFragment extends Fragment {
    private EvaluateViewModel viewModel;
    private long visitId;

    @BindView(R.id.trustValuate)
    RoundProgressBar trustValuate;
    @BindView(R.id.effectValuate)
    RoundProgressBar effectValuate;
    @BindView(R.id.tab)
    TabView tab;
    @BindView(R.id.visitRadarChart)
    ChartsView visitRadarChart;
    @BindView(R.id.evaluateSummaryView)
    EvaluateSummaryView evaluateSummaryView;
    private VisitViewModel valuateModel;

    public void setVisitId(long visitId){
        this.visitId = visitId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInsatnceState) {
        View view = inflater.inflate(R.layout.visit_evaluate_view_layout, container, false);
        ButterKnife.bind(this, view);
        viewModel = new EvaluateViewModel(getActivity());
        valuateModel = new VisitViewModel(getActivity());
        tab.addTab("效果评估");
        tab.addTab("信任评估");
        tab.updateDirections();
        tab.selectTab(0);
        // The select listener is attached only after selectTab(0), so the first tab's data is
        // loaded here by a direct call.
        updateTab(0);
        visitRadarChart.setFocusable(false);
        tab.setOnTabSelectListener(new TabView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                updateTab(index);
            }
        });
        // Both bars get their maximum of 5 before bindValuate loads values into them.
        trustValuate.setMax(5);
        effectValuate.setMax(5);
        bindValuate();
        return view;
    }

    /**
     * 绑定 拜访评估 */
    private void bindValuate() {
        if(valuateModel == null){
            valuateModel = new VisitViewModel(getActivity());
        }
        valuateModel.loadProgress(trustValuate, visitId);
        valuateModel.loadScore(effectValuate, visitId);
    }

    private void updateTab(int index){
        // Index 0 maps to mark 0 and every other index maps to mark 1; for example, the trust tab
        // at index 1 gives mark 1.
        int mark = index == 0 ? 0 : 1;
        viewModel.setVisitId(visitId);
        viewModel.setMark(mark);
        viewModel.bindSummaryView(evaluateSummaryView);
        viewModel.loadChart(visitRadarChart, mark);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(evaluateSummaryView != null) {
            evaluateSummaryView.setAdapterNotifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
