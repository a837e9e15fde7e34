/*
 * Fills a visit screen: it shows three visit counts (ready, complete, timeout) in labels and fills
 * a VisitRecyclerAdapter with the visit list, each only when the user holds the Visit list
 * permission. Both loads first push dateKey into the shared visit DAO through setExtraWhere and
 * query by userId and deptId, so the setters must be called before loading. Database work runs on
 * a new thread and UI updates on the main thread.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.VisitRecyclerAdapter;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitViewModel extends BaseViewModel {
    /**
     * Created in the constructor and exposed through getAdapter; loadVisitList clears its items
     * and then replaces them.
     */
    private VisitRecyclerAdapter adapter;
    /**
     * Given to the visit DAO's setExtraWhere before every load, unchanged.
     */
    private String dateKey;
    /**
     * Both ids stay 0 until set and are read on the background thread at query time.
     */
    private long userId;
    private long deptId;
    /**
     * Must be set before loadVisitList, whose completion handler hides it.
     */
    private View emptyView;

    public void setUserId(long user_id) {
        this.userId = user_id;
    }

    public void setDeptId(long dept_id) {
        this.deptId = dept_id;
    }

    public VisitRecyclerAdapter getAdapter() {
        return adapter;
    }

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public VisitViewModel(Context context) {
        super(context);
        this.adapter=new VisitRecyclerAdapter(context);
    }

    public void showVisitCounts(final TextView readyView, final TextView completeView, final TextView timeoutView) {
        // Labels are reset to 0 first, so they stay at 0 when the permission check fails.
        readyView.setText(Html.fromHtml(getContext().getString(R.string.visit_ready_caption)+"&nbsp<font color=#1894eb>0</font>"));
        completeView.setText(Html.fromHtml(getContext().getString(R.string.visit_complete_caption)+"&nbsp<font color=#42bd5f>0</font>"));
        timeoutView.setText(Html.fromHtml(getContext().getString(R.string.visit_timeout_caption)+"&nbsp<font color=#FF9100>0</font>"));
        // Sets the shared DAO filter on the calling thread, before the background counts read it.
        AppAplication.getsInstance().getAppComponent().getVisitDao().setExtraWhere(dateKey);
        addSubscription(Observable.just(null)
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return checkPermitted(o);
                    }

                    private Boolean checkPermitted(Object o) {
                        return AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Visit", "list");
                    }
                })
                .map(new Func1<Object, Long[]>() {
                    @Override
                    public Long[] call(Object o) {
                        return queryCounts(o);
                    }

                    private Long[] queryCounts(Object o) {
                        return queryVisitCounts();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Long[]>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only show a toast; the labels keep their zero values.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Long[] items) {
                        showCounts(items);
                    }

                    // Reads items by position: 0 ready, 1 complete, 2 timeout, matching the array
                    // built in queryVisitCounts.
                    private void showCounts(Long[] items) {
                        readyView.setText(Html.fromHtml(getContext().getString(R.string.visit_ready_caption)+"&nbsp<font color=#1894eb>"+items[0]+"</font>"));
                        completeView.setText(Html.fromHtml(getContext().getString(R.string.visit_complete_caption)+"&nbsp<font color=#42bd5f>"+items[1]+"</font>"));
                        timeoutView.setText(Html.fromHtml(getContext().getString(R.string.visit_timeout_caption)+"&nbsp<font color=#FF9100>"+items[2]+"</font>"));
                    }
                }));
    }

    /**
     * Each count is fetched in its own try, so one SQLException leaves only that count at 0. The
     * array is ordered ready, complete, timeout, not in query order: ready 3, overdue 1 and
     * completed 5 give {3, 5, 1}.
     */
    private Long[] queryVisitCounts() {
        long readyCount = 0;
        long timeoutCount = 0;
        long completeCount = 0;
        try {
            readyCount = AppAplication.getsInstance().getAppComponent().getVisitDao().countUpcomingVisits(userId, deptId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            timeoutCount = AppAplication.getsInstance().getAppComponent().getVisitDao().countOverdueVisits(userId, deptId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            completeCount = AppAplication.getsInstance().getAppComponent().getVisitDao().countCompletedVisits(userId, deptId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new Long[]{readyCount,completeCount,timeoutCount};
    }

    public void loadVisitList(final TextView countView){
        // Items are cleared before the permission check, so a failed check still leaves an empty
        // list.
        adapter.getItems().clear();
        if(countView!=null) {
            countView.setText("拜访次数:0");
        }
        AppAplication.getsInstance().getAppComponent().getVisitDao().setExtraWhere(dateKey);
        // Not passed to addSubscription and no loading dialog is shown, so a dialog cancel has no
        // effect on this load.
        Observable.just(null)
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return checkPermitted(o);
                    }

                    private Boolean checkPermitted(Object o) {
                        return AppAplication.getsInstance().getAppComponent().getMenuPermission().hasMenu("Visit", "list");
                    }
                })
                .map(new Func1<Object, List<VisitListEntity>>() {
                    @Override
                    public List<VisitListEntity> call(Object count) {
                        return queryVisits(count);
                    }
                    public List<VisitListEntity> queryVisits(Object o) {
                        List<VisitListEntity> visitList=null;
                        try {
                            visitList = AppAplication.getsInstance().getAppComponent().getVisitDao()
                                    .getVisitListByDateRange(userId, deptId);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // null when the query throws; onNext then keeps the cleared items and the
                        // zero count.
                        return visitList;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<List<VisitListEntity>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted also runs when the filter dropped the value, so emptyView is
                        // hidden and the adapter refreshed in every case that ends without an
                        // error.
                        emptyView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Throwable e) {
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<VisitListEntity> visitList) {
                        showVisitList(visitList);
                    }

                    private void showVisitList(List<VisitListEntity> visitList) {
                        // setItems receives the DAO's list, and the count label shows its size, so
                        // 4 visits show a count of 4.
                        if(visitList != null){
                            adapter.setItems(visitList);
                        }
                        if(countView!=null && visitList != null) {
                            countView.setText("拜访次数:"+visitList.size());
                        }
                    }
                });
    }
}
