/*
 * Shows the concept and expectation part of a visit solution in browse mode. onCreateView inflates
 * and binds the layout, creates a SolutionConceptViewModel whose subscriber passes each emitted
 * Model and the completion on to the inherited resultSubscriber and puts the contact name in the
 * title, then calls save(). save() sets both the view model and the list view to BROWSE and binds
 * the list view, but only once a solution is present, so setSolution must come before the view is
 * created for that first save() to do anything.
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
import cn.galvinix.cl.app.visit.viewmodel.SolutionConceptViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import rx.Subscriber;

/**
 * 认知与期望查看
 *
 */

public class VisitConceptViewFragment extends VisitModelEditFragment {
    private VisitSolution solution;

    public void setSolution(VisitSolution solution){
        this.solution = solution;
    }

    @BindView(R.id.dataListView)
    ModelSubEditView dataListView;

    @BindView(R.id.title)
    TextView title;

    @Override
    public void save(){
        // viewModel is null until onCreateView runs and solution is null until setSolution is
        // called; if either is missing, save() does nothing.
        if( viewModel != null && solution != null){
            super.save();
            SolutionConceptViewModel solutionViewModel = (SolutionConceptViewModel)viewModel;
            solutionViewModel.setMode(Mode.BROWSE);
            solutionViewModel.setSolution(solution);
            dataListView.setEditMode(Mode.BROWSE);
            solutionViewModel.bindEditView(dataListView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInsatnceState) {
        View view = inflater.inflate(R.layout.visit_concept_view_new_layout, container, false);
        ButterKnife.bind(this, view);
        viewModel = new SolutionConceptViewModel(getActivity());
        viewModel.setSubscriber(new Subscriber() {
            @Override
            public void onCompleted() {
                // Completion is passed on only if an outer subscriber has been set.
                if(resultSubscriber!=null){
                    resultSubscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleModel((Model)o);
            }

            public  void handleModel(Model model){
                if(resultSubscriber!=null){
                    resultSubscriber.onNext(model);
                }
                // The contact name is placed in HTML and rendered in orange; String.format prints
                // a null name as "null".
                title.setText(Html.fromHtml( String.format("针对<font color=#FF9100>%s</font>的认知与期望，问题探索概念？", model.contactName)));

            }

        });
        // The view model and views now exist, so this is the first point where save() can bind
        // anything.
        save();
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
