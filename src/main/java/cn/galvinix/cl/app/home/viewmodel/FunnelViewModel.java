/*
 * Loads funnel chart data for a key from the server and serves it to UI subscribers in two forms.
 * fetchFunnel posts the key to the "cl.echar.funnel" method, checks the Response and parses its
 * data into a CommFunnel, which it keeps in the funnel field. loadFunnelList then turns the funnel
 * list into display entries in reverse order. loadFunnelDetail searches funnel.funneldata from
 * that stored result without sending a new request, so it relies on an earlier successful
 * loadFunnelList. Results of both methods are observed on the Android main thread.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 漏斗图ViewModel
 */
public class FunnelViewModel extends VisitFilterViewModel {
    /**
     * Last parsed server result, written by fetchFunnel and read by loadFunnelDetail; it is
     * overwritten whenever the server answers with code 1, even when parsing yields null.
     */
    private CommFunnel funnel;
    /**
     * Key of the most recent response whose funnel list was present; it is set only in that
     * success branch.
     */
    private String lastKey = "";
    public FunnelViewModel(Context context) {
        super(context);
    }

    /**
     * Returns fetchFunnel's Observable unchanged.
     */
    private Observable<List<FunnelData>> requestFunnel(String  key) {

                return fetchFunnel(key);
    }

    /**
     * Builds the request body {"currentkey": key} as JSON and maps the Response to the funnel
     * list. A null Response or a missing list becomes an error with the fixed message, and a code
     * other than 1 becomes an error carrying response.zh_desc. Subscription runs on a new thread
     * and results are observed on the main thread.
     */
    private Observable<List<FunnelData>> fetchFunnel(final  String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentkey", key);
        return AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.echar.funnel"), JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<List<FunnelData>>>() {
                    @Override
                    public Observable<List<FunnelData>> call(Response response) {
                        return mapResponse(response);
                    }

                    public Observable<List<FunnelData>> mapResponse(Response response) {
                        Observable<List<FunnelData>> result;
                        if (response == null) {
                            result = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            result = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            String responseData = JsonUtils.toJson(response.data);
                            // Round-trips response.data through JSON to convert it into a
                            // CommFunnel.
                            funnel = JsonUtils.fromJson(responseData, CommFunnel.class);
                            if(funnel != null && funnel.funnel != null) {
                                lastKey = key;
                                result = Observable.just(funnel.funnel);
                            }
                            else {
                                result = Observable.error(new Throwable("服务器异常"));
                            }
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    /**
     * 更具key加载漏斗数据，列表顺序与返回的顺序相反
     */
    public synchronized void loadFunnelList(final String key, final Subscriber<List<FunnelData>> subscriber){
        // Each server entry is copied into a new FunnelData whose name shows the label and the
        // amount. For example, name "Sign" with amount 8 becomes "Sign:8", while key keeps the
        // bare name "Sign" and value is copied as is.
        Observable<List<FunnelData>> observable= requestFunnel(key)
                .flatMap(new Func1<List<FunnelData>, Observable<List<FunnelData>>>() {
                    @Override
                    public Observable<List<FunnelData>> call(List<FunnelData> funnelDatas) {
                        return transformList(funnelDatas);
                    }
                    public Observable<List<FunnelData>> transformList(List<FunnelData> funnelDatas){
                        List<FunnelData> funnelDataList=new ArrayList<>();
                        for(FunnelData temp:funnelDatas){
                            FunnelData modifiedFunnelData= new FunnelData();
                            modifiedFunnelData.name=temp.name+":"+temp.amount;
                            modifiedFunnelData.key=temp.name;
                            modifiedFunnelData.value=temp.value;
                            // Inserting at index 0 reverses the order, so server order A, B, C
                            // reaches the subscriber as C, B, A.
                            funnelDataList.add(0,modifiedFunnelData);
                        }
                        return Observable.just(funnelDataList);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
        addSubscription(observable.subscribe(subscriber));

    }
    /**
     * 在 funnel.funneldata 中查找 name 与参数 key 相同（忽略大小写）的 FunnelDetail
     * 找到了返回该 FunnelDetail
     * 没找到返回“服务器异常”
     */
    public synchronized void loadFunnelDetail(final String key, final Subscriber<FunnelDetail> subscriber) {
        // Runs the lookup on a new thread and hands the match to the caller on the main thread.
        Observable<FunnelDetail> observable = Observable.just(key)
                .flatMap(new Func1<String, Observable<FunnelDetail>>() {
                    @Override
                    public Observable<FunnelDetail> call(String s) {
                        return findDetail(s);
                    }
                    public Observable<FunnelDetail> findDetail(String name) {
                        // Compares each name with key ignoring case, so "visit" matches "Visit";
                        // the first match wins, and no match gives an error with the fixed
                        // message.
                        for (FunnelDetail temp : funnel.funneldata){
                            if(temp.name.equalsIgnoreCase(key)){
                                return Observable.just(temp);
                            }
                        }
                        return Observable.error(new Throwable("服务器异常"));
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
        // Wraps the caller's subscriber so it receives onNext and onError but not onCompleted,
        // which is left empty.
        observable.subscribe(new Subscriber<FunnelDetail>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(e);
                }

                @Override
                public void onNext(FunnelDetail funnelDetail) {
                    deliver(funnelDetail);
                }
                public void deliver(FunnelDetail funnelDetail){
                    subscriber.onNext(funnelDetail);
                }
        });
    }
}
