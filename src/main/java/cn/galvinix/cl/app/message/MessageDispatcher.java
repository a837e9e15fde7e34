/*
 * Turns an incoming message into a notification only after a sync succeeds. dispatch starts a
 * sync, and its callback picks a notifier by the message's custom type, turns on msg_id extras and
 * posts the notification.
 */
package cn.galvinix.cl.app.message;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.sync.SyncManager;

public class MessageDispatcher {
    /**
     * Replaced on each dispatch, so it only holds the notifier used most recently.
     */
    private MessageNotifier notifier;

    public void dispatch(final MessageListEntity entity) {
        SyncManager syncManager = AppAplication.getsInstance().getAppComponent().getSyncManager();
        syncManager.startSyncWithCallback(new SyncManager.SyncCallback() {

            @Override
            public void onResult(SyncManager.SyncResult result) {
                // A null result or any code other than 200 drops the message without a
                // notification.
                if (result == null) return;
                if (result.code != 200) return;

                dispatchByType(entity);
            }
        });
    }

    private void dispatchByType(MessageListEntity entity) {
        // Types other than these four fall through with no notification, and a null custom value
        // makes this String switch throw NullPointerException.
        switch (entity.custom) {
            case "notice":
                notifier = new NoticeNotifier();
                notifier.setIncludeMsgId(true);
                notifier.sendNotification(entity);
                break;

            case "comment":
                notifier = new CommentNotifier();
                notifier.setIncludeMsgId(true);
                notifier.sendNotification(entity);
                break;

            case "praise":
                notifier = new PraiseNotifier();
                notifier.setIncludeMsgId(true);
                notifier.sendNotification(entity);
                break;
            case "tome":
                notifier = new MentionNotifier();
                notifier.setIncludeMsgId(true);
                notifier.sendNotification(entity);
                break;

        }
    }
}
