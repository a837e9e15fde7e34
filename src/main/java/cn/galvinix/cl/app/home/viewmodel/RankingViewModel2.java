/*
 * Loads member ranking data for the current key and draws it either as a grouped bar chart or as a
 * top-ranking category bar chart. requestRanking posts the key to the "cl.echar.ranking_member"
 * method and converts each entry of the returned map into a CommRankingData stored in the shared
 * rankings map. renderBar and renderTop follow the same pipeline: get the rankings through the
 * inherited getRanking, build chart data with the inherited builders, then show it on the
 * ChartsView. On failure they toast the message and hide the loader.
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

public class RankingViewModel2 extends RankingViewModel {
    /**
     * Keyed by the ids from the response and cleared and refilled on each successful request. The
     * same map instance is emitted to subscribers, so a later request changes data that earlier
     * subscribers hold.
     */
    private Map<String, CommRankingData> rankings = new HashMap<>();

    public RankingViewModel2(Context context) {
        super(context);
    }

    /**
     * 请求成员排行数据，按 key 保存到 rankings 中
     * @return rankings
     */
    @Override
    protected synchronized Observable<Map<String, CommRankingData>> requestRanking() {
        // Uses the inherited currentKey field as the request key; on code 1 it also records that
        // key in dimension after the map is rebuilt.
        Map<String, Object> map = new HashMap<>();
        map.put("currentkey", currentKey);
        return AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.echar.ranking_member"), JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<Map<String, CommRankingData>>>() {
                    @Override
                    public Observable<Map<String, CommRankingData>> call(Response response) {
                        return mapResponse(response);
                    }
                    public Observable<Map<String, CommRankingData>> mapResponse(Response responseData) {
                        Observable<Map<String, CommRankingData>> result;
                        if (responseData == null) {
                            result = Observable.error(new Throwable("服务器异常"));
                        } else if (responseData.code != 1) {
                            result = Observable.error(new Throwable(responseData.zh_desc));
                        } else {
                            // The data is expected to be a map from id to a per-member map; any
                            // other shape raises a ClassCastException inside flatMap, which
                            // reaches subscribers as onError.
                            Map<String,Map> map =(Map<String,Map>) responseData.data;
                            // Clearing first means ids that are absent from this response do not
                            // survive from an earlier one.
                            rankings.clear();
                            for (String key : map.keySet()) {
                                Map subMap=map.get(key);
                                // Entries whose value is null are skipped and get no
                                // CommRankingData.
                                if(subMap==null){
                                    continue;
                                }
                                else {
                                    CommRankingData ranking=new CommRankingData();
                                    ranking.id=key;
                                    // String.valueOf turns a missing field into the text "null"
                                    // before parsing, so every numeric field goes through
                                    // parseFloatSafe whether or not its key is present; a missing
                                    // name likewise becomes "null".
                                    ranking.amount = ModelItemFactory.parseFloatSafe(String.valueOf(subMap.get("amount")));
                                    ranking.visitCount = ModelItemFactory.parseFloatSafe(String.valueOf(subMap.get("visitCount")));
                                    ranking.name = String.valueOf(subMap.get("name"));
                                    ranking.count = ModelItemFactory.parseFloatSafe(String.valueOf(subMap.get("count")));
                                    ranking.visitCount = ModelItemFactory.parseFloatSafe(String.valueOf(subMap.get("visitrs")));
                                    rankings.put(key, ranking);
                                }
                            }
                            // dimension is set only on success, so after an error it keeps the key
                            // of the last successful request.
                            dimension = currentKey;
                            result = Observable.just(rankings);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    @Override
    public synchronized void renderBar(final ChartsView view, final String currentKey) {
        // An empty or null key returns at once, without showing the loading indicator or sending a
        // request.
        if (TextUtils.isEmpty(currentKey)) return;
        view.showLoading();
        Observable.just(currentKey)
                .flatMap(new Func1<String, Observable<Map<String, CommRankingData>>>() {
                    @Override
                    public Observable<Map<String, CommRankingData>> call(String key) {
                        return fetchRanking(key);
                    }
                    public Observable<Map<String, CommRankingData>> fetchRanking(String currentKey) {
                        return getRanking();
                    }
                })
                .flatMap(new Func1<Map<String, CommRankingData>, Observable<GroupedBarData>>() {
                    @Override
                    public Observable<GroupedBarData> call(Map<String, CommRankingData> rankings) {
                        return buildChart(rankings);
                    }
                    public Observable<GroupedBarData> buildChart(Map<String, CommRankingData> rankings) {
                        // Builds the grouped bar data with renderBar's currentKey argument, not
                        // the field.
                        GroupedBarData barData = buildBarData(rankings, currentKey);
                        return Observable.just(barData);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<GroupedBarData>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error message, such as zh_desc from the server, is shown
                        // as a toast and the loader is hidden.
                        ViewUtils.showToast(getContext(), e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(GroupedBarData barData) {
                        drawBar(barData);
                    }

                    public void drawBar(GroupedBarData barData) {
                        // The runtime simple class name is passed as the chart tag; it is
                        // "RankingViewModel2" unless a subclass is used.
                        view.showGroupedBar(barData, RankingViewModel2.this.getClass().getSimpleName());
                    }
                });
    }


    @Override
    public synchronized void renderTop(final ChartsView view, final String currentKey) {
        // Same guard as renderBar: nothing happens for an empty or null key.
        if (TextUtils.isEmpty(currentKey)) return;
        view.showLoading();
        Observable.just(currentKey)
                .flatMap(new Func1<String, Observable<Map<String, CommRankingData>>>() {
                    @Override
                    public Observable<Map<String, CommRankingData>> call(String key) {
                        return fetchRanking(key);
                    }
                    public Observable<Map<String, CommRankingData>> fetchRanking(String currentKey) {
                        return getRanking();
                    }
                })
                .flatMap(new Func1<Map<String, CommRankingData>, Observable<CategoryBarData>>() {
                    @Override
                    public Observable<CategoryBarData> call(Map<String, CommRankingData> rankings) {
                        return buildChart(rankings);
                    }
                    public Observable<CategoryBarData> buildChart(Map<String, CommRankingData> rankings) {
                        // Top-ranking data is built from the same rankings map with renderTop's
                        // currentKey argument.
                        CategoryBarData chartData = buildTopData(rankings, currentKey);
                        return Observable.just(chartData);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CategoryBarData>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported the same way as in renderBar, with a toast and by
                        // hiding the loader.
                        ViewUtils.showToast(getContext(), e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(CategoryBarData categoryBarData) {
                        drawTop(categoryBarData);
                    }

                    public void drawTop(CategoryBarData categoryBarData) {
                        view.showCategoryBar(categoryBarData, RankingViewModel2.this.getClass().getSimpleName());
                    }
                });
    }
}
