/*
 * Collapsible expectation section on a visit's detail page. onCreateView builds the frame through
 * the parent class, sets the title and content, and makes the edit button open the edit screen for
 * the "expect" model type. refresh, started by setVisitId, reads the visit's models on a new
 * thread. Back on the main thread, it adds one browse-mode item fragment per model to the body
 * inside a single child transaction, which first removes the old child fragments and is committed
 * when the stream completes.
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

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitExpectViewFragment extends VisitExpandViewFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call must come first, because it creates holder, which setTitle, setContent
        // and the edit button use below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View contentView  = inflater.inflate(R.layout.visit_comm_view_expect_fragment,null);
        setTitle("认知期望", R.mipmap.detail_expect_ico);
        setContent(contentView);

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The edit screen receives the visit id under "visit_id" and the model type under
                // "model_type".
                bundle.putLong("visit_id",visitId);
                bundle.putString("model_type", "expect");
                startEditActivity(bundle);
            }
        });
        return view;
    }

    @Override
    public void refresh() {
        viewCreated = false; 
        // A zero visitId loads nothing and leaves any existing child fragments in place.
        if(visitId == 0) {
            return ;
        }
        // One transaction spans the removals and all additions, so the old and new item fragments
        // swap in a single commit.
        transaction = getChildFragmentManager().beginTransaction();
        removeChildFragments();
        // subscribeOn runs the DAO query on a new thread, and observeOn delivers onNext and
        // onCompleted on the main thread, where the transaction is used.
        Observable.just(visitId).flatMap(new Func1<Long, Observable<Model>>() {
            @Override
            public Observable<Model> call(Long o) {
                return loadModels(o);
            }

            Observable<Model> loadModels(Long id){
                List<Model> models = new VisitSolutionDao().getVisitModels(visitId);
                return Observable.from(models);
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // Committing allows state loss, so a refresh that finishes after the state is
                // saved still commits; any exception is swallowed.
                try {
                    if (transaction != null)
                        transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                Model model = (Model) o;
                showModel(model);
            }

            // Each model gets its own item fragment, with the model's contactId as owner, shown in
            // browse mode.
            public void showModel(Model model) {
                VisitExpectViewItemFragment fragment = new VisitExpectViewItemFragment();
                fragment.setVisitId(visitId);
                fragment.setOwnerId(model.contactId);
                fragment.setMode(Mode.BROWSE);
                transaction.add(R.id.body, fragment).show(fragment); 
            } 
            
        });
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
