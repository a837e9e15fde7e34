/*
 * Sales funnel screen: a funnel chart beside a vertical list of stages, plus a detail panel for
 * one stage. refresh loads the funnel list for filterKey and rebuilds the stage list from each
 * item's key. It then selects the first stage and draws the funnel. When the stage selection
 * changes, the listener loads that stage's detail by key and fills four text views. onCreateView
 * must create the view model and set ready before refresh, because refresh returns early until
 * ready is set.
 */
package cn.galvinix.cl.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.home.viewmodel.FunnelData;
import cn.galvinix.cl.app.home.viewmodel.FunnelDetail;
import cn.galvinix.cl.app.home.viewmodel.FunnelViewModel;
import cn.galvinix.cl.app.view.VerticalGuideView;
import cn.galvinix.cl.app.view.chartsview.ChartsView;

import java.util.List;

import rx.Subscriber;

public class FunnelFragment extends CharsFragment {
    private FunnelViewModel funnelViewModel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.funnelView)
    ChartsView funnelView;
    @BindView(R.id.guideView)
    VerticalGuideView guideView;
    @BindView(R.id.stageNameTextView)
    TextView stageNameTextView;
    @BindView(R.id.projectCountTextView)
    TextView projectCountTextView;
    @BindView(R.id.projectMoneyTextView)
    TextView projectMoneyTextView;
    @BindView(R.id.visitCountTextView)
    TextView visitCountTextView;
    @BindView(R.id.avgCountTextView)
    TextView avgCountTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_funnel_fragment, container, false);
        ButterKnife.bind(this, root);
        funnelViewModel = new FunnelViewModel(getContext());
        ready = true;
        // Installed before the first refresh, so the listener is already in place when refresh
        // fills the list and selects a stage.
        guideView.setOnSelectChangeListener(new VerticalGuideView.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(String key) {
                // The key is the stage key that showFunnel added to the guide.
                funnelViewModel.loadFunnelDetail(key, new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed detail load only shows a toast; the text views keep their
                        // earlier values.
                        ViewUtils.showToast(getContext(), throwable.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        FunnelDetail detail = (FunnelDetail) o;
                        showDetail(detail);
                    }

                    public void showDetail(FunnelDetail detail) {
                        // A null detail leaves the panel unchanged instead of throwing on field
                        // access.
                        if(detail != null) {
                            // Each line joins a fixed Chinese label with the detail field, for
                            // example the stage name followed by the suffix for "stage".
                            stageNameTextView.setText(detail.name + "阶段");
                            projectCountTextView.setText("项目数量：" + detail.prjcount);
                            projectMoneyTextView.setText("合同额：" + detail.amount);
                            visitCountTextView.setText("拜访数量：" + detail.visitcount);
                            avgCountTextView.setText("人均拜访量：" + detail.rj);
                        }
                    }
                });
            }
        });
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Synchronized on this fragment, like the other chart fragments, so overlapping callers start
     * loads one at a time.
     */
    @Override
    public synchronized void refresh() {
        if(ready == false){
            return;
        }
        funnelViewModel.loadFunnelList(filterKey, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ViewUtils.showToast(getContext(), throwable.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // Unchecked cast: the model must emit a List of FunnelData, or a
                // ClassCastException is thrown here.
                List<FunnelData> data = (List<FunnelData>) o;
                showFunnel(data);
            }

            public void showFunnel(List<FunnelData> data){
                // Cleared before adding, so a repeated refresh replaces the stages instead of
                // appending duplicates.
                guideView.clearItems();
                for(int i=0;i<data.size();i++){
                    guideView.addItem(data.get(i).key);
                }
                // The first stage is selected only after the guide is rebuilt, so the selection
                // points at the new list.
                guideView.selectItem(0);
                funnelView.showFunnelData(data, FunnelFragment.this.getClass().getSimpleName());
            }
        });
    }
}
