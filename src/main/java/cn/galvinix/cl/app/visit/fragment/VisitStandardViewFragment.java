/*
 * Read-only counterpart of the standard edit screen: lists the standards of one solution in browse
 * mode, with no add button, deletion or EventBus handling. onCreateView binds the views, creates a
 * VisitStandardViewModel and installs a subscriber. That subscriber forwards loaded models to
 * resultSubscriber and sets the title. save() then binds the view model to dataListView.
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
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.viewmodel.VisitStandardViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import rx.Subscriber;

public class VisitStandardViewFragment extends VisitModelEditFragment {

    @BindView(R.id.dataListView)
    ModelSubEditView dataListView;

    @BindView(R.id.title)
    TextView title;

    private VisitSolution solution;

    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }


    @Override
    public void save() {
        // Nothing happens until the view model exists and a solution is set. setSolution must
        // therefore come before onCreateView for the first load to run.
        if(viewModel == null || solution == null) {
            return;
        }
        super.save();
        // The widget and the view model are both set to browse mode, so the list cannot be edited.
        dataListView.setEditMode(Mode.BROWSE);

        VisitStandardViewModel vm =  (VisitStandardViewModel)viewModel;

        vm.setSolution(solution);
        vm.setMode(Mode.BROWSE);
        vm.bindEditView(dataListView);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_standard_view_new_layout,container,false);
        ButterKnife.bind(this,view);

        this.viewModel = new VisitStandardViewModel(getActivity());


        viewModel.setSubscriber(new Subscriber<Model>() {
            @Override
            public void onCompleted() {
                if(resultSubscriber!=null){
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Model model) {
                onModelLoaded(model);
            }

            public void onModelLoaded(Model model){
                if(resultSubscriber!=null){
                    resultSubscriber.onNext(model);
                }
                // Same title markup as the edit screen, with the contact name colored through
                // Html.fromHtml.
                String sTitle = "针对<font color=" + "#FF9100" + ">" + model.contactName + "</font>的认知与期望，你希望通过什么问题确认标准？";
                title.setText(Html.fromHtml(sTitle));
            }
        });
        // Called after the subscriber is installed, so loaded models reach it.
        this.save();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
