/*
 * Validates a sign-up form and sends it to the xslp.user.creater service, delivering either an
 * error text or an empty success string to the caller's subscriber. register checks required
 * fields, the password match and network state in that order, and reports only the first failure
 * through onError without making any request. Otherwise it builds a JSON body with an MD5-hashed
 * password, signs it with a timestamp and posts it through the login component's Retrofit. The
 * resulting subscription is registered with the base class.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.Md5Utils;
import cn.galvinix.cl.app.util.NetworkMonitor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RegisterViewModel extends BaseViewModel{
    public RegisterViewModel(Context context) {
        super(context);
    }

    public void register(RegisterRequest request,  Subscriber<String> subscriber){
        // Checks stop at the first failure; for example, an empty username and an empty mobile
        // report only the username error.
        if (TextUtils.isEmpty(request.username)) {
            subscriber.onError(new Throwable("用户名不能为空"));
        } else if (TextUtils.isEmpty(request.mobile)) {
            subscriber.onError(new Throwable("手机号不能为空"));
        } else if (TextUtils.isEmpty(request.realName)) {
            subscriber.onError(new Throwable("姓名不能为空"));
        } else if (TextUtils.isEmpty(request.password)) {
            subscriber.onError(new Throwable("密码不能为空"));
        } else if (!request.password.equals(request.confirmPassword)) {
            subscriber.onError(new Throwable("两次密码不一致"));
        } else if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            subscriber.onError(new Throwable("未连接网络"));
        } else {
            Map<String,String> map = new HashMap<>();
            map.put("username", request.username);
            // The password is sent as the Md5Utils.md5 result; confirmPassword and extra are never
            // sent.
            map.put("password", Md5Utils.md5(request.password));
            map.put("mobile", request.mobile);
            map.put("realName", request.realName);
            String params = JsonUtils.toJson(map);

            // The same timestamp feeds both the signature and the service URL, so both must be
            // built from this one value.
            String time = currentTimestamp();
            String sign = signParams("xslp.user.creater", params, time);
            String service = buildTimestampUrl("xslp.user.creater",time,sign);
            Subscription sub = AppAplication.getsInstance().getLoginComponent()
                    .provideRetrofit()
                    .create(ApiService.class)
                    .loadParamsForResult(service,params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<RegisterResponse, String>() {
                        @Override
                        public String call(RegisterResponse registerResponse) {
                            // An empty string means success (code 1); otherwise the server's
                            // message is passed on as-is, and it may be null.
                            if(registerResponse == null){
                                return "服务器异常";
                            }
                            else if(registerResponse.code == 1){
                                return "";
                            }
                            else {
                                return registerResponse.message;
                            }
                        }
                    }).subscribe(subscriber);
            addSubscription(sub);
        }
    }

    /**
     * Unknown JSON fields are ignored, so extra fields from the server do not make parsing fail.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RegisterResponse {
        public String message;
        /**
         * Defaults to -1 so a response without a code field is never read as success.
         */
        public int code = -1;
    }

    public static class RegisterRequest{
        public String username;
        public String password;
        public String confirmPassword;

        public String mobile;
        public String realName;
        public String extra;
    }
}
