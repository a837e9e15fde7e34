/*
 * Fills the commitment tab, which VisitSummaryFragment shows at position 2, for one visit. It
 * holds an action list and two child fragments declared in the layout, one for promises and one
 * for worries. setMode, setVisitId and setSaveListener must run before onCreateView, because that
 * is the only place the values are handed to the children, to a new ActionPromiseViewModel and to
 * actionView. While its view exists, the fragment is registered on the default EventBus and
 * replaces an action item whenever an "action.updateSuccess" message arrives.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.SelectionListener;
import cn.galvinix.cl.app.visit.viewmodel.ActionPromiseViewModel;
import cn.galvinix.cl.app.visit.widget.ActionSummaryEdit;

import com.ypy.eventbus.EventBus;

public class VisitSummaryCommitmentFragment extends BaseFragment{
    @BindView(R.id.actionView)
    ActionSummaryEdit actionView;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.body)
    LinearLayout body;

    /**
     * Read only in onCreateView, where it goes to both children, the view model and actionView.
     * Setting it afterwards reaches none of them.
     */
    Mode mode;

    private ActionPromiseViewModel commitmentViewModel;
    private long visitId;
    private SelectionListener saveListener;

    /**
     * Looked up by id in onCreateView, not created here. If either id is absent from the inflated
     * layout, findFragmentById returns null and the setter calls that follow throw
     * NullPointerException.
     */
    private VisitSummaryPromiseViewFragment promiseFragment;
    private VisitSummaryWorryViewFragment worryFragment;

    public VisitSummaryCommitmentFragment() {
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public void setSaveListener(SelectionListener saveListener) {
        this.saveListener = saveListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_visit_summary_commitment, container, false);
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so events are delivered
        // only while this view exists.
        EventBus.getDefault().register(this);

        promiseFragment = (VisitSummaryPromiseViewFragment) getChildFragmentManager().findFragmentById(R.id.visitSummaryPromiseViewFragment);
        worryFragment = (VisitSummaryWorryViewFragment) getChildFragmentManager().findFragmentById(R.id.visitSummaryWorryViewFragment);

        promiseFragment.setVisitId(visitId);
        worryFragment.setVisitId(visitId);

        promiseFragment.setMode(mode);
        worryFragment.setMode(mode);


        // A fresh view model is built for each view. It receives visitId, saveListener and mode
        // before loadActionList fills actionView, so the load uses this visit's values.
        commitmentViewModel = new ActionPromiseViewModel(getActivity());

        commitmentViewModel.setVisitId(visitId);
        commitmentViewModel.setSaveListener(saveListener);
        commitmentViewModel.setMode(mode);
        commitmentViewModel.loadActionList(actionView);

        actionView.setEditMode(mode);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each EventMessage. Only the tag "action.updateSuccess" (case
     * ignored) is handled, and its data must be a ModelItem or the cast throws. updateItem
     * replaces the matching entry rather than appending one.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.getTag().equalsIgnoreCase("action.updateSuccess")) {
            ModelItem model = (ModelItem) event.getData();
            actionView.updateItem(model);
        }
    }
}
