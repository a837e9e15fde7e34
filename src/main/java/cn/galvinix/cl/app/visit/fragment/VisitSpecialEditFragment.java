/*
 * Edits a visit's special-advantage model by hosting one VisitSpecialAdvantageBodyEditFragment per
 * VisitSolution under R.id.body. onCreateView builds the two view models and calls save(). The
 * first save finds no bodies, loads the solutions and builds them through rebuildBodies; later
 * saves forward save() to each existing body. fragmentKeys decides between these two paths.
 * isValid, getModelItems and onHiddenChanged walk the child fragments, and refreshData uses the
 * first two to either show the items or notify saveListener.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.VisitSolution;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.viewmodel.SpecialAdvantageViewModel;
import cn.galvinix.cl.app.visit.viewmodel.VisitSaveViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class VisitSpecialEditFragment extends VisitModelEditFragment {
    @BindView(R.id.visitModelExplainText)
    TextView visitModelExplainText;

    /**
     * Keys are the body class name plus its index, for example the class name followed by 0 for
     * the first solution. A non-empty map means bodies have been added.
     */
    Map<String, String> fragmentKeys = new HashMap<>();

    private VisitSaveViewModel solutionViewModel;
    private SpecialAdvantageViewModel modelViewModel;

    /**
     * Both this method and rebuildBodies are synchronized on this instance, so a save and a
     * rebuild never run at the same time.
     */
    @Override
    public synchronized void save() {
        // initialized is set true in onCreateView before its save() call, so that call reaches the
        // branches below.
        if (initialized) {
            if (fragmentKeys.size() > 0) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        // Every child of the child manager is cast to the body type, so R.id.body
                        // must hold only these fragments.
                        VisitSpecialAdvantageBodyEditFragment bodyFragment = (VisitSpecialAdvantageBodyEditFragment) fragment;
                        bodyFragment.save();
                    }
                }
            } else {
                // The load is asynchronous, and bodies appear only after onNext delivers the
                // solution list.
                solutionViewModel.loadSolutions(visitId, new Subscriber<List<VisitSolution>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<VisitSolution> items) {
                        onSolutionsLoaded(items);
                    }

                    public void onSolutionsLoaded(List<VisitSolution> items) {
                        // A load that ends after another one built the bodies would remove them.
                        if (fragmentKeys.isEmpty()) rebuildBodies(items);
                    }
                });
            }
        }
    }

    @Override
    public void setupView(TextView textView) {
        modelViewModel.bindViews(textView);
    }

    /**
     * Queues removal of all current children and the addition of new bodies on one transaction,
     * then commits it at the end.
     */
    private synchronized void rebuildBodies(List<VisitSolution> items) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragments != null && fragments.size() > 0) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                transaction.remove(fragment);
            }
        }

        // index numbers bodies from 0 in load order and is also part of the key, so the third
        // solution gets index 2.
        int index = 0;
        for (VisitSolution item : items) {
            VisitSpecialAdvantageBodyEditFragment fragment = new VisitSpecialAdvantageBodyEditFragment();
            fragment.setVisitId(visitId);
            fragment.setMode(mode);
            fragment.setResultSubscriber(resultSubscriber);
            fragment.setOwnerId(ownerId);

            fragment.setSolution(item);
            fragment.setIndex(index);

            String fragmentKey = fragment.getClass().getName() + String.valueOf(index);
            // A body is added only when its key is new. For a key already in the map, that
            // fragment is built but never attached.
            if (!fragmentKeys.containsKey(fragmentKey)) {
                fragmentKeys.put(fragmentKey, fragmentKey);
                transaction.add(R.id.body, fragment).show(fragment);
            }
            index += 1;
        }

        if (transaction != null) {
            try {
                // Exceptions from the commit are swallowed.
                transaction.commitAllowingStateLoss();
            } catch (Exception ex) {
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_communication_edit_layout, container, false);
        // Set before save() below so that the call is not skipped.
        initialized = true;

        ButterKnife.bind(this, view);

        solutionViewModel = new VisitSaveViewModel(getContext());
        solutionViewModel.setVisitId(visitId);
        // Both view models receive the same visitId and saveListener.
        solutionViewModel.setSaveListener(saveListener);

        modelViewModel = new SpecialAdvantageViewModel(getContext());
        modelViewModel.setVisitId(visitId);
        modelViewModel.setSaveListener(saveListener);

        // save() runs after both view models exist, because its load branch uses
        // solutionViewModel.
        save();

        // Fills the explanation TextView through modelViewModel.bindViews.
        setupView(visitModelExplainText);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public boolean isValid() {
        boolean dataChanged = false;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            VisitSpecialAdvantageBodyEditFragment item = (VisitSpecialAdvantageBodyEditFragment) fragment;
            // The || short-circuits, so once a body reports true the remaining bodies are not
            // asked. The result is true if any body changed.
            dataChanged = dataChanged || item.isValid();
        }
        return dataChanged;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            VisitSpecialAdvantageBodyEditFragment item = (VisitSpecialAdvantageBodyEditFragment) fragment;
            // Each body gets onRefresh, which resets its changed flag, whenever this fragment is
            // shown or hidden.
            item.onRefresh();
        }
    }

    @Override
    public List<ModelItem> getModelItems() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        List<ModelItem> items = new ArrayList<>();
        for (Fragment fragment : fragments) {
            VisitSpecialAdvantageBodyEditFragment item = (VisitSpecialAdvantageBodyEditFragment) fragment;
            // Concatenates every body's items in child order.
            items.addAll(item.getModelItems());
        }
        return items;
    }

    @Override
    public void refreshData() {
        List<ModelItem> items = getModelItems();
        // If any body changed, the collected items go to modelViewModel.showItems. Otherwise
        // saveListener, when set, receives onItemSelected with the visit id.
        if (isValid()) {
            modelViewModel.showItems(items, null);
        } else {
            if (saveListener != null)
                saveListener.onItemSelected(visitId);
        }
    }
}
