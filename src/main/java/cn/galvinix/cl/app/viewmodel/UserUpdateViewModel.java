/*
 * Posts the caller's field map to the xslp.user.update API method as a signed JSON request and
 * turns the response into a message for a ResultCallback: empty on success, otherwise the server's
 * description. The loading dialog is shown before sending and hidden after the callback runs or on
 * error.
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserUpdateViewModel extends BaseViewModel {

    private HashMap<String, String> params;

    public UserUpdateViewModel(Context context, HashMap<String, String> params) {
        super(context);
        this.params = params;
    }

    public void updateUser(final ResultCallback callback) {
        showLoading();
        final String paramJson = JsonUtils.toJson(params);
        final String timestamp = currentTimestamp();
        // The JSON string and timestamp signed here are the same values that go into the URL and
        // the body, and they must stay identical to them.
        final String sign = signParams("xslp.user.update", paramJson, timestamp);
        String accessTokenUrl = buildAccessTokenUrl("xslp.user.update", timestamp, sign);
        addSubscription(AppAplication.getsInstance().getLoginComponent().provideRetrofit()
                .create(ApiService.class).sendParams(accessTokenUrl,paramJson)
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return toMessage(response);
                    }

                    // Example: code 1 gives ""; code 3 with zh_desc set gives that text after the
                    // charset round trip; a null response gives the network-error string resource.
                    private String toMessage(Response response) {
                        if (response == null) {
                            return getContext().getString(R.string.natwork_error);
                        } else if (response.code == 1) {
                            return "";
                        } else {
                            String msg;
                            try {
                                msg = new String(response.zh_desc.getBytes(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                // Fallback lookup in ErrorMessages by the numeric code written as
                                // a string.
                                msg = ErrorMessages.getMessage(String.valueOf(response.code));
                            }
                            return msg;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors leave the callback uncalled; only a toast reports them.
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(String msg) {
                        showResult(msg);
                    }

                    private void showResult(String msg) {
                        callback.onResult(msg, null);
                        hideLoading();
                    }
                }));
    }
}
