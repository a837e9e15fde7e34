/*
 * Hosts two child fragments declared in its layout: a standard process view and an unknown-mine
 * view. It passes the visit id to both. setVisitId must be called before onCreateView, because
 * only onCreateView hands the id to the children.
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

public class VisitSceneFragment extends BaseFragment {

    private VisitProcessStandardViewFragmentNew standardFragment;
    private VisitProcessUnknownMineViewFragment unknownMineFragment;

    @BindView(R.id.container)
    LinearLayout container;

    private long visitId;


    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_scene, container, false);
        ButterKnife.bind(this, view);
        // findFragmentById finds each child only if the inflated layout declares it with this id;
        // otherwise it returns null and the setVisitId calls below throw.
        standardFragment = (VisitProcessStandardViewFragmentNew) getChildFragmentManager().findFragmentById(R.id.visitProcessStandardViewFragment);
        unknownMineFragment = (VisitProcessUnknownMineViewFragment) getChildFragmentManager().findFragmentById(R.id.visitProcessUnknownMineViewFragment);
        standardFragment.setVisitId(visitId);
        unknownMineFragment.setVisitId(visitId);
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
