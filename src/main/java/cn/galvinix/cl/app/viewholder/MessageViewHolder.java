/*
 * Wraps one RecyclerView message row, keeping the row itself and its child with id messageItemView
 * for the adapter to fill.
 */
package cn.galvinix.cl.app.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.galvinix.cl.app.R;

/**
 * 消息视图持有者
 */

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public View messageItemView;
    public View rootView;

    public MessageViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        messageItemView = itemView.findViewById(R.id.messageItemView);

    }
}
