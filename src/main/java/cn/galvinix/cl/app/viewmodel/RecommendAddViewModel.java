/*
 * Submits a recommendation, built from a string map, to the server method cl.recommend.add and
 * reports the outcome through a ResultCallback. submit shows the loading indicator, serialises
 * params to JSON and posts it on a new thread. It turns the Response into a message string, then
 * on the main thread passes that string to the callback and hides the indicator.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.ErrorMessages;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecommendAddViewModel extends BaseViewModel {
    /**
     * Serialised when submit runs, so changes made to the map before calling submit are what gets
     * sent.
     */
    private HashMap<String, String> params;

    public RecommendAddViewModel(Context context, HashMap<String, String> params) {

        super(context);
        this.params = params;
    }

    public void submit(final ResultCallback callback) {
        showLoading();

        String paramJson = JsonUtils.toJson(params);
        String method = buildMethodPath("cl.recommend.add");
        Subscription sub = AppAplication.getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(method, paramJson)
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        // An empty string means success (code 1); any other string is the message
                        // to show. A null response maps to the network-error string resource.
                        if (response == null) {
                            return getContext().getString(R.string.natwork_error);
                        } else if (response.code == 1) {
                            return "";
                        } else {
                            String message = "";
                            try {
                                // Re-decodes zh_desc's default-charset bytes as UTF-8; if that
                                // charset were unsupported, the text comes from ErrorMessages
                                // using the code as a string, e.g. code 3 looks up "3".
                                message = new String(response.zh_desc.getBytes(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                message = ErrorMessages.getMessage(String.valueOf(response.code));
                            }
                            return message;
                        }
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
                        // Network or mapping failures skip the callback entirely and show only a
                        // toast with the exception message.
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String error) {
                        callback.onResult(error, null);
                        hideLoading();
                    }
                });

        addSubscription(sub);
    }
}
