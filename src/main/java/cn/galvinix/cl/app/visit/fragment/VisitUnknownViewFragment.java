/*
 * Shows the unknown-list section of a visit inside the inherited expandable frame, with its title,
 * its icon and an edit button. The button starts the edit screen with the visit id and the model
 * type "unknownlist". refresh replaces the children with exactly one VisitUnknownViewItemFragment
 * in browse mode. It uses the same open, remove, add and commit-on-complete sequence as the other
 * view fragments.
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

public class VisitUnknownViewFragment extends VisitExpandViewFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the frame that holds the title, the content and holder; setTitle and
        // setContent fill it after it is created.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.visit_comm_view_expect_fragment, null);
        setTitle("未知清单", R.mipmap.detail_unknown_ico);
        setContent(contentView);
        // The extras carry the visit id and the model type "unknownlist" for startEditActivity.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("visit_id", visitId);
                bundle.putString("model_type", "unknownlist");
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
        // viewCreated is cleared on every refresh, before the visitId check, so it is false even
        // when visitId is 0.
        viewCreated = false;
        if (visitId != 0) {
            transaction = getChildFragmentManager().beginTransaction();
            removeChildFragments();
            Observable.just(visitId).flatMap(new Func1<Long, Observable<Model>>() {
                @Override
                public Observable<Model> call(Long visitId) {
                    // The empty Model is only there to produce a single emission, so one item
                    // fragment is added on each refresh.
                    Model model = new Model();
                    return Observable.just(model);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            // The commit runs once the single emission has added its fragment; an
                            // exception from it is ignored.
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
                            VisitUnknownViewItemFragment itemFragment = new VisitUnknownViewItemFragment();
                            itemFragment.setVisitId(visitId);
                            // The item is always shown in BROWSE mode, whatever mode this fragment
                            // holds.
                            itemFragment.setMode(Mode.BROWSE);
                            transaction.add(R.id.body, itemFragment).show(itemFragment);
                        }
                    });
        }
    }
}
