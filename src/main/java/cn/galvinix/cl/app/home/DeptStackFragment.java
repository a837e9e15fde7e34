/*
 * Stacked line chart with two tabs, each backed by its own view model. onCreateView binds the
 * views, sets ready, builds both models and tabs, and triggers the first load. Every refresh,
 * whether from a tab change or a caller, chooses the model from the selected tab position. It then
 * shows the loading state and asks the model to load the chart for filterKey. The loaded LineData
 * is drawn on chartView; on an error a toast appears and the chart shows its error state.
 */
package cn.galvinix.cl.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.home.viewmodel.MarkedStackViewModel;
import cn.galvinix.cl.app.home.viewmodel.PeriodViewModel;
import cn.galvinix.cl.app.home.viewmodel.StackViewModel;
import cn.galvinix.cl.app.view.chartsview.ChartsView;
import cn.galvinix.cl.app.view.chartsview.LineData;

import rx.Subscriber;

public class DeptStackFragment extends CharsFragment {

    @BindView(R.id.tabGuideView)
    TabLayout tabGuideView;
    @BindView(R.id.chartView)
    ChartsView chartView;

    private StackViewModel currentViewModel;
    private MarkedStackViewModel deptViewModel;
    private PeriodViewModel avgViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dept_stack_fragment, container, false);
        ButterKnife.bind(this, root);
        // Set right after binding, because refresh returns early until then; a refresh before the
        // view exists does nothing.
        ready = true;
        deptViewModel = new MarkedStackViewModel(getContext());
        avgViewModel = new PeriodViewModel(getContext());
        tabGuideView.addTab(tabGuideView.newTab().setText("部门拜访量"));
        tabGuideView.addTab(tabGuideView.newTab().setText("人均拜访量"));
        // The listener is registered after both tabs exist, so selecting the first tab inside
        // addTab starts no load; the refresh below does the first load.
        tabGuideView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public synchronized void refresh() {
        if(ready == false){
            return;
        }
        // Position 0 gives the department model; any other position gives the per-person average
        // model.
        if(tabGuideView.getSelectedTabPosition() == 0){
            currentViewModel = deptViewModel;
        }else{
            currentViewModel = avgViewModel;
        }
        chartView.showLoading();
        // The raw Subscriber receives each emitted item as Object; onNext casts it to LineData, so
        // a model that emits anything else throws ClassCastException there.
        currentViewModel.loadStackChart(filterKey, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The toast comes first and the chart then switches from loading to its error
                // state, so the spinner does not stay up after a failure.
                ViewUtils.showToast(getContext(), throwable.getMessage());
                chartView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                LineData data = (LineData) o;
                showChart(data);
            }

            public void showChart(LineData data) {
                chartView.showLineData(data, DeptStackFragment.this.getClass().getSimpleName());
            }
        });
    }
}
