/*
 * Home detail container that hosts the chart fragments in one body view. setFilterKey is
 * overridden to store the key as queryParam, which is what the children receive. On view creation
 * each child is reused from the child FragmentManager by tag, or created fresh. The query param is
 * then pushed to the children, and one transaction adds and shows them in order. Whether the
 * department ranking and stack charts or the personal ranking appear depends on DepartmentHelper.
 * refreshAll reapplies the param and refreshes every child except the message fragment.
 */
package cn.galvinix.cl.app.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.db.DepartmentHelper;

public class HomeDetailFragment extends CharsFragment {
    private RankingListFragment rankingListFragment;
    private SinglePersonalRankingListFragment personalRankingFragment;
    private DeptStackFragment deptStackFragment;
    private EvaluateFragment evaluateFragment;
    private HomeSurveyFragment surveyFragment;
    private FunnelFragment funnelFragment;
    private HomeMessageFragment messageFragment;

    private String queryParam;

    /**
     * Keeps the key in queryParam rather than the inherited filterKey; applyQueryParam passes it
     * to the children.
     */
    @Override
    public void setFilterKey(String key) {
        this.queryParam = key;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_detail_layout, container, false);
        ButterKnife.bind(this, root);
        ready = true;
        createChildFragments();
        return root;
    }

    /**
     * Looking children up by tag first reuses fragments that the manager restored after
     * recreation, instead of stacking duplicates.
     */
    private void createChildFragments(){
        FragmentManager manager = getChildFragmentManager();
        deptStackFragment = findChild(manager, "deptStack", new DeptStackFragment());
        evaluateFragment = findChild(manager, "evaluate", new EvaluateFragment());
        surveyFragment = findChild(manager, "survey", new HomeSurveyFragment());
        funnelFragment = findChild(manager, "funnel", new FunnelFragment());
        messageFragment = findChild(manager, "message", new HomeMessageFragment());
        rankingListFragment = findChild(manager, "ranking", new RankingListFragment());
        personalRankingFragment = findChild(manager, "personalRanking", new SinglePersonalRankingListFragment());
        // Runs before the transaction commits, so each child already has its key when its own
        // onCreateView triggers the first refresh.
        applyQueryParam();
        FragmentTransaction trans = manager.beginTransaction();
        addChild(trans, messageFragment, "message");
        addChild(trans, surveyFragment, "survey");
        addChild(trans, funnelFragment, "funnel");
        // Only one of the two branches is added, but all seven instances exist and receive the
        // key.
        if(new DepartmentHelper().hasChildDepartments()){
            addChild(trans, rankingListFragment, "ranking");
            addChild(trans, deptStackFragment, "deptStack");
        }else{
            addChild(trans, personalRankingFragment, "personalRanking");
        }
        addChild(trans, evaluateFragment, "evaluate");
        // commitAllowingStateLoss lets the commit go through even after the host state has been
        // saved, at the cost of the change possibly being lost if that state is restored.
        trans.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T findChild(FragmentManager manager, String tag, T fresh){
        Fragment found = manager.findFragmentByTag(tag);
        return found != null ? (T) found : fresh;
    }

    private void addChild(FragmentTransaction trans, Fragment child, String tag){
        // Adding a fragment that is already added throws, so a restored child is only shown.
        if(!child.isAdded()){
            trans.add(R.id.body, child, tag);
        }
        trans.show(child);
    }

    private void applyQueryParam(){
        surveyFragment.setFilterKey(queryParam);
        funnelFragment.setFilterKey(queryParam);
        deptStackFragment.setFilterKey(queryParam);
        evaluateFragment.setFilterKey(queryParam);
        rankingListFragment.setFilterKey(queryParam);
        personalRankingFragment.setFilterKey(queryParam);
    }

    public void refreshAll(){
        // Before onCreateView the child fields are null, so this guard keeps the calls below from
        // throwing. A DeptStackFragment that was never added has no view and ready false, so its
        // refresh returns at once.
        if(ready){
            applyQueryParam();
            surveyFragment.refresh();
            funnelFragment.refresh();
            deptStackFragment.refresh();
            evaluateFragment.refresh();
            rankingListFragment.refresh();
            personalRankingFragment.refresh();
        }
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
