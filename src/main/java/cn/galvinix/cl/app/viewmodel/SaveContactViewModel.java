/*
 * Saves a contact or client form to the server, syncs the returned record locally and reports
 * whether the caller gets back the saved id and name. The caller sets the change flags and then
 * calls save, which may stop early when there is no network or when the form names a position the
 * user cannot create. It then posts formData to the method chosen by mode, and a background map
 * step turns the response into a message, writing the returned record through the syncers and
 * posting refresh events on success. On the main thread a successful save triggers a full sync
 * before finishSave hides the loading view and calls the callback.
 */
package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.ErrorMessages;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.entity.Position;
import cn.galvinix.cl.app.sync.ClientMappingSyncer;
import cn.galvinix.cl.app.sync.ClientSyncer;
import cn.galvinix.cl.app.sync.ContactSyncer;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.ViewUtils;

import com.ypy.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SaveContactViewModel extends BaseViewModel {

    /**
     * The six change flags are read only after the server replies; they decide which of savedId
     * and savedName are filled and whether finishSave passes a map to the callback.
     */
    private boolean nameChanged;
    public void setNameChanged(boolean changed) { nameChanged = changed; }

    private boolean phoneChanged;
    public void setPhoneChanged(boolean changed) { phoneChanged = changed; }

    private boolean emailChanged;
    public void setEmailChanged(boolean changed) { emailChanged = changed; }

    private boolean addressChanged;
    public void setAddressChanged(boolean changed) { addressChanged = changed; }

    private boolean remarkChanged;
    public void setRemarkChanged(boolean changed) { remarkChanged = changed; }

    private boolean positionChanged;
    public void setPositionChanged(boolean changed) { positionChanged = changed; }

    /**
     * 0 adds a contact, 1 updates a contact, 2 adds a client and 3 updates a client; other values
     * post to the contact add method and skip the local sync.
     */
    private int mode = 0;
    private HashMap<String, String> formData;

    public SaveContactViewModel(Context context, int mode, HashMap<String, String> formData) {
        super(context);

        this.mode = mode;
        this.formData = formData;
    }

    /**
     * Holds values taken from a successful reply; they are not reset between saves, so -1 remains
     * only until the first reply that sets the id.
     */
    private long savedId = -1;
    private String savedName;

    public void save(final ResultCallback callback) {
        // Without a network the method returns after a toast, and the callback is never called.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }

        boolean can = AppAplication.getsInstance()
                .getAppComponent()
                .getMenuPermission()
                .hasMenu("Position", "add");
        // A user without the Position add right may only name a position that already exists
        // locally. Example: a position name with no matching Position row shows a toast and
        // aborts, while an empty or absent position skips the lookup.
        if (!can) {
            String positionName = null;
            try {
                // If formData is null the exception is caught and positionName stays null, so the
                // lookup is skipped.
                positionName = formData.get("position");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(positionName)) {
                try {
                    Position position = (Position) AppAplication.getDataHelper()
                            .getDao(Position.class)
                            .queryBuilder()
                            .where()
                            .eq("name", positionName)
                            .queryForFirst();
                    if (position == null) {
                        ViewUtils.showToast(getContext(), "您没有新增职务的权限，请选择已经存在的职务");
                        return;
                    }
                } catch (SQLException e) {
                    // A failed lookup is only printed, and the save goes ahead.
                    e.printStackTrace();
                }
            }
        }

        showLoading();

        // Default for modes outside 0 to 3, replaced by the switch below.
        String method = buildMethodPath("cl.contact.add");
        switch (mode) {
            case 0:
                method = buildMethodPath("cl.contact.add");
                break;
            case 1:
                method = buildMethodPath("cl.contact.update");
                break;
            case 2:
                method = buildMethodPath("cl.client.add");
                break;
            case 3:
                method = buildMethodPath("cl.client.update");
                break;
        }

        final String path = method;
        // subscribeOn runs the request, the syncers and the EventBus posts on a new thread;
        // observeOn delivers the message to the subscriber on the main thread.
        addSubscription(AppAplication.getsInstance()
            .getAppComponent()
            .getRetrofit()
            .create(ApiService.class)
            .postToIndex(path, JsonUtils.toJson(formData))
            .map(new Func1<Response, String>() {
                @Override
                public String call(Response response) {
                    return toMessage(response);
                }

                public String toMessage(Response response) {

                    String message = "";
                    if (response == null) {
                        // Returns before the syncers run; an empty message returned at the end
                        // means success.
                        return "服务器异常";
                    } else if (response.code != 1) {
                        try {
                            message = new String(response.zh_desc.getBytes(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            message = ErrorMessages.getMessage(String.valueOf(response.code));
                        }
                    } else {
                        // A successful reply carries the saved record as a map, and the client
                        // modes need an id in it, because they read it without a containsKey
                        // check.
                        Map map = (Map)response.data;
                        switch (mode) {
                            case 0:
                            case 1:
                                try {
                                    LogUtils.logInfo("Test", map.toString());
                                    ContactSyncer syncer = new ContactSyncer();
                                    syncer.syncMap(map);

                                    if (map.containsKey("id")) {
                                        // parseIntSafe returns an int here, widened into the long
                                        // field.
                                        savedId = ModelItemFactory.parseIntSafe(map.get("id").toString());
                                    }
                                    // For contacts only a phone or position change records the
                                    // name; a name-only change leaves savedName as it was.
                                    if (phoneChanged || positionChanged) {
                                        savedName = (String)map.get("name");
                                    }

                                    // 通知联系人列表刷新
                                    EventMessage message1 = new EventMessage<>("contact.fragmentRefresh");
                                    EventBus.getDefault().post(message1);

                                    if (mode == 0) {
                                        EventMessage message2 = new EventMessage<>("contact.data.add");
                                        // savedId is still -1 here if neither this reply nor any
                                        // earlier one supplied an id.
                                        message2.setData(savedId);
                                        EventBus.getDefault().post(message2);
                                    }
                                } catch (SQLException e) {
                                    // A SQLException from the syncer is printed and the message
                                    // stays empty, so handleResult continues with the sync as on
                                    // success.
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                            case 3:
                                try {
                                    ClientSyncer syncer = new ClientSyncer();
                                    syncer.syncMap(map);

                                    ClientMappingSyncer mappingSyncer = new ClientMappingSyncer();
                                    mappingSyncer.syncMap(map);

                                    // For clients the id and name are both taken when the name,
                                    // remark or email changed; a phone, position or address change
                                    // alone leaves them as they were.
                                    if (nameChanged || remarkChanged || emailChanged) {
                                        savedId = ModelItemFactory.parseIntSafe(map.get("id").toString());
                                        savedName = (String)map.get("name");
                                    }

                                    // 通知列表刷新
                                    EventMessage message1 = new EventMessage<>("contact.fragmentRefresh");
                                    EventBus.getDefault().post(message1);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                break;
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
                    // Errors hide the loading view and show a toast; the callback is not called.
                    hideLoading();
                    ViewUtils.showToast(getContext(), e.getMessage());
                }

                public void handleResult(String message) {
                    // Example: an empty message starts SyncManager, and its result message, or the
                    // server-error text when the result is null, becomes the message finishSave
                    // passes on.
                    if (TextUtils.isEmpty(message)) {
                        // 保存成功后先同步数据，再回调结果
                        AppAplication app = AppAplication.getsInstance();
                        app.getAppComponent()
                                .getSyncManager()
                                .startSyncWithCallback(new SyncManager.SyncCallback() {
                                    @Override
                                    public void onResult(SyncManager.SyncResult result) {
                                        if (result == null) {
                                            finishSave("服务器异常", callback);
                                        } else {
                                            finishSave(result.message, callback);
                                        }
                                    }
                                });
                    } else {
                        finishSave(message, callback);
                    }
                }
            })
        );
    }

    private void finishSave(String message, ResultCallback callback) {
        // Hides the loading view and then calls the callback, which must be non-null.
        hideLoading();

        // && binds tighter than ||, so the callback gets null data when no flag is set or the
        // message is non-empty. Example: phoneChanged with an empty sync message in mode 1 passes
        // id and name; addressChanged alone also passes a map, whose name is whatever savedName
        // held before.
        if (!nameChanged && !phoneChanged && !addressChanged && !remarkChanged && !emailChanged &&
                !positionChanged || !TextUtils.isEmpty(message)) {
            callback.onResult(message, null);
        } else {
            // 回传保存后的 id 和名称
            Map<String, Object> param = new HashMap<>();
            param.put("id", savedId);
            param.put("name", savedName);
            callback.onResult(message, param);
        }
    }
}
