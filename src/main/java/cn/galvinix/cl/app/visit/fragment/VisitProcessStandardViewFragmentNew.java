/*
 * Lists a visit's saved solutions as read-only child fragments. refresh() loads the solutions for
 * the inherited visitId through a VisitSaveViewModel. showSolutions() then replaces every child
 * fragment with one VisitCommunicationBodyViewFragment per solution, each in browse mode and
 * marked as submitted. The view model is created in onCreateView, so refresh() needs the view to
 * exist first. bodyFragments always holds the fragments added by the last showSolutions call.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.viewmodel.VisitSaveViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VisitProcessStandardViewFragmentNew extends VisitExpandViewFragment {
    /**
     * Rebuilt from scratch in each showSolutions call; list order matches solution order and the
     * order in which the fragments are added.
     */
    private List<VisitCommunicationBodyViewFragment> bodyFragments = new ArrayList<>();
    private VisitSaveViewModel solutionViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_comm_view_expect_fragment, null);
        // A new view model is made on each view creation, and refresh() uses whichever one is
        // current.
        solutionViewModel = new VisitSaveViewModel(getContext());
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
        // A visitId of 0 means no visit is set, so nothing is removed or loaded.
        if (visitId == 0) return;
        removeChildFragments();
        solutionViewModel.setVisitId(visitId);
        // Only onNext acts; the list it receives drives the whole rebuild of the child fragments.
        solutionViewModel.loadSolutions(visitId, new Subscriber<List<VisitSolution>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<VisitSolution> solutions) {
                showSolutions(solutions);
            }
        });
    }

    private void showSolutions(List<VisitSolution> solutions) {
        // Every child fragment is removed, not only the body fragments, so anything else added to
        // the child manager is dropped too.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Removal runs from the last index to the first; all removals go into one transaction
            // that is committed before the add transaction.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                transaction.remove(fragments.get(i));
            }
            transaction.commit();
        }
        // An empty solution list leaves bodyFragments empty and commits an add transaction with
        // nothing in it.
        bodyFragments.clear();
        for (VisitSolution solution : solutions) {
            VisitCommunicationBodyViewFragment fragment = new VisitCommunicationBodyViewFragment();
            fragment.setMode(Mode.BROWSE);
            fragment.setSubmitted(true);
            fragment.setSolution(solution);
            // position is the fragment's index, because the size is read before the add. Three
            // solutions get 0, 1 and 2.
            fragment.setPosition(bodyFragments.size());
            bodyFragments.add(fragment);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : bodyFragments) {
            // All body fragments go into the R.id.body container in list order within a single
            // transaction, so solution 0 is placed first.
            transaction.add(R.id.body, fragment).show(fragment);
        }
        transaction.commit();
    }
}
