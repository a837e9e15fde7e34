/*
 * Shows the worry step of a visit in browse form, inside the expandable frame of
 * VisitExpandViewFragment. onCreateView sets the title, icon and content and makes the edit button
 * open the edit activity with the visit id and the "worry" model type. refresh() loads the visit's
 * models on a new thread and, back on the main thread, adds one VisitWorryViewItemFragment per
 * model to a single child transaction. That transaction is committed when loading completes.
 */
package cn.galvinix.cl.app.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.db.VisitSolutionDao;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitWorryViewFragment extends VisitExpandViewFragment {

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // The content is inflated with a null parent and handed to setContent, which places it in
        // the frame.
        View contentView = inflater.inflate(cn.galvinix.cl.app.R.layout.visit_comm_view_expect_fragment,null);


        setTitle("解除顾虑", cn.galvinix.cl.app.R.mipmap.detail_worry_ico);
        setContent(contentView);

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The edit activity receives the visit under "visit_id" and the step under
                // "model_type" with the value "worry".
                bundle.putLong("visit_id",visitId);
                bundle.putString("model_type","worry");
                startEditActivity(bundle);
            }
        });
        return root;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {
        // When visitId is 0, nothing is loaded and the existing children stay in place.
        viewCreated = false;
        if(visitId!=0L){
            // One transaction collects the removal of the old children and every added child, so
            // the screen changes in a single commit at the end.
            transaction = getChildFragmentManager().beginTransaction();
            removeChildFragments();

            // subscribeOn puts the DAO query on a new thread, and observeOn brings each Model back
            // to the main thread, where onNext adds its fragment.
            Observable.just(visitId).flatMap(new Func1<Long, Observable<Model>>() {
                @Override
                public Observable<Model> call(Long id) {
                    return loadModels(id);
                }
                public Observable<Model> loadModels(Long id){
                    return Observable.from(new VisitSolutionDao().getVisitModels(visitId));
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<Model>() {
                @Override
                public void onCompleted() {
                    try {
                        if(transaction!=null) {
                            // commitAllowingStateLoss lets the commit go through even after the
                            // state is saved; any exception from it is caught and ignored.
                            transaction.commitAllowingStateLoss();
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Model model) {
                    addFragment(model);
                }

                public void addFragment(Model model){
                    VisitWorryViewItemFragment fragment = new VisitWorryViewItemFragment();
                    // The model's contactId becomes the child's owner; the child's save() does
                    // nothing while ownerId is 0.
                    fragment.setOwnerId(model.contactId);
                    fragment.setVisitId(visitId);
                    fragment.setMode(Mode.BROWSE);
                    // Each child is added to the body container and shown, in the order the DAO
                    // returns the models.
                    transaction.add(cn.galvinix.cl.app.R.id.body,fragment).show(fragment);

                }
            });
        }
    }
}
