/*
 * Loads the solutions saved for the current visit and shows each one as a child item fragment
 * inside the body container. The VisitSaveViewModel is created in onCreateView, so refresh must
 * not run before the view exists. refresh asks the view model for the solutions, and each list it
 * emits replaces every child fragment in one committed transaction.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.viewmodel.VisitSaveViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VisitSummaryStandardViewFragment extends VisitExpandViewFragment {
    private VisitSaveViewModel saveViewModel;

    /**
     * Holds the item fragments built by the last showSolutions call; the list is cleared and
     * refilled on every call.
     */
    private List<VisitSummaryStandardItemViewFragment> itemFragments = new ArrayList<>();
    /**
     * The last solution list shown, stored only after showSolutions has finished with it.
     */
    List<VisitSolution> solutions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.visit_comm_view_expect_fragment, null);

        saveViewModel = new VisitSaveViewModel(getContext());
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

    @Override
    public void refresh() {
        // A visitId of 0 means no visit is set, so nothing is loaded and the current children
        // stay.
        if (visitId != 0) {
            saveViewModel.setVisitId(visitId);
            saveViewModel.loadSolutions(visitId, new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    // The cast is unchecked; anything other than a List reaching onNext fails here
                    // with a ClassCastException.
                    setSolutions((List<VisitSolution>) o);
                }

                public void setSolutions(List<VisitSolution> o) {
                    List<VisitSolution> solutions = o;
                    showSolutions(solutions);
                    VisitSummaryStandardViewFragment.this.solutions = solutions;
                }
            });
        }
    }

    private void showSolutions(List<VisitSolution> solutions) {
        transaction = getChildFragmentManager().beginTransaction();
        removeChildFragments();
        itemFragments.clear();

        for (VisitSolution visitSolution : solutions) {
            VisitSummaryStandardItemViewFragment itemViewFragment = new VisitSummaryStandardItemViewFragment();
            itemViewFragment.setMode(mode);
            itemViewFragment.setSolution(visitSolution);
            // The size is read before the add, so each item gets its own index: three solutions
            // get the counts 0, 1 and 2.
            itemViewFragment.setExpectCount(itemFragments.size());
            itemFragments.add(itemViewFragment);
        }
        for (Fragment f : itemFragments) {
            transaction.add(R.id.body, f).show(f);
        }
        // commitAllowingStateLoss lets the commit run even after the state is saved, and any
        // exception it throws is ignored.
        try {
            if (transaction != null) {
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {

        }
    }

}
