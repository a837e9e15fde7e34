/*
 * Backs the message screens: it reads message lists and unread counts from a local MessageDao and
 * sends delete and mark-read requests to the server. Local queries are deferred so they run on a
 * new thread when subscribed and deliver on the main thread. The server calls follow one pattern:
 * check the network, show loading, sign the JSON body with the method and a timestamp, and post
 * it. Then on code 1 they update the DAO and post a "msg_num_refresh" event so unread counts can
 * be redrawn. The type set through setType decides which messages loadMessages reads.
 */
package cn.galvinix.cl.app.viewmodel;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.ApiService;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.api.Response;
import cn.galvinix.cl.app.db.MessageDao;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.entity.MessageEntity.MessageRecyclerEntity;
import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.NetworkMonitor;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageViewModel extends BaseViewModel {

    /**
     * Read by queryMessages and defaults to "notice" until setType changes it. Because the query
     * is deferred, the value in place at subscription time is the one used.
     */
    private String type = "notice";
    /**
     * One DAO instance serves both the local queries and the success paths of the server calls.
     */
    private MessageDao messageDao = new MessageDao();
    private NotificationManager notificationManager;

    public MessageViewModel(Context context) {
        super(context);
        notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUnreadInteractionCount(){
        return messageDao.getUnreadInteractionCount();
    }

    /**
     * For each id the DAO returns for the argument, the system notification with that id narrowed
     * to int is cancelled. If the DAO returns no ids, nothing is cancelled.
     */
    public void cancelNotifications(String type) {
        for (Long id : messageDao.getMsgIds(type)) {
            notificationManager.cancel(id.intValue());
        }
    }

    public HashMap<String, Long> getUnreadCounts() {
        return messageDao.getUnreadCountsByType();
    }

    /**
     * defer delays queryMessages until subscription, so the database read happens on the new
     * thread chosen by subscribeOn rather than on the caller's thread. The resulting list is then
     * delivered to the subscriber on the main thread.
     */
    public void loadMessages(Subscriber<List<MessageListEntity>> subscriber) {
        Observable<List<MessageListEntity>> observable = Observable.defer(
                new Func0<Observable<List<MessageListEntity>>>() {
                    @Override
                    public Observable<List<MessageListEntity>> call() {
                        return Observable.just(queryMessages());
                    }
                });
        observable = observable.observeOn(AndroidSchedulers.mainThread());
        observable = observable.subscribeOn(Schedulers.newThread());
        observable.subscribe(subscriber);
    }

    /**
     * Uses the same deferred pattern as loadMessages, producing the map from
     * getLatestMessagesByCustom instead of a list.
     */
    public void loadRecyclerMessages(Subscriber<HashMap<String, MessageRecyclerEntity>> subscriber) {
        Observable<HashMap<String, MessageRecyclerEntity>> observable = Observable.defer(
                new Func0<Observable<HashMap<String, MessageRecyclerEntity>>>() {
                    @Override
                    public Observable<HashMap<String, MessageRecyclerEntity>> call() {
                        return Observable.just(queryRecyclerMessages());
                    }
                });
        observable = observable.observeOn(AndroidSchedulers.mainThread());
        observable = observable.subscribeOn(Schedulers.newThread());
        observable.subscribe(subscriber);
    }

    private HashMap<String, MessageRecyclerEntity> queryRecyclerMessages() {
        return messageDao.getLatestMessagesByCustom();
    }

    private List<MessageListEntity> queryMessages() {
        return messageDao.getMessagesByType(type);
    }

    /**
     * The confirm label sits on the negative button and its listener starts the delete. The cancel
     * label sits on the positive button, whose empty listener only lets the dialog close.
     */
    public void showDeleteDialog(final long id){
        new AlertDialog.Builder(getContext()).setTitle("温馨提示").setMessage("确定要删除吗？")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMessage(id);
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * Deletes one message on the server and, on code 1, in the local DAO as well. When offline it
     * toasts and returns before showLoading, so that path needs no hideLoading.
     */
    private void deleteMessage(final long id){
        if(!NetworkMonitor.getInstance().isNetworkAvailable()){
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        showLoading();
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        String json = JsonUtils.toJson(values);
        String method = "msg.message.msg_del";
        String timestamp = currentTimestamp();
        // The one timestamp value is passed both to signParams and to the URL builder, so the URL
        // carries the same timestamp that went into the signature.
        String sign = signParams(method, json, timestamp);
        String path = buildAccessTokenUrl(method, timestamp, sign);
        AppAplication.getsInstance().getLoginComponent().provideRetrofit().create(ApiService.class)
                .postEncodedApi(path, json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return toErrorMessage(response);
                    }

                    // This map step comes after observeOn, so it and the local delete run on the
                    // main thread. A null reply gives a server-exception message. Code 1 deletes
                    // the row using the id converted to a string and returns an empty string. Any
                    // other code returns the server's description.
                    private String toErrorMessage(Response response) {
                        if (response == null) {
                            return "服务器异常";
                        } else if (response.code == 1) {
                            messageDao.deleteMessages("" + id);
                            return "";
                        } else {
                            return response.zh_desc;
                        }
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String o) {
                        handleResult(o);
                    }

                    @Override
                    public void onCompleted() {
                        // Loading is hidden on completion rather than in onNext, so it stays
                        // visible until the stream finishes.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        ViewUtils.showToast(getContext(), e.getMessage());
                    }

                    // Only success posts the count-refresh event; a non-empty message from the map
                    // step is not shown here.
                    private void handleResult(String o) {
                        if (TextUtils.isEmpty(o)) {
                            //返回更新未读消息数
                            EventMessage msgCountRefreshEvent = new EventMessage<>("msg_num_refresh");
                            com.ypy.eventbus.EventBus.getDefault().post(msgCountRefreshEvent);
                        }
                    }
                });
    }

    /**
     * Marks every unread message for the key as read in one request, sending the id string the DAO
     * returns as the "id" value. If that string is empty, the hosting Activity finishes at once
     * without a request. Otherwise it finishes when the request completes or fails, so the context
     * must be an Activity.
     */
    public void markReadByKey(final String key) {
        if(!NetworkMonitor.getInstance().isNetworkAvailable()){
            ViewUtils.showToast(getContext(), "未连接网络");
            return;
        }
        final String id = messageDao.getUnreadIdsByType(key);
        if (TextUtils.isEmpty(id)) {
            ((Activity) getContext()).finish();
        } else {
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
                            // The Activity closes after hideLoading whatever result code came
                            // back, because handleResponse never stops the stream.
                            hideLoading();
                            ((Activity) getContext()).finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            ((Activity) getContext()).finish();
                            e.printStackTrace();
                        }

                        private void handleResponse(Response response) {
                            // Code 1 marks the same id string read locally and cancels
                            // notifications for it before refreshing counts. Code 10706 only
                            // refreshes counts. Any other code shows the server's description.
                            if (response.code == 1) {
                                messageDao.markMessagesRead(id);
                                cancelNotifications(id);
                                //返回更新未读消息数
                                EventMessage msgCountRefreshEvent = new EventMessage<>("msg_num_refresh");
                                com.ypy.eventbus.EventBus.getDefault().post(msgCountRefreshEvent);
                            } else if (response.code == 10706) {
                                EventMessage msgCountRefreshEvent = new EventMessage<>("msg_num_refresh");
                                com.ypy.eventbus.EventBus.getDefault().post(msgCountRefreshEvent);
                            } else {
                                ViewUtils.showToast(getContext(), response.zh_desc);
                            }
                        }
                    });
        }
    }

    /**
     * Sends the same request as markReadByKey for an id given by the caller. It skips the empty
     * check and never finishes the Activity, and stream errors are only logged, with no toast.
     */
    public void markRead(final String id) {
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

                    private void handleResponse(Response response) {
                        // The reply handling matches markReadByKey: code 1 updates the DAO and
                        // notifications, 10706 only refreshes counts, and other codes toast the
                        // description.
                        if (response.code == 1) {
                            messageDao.markMessagesRead(id);
                            cancelNotifications(id);
                            //返回更新未读消息数
                            EventMessage msgCountRefreshEvent = new EventMessage<>("msg_num_refresh");
                            com.ypy.eventbus.EventBus.getDefault().post(msgCountRefreshEvent);
                        } else if (response.code == 10706) {
                            EventMessage msgCountRefreshEvent = new EventMessage<>("msg_num_refresh");
                            com.ypy.eventbus.EventBus.getDefault().post(msgCountRefreshEvent);
                        } else {
                            ViewUtils.showToast(getContext(), response.zh_desc);
                        }
                    }
                });
    }

}
