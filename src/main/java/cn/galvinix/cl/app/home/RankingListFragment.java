/*
 * Hosts two child ranking fragments, one by department and one by person, under a two-tab bar, and
 * shows only the one whose tab is selected. A tab change swaps visibility in a child transaction
 * and then calls refresh. refresh passes the shared filterKey to the visible child before asking
 * it to reload. The base class's ready flag gates refresh and is set once views are bound.
 */
package cn.galvinix.cl.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

//拜访排行榜
public class RankingListFragment extends CharsFragment {

    @BindView(R.id.tabGuideView)
    TabLayout tabGuideView;

    private DeptRankingListFragment deptFragment; //部门排行榜
    private PersonRankingListFragment personFragment;//个人排行榜


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ranking_list_fragment, container, false);
        ButterKnife.bind(this, view);
        ready = true;
        tabGuideView.addTab(tabGuideView.newTab().setText("部门排行榜"));
        tabGuideView.addTab(tabGuideView.newTab().setText("个人排行榜"));
        // The listener is added after both tabs, so the first tab's automatic selection does not
        // fire it before the child fragments exist.
        tabGuideView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (tab.getPosition() == 0) {
                    transaction.hide(personFragment);
                    transaction.show(deptFragment);
                } else {
                    transaction.hide(deptFragment);
                    transaction.show(personFragment);
                }
                // Allowing state loss lets the switch commit even after state is saved, at the
                // cost of the change being lost on restore.
                transaction.commitAllowingStateLoss();
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        initChildFragments();
        return view;
    }

    private void initChildFragments() {
        // Looks the children up by tag first, so no duplicates are added when the fragment manager
        // has restored them.
        deptFragment = (DeptRankingListFragment) getChildFragmentManager().findFragmentByTag("deptRankingListFragment");
        personFragment = (PersonRankingListFragment) getChildFragmentManager().findFragmentByTag("personRankingListFragment");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (deptFragment == null) {
            deptFragment = new DeptRankingListFragment();
            transaction.add(R.id.body, deptFragment, "deptRankingListFragment");
        }
        if (personFragment == null) {
            personFragment = new PersonRankingListFragment();
            transaction.add(R.id.body, personFragment, "personRankingListFragment");
        }
        // Starts on the department child to match tab 0.
        transaction.show(deptFragment).hide(personFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void refresh() {
        if (!ready) return;
        // Position 0 is the department tab; any other position is the person tab.
        if (tabGuideView.getSelectedTabPosition() == 0) {
            deptFragment.setFilterKey(filterKey);
            deptFragment.refresh();
        } else {
            personFragment.setFilterKey(filterKey);
            personFragment.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
