/*
 * Read-only list of one contact's expectation items, used as a child of the expectation section.
 * onCreateView binds the views, creates an ExpectViewModel with the save listener, and sets a
 * subscriber that forwards each loaded Model to resultSubscriber and puts the contact name in the
 * title. save then forces browse mode and binds the items into expectView, and it runs again each
 * time the fragment is shown.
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
import cn.galvinix.cl.app.visit.viewmodel.ExpectViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

import rx.Subscriber;

public class VisitExpectViewItemFragment extends VisitModelEditFragment {

    @BindView(R.id.expectView)
    ModelSubEditView expectView;
    @BindView(R.id.title)
    TextView title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_expect_view_new_layout, container, false);
        ButterKnife.bind(this, view);
        // viewModel is assigned here, and later save calls check it before touching any views.
        viewModel = new ExpectViewModel(getActivity());
        viewModel.setSaveListener(saveListener);
        viewModel.setSubscriber(new Subscriber() {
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
            public void onNext(Object o) {
                Model model = (Model) o;
                handleModel(model);
            }

            public void handleModel(Model model) {
                if (resultSubscriber != null) {
                    resultSubscriber.onNext(model);

                }
                // The title is the contact name plus a colon, rendered in a colored font through
                // Html.fromHtml.
                String html = String.format("<font color=#FF9100>%s</font>", model.contactName + ":");
                title.setText(Html.fromHtml(html));
            }

        });

        save();
        return view;
    }

    @Override
    public void setupView(TextView target) {
        viewModel.bindViews(target);
    }

    @Override
    public void save() {
        // Calls made before onCreateView do nothing, because viewModel is still null.
        if(viewModel != null) {
            super.save();
            // Mode is forced to BROWSE on both the view model and the list, whatever mode was set
            // on the fragment, and isSubmitted is passed to setViewSummary before binding.
            viewModel.setMode(Mode.BROWSE);
            expectView.setEditMode(Mode.BROWSE);
            expectView.setViewSummary(isSubmitted);
            viewModel.bindEditView(expectView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden); 
        // Reloads the items each time the fragment becomes visible again.
        if(!hidden) {
            save();
        }
    }
}
