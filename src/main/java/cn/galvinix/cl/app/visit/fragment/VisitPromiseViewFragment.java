/*
 * Shows the customer-promise ("客户承诺") section of a visit. It fills the parent's frame with a
 * title, icon and content layout, and points the edit button at an edit screen for this visit with
 * model type "promise". On refresh, it opens one child fragment transaction and calls
 * removeChildFragments(). It then loads the visit's models off the main thread and adds one
 * browse-mode item fragment per model on the main thread. The transaction is committed only when
 * the model stream completes, so every add from one refresh lands in a single commit.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitPromiseViewFragment extends VisitExpandViewFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the parent class, and holder is first used after this call, so
        // the parent must build it before the edit button is wired.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent, so the layout's root params are not applied here; setContent is
        // what places it in the section.
        View contentView = inflater.inflate(R.layout.visit_comm_view_expect_fragment, null);
        setTitle("客户承诺", R.mipmap.detail_promise_ico);
        setContent(contentView);
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // visitId is read when the button is clicked, not when the listener is made, so a
                // visit id set after the view exists still reaches the edit screen.
                bundle.putLong("visit_id", visitId);
                bundle.putString("model_type", "promise");
                startEditActivity(bundle);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 刷新数据
     */
    @Override
    public void refresh() {
        viewCreated = false;
        // A visitId of 0 means no visit: no transaction is opened, nothing is removed or loaded,
        // and the current children stay as they are.
        if (visitId != 0) {
            // Kept in a field so that addFragment and onCompleted, running later on the main
            // thread, work on this same transaction.
            transaction = getChildFragmentManager().beginTransaction();
            removeChildFragments();
            // subscribeOn(newThread) runs the DAO query on a new thread, while
            // observeOn(mainThread) delivers onNext and onCompleted on the UI thread. For example,
            // a visit with three models gives three adds into R.id.body followed by one commit.
            Observable.just(visitId)
                    .flatMap(new Func1<Long, Observable<Model>>() {
                        @Override
                        public Observable<Model> call(Long aLong) {
                            return fetchModels(aLong);
                        }

                        public Observable<Model> fetchModels(Long id) {
                            // The list is turned into a stream with one emission per model, in
                            // list order; an empty list goes straight to onCompleted and commits
                            // only what removeChildFragments() put into the transaction.
                            List<Model> models = new VisitSolutionDao().getVisitModels(VisitPromiseViewFragment.this.visitId);
                            return Observable.from(models);
                        }

                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            // Runs only after every model has been added. commitAllowingStateLoss
                            // lets the commit go through even if the host has already saved its
                            // state.
                            try {
                                if (transaction != null)
                                    transaction.commitAllowingStateLoss();
                            } catch (Exception e) {

                            }
                        }

                        // On error onCompleted is not called, so the transaction is never
                        // committed and none of this refresh's items appear.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object obj) {
                            // The subscriber is raw, so items arrive as Object and are cast back
                            // to the Model the DAO returned.
                            addFragment((Model) obj);
                        }

                        void addFragment(Model model) {
                            VisitPromiseViewItemFragment fragment = new VisitPromiseViewItemFragment();
                            // The model's contactId becomes the item's owner id; the item's save()
                            // does nothing while that id is 0.
                            fragment.setOwnerId(model.contactId);
                            fragment.setVisitId(visitId);
                            fragment.setMode(Mode.BROWSE);
                            // Each item is added to the same R.id.body container, so items stack
                            // in the order the models were emitted.
                            transaction.add(R.id.body, fragment).show(fragment);
                        }
                    });
        }
    }
}
