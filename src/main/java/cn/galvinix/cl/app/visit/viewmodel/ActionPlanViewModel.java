/*
 * Fetches the action plans for one project, contact and visit time from the server and passes them
 * to planView. The three filter values are read when loadActionPlans builds the request, so
 * callers set them first; each starts at 0. The request runs on a new thread, flatMap checks and
 * unwraps the reply, and the main thread receives either the list or an error message and hides
 * loading.
 */
package cn.galvinix.cl.app.visit.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ActionPlanViewModel extends VisitFormViewModel {
    private long projectId = 0;
    private long contactId = 0;
    /**
     * Time value that DateUtils.formatDateMinute turns into the visitdate request parameter.
     */
    private long visitDate = 0;

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setVisitDate(long date) {
        visitDate = date;
    }

    public ActionPlanViewModel(Context context) {
        super(context);
    }    @Override
    public void loadActionPlans() {
        // Loading is hidden only in showPlans or onError, and onCompleted does nothing. This works
        // because flatMap yields either one value or an error, so each outcome passes through one
        // of those two.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("project_id", projectId);
        params.put("contact_id", contactId);
        params.put("visitdate", DateUtils.formatDateMinute(visitDate));
        LogUtils.logInfo("VT",params.toString());
        // Posts the parameters as JSON to the cl.actionplan.planlist method path. The work is
        // subscribed on a new thread and observed on the main thread.
        Subscription subscription = AppAplication.getsInstance().getAppComponent()
                .getRetrofit().create(ApiService.class)
                .postToIndex(buildMethodPath("cl.actionplan.planlist"), JsonUtils.toJson(params))
                .flatMap(new Func1<Response, Observable<List<Map<String, Object>>>>() {
                    @Override
                    public Observable<List<Map<String, Object>>> call(Response rsp) {
                        return handlePlanList(rsp);
                    }

                    // Turns the reply into a single emission. A null reply becomes a generic
                    // server error, and a code other than 1 becomes an error carrying zh_desc.
                    // Code 1 emits the data list, or null when that list is null or empty. The
                    // cast expects rsp.data to be an ArrayList; any other type throws
                    // ClassCastException inside flatMap, and RxJava routes that to onError.
                    public Observable<List<Map<String, Object>>> handlePlanList(Response rsp) {
                        Observable<List<Map<String, Object>>> data;
                        if (rsp == null) {
                            Throwable error = new Throwable("服务器异常");
                            data = Observable.error(error);
                        } else if (rsp.code != 1) {
                            Throwable error = new Throwable(rsp.zh_desc);
                            data = Observable.error(error);
                        } else {
                            List<Map<String,Object>> items = (ArrayList<Map<String,Object>>) rsp.data;
                            if (items != null && items.size() > 0) {
                                data = Observable.just(items);
                            } else {
                                data = Observable.just(null);
                            }
                        }
                        return data;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<List<Map<String, Object>>>() {
                    @Override
                    public void onNext(List<Map<String, Object>> list) {
                        showPlans(list);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    // An empty list is passed on as null too, so the view has one case for "no
                    // plans".
                    public void showPlans(List<Map<String, Object>> list) {
                        hideLoading();
                        if (list != null && list.size() > 0) {
                            planView.onDataLoaded(list);
                        } else {
                            planView.onDataLoaded(null);
                        }
                    }
                });
        addSubscription(subscription);
    }}
