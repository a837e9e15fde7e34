/*
 * Fetches department ranking figures from the index endpoint and renders them as a grouped bar
 * chart or a top-ten category bar chart. renderBar and renderTop each call getRanking, which runs
 * requestRanking; the response is parsed into a map of CommRankingData keyed by entry id, and the
 * base-class builders then sort and trim it. The parsed map lives in rankingCache, which all
 * requests share, so the map handed downstream is the same instance the next response clears and
 * refills. Call setCurrentKey before rendering, because requestRanking sends currentKey rather
 * than the render key.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.chartsview.CategoryBarData;
import cn.galvinix.cl.app.view.chartsview.ChartsView;
import cn.galvinix.cl.app.view.chartsview.GroupedBarData;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DepartmentRankingViewModel extends RankingViewModel {
    /**
     * Reused across requests: it is cleared and refilled on each response that carries data, and
     * the map itself, not a copy, goes to the chart builders.
     */
    private Map<String,CommRankingData> rankingCache = new HashMap<>();

    public DepartmentRankingViewModel(Context context) {
        super(context);
    }

    /**
     * Posts currentKey as JSON to the cl.echar.ranking_dep method and maps the Response into the
     * ranking map; the work runs on a new thread and results arrive on the Android main thread.
     */
    @Override
    protected synchronized Observable<Map<String,CommRankingData>> requestRanking(){
        Map<String,Object> params = new HashMap<>();
        // The key comes from setCurrentKey, not from the key passed to renderBar or renderTop.
        params.put("currentkey", currentKey);

        // A new ApiService proxy is created from the shared Retrofit instance on every call.
        return AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                .postToIndex(
                buildMethodPath("cl.echar.ranking_dep"), JsonUtils.toJson(params)
                ).flatMap(new Func1<Response, Observable<Map<String,CommRankingData>>>() {
                @Override
                public Observable<Map<String,CommRankingData>> call(Response response) {
                    return toRankingMap(response);
                }

                // A null response or a code other than 1 becomes an error carrying either a
                // generic server-error message or the server's zh_desc, which the render
                // subscribers show in a toast.
                public Observable<Map<String,CommRankingData>> toRankingMap(Response response){
                    if (response == null) {
                        return Observable.error(new Throwable("服务器异常"));
                    } else if (response.code != 1) {
                        return Observable.error(new Throwable(response.zh_desc));
                    }
                    // If data is not a Map, this cast throws ClassCastException inside flatMap,
                    // and RxJava passes it to the subscriber's onError.
                    Map<String, Object> data =  (Map<String, Object>) response.data;
                    // When data is null the cache is left as it was, so the previous response's
                    // map is emitted again.
                    if (data != null) {
                        // Clearing first keeps entries from an earlier response from mixing with
                        // this one.
                        rankingCache.clear();
                        CommRankingData rankingDataTemp;
                        for (String key : data.keySet()) {
                            Map<String, Object> item = (Map<String, Object>)data.get(key);
                            // Null entries are skipped, so they never reach the charts.
                            if (item != null) {
                                rankingDataTemp = new CommRankingData();

                                // The map key becomes the id, so ids are unique within one
                                // response.
                                rankingDataTemp.id = key;
                                // String.valueOf turns a missing field into the text null before
                                // parseFloatSafe sees it.
                                rankingDataTemp.amount = ModelItemFactory.parseFloatSafe(String.valueOf(item.get("amount")));
                                rankingDataTemp.visitCount = ModelItemFactory.parseFloatSafe(String.valueOf(item.get("visitcount")));
                                rankingDataTemp.name = item.get("name").toString();
                                rankingDataTemp.count = ModelItemFactory.parseFloatSafe(String.valueOf(item.get("count")));
                                rankingDataTemp.rj = ModelItemFactory.parseFloatSafe(String.valueOf(item.get("rj")));
                                rankingCache.put(key, rankingDataTemp);
                            }
                        }

                        // Records the key that produced this data in the base class's dimension
                        // field.
                        setDimension(currentKey);
                    }

                    return Observable.just(rankingCache);
                }

            }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Draws a grouped bar chart: shows the loading state, fetches the ranking, converts it with
     * buildBarData using key's length, and hands the result to the view on the main thread. A null
     * or empty key does nothing and leaves the view as it was.
     */
    @Override
    public synchronized void renderBar(final ChartsView barView,final String key){
        if (!TextUtils.isEmpty(key)){
            barView.showLoading();
            // The key only starts the chain; getRanking ignores it and the request uses
            // currentKey.
            Observable.just(key).flatMap(new Func1<String, Observable<Map<String,CommRankingData>>>() {
                    @Override
                    public Observable<Map<String,CommRankingData>> call(String key) {
                        return fetchRanking(key);
                    }

                    public Observable<Map<String,CommRankingData>> fetchRanking(String key){
                        return getRanking();
                    }
                }
            ).flatMap(new Func1<Map<String,CommRankingData>, Observable<GroupedBarData>>() {
                    @Override
                    public Observable<GroupedBarData> call(Map<String,CommRankingData> rankingMap) {
                        return toBarData(rankingMap);
                    }

                    // buildBarData returns empty data unless key has length 2, 3 or 4.
                    public Observable<GroupedBarData> toBarData(Map<String,CommRankingData> rankingMap){
                        return Observable.just(buildBarData(rankingMap,key));
                    }
                }
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(
                Schedulers.newThread()
            ).subscribe(new Subscriber<GroupedBarData>() {
                    @Override
                    public void onNext(GroupedBarData groupedBarData) {
                        showBar(groupedBarData);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors show a toast and switch the bar view to its error state.
                        ViewUtils.showToast(getContext(), e.getMessage());
                        barView.showLoadError();
                    }

                    public void showBar(GroupedBarData groupedBarData){
                        // getClass is resolved at run time, so a subclass would pass its own
                        // simple name with the data.
                        barView.showGroupedBar(groupedBarData, DepartmentRankingViewModel.this.getClass().getSimpleName());
                    }
                }
            );
        }

    }

    /**
     * Same flow as renderBar, but buildTopData turns the map into a top-ten CategoryBarData for
     * the category bar view; a null or empty key skips everything.
     */
    @Override
    public synchronized void renderTop(final ChartsView topView,final String key) {
        if (!TextUtils.isEmpty(key)) {
            topView.showLoading();
            Observable.just(key).flatMap(
                new Func1<String,Observable<Map<String,CommRankingData>>>(){
                    @Override
                    public Observable<Map<String,CommRankingData>> call(String key) {
                        return fetchRanking(key);
                    }

                    public Observable<Map<String,CommRankingData>> fetchRanking(String key){
                        return getRanking();
                    }
                }
            ).flatMap(
                new Func1<Map<String, CommRankingData>, Observable<CategoryBarData>>() {
                    @Override
                    public Observable<CategoryBarData> call(Map<String, CommRankingData> rankingMap) {
                        return toTopData(rankingMap);
                    }

                    public Observable<CategoryBarData> toTopData(Map<String, CommRankingData> rankingMap) {
                        return Observable.just(buildTopData(rankingMap, key));
                    }
                }
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()
            ).subscribe(new Subscriber<CategoryBarData>() {
                @Override
                public void onNext(CategoryBarData categoryBarData) {
                    showTop(categoryBarData);
                }

                @Override
                public void onCompleted() {
                }

                // Request errors, server codes and exceptions thrown while building all end here
                // as a toast plus the view's error state.
                @Override
                public void onError(Throwable e) {
                    ViewUtils.showToast(getContext(), e.getMessage());
                    topView.showLoadError();
                }

                public void showTop(CategoryBarData categoryBarData) {
                    topView.showCategoryBar(categoryBarData, DepartmentRankingViewModel.this.getClass().getSimpleName());
                }
            }
            );
        }
    }
}
