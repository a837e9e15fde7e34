/*
 * Shows a visit's action promises read-only, as one child fragment per contact. onCreateView
 * builds the inherited container and places its own layout in it as content, with a title and
 * icon. It also makes the edit button open the edit screen for this visit with model type
 * actionpromise. refresh reads the visit's models from VisitSolutionDao off the main thread and
 * adds a VisitActionViewItemFragment in browse mode for each one. All additions are committed
 * together when the stream completes.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitActionViewFragment extends VisitExpandViewFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is the one returned; the layout inflated below becomes only its
        // content.
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.visit_comm_view_expect_fragment, null);
        setTitle("行动承诺", R.mipmap.detail_action_ico);
        setContent(view);

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putLong("visit_id", visitId);
                args.putString("model_type", "actionpromise");
                startEditActivity(args);
            }
        });
        return convertView;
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
        // Reset first; a visitId of 0 skips loading, so the flag stays false.
        viewCreated = false;
        if (visitId != 0) {
            // This one transaction collects every addition and is committed only in onCompleted.
            transaction = getChildFragmentManager().beginTransaction();
            removeChildFragments();
            Observable.just(visitId)
                    .flatMap(new Func1<Long, Observable<Model>>() {
                        @Override
                        public Observable<Model> call(Long aLong) {
                            // The emitted id is not used; the DAO call reads the visitId field
                            // instead.
                            return loadVisitModels(aLong);
                        }

                        public Observable<Model> loadVisitModels(Long id) {
                            return Observable.from(new VisitSolutionDao().getVisitModels(VisitActionViewFragment.this.visitId));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            // commitAllowingStateLoss avoids the IllegalStateException that a
                            // plain commit throws after state is saved; any other exception is
                            // swallowed here.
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
                            Model model = (Model) o;
                            addItemFragment(model);
                        }

                        public void addItemFragment(Model model) {
                            // Each model yields one child, owned by model.contactId, shown in
                            // BROWSE mode and added to R.id.body.
                            VisitActionViewItemFragment fragment = new VisitActionViewItemFragment();
                            fragment.setVisitId(visitId);
                            fragment.setOwnerId(model.contactId);
                            fragment.setMode(Mode.BROWSE);
                            transaction.add(R.id.body, fragment).show(fragment);
                        }
                    });
        }
    }

}
