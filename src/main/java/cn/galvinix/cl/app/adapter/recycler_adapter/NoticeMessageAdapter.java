/*
 * Reuses the whole message row from MessageListAdapter and only overrides the tap intent.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.Context;
import android.content.Intent;

import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.message.MessageNotifier;

/**
 * Notice rows; a tap opens the notice page.
 */
public class NoticeMessageAdapter extends MessageListAdapter {

    public NoticeMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected Intent buildIntent(MessageNotifier notifier, MessageListEntity entity) {
        return notifier.buildNoticeIntent(context, entity);
    }
}
