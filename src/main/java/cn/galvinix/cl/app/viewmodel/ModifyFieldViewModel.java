/*
 * Sends a single field change to the API and mirrors it locally. Mode 0 calls the contact position
 * method and mode 1 calls the client trade method. On a code 1 reply, the returned value is
 * written into the local contact or client table with raw SQL, a contact.fragmentRefresh event is
 * posted, and the callback gets "". Other replies give the callback a "code:desc" string. The
 * request runs on a new thread, the callback runs on the main thread, and a loading indicator
 * covers the wait.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.ViewUtils;

import com.ypy.eventbus.EventBus;

import java.sql.SQLException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModifyFieldViewModel extends BaseViewModel {
    // 0: contact position, 1: client trade
    private int mode = 0;


    public ModifyFieldViewModel(Context c, int mode) {
        super(c);
        this.mode = mode;
    }

    public void submitModify(final HashMap<String, Object> data, final ResultCallback callback) {


        // When offline, only a toast is shown: there is no loading indicator and no callback.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(this.getContext(), "未连接网络");
            return;
        }

        showLoading();
        // This default covers modes other than 0 and 1, which use the position method but skip the
        // local update below.
        String apiName = buildMethodPath("cl.contact.modify_position");
        switch (mode) {
            case 0:
                apiName = buildMethodPath("cl.contact.modify_position");
                break;
            case 1:
                apiName = buildMethodPath("cl.client.modify_trade");
                break;
        }
        LogUtils.logInfo("P", apiName);

        ApiService apiService = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);
        LogUtils.logInfo("P", data.toString());

        // The data map is sent as JSON to postToIndex under the chosen method name.
        Observable<String> observable = apiService.postToIndex(apiName, JsonUtils.toJson(data))
                .map(new Func1<Response, String>() {

                    @Override
                    public String call(Response response) {
                        return this.toMessage(response);
                    }

                    public String toMessage(Response response) {
                        if (response == null) {
                            return "服务器异常";
                        }

                        // Code 1 means success here. data is cast to a map that must hold id plus
                        // position (mode 0) or trade (mode 1); a missing key throws, and the error
                        // ends in onError.
                        if (response.code == 1) {

                            LogUtils.logInfo("P", response.data.toString());
                            HashMap<String, Object> resultData = (HashMap<String, Object>) response.data;
                            LogUtils.logInfo("P", resultData.toString());
                            switch (mode) {
                                case 0:
                                    try {
                                        // The values returned by the server, not the submitted
                                        // ones, update the row. An SQLException is only printed,
                                        // and the refresh event is still posted.
                                        AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(Contact.class).updateRaw("update contact set position = ? where id = ?", new String[]{resultData.get("position").toString(), resultData.get("id").toString()});
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 1:

                                    try {
                                        AppAplication.getsInstance().getAppComponent().getDataHelper().getDao(Client.class).updateRaw("update client set trade_id = ? where id = ?", new String[]{resultData.get("trade").toString(), resultData.get("id").toString()});
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                            // The same event name is posted in both modes, so a listener for
                            // contact.fragmentRefresh reacts to either kind of change.
                            EventMessage message = new EventMessage<>("contact.fragmentRefresh");
                            EventBus.getDefault().post(message);
                            // An empty string tells the callback that the change succeeded.
                            return "";
                        }

                        // For example, code 500 with zh_desc "x" gives "500:x".
                        return response.code + ":" + response.zh_desc;
                    }


                });

        Subscriber mSubscription = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors hide the loading indicator and toast the message without calling the
                // callback.
                hideLoading();
                ViewUtils.showToast(getContext(), e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResult((String) o);

            }

            public void handleResult(String result) {
                hideLoading();
                // The callback receives the message and a null second argument.
                callback.onResult(result, null);
            }
        };
        addSubscription(observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(mSubscription));
    }
}
