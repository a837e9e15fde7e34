/*
 * Drives the account screens: password and code login, password reset by mobile or email,
 * verification codes, third-party platform binding, and listing or switching companies. Most
 * methods build a JSON body and sign it, either with buildSign and buildPath or with the base
 * class's signParams and buildAccessTokenUrl. They post it through the login component's Retrofit
 * ApiService on the io scheduler, map the Response to an error text on the main thread, and treat
 * an empty or null text as success. A successful login writes the user and company list into the
 * user preferences, and onLoginResult reads that list back to choose between the upgrade flow and
 * company selection.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.activity.BindAccountActivity;
import cn.galvinix.cl.app.activity.SelectOrgActivity;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.LoginUser;
import cn.galvinix.cl.app.api.OrgInfo;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.AppUpgradeHelper;
import cn.galvinix.cl.app.db.DatabaseManager;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.Md5Utils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 用户账号viewmodel
 */
public class AccountViewModel extends BaseViewModel {
    /**
     * One-shot flag read by sendMobileVerifyCode to ask for a voice code instead of SMS. It is
     * cleared as soon as it is used, so setUseVoice(true) affects only the next request that
     * passes the empty-mobile check.
     */
    private boolean useVoice;
    /**
     * Prefix and suffix that fetchJsonp wraps around a QQ access token to build its request URL;
     * the suffix adds the unionid=1 query parameter.
     */
    public static String URL_QQ_ME_PREFIX = "https://graph.qq.com/oauth2.0/me?access_token=";
    public static String UNIONID_SUFFIX = "&unionid=1";
    /**
     * View supplied through setCodeView. sendEmailVerifyCode casts it to TextView to say where the
     * code was sent, and startCountdown disables it while the resend timer runs and enables it
     * again at the end.
     */
    private View codeView;
    /**
     * Platform codes (1, 2 or 3) collected by fetchBindList. The same list instance is cleared and
     * refilled on every call and handed to the callback, so a caller that keeps it sees the
     * contents of later calls.
     */
    private ArrayList<Integer> platformTypes = new ArrayList<>();

    public AccountViewModel(Context context) {
        super(context);
    }

    public void setCodeView (View view)
    {
        codeView = view;
    }

    /**
     * 是否使用语音验证码
     * @param voice
     */
    public void setUseVoice(boolean voice)
    {
        useVoice = voice;
    }

    /**
     * Signature for the calls that use buildPath. The constant string, "app_key" and the key,
     * "method" and the method name, "param_json" and the exact JSON body, "timestamp" and its
     * value, and the version are joined in that fixed order between two copies of the same
     * constant. The result is MD5-hashed and upper-cased. The json must be exactly the body that
     * is posted, because a different key order or spacing gives a different sign.
     */
    private String buildSign(String json, String timestamp, String method)
    {
        String tmp = "YOUR_API_SECRET" + "app_key" + "YOUR_APP_KEY" + "method" + method +
                "param_json" + json + "timestamp" + timestamp + "v1.0" + "YOUR_API_SECRET";
        return Md5Utils.md5(tmp).toUpperCase();
    }

    /**
     * Path that carries the signing inputs as name/value segments. For method m, timestamp t and
     * sign s it yields "/app_key/<key>/v/1.0/method/m/timestamp/t/sign/s". The timestamp and
     * method must be the same values that were given to buildSign, or the path and the signature
     * no longer agree.
     */
    private String buildPath(String timestamp, String sign, String method)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("/app_key/");
        sb.append("YOUR_APP_KEY");
        sb.append("/v/");
        sb.append("1.0");
        sb.append("/method/");
        sb.append(method);
        sb.append("/timestamp/");
        sb.append(timestamp);
        sb.append("/sign/");
        sb.append(sign);

