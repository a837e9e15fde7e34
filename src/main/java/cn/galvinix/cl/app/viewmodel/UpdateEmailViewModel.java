/*
 * Sends a new mail address, password and mark value to the server and closes the current screen
 * when the server accepts them. The request runs on a new thread and its Response is handled on
 * the main thread, where success finishes the activity and any other outcome shows a toast.
 */
package cn.galvinix.cl.app.viewmodel;

import android.app.Activity;
import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateEmailViewModel extends BaseViewModel {
    public UpdateEmailViewModel(Context context) {
        super(context);
    }

    public void updateEmail(String email, String password, int mark) {
        showLoading();
        String path = buildMethodPath("cl.visit.updateUserMail");

        Map<String, Object> map = new HashMap<>();
        map.put("umail", email);
        map.put("mark", mark);
        map.put("upass", password);

        AppAplication.getsInstance()
                .getAppComponent()
                .getRetrofit()
                .create(ApiService.class)
                .postToIndex(path, JsonUtils.toJson(map))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber receives the Response only through this cast.
                        handleResponse((Response)o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors hide the loading view and toast the exception message, and the
                        // screen stays open.
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    public void handleResponse(Response response) {
                        hideLoading();
                        // Only code 1 counts as success; the context must be an Activity, since it
                        // is cast to one before finish is called.
                        if (response != null && response.code == 1) {
                            ((Activity)getContext()).finish();
                        } else if (response!= null) {
                            // zh_desc is shown as received, without the UTF-8 re-decoding used in
                            // the delete and save flows.
                            ViewUtils.showToast(getContext(), response.zh_desc);
                        } else {
                            // A null response shows the server-error text.
                            ViewUtils.showToast(getContext(), "服务器异常");
                        }
                    }
                });
    }
}
