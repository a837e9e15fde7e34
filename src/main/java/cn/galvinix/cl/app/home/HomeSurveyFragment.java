package cn.galvinix.cl.app.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvinix.cl.app.home.viewmodel.VisitSummaryViewModel;
import cn.galvinix.cl.app.util.ViewUtils;

import rx.Subscriber;

/**
 * Home survey row: project count, project amount, visit count and visits per person for the
 * current filter key (cl.echar.visitotal).
 */
public class HomeSurveyFragment extends CharsFragment {
    private static final String[] LABELS = {"项目数", "项目金额(万)", "拜访数", "人均拜访数"};

    private VisitSummaryViewModel viewModel;
    private TextView[] valueViews = new TextView[LABELS.length];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(0, padding, 0, padding);
        for (int i = 0; i < LABELS.length; i++) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            valueViews[i] = new TextView(context);
            valueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            valueViews[i].setText("0");
            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setText(LABELS[i]);
            cell.addView(valueViews[i]);
            cell.addView(label);
            root.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        viewModel = new VisitSummaryViewModel(context);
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
                ViewUtils.showToast(getContext(), throwable.getMessage());
            }

            @Override
            public void onNext(VisitSummaryViewModel.VisitSummary summary) {
                valueViews[0].setText(summary.projectCount);
                valueViews[1].setText(summary.projectTotalAmount);
                valueViews[2].setText(summary.visitCount);
                valueViews[3].setText(summary.avgVisitCount);
            }
        });
    }
}