        return sb.toString();
    }

    /**
     * Posts a new password for a mobile account; both passwords are MD5-hashed before sending, and
     * no input is checked here. The map step turns a null Response into a server-error text, code
     * 1 into "", and any other code into the server's zh_desc. The callback gets that text with
     * the mobile number, so an empty first argument means success; transport errors only show a
     * toast.
     */
    public void resetPasswordByMobile(String password, String repassword, String mobile, String verifycode, final ResultCallback callback)
    {
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", Md5Utils.md5(password));
        map.put("re_password", Md5Utils.md5(repassword));
        map.put("verifycode", verifycode);

        String json = JsonUtils.toJson(map);
        final String timestamp = currentTimestamp();
        // The same method name feeds both buildSign and buildPath, so the path always names the
        // method that was signed.
        final String method = "xslp.user.mobile_forget_password";
        String sign = buildSign(json, timestamp, method);
        String path = buildPath(timestamp, sign, method);

        // A new ApiService is created from the login component's Retrofit on each call. The
        // request runs on the io scheduler, and everything from map onward runs on the main
        // thread.
        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        if (response == null)
                            return "服务器异常";
                        else {
                            if (response.code == 1) {
                                return "";
                            }
                            else
                                return response.zh_desc;
                        }
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onCompleted both hide the loading view because Rx ends a
                        // stream with exactly one of the two; onNext never hides it.
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    // Called for every emitted value, success or failure; the caller tells them
                    // apart by whether the text is empty.
                    public void handleResult(final String value) {
                        callback.onResult(value, mobile);
                    }
                });
    }

    /**
     * Email version of resetPasswordByMobile with the same hashing, mapping and callback contract.
     * The body carries "email" instead of "mobile", and the callback's second argument is the
     * email address.
     */
    public void resetPasswordByEmail(String password, String repassword, String email, String verifycode, final ResultCallback callback)
    {
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("password", Md5Utils.md5(password));
        map.put("re_password", Md5Utils.md5(repassword));
        map.put("verifycode", verifycode);

        String json = JsonUtils.toJson(map);
        final String timestamp = currentTimestamp();
        final String method = "xslp.user.email_forget_password";
        String sign = buildSign(json, timestamp, method);
        String path = buildPath(timestamp, sign, method);

        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {

                        if (response == null)
                            return "服务器异常";
                        else {
                            if (response.code == 1) {
                                return "";
                            }
                            else
                                return response.zh_desc;
                        }
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResult(final String value) {
                        callback.onResult(value, email);
                    }
                });
    }

    /**
     * 移动端验证码登录
     * @param mobile
     * @param verifycode
     */
    public void loginByMobileCode(String mobile, String verifycode)
    {
        // An empty mobile or code stops the method here with a toast before the loading view is
        // shown, so these paths need no hideLoading.
        if (TextUtils.isEmpty(mobile))
        {
            ViewUtils.showToast(getContext(), "手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(verifycode))
        {
            ViewUtils.showToast(getContext(), "验证码不能为空");
            return;
        }

        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifycode", verifycode);

        String json = JsonUtils.toJson(map);
        final String timestamp = currentTimestamp();
        final String method = "xslp.user.mobile_verify_login";
        String sign = buildSign(json, timestamp, method);
        String path = buildPath(timestamp, sign, method);

        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {

                        // parseResultError also saves the logged-in user on code 1, so the
                        // preferences are written before onLoginResult reads the company list in
                        // onNext.
                        return parseResultError(response);
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResult(final String value) {
                        onLoginResult(value);
                    }
                });
    }

    /**
     * 检查验证码
     * @param key
     * @param verifycode
     * @param callback
     */
    public void checkVerifyCode(final String key, final String verifycode, final ResultCallback callback)
    {
        // The key may be a mobile number or an email. When the request completes, the callback
        // always gets the map of the entered key and code, whatever the server answered. The
        // caller must check the first argument, the text from toErrorMessage, before using that
        // map.
        if (TextUtils.isEmpty(key))
        {
            ViewUtils.showToast(getContext(), "手机号或者邮箱不能为空");
            return;
        }
        if (TextUtils.isEmpty(verifycode))
        {
            ViewUtils.showToast(getContext(), "验证码未填写");
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("verifycode", verifycode);
        final String json = JsonUtils.toJson(map);
        final String timestamp = currentTimestamp();
        final String method = "xslp.user.check_verify";
        String sign = buildSign(json, timestamp, method);
        String path = buildPath(timestamp, sign, method);

        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {

                        return toErrorMessage(response);
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResult(final String value) {
                        // The keys are renamed for the caller: key becomes verifyModeNum and
                        // verifycode becomes verifyCode.
                        Map<String, Object> map = new HashMap<>();
                        map.put("verifyModeNum", key);
                        map.put("verifyCode", verifycode);
                        callback.onResult(value, map);
                    }
                });
    }

    /**
     * 获取手机验证码
     * @param mobile
     * @param button
     * @param verifytype
     */
    public void sendMobileVerifyCode(final String mobile, final Button button, final String verifytype)
    {
        if (TextUtils.isEmpty(mobile))
        {
            ViewUtils.showToast(getContext(), "手机号不能为空");
            return;
        }

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verify_type", verifytype);
        // Voice is used only if setUseVoice(true) was called since the last send. Clearing the
        // flag here means the next tap sends an SMS unless voice is requested again.
        if(useVoice)
        {
            map.put("_type", "voice"); //语音验证码
            useVoice = false;
        }
        else
            map.put("_type", "sms"); //短信验证码

        String json = JsonUtils.toJson(map);
        final String timestamp = currentTimestamp();
        final String method = "xslp.user.verify_mobile";
        String sign = buildSign(json, timestamp, method);
        String path = buildPath(timestamp, sign, method);

        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return toErrorMessage(response);
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResult(String value) {

                        // An empty value counts as success and starts the resend countdown on the
                        // button. Anything else is shown as a toast, and the button stays usable.
                        if (TextUtils.isEmpty(value))
                            startCountdown(button);
                        else
                            ViewUtils.showToast(getContext(), value);
                    }
                });
    }

    /**
     * Sends an email verification code. Unlike the mobile version it never uses voice, and on
     * success it also fills codeView with a line naming the email address.
     */
    public void sendEmailVerifyCode(final String email, final Button button, final String verifytype)
    {
        if (TextUtils.isEmpty(email))
        {
            ViewUtils.showToast(getContext(), "邮箱不能为空");
            return;
        }

        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("verify_type", verifytype);

        String json = JsonUtils.toJson(map);
        final String timestamp = currentTimestamp();
        final String method = "xslp.user.verify_email";
        String sign = buildSign(json, timestamp, method);
        String path = buildPath(timestamp, sign, method);

        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return toErrorMessage(response);
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResult(String value) {

                        if (TextUtils.isEmpty(value))
                        {
                            startCountdown(button);
                            if (codeView != null)
                            {
                                // Html.fromHtml renders the font tag, so the address shows in blue
                                // inside the message.
                                String html = "验证码已经发送到<font color=#0000FF>" + email + "</font>，请查收";
                                ((TextView)codeView).setText(Html.fromHtml(html));
                                codeView.setEnabled(true);
                                codeView.setVisibility(View.VISIBLE);
                            }
                        }

                        else
                            ViewUtils.showToast(getContext(), value);
                    }
                });
    }

    /**
     * Disables the button and codeView, then ticks once a second, starting at once. Tick n shows
     * "重新获取" followed by 60 − n, so the label counts 60, 59, … 0. codeView is used directly here,
     * so setCodeView must have been called before any code is sent.
     */
    private void startCountdown(final Button button)
    {
        button.setEnabled(false);
        codeView.setEnabled(false);
        Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        codeView.setVisibility(View.VISIBLE);
                        button.setEnabled(true);
                        button.setText("获取验证码");
                        codeView.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(Long second) {
                        long displayTime = 60 - second;
                        button.setText("重新获取" + displayTime);
                        // interval never completes on its own, so this check stops the timer. At
                        // tick 60, exactly 60 seconds after the first tick at 0, the subscriber
                        // calls its own onCompleted to restore the button and codeView, then
                        // unsubscribes.
                        if (60 == second) {
                            onCompleted();
                            unsubscribe();
                        }
                    }
                });
    }

    /**
     * 登录并绑定账号
     * @param accountStr
     * @param pwdStr
     * @param params
     */
    public void loginAndBind(final String accountStr, final String pwdStr, final String params)
    {
        // The checks run in order (network, account, password), and each stops the method with its
        // own toast before the loading view appears.
        if (!NetworkMonitor.getInstance().isNetworkAvailable())
        {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        if (TextUtils.isEmpty(accountStr))
        {
            ViewUtils.showToast(getContext(), "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwdStr))
        {
            ViewUtils.showToast(getContext(), "请输入密码");
            return;
        }
        showLoading();

        // just(null) only starts the chain, so that building and sending the login request happen
        // inside flatMap on the newThread scheduler chosen below, not on the caller's thread.
        Observable.just(null)
                .flatMap(new Func1<Object, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(Object o) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("password", Md5Utils.md5(pwdStr));
                        map.put("username", accountStr);
                        String json = JsonUtils.toJson(map);
                        String timestamp = currentTimestamp();
                        final String method = "xslp.user.login";
                        String sign = buildSign(json, timestamp, method);
                        String path = buildPath(timestamp, sign, method);
                        return AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                                .postEncodedApi(path, json);
                    }
                }).flatMap(new Func1<Response, Observable<Response>>() {
                    // A null or failed login response passes through unchanged so that the final
                    // handler can report it. On code 1 the user is saved first, then the caller's
                    // params are signed and posted to xslp.auth.bind. Any exception from saving or
                    // signing is written into the login Response as code 999 with its message, so
                    // the chain still emits a Response instead of an error.
                    @Override
                    public Observable<Response> call(Response response) {
                        final Response tmpResponse = response;

                        if (response == null || response.code != 1)
                        {
                            return Observable.just(tmpResponse);
                        }

                        final Map<String, Object> data = (Map<String, Object>) response.data;
                        try {
                            loginFromMap(data);

                            String timestamp = currentTimestamp();
                            String sign = signParams("xslp.auth.bind", params, timestamp);
                            String path = buildAccessTokenUrl("xslp.auth.bind", timestamp, sign);

                            return AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                                    .fetchParams(path, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                            tmpResponse.code = 999;
                            tmpResponse.zh_desc = e.getMessage();
                            return Observable.just(tmpResponse);
                        }
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    // Receives the bind response or, when login failed, the login response (a null
                    // one gives the server-error toast). Code 1 shows any server note and calls
                    // onLoginResult with null, which counts as success. Every other code, 999
                    // included, shows zh_desc.
                    public void handleResponse(Response response) {

                        hideLoading();
                        if (response == null)
                            ViewUtils.showToast(getContext(), "服务器异常");
                        else {
                            if (response.code == 1) {
                                if (!TextUtils.isEmpty(response.zh_desc)) {
                                    ViewUtils.showToast(getContext(), response.zh_desc);
                                }

                                onLoginResult((String)null);

                            } else
                            {
                                ViewUtils.showToast(getContext(), response.zh_desc);
                            }


                        }
                    }
                });
    }

    /**
     * 第三方平台账号绑定
     * @param params
     * @param callback
     */
    public void bindThirdParty(final String params, final ResultCallback callback)
    {
        // Posts the caller's params string unchanged to xslp.auth.bind, signed with signParams and
        // buildAccessTokenUrl. The callback runs only on success, with "" and null; failures are
        // shown as toasts and never reach it.
        if (!NetworkMonitor.getInstance().isNetworkAvailable())
        {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        showLoading();
        String timestamp = currentTimestamp();
        String path = buildAccessTokenUrl("xslp.auth.bind", timestamp, signParams("xslp.auth.bind", params, timestamp));
        LogUtils.logInfo("MY", params);
        LogUtils.logInfo("MY", path);
        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .fetchParams(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return toErrorMessage(response);
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResult(String value) {

                        if (TextUtils.isEmpty(value))
                            callback.onResult("", null);
                        else
                            ViewUtils.showToast(getContext(), value);
                    }
                });
    }
    /**
     * Same flow as bindThirdParty, but for xslp.auth.unbind sent through updateParams; again the
     * callback runs only on success.
     */
    public void unbindThirdParty(String params, final ResultCallback callback)
    {
        if (!NetworkMonitor.getInstance().isNetworkAvailable())
        {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        showLoading();
        String timestamp = currentTimestamp();
        String path = buildAccessTokenUrl("xslp.auth.unbind", timestamp, signParams("xslp.auth.unbind", params, timestamp));
        LogUtils.logInfo("MY", params);
        LogUtils.logInfo("MY", path);
        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .updateParams(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return toErrorMessage(response);
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResult(String value) {
                        if (TextUtils.isEmpty(value))
                            callback.onResult("", null);
                        else
                            ViewUtils.showToast(getContext(), value);
                    }
                });
    }

    /**
     * 返回第三方列表
     * @param callback
     */
    public void fetchBindList(final ResultCallback callback)
    {
        if (!NetworkMonitor.getInstance().isNetworkAvailable())
        {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        showLoading();
        String timestamp = currentTimestamp();
        // The empty object "{}" is both signed and sent, so the two strings must stay identical.
        String path = buildAccessTokenUrl("xslp.auth.bind_list", timestamp, signParams("xslp.auth.bind_list", "{}", timestamp));
        LogUtils.logInfo("MY", path);
        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .queryParams(path, "{}")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        if (response == null)
                            return "服务器异常";
                        else
                        {
                            LogUtils.logInfo("MY", response.toString());
                            if (response.code == 1)
                            {
                                @SuppressWarnings("unchecked")
                                ArrayList<HashMap> data = (ArrayList<HashMap>) response.data;
                                // Each entry's type is matched case-insensitively: qq gives 2,
                                // weixin gives 1, and weibo or sina gives 3; other types are
                                // skipped. For data [{type:"QQ"},{type:"sina"}] the list becomes
                                // [2, 3].
                                platformTypes.clear();
                                for (HashMap item : data)
                                {
                                    String type = item.get("type").toString();
                                    if (type.equalsIgnoreCase("qq"))
                                        platformTypes.add(2);
                                    else if (type.equalsIgnoreCase("weixin"))
                                        platformTypes.add(1);
                                    else if (type.equalsIgnoreCase("weibo") || type.equalsIgnoreCase("sina"))
                                        platformTypes.add(3);
                                }
                                return "";
                            }
                            else
                                return response.zh_desc;
                        }
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    // The callback gets the shared platformTypes list even when value is an error
                    // text. On failure the list still holds what the last successful call left in
                    // it, or nothing.
                    public void handleResult(String value) {
                        callback.onResult(value, platformTypes);
                    }
                });
    }

    /**
     * 解析服务器返回
     * @param response
     * @return
     */
    private String parseResultError(Response response)
    {
        // Turns a login Response into an error text. Null gives a server-error message, and a code
        // other than 1 gives zh_desc. Code 1 saves the user through loginFromMap and returns null,
        // or the exception's message if saving throws. The null result is what onLoginResult reads
        // as success.
        if (response == null)
        {
            return "服务器异常";
        }
        else
        {
            if (response.code == 1)
            {
                Map<String, Object> data = (Map<String, Object>) response.data;
                try {
                    loginFromMap(data);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    return ex.getMessage();
                }
            }
            else
            {
                return response.zh_desc;
            }
        }
        return null;
    }

    /**
     * An empty or null value means the user was just saved, so the local database is cleared and
     * reset before the saved company list is read. With no list or an empty list the upgrade flow
     * starts directly. With exactly one company, its id and name become the current corp first.
     * With two or more, the selection screen opens instead of the upgrade. A non-empty value is an
     * error text shown as a toast.
     */
    private void onLoginResult(final String value)
    {
        if (TextUtils.isEmpty(value)) {
            DatabaseManager.clearAll(getContext());
            AppAplication.getsInstance().resetDataBase();
            final ArrayList<OrgInfo> orgs = getSavedOrgs();
            if (orgs == null)
                AppUpgradeHelper.startUpgrade(getContext());
            else if (orgs.size() == 0)
                AppUpgradeHelper.startUpgrade(getContext());
            else if (orgs.size() == 1) {
                long id = orgs.get(0).id;
                String name = orgs.get(0).name;
                AppAplication.getsInstance().getAppComponent().getUserPrefs().setCorpId(id);
                AppAplication.getsInstance().getAppComponent().getUserPrefs().setCorpName(name);
                AppUpgradeHelper.startUpgrade(getContext());
            } else
                openOrgSelection(getContext(), orgs);
        }
        else
        {
            ViewUtils.showToast(getContext(), value);
        }
    }

    /**
     * 账号密码登录
     * @param accountStr
     * @param pwdStr
     */
    public void loginWithPassword(final String accountStr, final String pwdStr)
    {
        if (!NetworkMonitor.getInstance().isNetworkAvailable())
        {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        if (TextUtils.isEmpty(accountStr))
        {
            ViewUtils.showToast(getContext(), "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwdStr))
        {
            ViewUtils.showToast(getContext(), "请输入密码");
            return;
        }

        // The account name is stored and committed before the request, so it stays stored even
        // when the login then fails.
        AppAplication.getsInstance().getAppComponent().getPreferencesStore().put("userName", (Object) accountStr).commit();
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("password", Md5Utils.md5(pwdStr));
        map.put("username", accountStr);
        String json = JsonUtils.toJson(map);
        final String timestamp = currentTimestamp();
        final String method = "xslp.user.login";
        String sign = buildSign(json, timestamp, method);
        String path = buildPath(timestamp, sign, method);

        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {

                        return parseResultError(response);
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResult(final String value) {
                        onLoginResult(value);
                    }
                });
    }

    /**
     * Queries the QQ "me" endpoint with a new plain OkHttpClient, outside the Retrofit stack.
     * OkHttp runs enqueue callbacks on its own background thread, so callback.onResult is called
     * off the main thread here. A failure passes the IOException message with null data, and an
     * empty body passes a server-error text.
     */
    public void fetchJsonp(String access_token, final ResultCallback callback)
    {
        showLoading();

        OkHttpClient httpClient = new OkHttpClient();
        /**
         * 生成request请求。
         */
        Request request = new Request.Builder()
                .url(URL_QQ_ME_PREFIX + access_token + UNIONID_SUFFIX)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                callback.onResult(e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String content = response.body().string();
                if (TextUtils.isEmpty(content))
                {
                    callback.onResult("服务器异常", null);
                }
                else
                {
                    // The reply is JSONP: the JSON sits inside a function call, so only the text
                    // between the first "(" and the last ")" is kept. For callback( {"openid":"A"}
                    // ); this yields {"openid":"A"} with its surrounding spaces, which fromJsonMap
                    // then parses.
                    String json = content.substring(content.indexOf("(") + 1, content.lastIndexOf(")"));
                    Map<String,Object> map = JsonUtils.fromJsonMap(json);
                    callback.onResult("", map);
                }
                hideLoading();

            }
        });
    }

    /**
     * Asks xslp.auth.bind_check, signed with buildSign and buildPath, whether the openid for
     * platformName is already bound. Code 1 means bound: the returned user is saved and
     * onLoginResult continues the login. Code 10700 means not bound: a toast appears and
     * BindAccountActivity opens with the platform type and the openid stored under the key
     * unionid. Other codes show zh_desc.
     */
    public void checkThirdPartyBind(final String openid, final int platformType, final String platformName)
    {
        if (!NetworkMonitor.getInstance().isNetworkAvailable())
        {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }

        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("type", platformName);
        final String json = JsonUtils.toJson(map);
        LogUtils.logInfo("MYUM", "参数:" + json);
        final String timestamp = currentTimestamp();
        final String method = "xslp.auth.bind_check";
        String sign = buildSign(json, timestamp, method);
        String path = buildPath(timestamp, sign, method);
        LogUtils.logInfo("MYUM", "路径:" + path);
        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .submitParams(path, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    public void handleResponse(Response response) {
                        if (response.code == 1) {
                            Map<String, Object> data = (Map<String, Object>) response.data;
                            try {
                                loginFromMap(data);
                                onLoginResult((String)null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ViewUtils.showToast(getContext(), e.getMessage());
                            }
                        }
                        else if (response.code == 10700)
                        {
                            ViewUtils.showToast(getContext(), "您还没有绑定账号，请先绑定账号");
                            Bundle bundle = new Bundle();
                            bundle.putInt("platform_type", platformType);
                            bundle.putString("unionid", openid);
                            AppHelper.openActivity(getContext(), BindAccountActivity.class, bundle);
                        }

                        else
                        {
                            ViewUtils.showToast(getContext(), response.zh_desc);
                        }
                    }
                });
    }

    /**
     * 解析数据，保存到本地
     * @param data
     */
    private void loginFromMap(Map<String, Object> data) throws Exception {
        // Builds a LoginUser from the response's data map and writes its fields to the
        // preferences. Any exception from parsing propagates, and the callers turn it into an
        // error text or a toast.
        final LoginUser info = new LoginUser(data);
        saveLoginUser(info);
    }

    /**
     * 切换登录公司
     * @param corpId
     */
    public void changeCorp(long corpId) {
        // Switches the current company by posting corpid to xslp.user.change_corp. On code 1,
        // saveCorpInfo stores the returned id, name and access token. Only after a successful save
        // are the database reset and the upgrade flow started.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        // corpid is sent as a string, and saveCorpInfo reads the reply's corpid as a string too,
        // converting it back with parseLongSafe.
        map.put("corpid", String.valueOf(corpId));
        String json = JsonUtils.toJson(map);
        String timestamp = currentTimestamp();
        String sign = signParams("xslp.user.change_corp", json, timestamp);
        String path = buildAccessTokenUrl("xslp.user.change_corp", timestamp, sign);
        LogUtils.logInfo("***************", sign);
        LogUtils.logInfo("***************", path);
        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        if (response == null)
                            return "服务器异常";
                        else {
                            if (response.code == 1) {
                                Map<String, Object> data = (Map<String, Object>) response.data;
                                try {
                                    saveCorpInfo(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return e.getMessage();
                                }
                            }
                            else
                                return response.zh_desc;
                        }
                        // Reached only on code 1 with a successful save; handleResult reads this
                        // null as success.
                        return null;
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    // Empty or null means saveCorpInfo succeeded, and only that case resets the
                    // database and starts the upgrade flow.
                    public void handleResult(String value) {
                        if (TextUtils.isEmpty(value))
                        {
                            AppAplication.getsInstance().resetDataBase();
                            AppUpgradeHelper.startUpgrade(getContext());
                        }
                        else
                            ViewUtils.showToast(getContext(), value);
                    }
                });
    }

    /**
     * Expects corpid, access_token and corp_name as strings in the reply. A different type fails
     * its cast, and changeCorp shows the exception's message instead of switching.
     */
    private void saveCorpInfo(Map<String, Object> data) throws Exception {
        long corpId = ModelItemFactory.parseLongSafe((String)data.get("corpid"));
        String access_token = (String)data.get("access_token");
        String corp_name = (String)data.get("corp_name");

        AppAplication.getsInstance().getAppComponent().getUserPrefs().setCorpId(corpId);
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setCorpName(corp_name);
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setAccessToken(access_token);
    }

    /**
     * Reads the company-list JSON that saveLoginUser or saveOrgList stored and parses it into
     * OrgInfo objects. onLoginResult treats a null result the same as an empty list.
     */
    public static ArrayList<OrgInfo> getSavedOrgs() {
        String orgJson = AppAplication.getsInstance().getAppComponent().getUserPrefs().getCorpList();
        ArrayList<OrgInfo> result = (ArrayList<OrgInfo>) JsonUtils.fromJsonList(orgJson, OrgInfo.class);
        return result;
    }

    /**
     * Refreshes the stored company list from xslp.user.getUserCorpAuth without showing the loading
     * view, so nothing here hides it either. callback may be null. When present it receives null
     * on success or the error text, always with null data; transport errors only show a toast.
     */
    public void fetchUserCorpAuth(final ResultCallback callback)
    {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        String timestamp = currentTimestamp();
        String path = buildAccessTokenUrl("xslp.user.getUserCorpAuth", timestamp, signParams("xslp.user.getUserCorpAuth", "{}", timestamp));
        LogUtils.logInfo("****************", path);
        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, "{}")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        if (response == null)
                            return "服务器异常";
                        else {
                            if (response.code == 1) {
                                Map<String, Object> data = (Map<String, Object>) response.data;
                                try {
                                    saveOrgList(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return e.getMessage();
                                }
                            }
                            else

                                return response.zh_desc;
                        }
                        return null;
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        handleResult(value);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResult(String value) {
                        if (callback != null)
                        {
                            callback.onResult(value, null);
                        }
                    }
                });
    }

    /**
     * Expects data.companies to be a map. It hands that map to LoginUser.parseOrgList and stores
     * the result as JSON in the same preference that getSavedOrgs reads.
     */
    private void saveOrgList(Map<String, Object> data) throws Exception {
        Object corpObj = data.get("companies");
        final Map<String, Object> corpMap = (Map<String, Object>)corpObj;
        ArrayList<OrgInfo> orgInfos = LoginUser.parseOrgList(corpMap);
        LogUtils.logInfo("*********************", JsonUtils.toJson(orgInfos));
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setCorpList(JsonUtils.toJson(orgInfos));
    }

    /**
     * Static so it can run without a view model instance. The list travels in the Intent as a
     * Serializable under the key "object", which the receiving screen must use. The default
     * activity transition is turned off right after the start.
     */
    public static void openOrgSelection(Context context, ArrayList<OrgInfo> list) {
        Intent intent = new Intent();
        intent.setClass(context, SelectOrgActivity.class);
        Bundle bundle = new Bundle();//创建Bundle对象
        bundle.putSerializable("object", list);
        intent.putExtras(bundle);
        context.startActivity(intent);
        AppHelper.disableActivityTransition(context);
    }

    /**
     * Copies every LoginUser field into the user preferences, replacing the previous user's
     * values. It also serialises orgList to JSON as the company list that onLoginResult reads
     * next.
     */
    private void saveLoginUser(LoginUser user)
    {
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setUserId(user.id);
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setAccessToken(user.access_token);
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setUserEmail(user.email);
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setUserHead(user.head);
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setUserMobile(user.mobile);
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setUserRealName(user.realname);
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setUserName(user.username);
        final String orgJson = JsonUtils.toJson(user.orgList);
        LogUtils.logInfo("*********************", orgJson);
        AppAplication.getsInstance().getAppComponent().getUserPrefs().setCorpList(orgJson);
    }
}
