package cn.galvinix.cl.app.visit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.viewmodel.ActionPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.ActionSubEditView;

import rx.Subscriber;

/**
 * Read-only block for one contact's action promises: the best list and the lowest list, each under
 * a heading that names the contact in orange. The views are built in code.
 */
public class VisitActionViewItemFragment extends VisitModelEditFragment {
    private TextView bestTitle;
    private ActionSubEditView bestView;
    private TextView lowestTitle;
    private ActionSubEditView lowestView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        bestTitle = new TextView(context);
        bestView = new ActionSubEditView(context);
        lowestTitle = new TextView(context);
        lowestView = new ActionSubEditView(context);
        root.addView(bestTitle);
        root.addView(bestView);
        root.addView(lowestTitle);
        root.addView(lowestView);

        // save() at the end needs this view model, so it is built first.
        viewModel = new ActionPromiseViewModel(context);
        viewModel.setSaveListener(visitEntity);
        viewModel.setSubscriber(new Subscriber<Model>() {
            @Override
            public void onCompleted() {
                if (resultSubscriber != null) {
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Model model) {
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);
                }
                bestTitle.setText(Html.fromHtml(String.format("希望<font color=#FF9100>%s</font>做出的最佳行动承诺是", model.contactName)));
                lowestTitle.setText(Html.fromHtml(String.format("希望<font color=#FF9100>%s</font>做出的最低行动承诺是", model.contactName)));
            }
        });
        save();
        return root;
    }

    /**
     * Does nothing until the view model exists and ownerId is nonzero. Both lists are reloaded in
     * BROWSE mode; isSubmitted switches them to the summary display.
     */
    @Override
    public void save() {
        if (viewModel == null || ownerId == 0) return;
        super.save();
        ActionPromiseViewModel actionViewModel = (ActionPromiseViewModel) viewModel;
        actionViewModel.setMode(Mode.BROWSE);
        bestView.setEditMode(Mode.BROWSE);
        lowestView.setEditMode(Mode.BROWSE);
        bestView.setViewSummary(isSubmitted);
        lowestView.setViewSummary(isSubmitted);
        actionViewModel.loadModel(bestView);
        actionViewModel.loadModelAlternate(lowestView);
    }
}
