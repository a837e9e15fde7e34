/*
 * Works like RankingListFragment but hosts only the person ranking, with one tab and one child
 * fragment. The child is reused by tag if this fragment's child manager already holds it. refresh
 * forwards filterKey to that child once ready is set.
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

/**
 * 单个tab
 */
public class SinglePersonalRankingListFragment extends CharsFragment {

    @BindView(R.id.tabGuideView)
    TabLayout tabGuideView;


    private PersonRankingListFragment personFragment;//个人排行榜


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ranking_list_fragment, container, false);
        ButterKnife.bind(this, view);
        ready = true;
        // No tab listener is added, since the single tab never changes which child is shown.
        tabGuideView.addTab(tabGuideView.newTab().setText("个人排行榜"));

        initChildFragment();
        return view;
    }

    private void initChildFragment() {
        // Reusing the tagged child avoids adding a second copy after the child manager restores
        // state.
        personFragment = (PersonRankingListFragment) getChildFragmentManager().findFragmentByTag("personRankingListFragment");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (personFragment == null) {
            personFragment = new PersonRankingListFragment();
            transaction.add(R.id.body, personFragment, "personRankingListFragment");
        }
        transaction.show(personFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void refresh() {
        if (!ready) return;
        personFragment.setFilterKey(filterKey);
        personFragment.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
