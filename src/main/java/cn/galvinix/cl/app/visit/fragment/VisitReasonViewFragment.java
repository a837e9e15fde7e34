/*
 * Shows the meeting-reason section of a visit detail page inside the expandable frame from
 * VisitExpandViewFragment. onCreateView sets the header title and icon and places a content view.
 * It makes the edit button start the edit activity with the visit id and a model type, then calls
 * refresh. For a non-zero visitId, refresh removes the current child fragments and builds a Model
 * on a new thread. On the main thread it adds a browse-mode VisitReasonViewItemFragment for that
 * Model, and it commits the shared transaction when the stream completes.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitReasonViewFragment extends VisitExpandViewFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the layout root's own layout params are not applied;
        // setContent places the view.
        View view1 = inflater.inflate(R.layout.visit_comm_view_expect_fragment, null);
        setTitle("约见理由", R.mipmap.detail_reason_ico);
        setContent(view1);
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到理由编辑界面
                Bundle bundle = new Bundle();
                // Only the visit id and the fixed type string visitreason go into the bundle.
                bundle.putLong("visit_id", visitId);
                bundle.putString("model_type", "visitreason");
                startEditActivity(bundle);
            }
        });
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        // Cleared before reloading; nothing in this method sets it back to true.
        viewCreated = false;
        if (visitId != 0) {
            // The transaction is kept in a field because addItemFragment fills it and onCompleted
            // commits it later, after the asynchronous load.
            transaction = getChildFragmentManager().beginTransaction();
            removeChildFragments();
            Observable.just(visitId).flatMap(new Func1<Long, Observable<Model>>() {
                @Override
                public Observable<Model> call(Long visitId) {
                    return loadModel(visitId);
                }

                public Observable<Model> loadModel(Long delay) {
                    Model model = new Model();
                    return Observable.just(model);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Model>() {
                @Override
                public void onCompleted() {
                    try {
                        if (transaction != null) {
                            // commitAllowingStateLoss lets the commit go through even after the
                            // host state has been saved; any exception from the commit is dropped
                            // here.
                            transaction.commitAllowingStateLoss();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Model model) {
                    addItemFragment(model);
                }

                public void addItemFragment(Model model) {
                    VisitReasonViewItemFragment reasonItemFragment = new VisitReasonViewItemFragment();
                    reasonItemFragment.setVisitId(visitId);
                    // The child's owner is the model's contactId, and the child is set to browse
                    // mode before it is added under R.id.body.
                    reasonItemFragment.setOwnerId(model.contactId);
                    reasonItemFragment.setMode(Mode.BROWSE);
                    transaction.add(R.id.body, reasonItemFragment).show(reasonItemFragment);
                }
            });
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
