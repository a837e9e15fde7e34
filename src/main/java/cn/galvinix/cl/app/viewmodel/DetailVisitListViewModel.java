/*
 * Loads visit records for one key and status on a background thread, hands them to a
 * VisitRecyclerAdapter, and writes visit counts into three TabLayout tabs. The type field picks
 * the data source (1 client, 2 role, 3 project) and is read inside each query, so setType must be
 * called before loadList or bindTabCounts. loadList remembers its arguments so that reload can
 * repeat the same query. List loads are registered through addSubscription, while count results
 * only update the tab titles.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.VisitRecyclerAdapter;
import cn.galvinix.cl.app.tool.VisitClientDataSource;
import cn.galvinix.cl.app.tool.VisitDataSource;
import cn.galvinix.cl.app.tool.VisitProjectDataSource;
import cn.galvinix.cl.app.tool.VisitRoleDataSource;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;
import cn.galvinix.cl.app.visit.viewmodel.VisitViewModel2;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DetailVisitListViewModel extends BaseViewModel {
    private VisitRecyclerAdapter adapter;
    private long listKey;
    /**
     * Holds the status argument of the last loadList call, which reload passes back in.
     */
    private int listOffset;
    private View loadingView;
    private VisitViewModel2 visitViewModel;
    /**
     * Read on the background thread when a query runs; only the values 1, 2 and 3 assign a data
     * source.
     */
    private int type;//判断是因	客户，岗位还是项目
    /**
     * Data source built from type inside each stream and then used by the next operator in that
     * same stream.
     */
    private VisitDataSource calculator;
    private boolean showProgress;
    private Context context4;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }


    public VisitRecyclerAdapter getAdapter() {
        return adapter;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }


    public DetailVisitListViewModel(Context context) {
        super(context);
        this.context4 = context;
        adapter = new VisitRecyclerAdapter(context);
        visitViewModel = new VisitViewModel2(context);
    }

    /**
     * 按上次的条件重新加载列表
     */
    public void reload() {
        // Repeats the last key and status; before any loadList call both are zero.
        loadList(listKey, listOffset);
    }

    public void bindTabCounts(final TabLayout tabLayout) {
        // flatMap delays choosing the data source and counting until subscription, so the count
        // runs on the new thread. subscribeOn affects the upstream wherever it sits in the chain,
        // and results arrive on the main thread.
        Observable.just(listKey).flatMap(new Func1<Long, Observable<int[]>>() {
            @Override
            public Observable<int[]> call(Long key) {
                // 1：客户，2：岗位，3：项目
                if (type == 1) {
                    calculator = new VisitClientDataSource();
                } else if (type == 2) {
                    calculator = new VisitRoleDataSource();
                } else if (type == 3) {
                    calculator = new VisitProjectDataSource();
                }
                return Observable.just(calculator.countVisits(key));

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<int[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Counting errors are dropped, which leaves the tab titles as they were.
                    @Override
                    public void onError(Throwable e) {
                    }


                    @Override
                    public void onNext(int[] counts) {
                        bindCounts(counts);
                    }

                    // counts needs at least three entries and the TabLayout at least three tabs:
                    // index 0 is ready, 1 complete, 2 timeout. With counts {4, 2, 1}, tab 0 shows
                    // the ready caption, a space and 4 in its font color.
                    private void bindCounts(int[] counts) {
                        // 为每一个Tab页设置标题和数量
                        tabLayout.getTabAt(0).setText(Html.fromHtml(getContext().getString(R.string.visit_ready_caption) + "&nbsp<font color=#1894eb>" + String.valueOf(counts[0]) + "</font>"));
                        tabLayout.getTabAt(1).setText(Html.fromHtml(getContext().getString(R.string.visit_complete_caption) + "&nbsp<font color=#42bd5f>" + String.valueOf(counts[1]) + "</font>"));
                        tabLayout.getTabAt(2).setText(Html.fromHtml(getContext().getString(R.string.visit_timeout_caption) + "&nbsp<font color=#FF9100>" + String.valueOf(counts[2]) + "</font>"));
                    }
                });

    }

    public void loadList(final long listKey, final int status) {
        this.listKey = listKey;
        // The second argument is stored as listOffset but is passed to queryVisits as the status.
        this.listOffset = status;
        // Clear the adapter first.
        adapter.getItems().clear();
        // Items are cleared on the calling thread before the background query starts, so the list
        // stays empty until onNext supplies new entries.
        Subscription subscription = Observable.just(listKey)
                // 只有拥有拜访列表权限时才继续加载
                .filter(new Func1<Long, Boolean>() {
                    // Runs on the new thread: it picks the data source from type, then lets the
                    // key through only when the menu permission for list on Visit is present.
                    // Without that permission the stream completes with no items, and onCompleted
                    // only hides the loading view.
                    @Override
                    public Boolean call(Long key) {
                        if (type == 1) {
                            calculator = new VisitClientDataSource();
                        } else if (type == 2) {
                            calculator = new VisitRoleDataSource();
                        } else if (type == 3) {
                            calculator = new VisitProjectDataSource();
                        }
                        return AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Visit", "list");
                    }
                })
                .map(new Func1<Long, List<VisitListEntity>>() {
                    @Override
                    public List<VisitListEntity> call(Long key) {
                        // Uses listKey and status captured from loadList's parameters rather than
                        // the fields, so a later call does not change this query.
                        return calculator.queryVisits(listKey, status);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VisitListEntity>>() {
                    @Override
                    public void onCompleted() {
                        // The loading view is hidden on completion and also after an error.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        // Shows the throwable's message as a toast through the context given to
                        // the constructor.
                        ViewUtils.showToast(context4, e.getMessage());
                    }

                    @Override
                    public void onNext(List<VisitListEntity> entities) {
                        bindList(entities);
                    }

                    private void bindList(List<VisitListEntity> entities) {
                        // A null result leaves the cleared list in place.
                        if (entities != null) {
                            getAdapter().setItems(entities);
                        }
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind in the constructor through the
     * ViewBinding class, which is why the fields stay package-private.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtOwner)
        TextView txtOwner;
        @BindView(R.id.projectName)
        TextView projectName;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.visitContact)
        TextView visitContact;
        @BindView(R.id.otherParty)
        TextView otherParty;
        @BindView(R.id.weParty)
        TextView weParty;
        @BindView(R.id.visitStartButton)
        Button visitStartButton;
        @BindView(R.id.expectInfo)
        TextView expectInfo;
        @BindView(R.id.sourceInfo)
        TextView sourceInfo;
        @BindView(R.id.bottomView)
        View bottomView;
        @BindView(R.id.visit_detail_content)
        View visit_detail_content;

        protected RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
