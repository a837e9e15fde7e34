package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.message.MessageNotifier;
import cn.galvinix.cl.app.util.DateUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.MessageViewModel;
import cn.galvinix.cl.app.viewholder.MessageViewHolder;

/**
 * Message row: subject (bold while unread), time and content. A tap opens the screen the message
 * points to, with its msg_id so that screen marks it read.
 */
public class MessageListAdapter extends BaseMessageAdapter {
    private static final int SUBJECT_ID = 1;
    private static final int TIME_ID = 2;
    private static final int CONTENT_ID = 3;

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = ViewUtils.dpToPx(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout body = new LinearLayout(context);
        body.setId(R.id.messageItemView);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding, padding, padding);
        LinearLayout header = new LinearLayout(context);
        TextView subject = new TextView(context);
        subject.setId(SUBJECT_ID);
        subject.setSingleLine(true);
        subject.setEllipsize(TextUtils.TruncateAt.END);
        TextView time = new TextView(context);
        time.setId(TIME_ID);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        header.addView(subject, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(time);
        TextView content = new TextView(context);
        content.setId(CONTENT_ID);
        content.setMaxLines(2);
        content.setEllipsize(TextUtils.TruncateAt.END);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        body.addView(header);
        body.addView(content);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageViewHolder(root);
    }

    @Override
    public void bindMessage(final MessageListEntity entity, MessageViewHolder holder) {
        TextView subject = (TextView) holder.rootView.findViewById(SUBJECT_ID);
        TextView time = (TextView) holder.rootView.findViewById(TIME_ID);
        TextView content = (TextView) holder.rootView.findViewById(CONTENT_ID);
        subject.setText(entity.subject);
        subject.setTypeface(null, entity.read_status == 0 ? Typeface.BOLD : Typeface.NORMAL);
        time.setText(DateUtils.formatRelativeTime(DateUtils.normalizeMillis(entity.addtime)));
        content.setText(TextUtils.isEmpty(entity.content) ? entity.summary : entity.content);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                return true;
            }
        });
    }

    protected Intent buildIntent(MessageNotifier notifier, MessageListEntity entity) {
        return notifier.buildCommentIntent(context, entity);
    }
}
