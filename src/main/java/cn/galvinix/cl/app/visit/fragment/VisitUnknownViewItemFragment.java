/*
 * Shows two ModelSubEditView panels read-only, filled by an UnknownViewModel. onCreateView
 * inflates the layout, binds the panels, creates the view model, hands it the inherited
 * saveListener and then calls save(). save() switches both panels and the view model to BROWSE and
 * binds the primary and secondary models to them.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.viewmodel.UnknownViewModel;
import cn.galvinix.cl.app.visit.widget.ModelSubEditView;

import com.ypy.eventbus.EventBus;

public class VisitUnknownViewItemFragment extends VisitModelEditFragment {
    @BindView(R.id.myView)
    ModelSubEditView myView;
    @BindView(R.id.otherView)
    ModelSubEditView otherView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.visit_unknown_view_new_layout,container,false);
        ButterKnife.bind(this,root);

        viewModel = new UnknownViewModel(getActivity());
        viewModel.setSaveListener(saveListener);

        // This runs only after ButterKnife.bind and the view model exist, because save() touches
        // myView and otherView and does nothing while viewModel is null.
        save();
        return root;
    }

    @Override
    public void save() {
        // The null check lets save() be called before onCreateView without failing; the call then
        // does nothing.
        if(viewModel!=null) {
            super.save();

            myView.setEditMode(Mode.BROWSE);
            otherView.setEditMode(Mode.BROWSE);

            UnknownViewModel dViewModel = (UnknownViewModel) viewModel;
            dViewModel.setMode(Mode.BROWSE);
            dViewModel.bindPrimaryModel(myView);
            dViewModel.bindSecondaryModel(otherView);

        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
