/*
 * Shows one worry item fragment for each contact model stored for the current visit. refresh
 * starts the inherited transaction and removes the old children on the calling thread. It then
 * reads the models from VisitSolutionDao on a new thread and delivers them one by one on the main
 * thread. Each model adds an item fragment keyed by its contactId, and the transaction is
 * committed only when the stream completes.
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

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitSummaryWorryViewFragment extends VisitExpandViewFragment {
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
        if (visitId != 0) {
            // The transaction is opened before the background read so that every onNext can add to
            // it and onCompleted can commit the whole set at once.
            transaction = getChildFragmentManager().beginTransaction();
            removeChildFragments();
            Observable.just(visitId).flatMap(new Func1<Long, Observable<Model>>() {
                @Override
                public Observable<Model> call(Long visitId) {
                    // The lambda parameter is not used; the fragment's visitId field is read on
                    // the background thread instead.
                    List<Model> models = new VisitSolutionDao().getVisitModels(VisitSummaryWorryViewFragment.this.visitId);
                    return Observable.from(models);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            // An empty model list still commits, leaving only the removals.
                            // onError commits nothing, so an error leaves the transaction
                            // uncommitted.
                            try {
                                if (transaction != null) {
                                    transaction.commitAllowingStateLoss();
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            addItem((Model) o);
                        }

                        private void addItem(Model o) {
                            VisitSummaryWorryViewItemFragment itemFragment = new VisitSummaryWorryViewItemFragment();
                            // The owner id must be set before the child's view is created, because
                            // the child's save returns early while ownerId is 0.
                            itemFragment.setOwnerId(o.contactId);
                            itemFragment.setVisitId(visitId);
                            itemFragment.setMode(mode);
                            transaction.add(R.id.body, itemFragment).show(itemFragment);
                        }
                    });
        }
    }
}
