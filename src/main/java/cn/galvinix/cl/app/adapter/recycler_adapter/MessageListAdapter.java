/*
 * Shows one message per row and sends a tap to the screen built by buildIntent(). The shared
 * context comes from BaseMessageAdapter, and bindMessage fills the row from a MessageListEntity.
 * Subclasses such as NoticeMessageAdapter change only where a tap leads.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.message.MessageNotifier;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.viewmodel.MessageViewModel;
import cn.galvinix.cl.app.viewholder.MessageViewHolder;

/**
 * Message row: subject (bold while unread), time and content. A tap opens the screen the message
 * points to, with its msg_id so that screen marks it read.
 */
public class MessageListAdapter extends BaseMessageAdapter {
    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false));
    }

    @Override
    public void bindMessage(final MessageListEntity entity, MessageViewHolder holder) {
        // The views are looked up on every bind rather than kept in the holder.
        TextView subject = (TextView) holder.rootView.findViewById(R.id.messageSubject);
        TextView time = (TextView) holder.rootView.findViewById(R.id.messageTime);
        TextView content = (TextView) holder.rootView.findViewById(R.id.messageContent);
        subject.setText(entity.subject);
        // A read_status of 0 counts as unread; any other value gives normal weight.
        subject.setTypeface(null, entity.read_status == 0 ? Typeface.BOLD : Typeface.NORMAL);
        // addtime is normalized to milliseconds first, because the relative formatter takes
        // milliseconds.
        time.setText(DateUtils.formatRelativeTime(DateUtils.normalizeMillis(entity.addtime)));
        // TextUtils.isEmpty covers both null and "", so either one falls back to the summary.
        content.setText(TextUtils.isEmpty(entity.content) ? entity.summary : entity.content);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh notifier per tap; the msg_id flag must be set before the intent is
                // built.
                MessageNotifier notifier = new MessageNotifier();
                notifier.setIncludeMsgId(true);
                context.startActivity(buildIntent(notifier, entity));
            }
        });
        // A long press on the message asks whether to delete it (msg.message.msg_del).
        holder.messageItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new MessageViewModel(context).showDeleteDialog(entity.id);
                // Returning true consumes the long press, so no click is also delivered for that
                // gesture.
                return true;
            }
        });
    }

    /**
     * Hook for the tap target; the default opens the comment screen for the entity.
     */
    protected Intent buildIntent(MessageNotifier notifier, MessageListEntity entity) {
        return notifier.buildCommentIntent(context, entity);
    }
}
