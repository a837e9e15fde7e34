/*
 * Fills the promise section that VisitSummaryCommitmentFragment embeds, adding one child fragment
 * per model of a visit. When visitId is non-zero, refresh begins a child-fragment transaction and
 * loads the visit's models on a new thread. On the main thread it adds a
 * VisitSummaryPromiseViewItemFragment to the body container for each model. The transaction is
 * committed once the stream completes. visitId, mode and transaction are inherited from
 * VisitExpandViewFragment and shared between refresh and its subscriber.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.visit.entity.Model;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitSummaryPromiseViewFragment extends VisitExpandViewFragment {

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
        // With visitId 0, the default until a visit id is set, nothing happens at all, including
        // the removal of existing children.
        if (visitId != 0) {
            transaction = getChildFragmentManager().beginTransaction();
            removeChildFragments();

            // subscribeOn makes getVisitModels run on a new thread. observeOn delivers onNext and
            // onCompleted on the main thread, where the transaction is used.
            Observable.just(visitId).flatMap(new Func1<Long, Observable<Model>>() {
                @Override
                public Observable<Model> call(Long aLong) {
                    return loadModels(aLong);
                }

                public Observable<Model> loadModels(Long id) {
                    VisitSolutionDao solutionService = new VisitSolutionDao();
                    return Observable.from(solutionService.getVisitModels(visitId)
                    );
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<Model>() {
                        @Override
                        public void onNext(Model model) {
                            addPromiseItem(model);
                        }

                        @Override
                        public void onCompleted() {
                            try {

                                // onNext only adds to the transaction, so this single commit makes
                                // all items appear together. If an error ends the stream, onError
                                // leaves the transaction uncommitted.
                                if (transaction != null) {
                                    transaction.commitAllowingStateLoss();
                                }

                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        public void addPromiseItem(Model model) {
                            VisitSummaryPromiseViewItemFragment itemFragment =
                                    new VisitSummaryPromiseViewItemFragment();
                            // Each item takes the model's contactId as its owner and shares this
                            // fragment's visitId and mode.
                            itemFragment.setOwnerId(model.contactId);
                            itemFragment.setVisitId(visitId);
                            itemFragment.setMode(mode);

                            transaction.add(R.id.body, itemFragment).show(itemFragment);
                        }

                    });
        }
    }
}
