/*
 * Reuses StackViewModel's stacked chart loading, setting mark 2 before delegating every
 * loadStackChart call to the parent.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.view.chartsview.LineData;

import rx.Subscriber;

public class PeriodViewModel extends StackViewModel {
    public PeriodViewModel(Context context) {
        super(context);
    }

    @Override
    public synchronized void loadStackChart(final String currentKey, final Subscriber<LineData> subscriber) {
        setMark(2);
        super.loadStackChart(currentKey,subscriber);
    }
}
