/*
 * Shows one contact's promise entry read-only: three titles, a best and a lowest sub view, and
 * their content areas, all driven by an ObtainPromiseViewModel. onCreateView binds the views and
 * creates the view model. It gives the model a subscriber that passes each model on to
 * resultSubscriber and rewrites the titles with the contact's name. It then calls save(), which
 * switches both sub views to browse mode and asks the view model to fill them. The views must be
 * bound before save() runs, because save() hands them to the view model.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.viewmodel.ObtainPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import rx.Subscriber;

public class VisitPromiseViewItemFragment extends VisitModelEditFragment {
    /**
     * The best-commitment sub view; save() puts it in browse mode before the view model loads into
     * it.
     */
    @BindView(R.id.bestView)
    ModelSubEditView bestView;
    /**
     * The lowest-commitment sub view, handled like bestView but loaded through loadAddModel.
     */
    @BindView(R.id.lowestView)
    ModelSubEditView lowestView;

    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.bestActionTitle)
    TextView bestActionTitle;
    @BindView(R.id.bestActionContent)
    TextView bestActionContent;
    @BindView(R.id.lowestActionTitle)
    TextView lowestActionTitle;
    @BindView(R.id.lowestActionContent)
    TextView lowestActionContent;
    @BindView(R.id.bestContentView)
    LinearLayout bestContentView;
    @BindView(R.id.lowestContentView)
    LinearLayout lowestContentView;
    @Override
    public void save() {
        // Does nothing until onCreateView has created the view model and the owner id has been set
        // to a nonzero value; the list fragment sets it from the model's contactId.
        if (viewModel != null && ownerId != 0) {
            // The parent's save runs first, and only then are the view model and both sub views
            // forced into browse mode.
            super.save();
            ObtainPromiseViewModel subViewModel = (ObtainPromiseViewModel) viewModel;
            subViewModel.setMode(Mode.BROWSE);

            bestView.setEditMode(Mode.BROWSE);
            lowestView.setEditMode(Mode.BROWSE);

            // The best part is filled through loadEditModel and the lowest part through
            // loadAddModel, each with its own sub view, container and content text.
            subViewModel.loadEditModel(bestView, bestContentView, bestActionContent);
            subViewModel.loadAddModel(lowestView, lowestContentView, lowestActionContent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visit_promise_view_new_layout, container, false);
        ButterKnife.bind(this, rootView);

        // A new view model is made each time the view is created, so it always works on the views
        // bound just above.
        viewModel = new ObtainPromiseViewModel(getActivity());
        viewModel.setSaveListener(saveListener);
        viewModel.setSubscriber(new Subscriber() {
            @Override
            public void onCompleted() {
                // Completion is forwarded only if a resultSubscriber was set; otherwise it is
                // dropped.
                if (resultSubscriber != null) {
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object obj) {
                updateTitles((Model)obj);
            }

            void updateTitles(Model model) {
                // The caller's subscriber gets the model before the titles are changed.
                if (resultSubscriber != null){
                    resultSubscriber.onNext(model);
                }

                // Html.fromHtml renders the font tag, so the contact name appears in #FF9100. The
                // three titles read: which question leads this contact to a commitment, the best
                // action commitment hoped for, and the lowest one. For a name such as "Wang", that
                // name is the only colored part.
                String title1 = String.format("你需要通过什么问题，引导<font color=#FF9100>%s</font>做出承诺", model.contactName);
                String title2 = String.format("希望<font color=#FF9100>%s</font>做出的最佳行动承诺是", model.contactName);
                String title3 = String.format("希望<font color=#FF9100>%s</font>做出的最低行动承诺是", model.contactName);

                actionTitle.setText(Html.fromHtml(title1));
                bestActionTitle.setText(Html.fromHtml(title2));
                lowestActionTitle.setText(Html.fromHtml(title3));
            }
        });
        // Loads the sub views right away, in browse mode; this relies on ButterKnife.bind having
        // already filled every view field.
        save();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
