/*
 * Each step stops at its failure. A missing payload, a null parse result or a database error
 * returns before any event or notification is sent. The row is stored first, so the unread-count
 * refresh posted afterwards can see it. The copy into a MessageListEntity is the form
 * MessageDispatcher takes.
 */
package cn.galvinix.cl.app.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.entity.MessageEntity.Message;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.util.JsonUtils;

import com.ypy.eventbus.EventBus;

import java.nio.charset.Charset;
import java.sql.SQLException;

/**
 * Receives what the push service delivers: the "payload" extra holds one message row as JSON
 * (UTF-8 bytes). The row is kept in the message table, the unread counts are told to refresh,
 * and MessageDispatcher syncs and then posts the notification.
 */
public class MessageReceiver extends BroadcastReceiver {
    /**
     * Intent action the push messages use; onReceive itself does not check the action.
     */
    public static final String ACTION_MESSAGE = "cn.galvinix.cl.app.action.PUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] payload = intent.getByteArrayExtra("payload");
        if (payload == null) {
            return;
        }
        // Decoded explicitly as UTF-8 so the platform's default charset cannot change how the JSON
        // reads.
        Message message = JsonUtils.fromJson(new String(payload, Charset.forName("UTF-8")), Message.class);
        if (message == null) {
            return;
        }
        try {
            // createOrUpdate keys on the message's id, so a repeated push of the same message
            // replaces its row instead of adding a second one.
            AppAplication.getDataHelper().getDao(Message.class).createOrUpdate(message);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        // Posted on the default EventBus with the tag that unread-count holders match on to
        // reload.
        EventBus.getDefault().post(new EventMessage("msg_num_refresh"));
        new MessageDispatcher().dispatch(toListEntity(message));
    }

    /**
     * Field-by-field copy; a field added to both classes must also be copied here, or the
     * dispatcher sees it unset.
     */
    private MessageListEntity toListEntity(Message message) {
        MessageListEntity entity = new MessageListEntity();
        entity.id = message.id;
        entity.subject = message.subject;
        entity.summary = message.summary;
        entity.addtime = message.addtime;
        entity.img = message.img;
        entity.read_status = message.read_status;
        entity.content = message.content;
        entity.userid = message.userid;
        entity.data_type = message.data_type;
        entity.data_id = message.data_id;
        entity.data_url = message.data_url;
        entity.msg_type = message.msg_type;
        entity.custom = message.custom;
        return entity;
    }
}
