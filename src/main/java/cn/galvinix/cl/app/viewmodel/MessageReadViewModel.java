package cn.galvinix.cl.app.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.MessageDao;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageReadViewModel extends BaseViewModel {
    private MessageDao messageDao = new MessageDao();

    public MessageReadViewModel(Context context) {
        super(context);
    }

    /**
     * Looks up the unread ids tied to msgId; when there are none, no request is sent and no
     * loading is shown.
     */
    public void markRead(long msgId) {
        String msgIds = messageDao.getUnreadIdsByMsgId(msgId);
        if (!TextUtils.isEmpty(msgIds)) {
            updateMessageStatus(msgIds);
        }
    }

    private void updateMessageStatus(final String id) {
        // When offline, show a toast and return before showLoading, so nothing is left to hide.
        if(!NetworkMonitor.getInstance().isNetworkAvailable()){
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        showLoading();
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        String json = JsonUtils.toJson(values);
        String method = "msg.message.update_status";
        String timestamp = currentTimestamp();
        String sign = signParams(method, json, timestamp);
        String path = buildAccessTokenUrl(method, timestamp, sign);
        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response>() {
                    @Override
                    public void onNext(Response o) {
                        handleResponse(o);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    // Only a non-null reply with code 1 marks rows read locally and refreshes
                    // unread counts. Other codes are ignored apart from hiding loading.
                    private void handleResponse(Response response) {
                        if (response != null && response.code == 1) {
                            messageDao.markMessagesRead(id);
                            //返回更新未读消息数
                            EventMessage msgCountRefreshEvent = new EventMessage<>("msg_num_refresh");
                            com.ypy.eventbus.EventBus.getDefault().post(msgCountRefreshEvent);
                        }
                    }
                });
    }
}
