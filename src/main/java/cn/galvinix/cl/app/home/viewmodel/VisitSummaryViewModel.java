/*
 * Loads visit summary figures for a key and delivers them as display strings. loadVisitSummary
 * posts the key to the "cl.echar.visitotal" method and turns a code-1 Response into a VisitSummary
 * by reading four fields from its data map. The result goes to the subscriber on the main thread,
 * and the subscription is passed to addSubscription.
 */
package cn.galvinix.cl.app.home.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitSummaryViewModel extends BaseViewModel {

    public VisitSummaryViewModel(Context context) {
        super(context);
    }

    /**
     * 按 currentKey 加载拜访统计，将 Response 中的 map 转换成 VisitSummary
     */
    public synchronized void loadVisitSummary( String currentKey, final Subscriber<VisitSummary> subscriber) {
        // A null Response yields an error with the fixed message, and a code other than 1 yields
        // an error carrying zh_desc. The work is subscribed on a new thread.
        Map<String, Object> map = new HashMap<>();
        map.put("currentkey", currentKey);
        Observable<VisitSummary> observable = AppAplication.getsInstance().getAppComponent().getRetrofit()
                .create(ApiService.class)
                .postToIndex(buildMethodPath("cl.echar.visitotal"), JsonUtils.toJson(map))
                .flatMap(new Func1<Response, Observable<VisitSummary>>() {
                    @Override
                    public Observable<VisitSummary> call(Response response) {
                        return mapSummary(response);
                    }
                    public Observable<VisitSummary> mapSummary(Response response) {
                        Observable<VisitSummary> result;
                        if (response == null) {
                            result = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            result = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            // data must be a Map; any other type raises a ClassCastException
                            // inside flatMap, which the subscriber receives through onError.
                            Map data=(Map)response.data;

                            VisitSummary summary = new VisitSummary();
                            // Each value is copied with String.valueOf, so the number 12 becomes
                            // "12" and a missing key becomes the text "null" rather than a null
                            // field.
                            summary.projectCount =String.valueOf(data.get("prjcount"));
                            summary.projectTotalAmount = String.valueOf(data.get("prjtotalamount"));
                            summary.visitCount =String.valueOf(data.get("visitcount"));
                            summary.avgVisitCount =String.valueOf(data.get("avgvisitcount"));
                            result = Observable.just(summary);
                        }
                        return result;
                    }
                })
                .filter(new Func1<VisitSummary, Boolean>() {
                    @Override
                    public Boolean call(VisitSummary s) {
                        return isPresent(s);
                    }
                    // Lets only non-null summaries through to the subscriber.
                    public Boolean isPresent(VisitSummary s) {
                        return s != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
        addSubscription(observable.subscribe(subscriber));
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing VisitSummaryViewModel; all
     * four figures are held as text for display.
     */
    public class VisitSummary {
        public String projectCount; //项目数
        public String projectTotalAmount; //项目合计金额
        public String visitCount; //拜访数
        public String avgVisitCount; //人均拜访数
    }
}
