/*
 * Base view model for radar charts that requests radar data for a key and parses it into
 * CommRadarData. fetchRadarByKey stores the key, then requestRadar posts it to the
 * "cl.echar.visitRadar" method and turns the Response into either the parsed data or an error.
 * RadarSelectionViewModel builds its chart from that result. The last parsed result is kept in
 * radarData.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.view.chartsview.RadarData;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RadarViewModel2 extends BaseViewModel {
    /**
     * Replaced whenever the server answers with code 1, including with null when parsing fails.
     */
    private CommRadarData radarData;
    private String currentKey = "";

    /**
     * Does nothing here; RadarSelectionViewModel overrides it with the actual loading pipeline.
     */
    public void loadRadarChart(String currentKey, final Subscriber<RadarData> subscriber) {
    }

    public RadarViewModel2(Context context) {
        super(context);
    }

    /**
    * 按 currentKey 请求雷达数据，解析结果保存在 radarData 中
    * @param currentKey
    * @return  radarData
    * */
    protected Observable<CommRadarData> fetchRadarByKey(final String currentKey) {
        // The key is kept in a field because requestRadar reads it when it builds the request
        // body.
        this.currentKey = currentKey;
        return requestRadar();
    }
    /**
     * Reads the currentKey field rather than a parameter, so it must run after fetchRadarByKey has
     * set the key.
     */
    private Observable<CommRadarData> requestRadar() {
        Map<String, Object> map = new HashMap<>();
        map.put("currentkey", currentKey);
        return AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.echar.visitRadar"), JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<CommRadarData>>() {
                    @Override
                    public Observable<CommRadarData> call(Response response) {
                        return mapResponse(response);
                    }
                    public Observable<CommRadarData> mapResponse(Response response) {
                        Observable<CommRadarData> result;
                        // A null Response or an unparseable body yields an error with the fixed
                        // message, and a code other than 1 yields an error carrying zh_desc. The
                        // work is subscribed on a new thread and observed on the main thread.
                        if (response == null) {
                            result = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            result = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            String responseData = JsonUtils.toJson(response.data);
                            radarData = JsonUtils.fromJson(responseData, CommRadarData.class);
                            if (radarData != null) {
                                result = Observable.just(radarData);
                            } else {
                                result = Observable.error(new Throwable("服务器异常"));
                            }
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
}
