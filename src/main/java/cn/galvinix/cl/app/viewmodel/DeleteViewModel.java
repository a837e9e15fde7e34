/*
 * Deletes a contact or a client on the server and then removes the same record from local storage.
 * delete checks the network, picks the API method from the type given to the constructor, and
 * posts the id as JSON. A background map step turns the response into a message and, when the
 * server reports success, deletes the local row and, for contacts, the linked device contact. A
 * refresh event is posted when the local delete removes at least one row, and the message goes to
 * the callback on the main thread, empty meaning success.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.ErrorMessages;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.ViewUtils;

import com.j256.ormlite.dao.Dao;
import com.ypy.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeleteViewModel extends BaseViewModel {
    private long id;
    /**
     * 0 selects contacts and 1 clients; any other value keeps the default path and deletes nothing
     * locally.
     */
    private int type = 0;

    /**
     * @param type 删除类型。0，联系人；1，客户；
     */
    public DeleteViewModel(Context context, int type, long id) {
        super(context);
        this.type = type;
        this.id = id;
    }

    public void delete(final ResultCallback callback) {
        // Without a network the method returns after a toast, and the callback is never called.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }

        showLoading();
        // Default for types other than 0 and 1, replaced by the switch below.
        String path = buildMethodPath("cl.contact.add");
        switch (type) {
            case 0:
                path = buildMethodPath("cl.contact.delete");
                break;
            case 1:
                path = buildMethodPath("cl.client.delete");
                break;
        }

        final ApiService service = AppAplication.getsInstance().getAppComponent().getRetrofit().create(ApiService.class);

        Map<String, String> map = new HashMap<>();
        // The body is a one-entry JSON object, with the id sent as a string.
        map.put("id", String.valueOf(id));

        addSubscription(
            service.postToIndex(path, JsonUtils.toJson(map))
            .map(new Func1<Response, String>() {
                @Override
                public String call(Response response) {
                    return toMessage(response);
                }

                public String toMessage(Response response) {
                    String message = "";
                    if (response == null) {
                        message =  "服务器异常";
                    } else if (response.code != 1) {
                        try {
                            // zh_desc is encoded with the platform default charset and decoded as
                            // UTF-8; the fallback looks up a text by the numeric code.
                            message = new String(response.zh_desc.getBytes(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            message = ErrorMessages.getMessage(String.valueOf(response.code));
                        }
                    } else {
                        // The local delete uses the id parsed from response.data, not the id field
                        // sent in the request.
                        Long result = ModelItemFactory.parseLongSafe(response.data.toString());

                        // 删除本地数据
                        int lines = 0;
                        switch (type) {
                            case 0:
                                Dao<Contact, Long> contactDao = null;
                                try {
                                    contactDao = AppAplication
                                            .getsInstance()
                                            .getAppComponent()
                                            .getDataHelper()
                                            .getDao(Contact.class);
                                    // lines is set before the device contact lookup, so a
                                    // SQLException from findRawContactId or deleteLocalContact
                                    // after a successful row delete still counts as a removed row.
                                    lines = contactDao.deleteById(result);

                                    long remarkId = AppAplication.getsInstance().getAppComponent().getLocalContactRepository().findRawContactId(result);
                                    // Only a positive raw contact id leads to deleting the
                                    // matching device contact.
                                    if (remarkId > 0) {
                                        AppAplication.getsInstance().getAppComponent().getLocalContactRepository().deleteLocalContact(remarkId, result);
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    lines = AppAplication
                                            .getsInstance()
                                            .getAppComponent()
                                            .getDataHelper()
                                            .getClientDao()
                                            .deleteById(result);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                        // 刷新界面
                        if (lines < 1) {
                            message = getContext().getString(R.string.delete_local_fail);
                        } else {
                            EventMessage message1 = new EventMessage<>(
                                "contact.fragmentRefresh"
                            );
                            EventBus.getDefault().post(message1);
                        }
                    }
                    return message;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(new rx.Subscriber() {

                @Override
                public void onNext(Object o) {
                    handleResult((String)o);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Errors hide the loading view and show a toast only; the callback is not
                    // called.
                    hideLoading();
                    ViewUtils.showToast(getContext(), e.getMessage());
                }

                public void handleResult(String message) {
                    hideLoading();
                    // callback is used without a null check, so delete requires a non-null one.
                    callback.onResult(message, null);
                }
            })
        );
    }
}
