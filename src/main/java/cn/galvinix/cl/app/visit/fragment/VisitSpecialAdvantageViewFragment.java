/*
 * Builds a read-only section for a visit's solutions. It sets a title and icon, installs a body
 * layout, and adds one VisitSpecialAdvantageBodyViewFragment per loaded VisitSolution. refresh()
 * opens a child transaction and asks VisitSaveViewModel for the solutions. It fills the
 * transaction in onNext and commits it in onCompleted, so the transaction field is shared across
 * those callbacks. The edit button opens the edit screen with the visit id and a model type key.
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
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.viewmodel.VisitSaveViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VisitSpecialAdvantageViewFragment extends VisitExpandViewFragment {

    private VisitSaveViewModel solutionViewModel;

    /**
     * Holds the bodies from the latest load. addBodyFragments clears it first, so entries never
     * carry over between loads.
     */
    private List<VisitSpecialAdvantageBodyViewFragment> bodyFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        View bodyView = inflater.inflate(R.layout.visit_comm_view_expect_fragment, null);

        setTitle("优势清单", R.mipmap.detail_special_advantage_ico);
        setContent(bodyView);

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen receives visit_id and model_type "specialadvantage" through
                // startEditActivity.
                Bundle bundle = new Bundle();
                bundle.putLong("visit_id", visitId);
                bundle.putString("model_type", "specialadvantage");
                startEditActivity(bundle);
            }
        });

        // The view model must exist before refresh() below, because refresh calls loadSolutions on
        // it.
        solutionViewModel = new VisitSaveViewModel(getContext());
        solutionViewModel.setVisitId(visitId);

        refresh();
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
        viewCreated = false;
        // With visitId 0 nothing is loaded or removed, and the existing bodies stay as they are.
        if (visitId != 0) {
            // The transaction is kept in a field because the subscriber fills it in onNext and
            // commits it later in onCompleted.
            transaction = getChildFragmentManager().beginTransaction();
            removeChildFragments();
            solutionViewModel.loadSolutions(visitId, new Subscriber<List<VisitSolution>>() {
                @Override
                public void onCompleted() {
                    try {
                        if (transaction != null) {
                            // Committing only after onNext has queued every body makes them appear
                            // in one step. Exceptions from the commit are swallowed.
                            transaction.commitAllowingStateLoss();
                        }
                    } catch (Exception ex) {

                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<VisitSolution> items) {
                    onSolutionsLoaded(items);
                }

                public void onSolutionsLoaded(List<VisitSolution> items) {
                    addBodyFragments(items);
                }
            });
        }
    }

    /**
     * Queues one browse-mode body per solution on the open transaction. With null items,
     * bodyFragments ends up empty and nothing is queued.
     */
    private void addBodyFragments(List<VisitSolution> items) {
        bodyFragments.clear();

        if (items != null) {
            for (VisitSolution item : items) {
                VisitSpecialAdvantageBodyViewFragment fragment = new VisitSpecialAdvantageBodyViewFragment();
                fragment.setMode(Mode.BROWSE);
                fragment.setSolution(item);
                // The index is the list size before adding, so items get positions 0, 1, 2 in load
                // order and show as 1, 2, 3.
                int index = bodyFragments.size();
                fragment.setPosition(index);
                bodyFragments.add(fragment);
            }

            // Fragments are added in a second loop after all positions are set, so they enter
            // R.id.body in list order.
            for (Fragment fragment : bodyFragments) {
                transaction.add(R.id.body, fragment).show(fragment);
            }
        }
    }
}
