/*
 * Edits the special-advantage entries for one solution at position index. save writes a heading
 * numbered index+1 and the solution's description. It then either saves every child
 * VisitSpecialItemEditFragment or, while no child has been added yet, builds one and adds it under
 * R.id.body. isValid, getModelItems and onRefresh pass through to every child fragment. setIndex
 * and setSolution must be called before onCreateView, which sets initialized and calls save.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitSpecialAdvantageBodyEditFragment extends VisitModelEditFragment {

    @BindView(R.id.expectTitle)
    TextView expectTitle;

    @BindView(R.id.expectContent)
    TextView expectContent;

    private int index;
    private VisitSolution solution;

    /**
     * Holds the key of each added child, so a class-and-index key is added only once; a non-empty
     * map also sends save down the branch that saves existing children.
     */
    Map<String, String> addedKeys = new HashMap<>();

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSolution(VisitSolution solution) {
        this.solution = solution;
    }

    @Override
    public void save() {
        if (initialized) {
            // The label is one-based: index 0 is shown as number 1.
            expectTitle.setText("认知期望" + (index + 1) + ":");
            // solution must be set before save runs, because its des field is read here.
            expectContent.setText(solution.des);
            if (addedKeys.size() > 0) {
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    // Every child is cast to VisitSpecialItemEditFragment, so the child manager
                    // must hold only that type.
                    VisitSpecialItemEditFragment itemEditFragment = (VisitSpecialItemEditFragment) fragment;
                    itemEditFragment.save();
                }
            } else {
                resetChildFragments();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_special_body_edit_layout, container, false);
        initialized = true;
        ButterKnife.bind(this, view);
        save();
        return view;
    }

    private synchronized void resetChildFragments() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Existing children are removed from last to first in the same transaction that adds the
        // new child.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (fragments != null && fragments.size() > 0) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                ft.remove(fragments.get(i));
            }
        }
        VisitSpecialItemEditFragment itemEditFragment = new VisitSpecialItemEditFragment();
        itemEditFragment.setMode(mode);
        itemEditFragment.setVisitId(visitId);
        itemEditFragment.setSolution(solution);
        itemEditFragment.setOwnerId(ownerId);
        itemEditFragment.setResultSubscriber(resultSubscriber);
        // The new child's save runs before the child is added or has a view.
        itemEditFragment.save();
        // Example: index 2 gives the child's full class name followed by 2.
        String key = itemEditFragment.getClass().getName().concat(String.valueOf(index));
        // save calls this only while addedKeys is empty, so the key is new and the child gets
        // added.
        if (!addedKeys.containsKey(key)) {
            addedKeys.put(key, key);
            ft.add(R.id.body, itemEditFragment).show(itemEditFragment);
        }
        if (ft != null) {
            try {
                // commitAllowingStateLoss lets the commit go through even after the host state has
                // been saved; any exception from the commit is dropped here.
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean isValid() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        boolean dataChanged = false;
        for (Fragment fragment : fragments) {
            VisitSpecialItemEditFragment itemEditFragment = (VisitSpecialItemEditFragment) fragment;
            // Once dataChanged is true, the || skips isValid on the remaining children; the result
            // is true if any child has changed data.
            dataChanged = dataChanged || itemEditFragment.isValid();
        }
        return dataChanged;
    }

    @Override
    public List<ModelItem> getModelItems() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        List<ModelItem> objectIds = new ArrayList<>();
        for (Fragment fragment : fragments) {
            VisitSpecialItemEditFragment itemEditFragment = (VisitSpecialItemEditFragment) fragment;
            // Items are appended child by child, in the order the child manager returns the
            // fragments.
            objectIds.addAll(itemEditFragment.getModelItems());
        }
        return objectIds;
    }

    @Override
    public void onRefresh() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            VisitSpecialItemEditFragment itemEditFragment = (VisitSpecialItemEditFragment) fragment;
            // Each child refreshes itself; this fragment keeps no item state of its own.
            itemEditFragment.onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
