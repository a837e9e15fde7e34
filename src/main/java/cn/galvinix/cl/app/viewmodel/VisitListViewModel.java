/*
 * Loads visit rows for a date range and a filter condition and hands them to a VisitAdapter
 * exposed as a plain ListAdapter. Callers set the filter, startTime and endTime, then call
 * loadData. Each load queries a VisitDao on a new thread and delivers the list on the main thread,
 * where it replaces the adapter's list. A failure becomes a toast, and the subscription is
 * registered through addSubscription.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.widget.ListAdapter;

import cn.galvinix.cl.app.adapter.VisitAdapter;
import cn.galvinix.cl.app.db.VisitDao;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.VisitListEntity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Visits dated between startTime and endTime that also match the filter condition, shown in a
 * plain list adapter.
 */
public class VisitListViewModel extends BaseViewModel {
    private VisitAdapter adapter;
    private String filter;
    private long startTime;
    private long endTime;

    public VisitListViewModel(Context context) {
        super(context);
        adapter = new VisitAdapter(context);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void loadData() {
        // The filter is read when loadData runs, but startTime and endTime only when the mapping
        // runs on the worker thread. Each call creates a new thread for the query.
        addSubscription(Observable.just(filter).map(new Func1<String, List<VisitListEntity>>() {
            @Override
            public List<VisitListEntity> call(String condition) {
                VisitDao dao = new VisitDao();
                dao.setExtraWhere(condition);
                try {
                    // Both range ends are passed as stored; unset fields are 0.
                    return dao.getVisitListByDateRange(startTime, endTime);
                } catch (Exception e) {
                    // Checked exceptions are wrapped so that they reach onError below.
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VisitListEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For a wrapped checked exception the message is the wrapper's, which is
                        // the cause's toString.
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<VisitListEntity> visits) {
                        // Each result replaces the adapter's whole list.
                        adapter.setList(visits);
                    }
                }));
    }
}
