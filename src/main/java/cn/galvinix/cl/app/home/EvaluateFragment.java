/*
 * Radar chart with two tabs that switch between two radar view models. onCreateView binds the
 * views, sets ready, creates both models, picks the first as the current source and adds the tabs.
 * Selecting a tab swaps currentSource by position and refreshes. Each refresh shows loading and
 * asks the current source to load a radar chart for filterKey. The loaded RadarData is drawn with
 * the tab position as a string, and an error shows a toast and the chart's error state.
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
import cn.galvinix.cl.app.home.viewmodel.RadarViewModel2;
import cn.galvinix.cl.app.home.viewmodel.RadarSelectionViewModel;
import cn.galvinix.cl.app.home.viewmodel.RadarViewModel;
import cn.galvinix.cl.app.view.chartsview.ChartsView;
import cn.galvinix.cl.app.view.chartsview.RadarData;

import rx.Subscriber;

public class EvaluateFragment extends CharsFragment {
    @BindView(R.id.tabGuideView)
    TabLayout tabGuideView;
    @BindView(R.id.chartView)
    ChartsView chartView;

    /**
     * Holds whichever of the two models below is active; both are assigned to it, so both must be
     * assignable to RadarViewModel2.
     */
    private RadarViewModel2 currentSource;
    private RadarViewModel effectViewModel;
    private RadarSelectionViewModel trustViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.evaluate_fragment, container, false);
        ButterKnife.bind(this, root);
        ready = true;
        effectViewModel = new RadarViewModel(getContext());
        trustViewModel = new RadarSelectionViewModel(getContext());
        // Must match tab 0: the listener is added after the tabs, so it does not run for the first
        // selection, and this default serves the first refresh.
        currentSource = effectViewModel;
        tabGuideView.addTab(tabGuideView.newTab().setText("效果评估"));
        tabGuideView.addTab(tabGuideView.newTab().setText("信任评估"));
        tabGuideView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 picks the effect model and any other position picks the trust model;
                // the choice is stored before refresh reads it.
                if(tab.getPosition() == 0) {
                    currentSource = effectViewModel;
                }else {
                    currentSource = trustViewModel;
                }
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
    public void refresh() {
        // Returns early until onCreateView has bound the views and created the models, which keeps
        // currentSource and chartView from being null here.
        if(ready == false){
            return;
        }
        chartView.showLoading();
        currentSource.loadRadarChart(filterKey, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ViewUtils.showToast(getContext(), throwable.getMessage());
                chartView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                // Unchecked cast of the emitted item; anything other than RadarData throws here.
                RadarData data = (RadarData) o;
                showChart(data);
            }

            public void showChart(RadarData data) {
                // The selected tab position goes over as "0" or "1", so the chart receives the
                // active tab along with the data.
                chartView.setRadarData(data, String.valueOf(tabGuideView.getSelectedTabPosition()));
            }
        });
    }
}
