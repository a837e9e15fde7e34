/*
 * Uploads an image file as the user's head picture through the xslp.user.modify_head API method;
 * on success it stores the returned value in user prefs and posts a head_modify_success EventBus
 * message. The request is a multipart form carrying the file, signed without any parameter JSON.
 * Results go to the caller's Subscriber on the main thread, and the loading dialog is shown for
 * the length of the upload.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.Md5Utils;
import cn.galvinix.cl.app.util.ViewUtils;

import com.ypy.eventbus.EventBus;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HeadUploadViewModel extends BaseViewModel{

    public HeadUploadViewModel(Context context) {
        super(context);
    }

    /**
     * Same key order as signParams but with no param_json pair, as no JSON parameter string is
     * sent; the timestamp must be the one later given to buildAccessTokenUrl.
     */
    private String sign(String timestamp) {
        String action2 = "YOUR_APP_SECRETaccess_token" + getAccessToken() +
                "app_keyYOUR_APP_KEYmethod" + "xslp.user.modify_head"+"timestamp"+timestamp+"v1.0YOUR_APP_SECRET";
        return Md5Utils.md5(action2).toUpperCase();
    }

    public void uploadHead(String headPath,final Subscriber<String> callback) {
        showLoading();
        final String timestamp = currentTimestamp();
        String sign = sign(timestamp);
        String accessTokenUrl = buildAccessTokenUrl("xslp.user.modify_head",timestamp,sign);
        ApiService client = AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class);
        File file=new File(headPath);
        // OkHttp reads the file when the body is written, so a missing path surfaces as an error
        // from the call and reaches onError, not here.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("uploadfile",file.getName(),fileBody);
        RequestBody requestBody = builder.build();
        // This call is not passed to addSubscription, so cancelling the loading dialog does not
        // stop the upload.
        client.postBodyApi(accessTokenUrl,requestBody)
                .flatMap(new Func1<Response, Observable<String>>() {
                    @Override
                    public Observable<String> call(Response response) {
                        return toUploadResult(response);
                    }

                    // A null response or a code other than 1 becomes an error carrying the fixed
                    // server text or zh_desc; success casts data to String, stores it as the
                    // user's head, posts the event and emits a single null.
                    public Observable<String> toUploadResult(Response response) {
                        Observable<String> observable;
                        if (response == null) {
                            observable = Observable.error(new Throwable("服务器异常"));
                        } else if (response.code != 1) {
                            observable = Observable.error(new Throwable(response.zh_desc));
                        } else {
                            String head = (String)response.data;
                            AppAplication.getsInstance().getAppComponent().getUserPrefs().setUserHead(head);
                            EventBus.getDefault().post(new EventMessage<>("head_modify_success"));
                            observable = Observable.just(null);
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                        // The caller's subscriber gets onError after the toast; it never receives
                        // onCompleted from this method.
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    // On success the emitted value is null, so no toast is shown and
                    // callback.onNext receives null.
                    private void handleResult(String msg) {
                        hideLoading();
                        callback.onNext(msg);
                        if (!TextUtils.isEmpty(msg)) {
                            ViewUtils.showToast(getContext(), msg);
                        }
                    }
                });
    }
}
