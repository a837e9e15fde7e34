/*
 * Shows a visit's solution models as a column of browse-only action item fragments. refresh
 * removes the current children, reads the models for visitId from VisitSolutionDao on a new
 * thread, and adds one VisitActionViewItemFragment per model on the main thread.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitProcessActionViewFragmentNew extends VisitExpandViewFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visit_comm_view_expect_fragment, null);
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
        // A visitId of 0 does nothing, and any existing children stay in place.
        if(visitId != 0){
            // Old children go first, in a transaction of their own; each new item commits its own.
            transaction = getChildFragmentManager().beginTransaction();
            removeChildFragments();
            transaction.commit();
            // subscribeOn moves the DAO query to a new thread, and observeOn delivers each model
            // on the main thread, where the fragment transactions are made.
            Observable.just(visitId).flatMap(new Func1<Long, Observable<Model>>() {
                @Override
                public Observable<Model> call(Long aLong) {
                    VisitSolutionDao solutionDao = new VisitSolutionDao();
                    List<Model> models = solutionDao.getVisitModels(visitId);
                    return Observable.from(models);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Model>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Model model) {
                    addItemFragment(model);
                }

                // Each item is set to browse mode and marked as submitted, with the model's
                // contactId as owner. It is added to R.id.body in its own transaction, so the
                // children appear in the order the DAO returns the models.
                protected void addItemFragment(Model model) {
                    VisitActionViewItemFragment item = new VisitActionViewItemFragment();
                    item.setVisitId(visitId);
                    item.setOwnerId(model.contactId);
                    item.setMode(Mode.BROWSE);
                    item.setSubmitted(true);
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.add(R.id.body, item).show(item);
                    transaction.commit();
                }
            });
        }
    }


}
