/*
 * Shows one read-only special advantage item, titled with its one-based position. onCreateView
 * inflates the layout, binds the views and creates a SpecialAdvantageViewModel, then calls save().
 * save() passes the visit id, save listener, solution and browse mode to the view model and binds
 * it to dataView. setIndex and setSolution should be called before the view is created so the
 * first save() picks them up.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.viewmodel.SpecialAdvantageViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

public class VisitSpecialItemViewFragment extends VisitModelEditFragment {

    /**
     * Zero-based position of this item among its siblings; the title shows it as index + 1.
     */
    private int index;

    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }

    private VisitSolution solution;

    private SpecialAdvantageViewModel advantageViewModel;

    @BindView(R.id.dataView)
    ModelSubEditView dataView;

    @BindView(R.id.title)
    TextView title;

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_special_advantage_view_new_layout,container,false);
        ButterKnife.bind(this,view);

        // The view model has to exist before save() runs, because save() does nothing while it is
        // null.
        this.advantageViewModel = new SpecialAdvantageViewModel(getActivity());
        save();
        return view;
    }

    @Override
    public void setupView(TextView saveButton) {
        viewModel.bindViews(saveButton);
    }

    @Override
    public void save() {
        if(advantageViewModel != null){
            // Example: index 0 is displayed as 1 after the title prefix.
            int inx = index+ 1;
            title.setText("独特优势"+inx);

            advantageViewModel.setVisitId(visitId);
            advantageViewModel.setSaveListener(saveListener);
            advantageViewModel.setVisitSolution(solution);
            // The view model and the widget are both put in browse mode, so this item can only be
            // viewed, not edited.
            advantageViewModel.setMode(Mode.BROWSE);
            dataView.setEditMode(Mode.BROWSE);
            advantageViewModel.bindEditView(dataView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
