/*
 * Shows a system notification for a comment message; a tap opens the comment screen that
 * buildCommentIntent picks from the message's data_type.
 */
package cn.galvinix.cl.app.message;

import android.content.Context;
import android.content.Intent;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;

public class CommentNotifier extends MessageNotifier {

    @Override
    public void sendNotification(MessageListEntity entity) {
        Context context = AppAplication.getContext();
        // Narrowing the long id to int keeps its low 32 bits, and that value is both the
        // notification id and the PendingIntent request code.
        int msgId = (int) entity.id;
        final Intent intent = buildCommentIntent(context, entity);

        showNotification(msgId, entity.subject, entity.content, intent);
    }
}
