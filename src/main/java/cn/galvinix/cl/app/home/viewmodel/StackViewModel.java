/*
 * Loads stacked line chart data for a key from the index endpoint and turns it into LineData for a
 * subscriber. loadStackChart starts an Rx chain that calls loadStack and then requestStack, which
 * posts currentkey and the current mark, parses the response into CommStackData and, on success,
 * records the key and mark that produced it. The time labels and series are then copied into a new
 * LineData, which the subscriber receives on the Android main thread. Set the mark before loading,
 * because it is read when the chain runs.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.view.chartsview.LineData;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StackViewModel extends BaseViewModel {
    protected int mark=1;
    /**
     * Stays -1 until the first successful load, then holds the mark of the last successful
     * request.
     */
    protected int lastMark=-1;
    protected String currentKey;//指标索引
    /**
     * Replaced by every parsed response, including with null when parsing yields nothing, just
     * before that case turns into an error.
     */
    private CommStackData stackData;
    
    public void setMark(int mark){
        this.mark=mark;
    }
    public StackViewModel(Context context) {
        super(context);
    }
    /**
     * Errors reach the loadStackChart subscriber: a null response or a code other than 1 gives the
     * generic server-error message or the server's zh_desc.
     */
    private Observable<CommStackData> requestStack(final String key) {
        Map<String,Object> param = new HashMap<>();
        param.put("currentkey", key);
        // mark is read here, when the chain runs on its worker thread, not when loadStackChart is
        // called, so a setMark call made in between still takes effect.
        param.put("mark",mark);
        // A fresh ApiService proxy is created from the shared Retrofit instance on each request.
        ApiService api= AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        return api.postToIndex(
            buildMethodPath("cl.echar.visit_areastack"),JsonUtils.toJson(param)
        ).flatMap(new Func1<Response,Observable<CommStackData>>(){
                @Override
                public Observable<CommStackData> call(Response response) {
                return toStackData(response);
                }

                public Observable<CommStackData> toStackData(Response response){
                    if (response == null) {
                        return Observable.error(new Throwable("服务器异常"));
                    } else if (response.code != 1) {
                        return Observable.error(new Throwable(response.zh_desc));
                    }
                    // The generic data map is serialized back to JSON text and parsed again,
                    // turning it into the typed CommStackData.
                    String json = JsonUtils.toJson((Map<String, Object>)response.data);
                    stackData = JsonUtils.fromJson(json, CommStackData.class);
                    if (stackData == null) {
                        return Observable.error(new Throwable("服务器异常"));
                    }

                    // These change only after a successful parse, so currentKey and lastMark
                    // describe the last response that produced stack data.
                    currentKey = key;
                    lastMark = mark;
                    return Observable.just(stackData);
                }
            }).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.newThread()
        );

    }

    private Observable<CommStackData> loadStack(String key) {
        return requestStack(key);
    }

    /**
     * synchronized covers only building and subscribing the chain; the request itself runs on a
     * new thread.
     */
    public synchronized void loadStackChart(String key, Subscriber<LineData> subscriber) {
        Observable.just(key).flatMap(new Func1<String, Observable<CommStackData>>() {

            @Override
            public Observable<CommStackData> call(String s) {
                return loadStackData(s);
            }

            public Observable<CommStackData> loadStackData(String key) {
                return loadStack(key);
            }
        }
        ).flatMap(
            new Func1<CommStackData,Observable<LineData>>(){
                @Override
                public Observable<LineData> call(CommStackData stackData1) {
                    return toLineData(stackData1);
                }

                // Null time or data lists are skipped, leaving empty categories or series instead
                // of an error.
                public Observable<LineData> toLineData(CommStackData stackData1){
                    LineData lineData = new LineData();
                    if (stackData1.time != null) {
                        lineData.categories.addAll(stackData1.time);
                    }
                    if (stackData1.data != null) {
                        lineData.series.addAll(stackData1.data);
                    }

                    return Observable.just(lineData);
                }
            }

        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()
        ).subscribe(subscriber);
    }
}
