/*
 * Posts a notification for a mention message (the "tome" type), reusing the comment intent so a
 * tap opens either the comment detail or the comment list.
 */
package cn.galvinix.cl.app.message;

import android.content.Intent;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;

public class MentionNotifier extends MessageNotifier {
    @Override
    public void sendNotification(MessageListEntity entity) {
        Intent intent = buildCommentIntent(AppAplication.getContext(), entity);
        showNotification((int) entity.id, entity.subject, entity.content, intent);
    }
}
