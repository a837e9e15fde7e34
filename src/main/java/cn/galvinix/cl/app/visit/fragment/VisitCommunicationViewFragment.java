/*
 * Shows a visit's communication module inside the expandable card that VisitExpandViewFragment
 * provides. onCreateView sets the title, icon and content and makes the edit button open the edit
 * screen with the visit id and model type. refresh() opens a child transaction in the inherited
 * transaction field and loads the solutions. Its subscriber adds one browse body per solution to
 * that transaction in onNext and commits it in onCompleted, so refresh, showBodies and the
 * subscriber all share that field.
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

/**
 * 显示四季沟通模块
 */
public class VisitCommunicationViewFragment extends VisitExpandViewFragment {

    private VisitSaveViewModel saveViewModel;
    
    // 认知期望
    private List<VisitCommunicationBodyViewFragment> bodyFragments = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View viewContent = inflater.inflate(R.layout.visit_comm_view_expect_fragment, null);

        // Created only here, so refresh() must not run before onCreateView.
        saveViewModel = new VisitSaveViewModel(getContext());

        setTitle("四季沟通", R.mipmap.detail_communic_ation_ico);
        setContent(viewContent);

        // 设置编辑按钮事件
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("visit_id", visitId);
                bundle.putString("model_type", "communication");
                startEditActivity(bundle);
            }
        });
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
        // viewCreated is reset on every call, even when the method returns early for visit id 0.
        viewCreated = false;
        // A visit id of 0 means no visit: nothing is loaded and no transaction is opened.
        if (visitId == 0) {
            return;
        }
        // Kept in the inherited field because the subscriber adds to it in onNext and commits it
        // in onCompleted.
        transaction = getChildFragmentManager().beginTransaction();
        removeChildFragments();

        saveViewModel.setVisitId(visitId);

        saveViewModel.loadSolutions(visitId, new Subscriber() {
            @Override
            public void onNext(Object solutions) {
                onSolutionsLoaded((List<VisitSolution>)solutions);
            }

            @Override
            public void onCompleted(){
                try {
                    if (transaction != null) {
                        // Committing only after onNext has added the bodies puts all of them into
                        // one commit.
                        transaction.commitAllowingStateLoss();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
            
            public void onSolutionsLoaded(List<VisitSolution> solutions){
                showBodies(solutions);
            }
        });
    }

    private void showBodies(List<VisitSolution> solutions){
        bodyFragments.clear();
        VisitCommunicationBodyViewFragment fragment;
        for (VisitSolution solution: solutions) {
            fragment = new VisitCommunicationBodyViewFragment();
            fragment.setMode(Mode.BROWSE);
            fragment.setSolution(solution);
            // The position is the list size before adding, so the bodies get 0, 1 and 2 in
            // solution order.
            fragment.setPosition(bodyFragments.size());
            bodyFragments.add(fragment);
        }

        // These adds take effect only when onCompleted commits the transaction opened in
        // refresh().
        for(Fragment bodyFragment: bodyFragments) {
            transaction.add(R.id.body, bodyFragment)
                    .show(bodyFragment);
        }
    }
}
