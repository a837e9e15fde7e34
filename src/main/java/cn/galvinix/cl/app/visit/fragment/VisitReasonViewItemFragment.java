/*
 * Shows one contact's meeting reasons read-only. onCreateView binds the views and builds a
 * VisitReasonViewModel with the current saveListener. It also gives the view model a Subscriber
 * that forwards each Model to resultSubscriber and writes the contact name into the title, then
 * calls save. save sets both the view model and reasonView to browse mode before binding
 * reasonView, and does nothing while no view model exists.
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
import cn.galvinix.cl.app.visit.viewmodel.VisitReasonViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import rx.Subscriber;

public class VisitReasonViewItemFragment extends VisitModelEditFragment {

    @BindView(R.id.reasonView)
    ModelSubEditView reasonView;

    @BindView(R.id.title)
    TextView title;

    @Override
    public void save() {
        // viewModel is null until onCreateView, so a save call made before it is skipped.
        if (viewModel != null) {
            super.save();
            // Both the view model and the view are put in BROWSE before binding, so the binding
            // happens in browse mode.
            viewModel.setMode(Mode.BROWSE);
            reasonView.setEditMode(Mode.BROWSE);
            viewModel.bindEditView(reasonView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_reason_view_new_layout, container, false);
        ButterKnife.bind(this, view);
        viewModel = new VisitReasonViewModel(getActivity());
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
                updateTitle(model);
            }

            // Forwards first, then formats the title: a contactName X shows as X followed by a
            // colon, with X in orange.
            public void updateTitle(Model model) {
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);
                }
                String titleText = String.format("<font color=#FF9100>%s</font>:", model.contactName);
                title.setText(Html.fromHtml(titleText));
            }
        });
        save();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
