/*
 * Stack chart loader that sets mark to 1 on every call before delegating to StackViewModel, so
 * each request it starts sends mark 1.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.view.chartsview.LineData;

import rx.Subscriber;

public class MarkedStackViewModel extends StackViewModel {

    public MarkedStackViewModel(Context context) {
        super(context);
    }

    @Override
    public void loadStackChart(String key, Subscriber<LineData> subscriber) {
        super.setMark(1);
        super.loadStackChart(key,subscriber);
    }
}
