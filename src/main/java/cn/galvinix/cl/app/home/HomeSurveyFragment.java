/*
 * Shows four visit-summary figures for the filter key held by the CharsFragment base and reloads
 * them through VisitSummaryViewModel whenever refresh is called. onCreateView binds the views and
 * builds the view model, and only then sets ready, so any refresh that arrives earlier is ignored.
 * The first load is the refresh call at the end of onCreateView.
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
import cn.galvinix.cl.app.home.viewmodel.VisitSummaryViewModel;
import cn.galvinix.cl.app.util.ViewUtils;

import rx.Subscriber;

/**
 * Home survey row: project count, project amount, visit count and visits per person for the
 * current filter key (cl.echar.visitotal).
 */
public class HomeSurveyFragment extends CharsFragment {
    @BindView(R.id.projectNumTextView)
    TextView projectNumTextView;
    @BindView(R.id.projectAmountTextView)
    TextView projectAmountTextView;
    @BindView(R.id.visitNumTextView)
    TextView visitNumTextView;
    @BindView(R.id.avgVisitNumTextView)
    TextView avgVisitNumTextView;

    /**
     * Created in onCreateView; refresh relies on ready being set only after this field is
     * assigned.
     */
    private VisitSummaryViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_survey_fragment, container, false);
        ButterKnife.bind(this, root);
        viewModel = new VisitSummaryViewModel(getContext());
        // ready and filterKey come from CharsFragment; ready is set before refresh so that the
        // first load runs.
        ready = true;
        refresh();
        return root;
    }

    @Override
    public synchronized void refresh() {
        if (!ready) {
            return;
        }
        viewModel.loadVisitSummary(filterKey, new Subscriber<VisitSummaryViewModel.VisitSummary>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed load leaves the previous figures on screen and only shows the error
                // text.
                ViewUtils.showToast(getContext(), throwable.getMessage());
            }

            @Override
            public void onNext(VisitSummaryViewModel.VisitSummary summary) {
                // The figures are written exactly as the view model supplies them; no formatting
                // happens here.
                projectNumTextView.setText(summary.projectCount);
                projectAmountTextView.setText(summary.projectTotalAmount);
                visitNumTextView.setText(summary.visitCount);
                avgVisitNumTextView.setText(summary.avgVisitCount);
            }
        });
    }
}
