/*
 * Loads and saves the action-plan analysis for the current visit through the app's Retrofit
 * ApiService. Each request posts a JSON map that carries the visit id, then turns the server
 * Response into either a value or an error inside flatMap, and delivers the result to the
 * AnalysisListener on the main thread. A loading indicator is shown when each request starts. It
 * is hidden on success or on error, and an error becomes a toast of its message. Both
 * subscriptions go to addSubscription.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.entity.StatusAnalysis;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.visit.entity.AnalysisListener;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads and saves the analysis items for the visit given by getVisit().id. The callback
 * must be set before either request finishes, because it is called without a null check.
 */
public class ActionPlanViewModel2 extends VisitFormViewModel {
    /**
     * Receives the loaded analysis through onAnalysisLoaded and the save result through onMessage;
     * it is set through setCallback.
     */
    private AnalysisListener callback;
    /**
     * Holds the last analysis delivered by loadAnalysis. It can be null, because a success
     * response whose data parses to nothing still emits null.
     */
    private StatusAnalysis analysis;
    private long pendingId = 0;
    public StatusAnalysis getAnalysis() {
        return(analysis);
    }

    public ActionPlanViewModel2(Context context) {
        super(context);
    }

    public void setCallback(AnalysisListener callback) {
        this.callback = callback;
    }

    /**
     * Posts {"visitid": id} to the cl.actionplan.getslprj method path, so getVisit() must already
     * return a visit here. On success the analysis field and the callback are updated before the
     * loader is hidden.
     */
    public void loadAnalysis() {
        showLoading();
        Map map = new HashMap();
        map.put("visitid", getVisit().id);
        String json = JsonUtils.toJson(map);
        String url = buildMethodPath("cl.actionplan.getslprj");
        Subscription s = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class).postToIndex(url, json)
                .flatMap(new Func1<Response, Observable<StatusAnalysis> >() {
                    @Override
                    public Observable<StatusAnalysis> call(Response response) {
                        return (toAnalysisObservable(response));

                    }

                    // Maps the Response to one item or to an error. A null response gives an error
                    // with a fixed server-error message. Any code other than 1 gives an error that
                    // carries zh_desc. Code 1 serialises data back to JSON and parses it as a
                    // StatusAnalysis.
                    public Observable<StatusAnalysis> toAnalysisObservable(Response response) {
                        Observable<StatusAnalysis> result = null;
                        if (response == null) {
                            result = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            result = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            StatusAnalysis data = JsonUtils.fromJson(JsonUtils.toJson(response.data), StatusAnalysis.class);
                            result = data != null ? Observable.just(data) : Observable.just(null);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<StatusAnalysis >() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(StatusAnalysis analysis) {
                        handleAnalysis(analysis);

                    }

                    // The field is stored before the callback runs, so getAnalysis already returns
                    // the new value inside onAnalysisLoaded.
                    public void handleAnalysis(StatusAnalysis analysis) {
                        ActionPlanViewModel2.this.analysis = analysis;
                        callback.onAnalysisLoaded(analysis);
                        hideLoading();
                    }
                });
        addSubscription(s);
    }
    /**
     * Each item argument goes into the JSON map under a key of the same name, together with
     * visitid and id. The map is posted to cl.actionplan.operateslprj.
     */
    public void saveAnalysisItems(long cyd_content, long fk_content, long zcd_content,
                                  long coach_content, long zzjg_content, long gry_content,long id) {
        showLoading();
        Map map = new HashMap();
        map.put("visitid", getVisit().id);
        map.put("cyd_content", cyd_content);
        map.put("fk_content", fk_content);
        map.put("zcd_content", zcd_content);
        map.put("coach_content", coach_content);
        map.put("zzjg_content", zzjg_content);
        map.put("gry_content", gry_content);
        map.put("id", id);
        String json = JsonUtils.toJson(map);

        Subscription s = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class)
                .postToIndex(buildMethodPath("cl.actionplan.operateslprj"), json)
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {

                        return toStringObservable(response);
                    }

                    // Uses the same null and code checks as loadAnalysis. On code 1 the data is
                    // cast to int and emitted as its decimal text, so a returned 42 reaches the
                    // callback as "42".
                    public Observable<String> toStringObservable(Response response) {
                        Observable<String> result = null;
                        if (response == null) {
                            result = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            result = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            //服务器返回数据
                            String data = String.valueOf((int) response.data);
                            result = data != null ? Observable.just(data) : Observable.just(null);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        handleSaveResult(s);
                    }

                    // Hides the loader first, then passes the server's returned value as text to
                    // callback.onMessage.
                    public void handleSaveResult(String str) {
                        hideLoading();
                        callback.onMessage(str);
                    }
                });
        addSubscription(s);
    }
}
