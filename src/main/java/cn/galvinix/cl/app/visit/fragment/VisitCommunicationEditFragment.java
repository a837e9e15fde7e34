/*
 * Edits a visit's whole communication module. It loads the visit's solutions through
 * VisitSaveViewModel and adds one body edit fragment per solution, each recorded in
 * addedFragmentKeys under its class name and position. Once bodies exist, save() only re-runs
 * save() on them. refreshData merges the concept and standard items of all bodies and passes them
 * to saveAll when a body reports true from isValid; otherwise it passes the visit id to the save
 * listener.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import cn.galvinix.cl.app.visit.viewmodel.VisitSaveViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 四季沟通编辑界面：四季沟通编辑界面中包含多个沟通话术界面，每个沟通话术表示一个认知期望
 */
public class VisitCommunicationEditFragment extends VisitModelEditFragment{
    
    @BindView(R.id.visitModelExplainText)
    TextView visitModelExplainText;

    /**
     * Created in onCreateView. setupView and refreshData use it without a guard, so neither may
     * run before the view is created.
     */
    private VisitSaveViewModel saveViewModel;
    
    /**
     * Keys are the child class name plus position, e.g.
     * "cn.galvinix.cl.app.visit.fragment.VisitCommunicationBodyEditFragment0" for the first body. A
     * non-empty map makes save() refresh existing bodies instead of loading solutions.
     */
    Map<String, String> addedFragmentKeys = new HashMap<>();
    
    @Override
    public synchronized void save() {
        // Nothing happens before onCreateView sets initialized.
        if (initialized) {
            if (addedFragmentKeys.size() > 0) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        // Every child is cast to the body edit type, so the child manager must
                        // hold only such fragments.
                        VisitCommunicationBodyEditFragment itemFragment = (VisitCommunicationBodyEditFragment)fragment;
                        itemFragment.save();
                    }
                }
            }
            else{
                // The load is asynchronous: bodies are built only when onNext delivers the list,
                // so none exist right after this call returns.
                saveViewModel.loadSolutions(visitId, new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted object is cast unchecked to a list of VisitSolution.
                        onSolutionsLoaded((List<VisitSolution>) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                    
                    public void onSolutionsLoaded(List<VisitSolution> solutions) {
                        // A load that ends after another one built the bodies would remove them.
                        if (addedFragmentKeys.isEmpty()) addBodyFragments(solutions);
                    }
                });
            }
        }

    }
    @Override
    public void setupView(TextView textView){
        saveViewModel.bindViews(textView);
    }
    
    /**
     * Uses the same monitor as save(), so building bodies and saving them cannot overlap.
     */
    private synchronized void addBodyFragments(List<VisitSolution> solutions) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        removeChildFragments(transaction);

        VisitCommunicationBodyEditFragment fragment;
        // Positions advance for every solution, so with three solutions the third body always gets
        // position 2 and the key suffix 2.
        int position = 0;
        for (VisitSolution solution : solutions){
            fragment = new VisitCommunicationBodyEditFragment();
            fragment.setMode(mode);
            fragment.setSolution(solution);
            fragment.setPosition(position);
            String key = fragment.getClass().getName() + String.valueOf(position);
            // A key already in the map makes this position's body skip being added.
            if(!addedFragmentKeys.containsKey(key)) {
                addedFragmentKeys.put(key, key);
                transaction.add(R.id.body, fragment)
                        .show(fragment);
            }
            position++;
        }

        // 显示fragment
        if (transaction != null) {
            try {
                transaction.commitAllowingStateLoss();
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_communication_edit_layout, container, false);
        // initialized and saveViewModel must be set before save(), which checks the first and uses
        // the second.
        initialized = true;

        // The inherited visit id and save listener are read here, so both must be set before the
        // view is created.
        saveViewModel = new VisitSaveViewModel(getContext());
        saveViewModel.setVisitId(visitId);
        saveViewModel.setSaveListener(saveListener);

        ButterKnife.bind(this, view);
        save();
        // Runs after ButterKnife.bind, so visitModelExplainText is already bound when it is handed
        // to the view model.
        setupView(visitModelExplainText);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean isValid() {
        FragmentManager manager = getChildFragmentManager();
        boolean result = false;
        // With no children yet this returns false; otherwise it returns true as soon as one body
        // reports true.
        for (Fragment fragment : manager.getFragments()) {
            VisitCommunicationBodyEditFragment childFragment = (VisitCommunicationBodyEditFragment)fragment;
            result = result || childFragment.isValid();
        }
        return result;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentManager manager = getChildFragmentManager();
        // Every change of visibility, whether hiding or showing, calls onRefresh on each body.
        for (Fragment fragment: manager.getFragments()) {
            VisitCommunicationBodyEditFragment childFragment = (VisitCommunicationBodyEditFragment) fragment;
            childFragment.onRefresh();
        }
    }

    @Override
    public void refreshData() {
        // Example: two bodies with 2 and 3 concept items give one list of 5 concept items, in
        // child-manager order, which is saved together with the merged standard items.
        if (isValid()) {
            FragmentManager manager = getChildFragmentManager();
            List<ModelItem> conceptItems = new ArrayList<>();
            List<ModelItem> standardItems = new ArrayList<>();
            for (Fragment fragment : manager.getFragments()) {
                VisitCommunicationBodyEditFragment childFragment = (VisitCommunicationBodyEditFragment)fragment;
                conceptItems.addAll(childFragment.getConceptItems());
                standardItems.addAll(childFragment.getStandardItems());
            }
            saveViewModel.saveAll(conceptItems, standardItems);
        }
        else{
            // When no body reports true, nothing is saved and the listener only receives the visit
            // id.
            if(saveListener != null){
                saveListener.onItemSelected(visitId);
            }
        }
    }
}
