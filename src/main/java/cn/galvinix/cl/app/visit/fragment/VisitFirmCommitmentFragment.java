/*
 * Hosts a promise view and a worry view as child fragments declared in its layout, and gives both
 * the same visit id. The id is passed to them only once, while the view is being created, so
 * setVisitId has to be called before that.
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
import cn.galvinix.cl.app.fragment.BaseFragment;

public class VisitFirmCommitmentFragment extends BaseFragment {
    @BindView(R.id.container)
    LinearLayout container;
    private VisitPromiseViewFragment promiseFragment;
    private VisitWorryViewFragment worryFragment;
    private long visitId;

    /**
     * Only stores the id. The children receive it in onCreateView, so a call made after the view
     * exists does not reach them.
     */
    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_firm_commitment, container, false);
        ButterKnife.bind(this, view);
        // Both lookups are cast and used without a null check, so the layout must contain child
        // fragments under these two ids.
        promiseFragment = (VisitPromiseViewFragment) getChildFragmentManager().findFragmentById(R.id.visitProcessPromiseViewFragment);
        worryFragment = (VisitWorryViewFragment) getChildFragmentManager().findFragmentById(R.id.visitProcessWorryViewFragment);

        promiseFragment.setVisitId(visitId);
        worryFragment.setVisitId(visitId);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
