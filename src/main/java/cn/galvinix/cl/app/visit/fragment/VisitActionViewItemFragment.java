/*
 * Inflates the read-only action promise layout, binds its two headings and two ActionSubEditViews,
 * and creates an ActionPromiseViewModel. The view model's subscriber forwards each model and
 * completion to resultSubscriber, when set, and rewrites both headings with the model's contact
 * name. save() runs at the end of onCreateView and may run again later. It puts the view model and
 * both views into BROWSE mode, then loads the best list into bestView and the alternate one into
 * lowestView. viewModel, ownerId, isSubmitted, saveListener and resultSubscriber are inherited
 * from VisitModelEditFragment.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.viewmodel.ActionPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.ActionSubEditView;

import rx.Subscriber;

/**
 * Read-only block for one contact's action promises: the best list and the lowest list, each under
 * a heading that names the contact in orange.
 */
public class VisitActionViewItemFragment extends VisitModelEditFragment {
    @BindView(R.id.bestTitle)
    TextView bestTitle;
    @BindView(R.id.bestView)
    ActionSubEditView bestView;
    @BindView(R.id.lowestTitle)
    TextView lowestTitle;
    @BindView(R.id.lowestView)
    ActionSubEditView lowestView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visit_action_view_new_layout, container, false);
        // Binding must come before save(), which uses bestView and lowestView.
        ButterKnife.bind(this, rootView);

        // save() at the end needs this view model, so it is built first.
        viewModel = new ActionPromiseViewModel(getActivity());
        // The listener and subscriber are attached before the first save(), so the first load
        // already reports through them.
        viewModel.setSaveListener(saveListener);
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
                // resultSubscriber is checked on every call, since it may be unset.
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);
                }
                // Html.fromHtml renders the font tag, so only the contact name is coloured.
                bestTitle.setText(Html.fromHtml(String.format("希望<font color=#FF9100>%s</font>做出的最佳行动承诺是", model.contactName)));
                lowestTitle.setText(Html.fromHtml(String.format("希望<font color=#FF9100>%s</font>做出的最低行动承诺是", model.contactName)));
            }
        });
        // Loads as soon as the views exist; while ownerId is still 0 this returns at once.
        save();
        return rootView;
    }

    /**
     * Does nothing until the view model exists and ownerId is nonzero. Both lists are reloaded in
     * BROWSE mode; isSubmitted switches them to the summary display.
     */
    @Override
    public void save() {
        if (viewModel == null || ownerId == 0) return;
        super.save();
        // The cast holds because onCreateView assigns an ActionPromiseViewModel.
        ActionPromiseViewModel actionViewModel = (ActionPromiseViewModel) viewModel;
        actionViewModel.setMode(Mode.BROWSE);
        bestView.setEditMode(Mode.BROWSE);
        lowestView.setEditMode(Mode.BROWSE);
        // Mode and summary flag are set before the loads below, so both views have them when data
        // arrives.
        bestView.setViewSummary(isSubmitted);
        lowestView.setViewSummary(isSubmitted);
        actionViewModel.loadModel(bestView);
        actionViewModel.loadModelAlternate(lowestView);
    }
}
