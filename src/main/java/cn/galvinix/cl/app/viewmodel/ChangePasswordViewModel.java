/*
 * Sends the constructor's parameter map to the xslp.user.change_pwd API method as a signed request
 * and reports the outcome through a ResultCallback. The map is serialized to JSON once, and that
 * same string is both signed and posted, with one timestamp shared by the signature and the URL.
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

public class ChangePasswordViewModel extends BaseViewModel {

    /**
     * Held by reference and read only when changePassword runs, so changes made to the map before
     * that call are included in the request.
     */
    private HashMap<String, String> params;
    public ChangePasswordViewModel(Context context, HashMap<String, String> params) {
        super(context);
        this.params = params;
    }

    public void changePassword(final ResultCallback callback) {
        showLoading();
        final String paramJson = JsonUtils.toJson(params);
        final String timestamp = currentTimestamp();
        String sign = signParams("xslp.user.change_pwd", paramJson, timestamp);
        String accessTokenUrl = buildAccessTokenUrl("xslp.user.change_pwd", timestamp, sign);
        // Uses the login component's Retrofit instance; registering through addSubscription lets a
        // cancel of the loading dialog drop the response.
        addSubscription(AppAplication.getsInstance().getLoginComponent().provideRetrofit()
                .create(ApiService.class).sendParams(accessTokenUrl,paramJson)
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return toMessage(response);
                    }

                    // A null response gives the network-error string resource, code 1 gives an
                    // empty string meaning success, and other codes give zh_desc; if UTF-8 were
                    // unsupported, the message would come from ErrorMessages keyed by the code as
                    // text, so code 5 looks up "5".
                    private String toMessage(Response response) {
                        if (response == null) {
                            return getContext().getString(R.string.natwork_error);
                        } else if (response.code == 1) {
                            return "";
                        } else {
                            String msg;
                            try {
                                // Encodes zh_desc with the platform default charset, then decodes
                                // the bytes as UTF-8.
                                msg = new String(response.zh_desc.getBytes(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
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
                        // Transport or mapping errors only show a toast; the callback is not
                        // invoked in this case.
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
