/*
 * Message list adapter that prepares each row's common state before handing the row to a
 * subclass's bindMessage: it tags the row with its entity, sets full opacity and adds a long-press
 * hook. Subclasses create the rows, and those rows must be MessageViewHolder instances because
 * binding casts to that type.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.viewholder.MessageViewHolder;

import java.util.List;

public abstract class BaseMessageAdapter extends BaseListAdapter<MessageListEntity> {

    public interface OnItemLongClickListener {
        void onItemLongClick();
    }

    public OnItemLongClickListener longClickListener;

    /**
     * setItems sends its change notice through this reference, which starts as the adapter itself.
     */
    public BaseMessageAdapter self = this;

    public BaseMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public void setItems(List<MessageListEntity> items) {
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
        self.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MessageViewHolder viewHolder = (MessageViewHolder) holder;
        final MessageListEntity entity = items.get(position);
        viewHolder.rootView.setTag(entity);
        // Resets alpha so a recycled row starts fully opaque, whatever alpha it was left with.
        viewHolder.messageItemView.setAlpha(1f);
        viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes the long press only when a listener is set; otherwise it returns false,
                // so the press is not treated as handled.
                if (longClickListener != null) {
                    longClickListener.onItemLongClick();
                    return true;
                }
                return false;
            }
        });
        bindMessage(entity, viewHolder);
    }

    public abstract void bindMessage(MessageListEntity entity, MessageViewHolder holder);
}
