/*
 * Hosts the visit process screen, built from three child fragments declared in its layout: an
 * expectation view, an action view and an unknown-client view. onCreateView inflates the layout,
 * looks up each child by id through the child fragment manager, and hands each one the visit id.
 * setVisitId must therefore be called before the view is created, because a later call is not
 * passed on to the children.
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

/**
 * 拜访流程
 */

public class VisitConventionFragment extends BaseFragment {
    @BindView(R.id.container)
    LinearLayout container;

    private long visitId;

    private VisitExpectViewFragment expectFragment;
    private VisitProcessActionViewFragmentNew actionFragment;
    private VisitProcessUnknownClientViewFragment unknownClientFragment;

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_convention, container, false);
        ButterKnife.bind(this, view);
        // The casts and the setVisitId calls below depend on each id being present in
        // fragment_visit_convention; an absent id yields null and then a NullPointerException.
        expectFragment = (VisitExpectViewFragment) getChildFragmentManager().findFragmentById(R.id.visitProcessExpectViewFragment);
        actionFragment = (VisitProcessActionViewFragmentNew) getChildFragmentManager().findFragmentById(R.id.visitProcessActionViewFragment);
        unknownClientFragment = (VisitProcessUnknownClientViewFragment)getChildFragmentManager().findFragmentById(R.id.visitProcessUnknownClientViewFragment);

        expectFragment.setVisitId(visitId);
        actionFragment.setVisitId(visitId);
        unknownClientFragment.setVisitId(visitId);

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
