/*
 * Sends a contact position change to the server and reports the outcome through a ResultCallback.
 * The request's reply is mapped to an error string, where an empty string means success. On
 * success a refresh event is posted and a full sync is started, and the callback fires only after
 * that sync reports back. The loading indicator shown at the start is hidden on each path that
 * ends the request: the sync result, a server error, or a stream error.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactViewModel extends BaseViewModel {

    public ContactViewModel(Context context) {
        super(context);
    }

    /**
     * The map is serialized to JSON unchanged and posted to the path built from the method name.
     * Each time callback is invoked it receives a message string and null as its second argument.
     */
    public void modifyPosition(HashMap<String, String> map, final ResultCallback callback) {
        showLoading();
        ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService
                .class);
        String method = "cl.contact.modify_position";
        String path = buildMethodPath(method);
        addSubscription(apiService.postToIndex(path, JsonUtils.toJson(map)).map(new Func1
                <Response, String>() {
            @Override
            public String call(Response response) {
                return toErrorMessage(response);
            }

            // Turns the reply into a message. A null reply gives the network-error string, and a
            // code other than 1 gives "code:description", so code 3 with description X becomes
            // "3:X". Code 1 posts the refresh event and returns an empty string.
            private String toErrorMessage(Response response) {
                if (response == null) {
                    return getContext().getString(R.string.natwork_error);
                } else if (response.code != 1) {
                    return response.code + ":" + response.zh_desc;
                } else {
                    //发送广播，通知刷新
                    EventMessage contactFragmentRefreshEvent = new EventMessage<>("contact.fragmentRefresh");
                    com.ypy.eventbus.EventBus.getDefault().post(contactFragmentRefreshEvent);
                    return "";
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures only toast the exception message, and the callback is
                        // not invoked on this path.
                        hideLoading();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    private void handleResult(String errorMsg) {
                        // An empty string marks success. Loading stays up until the sync callback
                        // runs, so on success the caller gets the sync's message rather than
                        // anything from the server reply.
                        if (TextUtils.isEmpty(errorMsg)) {
                            AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
                                @Override
                                public void onResult(SyncManager.SyncResult result) {
                                    hideLoading();
                                    // A null sync result is reported to the callback as a
                                    // server-exception message.
                                    if(result==null){
                                        callback.onResult("服务器异常",null);
                                    }else {
                                        callback.onResult(result.message, null);
                                    }
                                }
                            });
                        } else {
                            hideLoading();
                            callback.onResult(errorMsg, null);
                        }
                    }
                }));
    }

}
