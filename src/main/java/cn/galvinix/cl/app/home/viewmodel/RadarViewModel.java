/*
 * Builds RadarData for a radar chart from the CommRadarData that fetchRadarByKey returns for a
 * key. The chain copies only the visitEvaluate series and indicators, leaving out the
 * visitTrustEvaluate pair, then marks the first series as selected and every other one as
 * unselected. Work is subscribed on a new thread and delivered to the caller's subscriber on the
 * Android main thread, so an error from fetching or converting reaches that subscriber's onError.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.view.chartsview.RadarData;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RadarViewModel extends RadarViewModel2 {
    public RadarViewModel(Context context) {
        super(context);
    }

    /**
     * synchronized covers only building and subscribing the chain; the fetch runs later on the new
     * thread, so two calls can still be in flight together.
     */
    @Override
    public synchronized void loadRadarChart(String key, Subscriber<RadarData> subscriber){
        Observable.just(key).flatMap(new Func1<String, Observable<CommRadarData>>() {
                @Override
                public Observable<CommRadarData> call(String s) {
                    return fetchRadar(s);
                }

                public Observable<CommRadarData> fetchRadar(String key){
                    return fetchRadarByKey(key);
                }
            }
        ).flatMap(new Func1<CommRadarData, Observable<RadarData>>() {
                @Override
                public Observable<RadarData> call(CommRadarData commRadarData) {
                    return toRadarData(commRadarData);
                }

                public Observable<RadarData> toRadarData(CommRadarData commRadarData){
                        RadarData radarData = new RadarData();
                        // Null lists are skipped, so a missing field gives an empty series or
                        // indicator list rather than an error.
                        if (commRadarData.visitEvaluateData != null) {
                            radarData.series.addAll(commRadarData.visitEvaluateData);
                        }
                        if (commRadarData.visitEvaluateList != null) {
                            radarData.indicators.addAll(commRadarData.visitEvaluateList);
                        }
                        return Observable.just(radarData);
                    }
                }
        ).flatMap(
            new Func1<RadarData,Observable<RadarData>>(){
                @Override
                public Observable<RadarData> call(RadarData radarData) {
                    return markFirstSelected(radarData);
                }

                // When the list is not empty exactly one series ends up selected; an empty list is
                // left unchanged. Example: three series become true, false, false.
                public Observable<RadarData> markFirstSelected(RadarData radarData) {
                    for (int i = 0; i < radarData.series.size(); i++) {
                        if(i == 0){
                            radarData.series.get(i).isSelected = true;
                        }else{
                            radarData.series.get(i).isSelected = false;
                        }
                    }
                    return Observable.just(radarData);
                }
            }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()
        ).subscribe(subscriber);
    }
}
