/*
 * Loads radar chart data for a key and marks the first series as the selected one before handing
 * it to the UI. The key goes through the inherited fetchRadarByKey request. The CommRadarData
 * result is then copied into a RadarData and the selection flags are set. The final value is
 * delivered to the subscriber on the main thread.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.view.chartsview.RadarData;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RadarSelectionViewModel extends RadarViewModel2 {
    public RadarSelectionViewModel(Context context) {
        super(context);
    }
    @Override
    public synchronized void loadRadarChart(final String currentKey, final Subscriber<RadarData> subscriber) {
        Observable<RadarData> observable = Observable.just(currentKey)
                .flatMap(new Func1<String, Observable<CommRadarData>>() {
                    @Override
                    public Observable<CommRadarData> call(String key) {
                        return fetchRadarByKey(key);
                    }
                })
                .flatMap(new Func1<CommRadarData, Observable<RadarData>>() {
                    @Override
                    public Observable<RadarData> call(CommRadarData commRadarData) {
                        return buildRadarData(commRadarData);
                    }

                    public Observable<RadarData> buildRadarData(CommRadarData commRadarData) {
                        RadarData data = new RadarData();
                        // Either source list may be absent; a null list is skipped, which leaves
                        // that part of the chart as it was when the RadarData was created.
                        if(commRadarData.visitTrustEvaluateData != null) {
                            data.series.addAll(commRadarData.visitTrustEvaluateData);
                        }
                        if(commRadarData.visitTrustEvaluateList != null){
                            data.indicators.addAll(commRadarData.visitTrustEvaluateList);
                        }
                        return Observable.just(data);
                    }
                })
                .flatMap(new Func1<RadarData, Observable<RadarData>>() {
                    @Override
                    public Observable<RadarData> call(RadarData radarData) {
                        return selectFirst(radarData);
                    }

                    public Observable<RadarData> selectFirst(RadarData data) {
                        // Only index 0 is selected: with three series the flags become true,
                        // false, false, and an empty series list leaves nothing selected.
                        for(int i=0;i<data.series.size();i++){
                            if(i==0){
                                data.series.get(i).isSelected=true;
                            }else{
                                data.series.get(i).isSelected=false;
                            }
                        }
                        return  Observable.just(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
        // Any request or parse error from fetchRadarByKey reaches the subscriber through onError.
        observable.subscribe(subscriber);
    }
}
