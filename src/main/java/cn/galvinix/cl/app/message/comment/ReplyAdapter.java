/*
 * Renders replies to a comment: the avatar, name, relative time and text, an optional name of the
 * person being answered, attached photos and a like count. Clicks are passed outward rather than
 * handled here. A row click goes with its Reply to the item listener inherited from
 * BaseListAdapter, and a tap on the like area goes to an OnZanClickListener with just the reply
 * id. Both listeners are checked while a row is bound, so a listener set later is not wired into
 * rows already bound.
 */
package cn.galvinix.cl.app.message.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.util.ImageLoader;
import cn.galvinix.cl.app.util.LogUtils;
import cn.galvinix.cl.app.util.TimeFormatter;
import cn.galvinix.cl.app.entity.Reply;
import cn.galvinix.cl.app.view.PhotoView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class ReplyAdapter extends BaseListAdapter<Reply> {

    /**
     * Receives like taps. While it is null, newly bound rows get no like click handler.
     */
    private OnZanClickListener zanListener;

    public void setListener(OnZanClickListener zanListener) {
        this.zanListener = zanListener;
    }

    public ReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplyViewHolder(this.inflater.inflate(R.layout.comment_reply_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReplyViewHolder replyHolder = (ReplyViewHolder) holder;
        final Reply reply = this.items.get(position);

        String uHead = PassportModule.passportBaseUrl + reply.userHead + "180x180.jpg";
        ImageLoader.loadRoundedImage(context, replyHolder.replyHeadIv, uHead);

        replyHolder.replyTime.setText(TimeFormatter.formatRelative(reply.addtime));

        replyHolder.replyItemView.setTag(reply);
        if(this.listener != null) {
            replyHolder.replyItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Reply tag = (Reply) v.getTag();
                    ReplyAdapter.this.listener.onItemClick(tag);
                }
            });
        }

        // The like icon's enabled state mirrors isSelfZan. The like click handler sits on
        // zanNumView, not on this icon.
        replyHolder.replyZanIv.setEnabled(reply.isSelfZan);
        replyHolder.zanNumTv.setText(String.valueOf(reply.zanNum));
        // The reply id is stored as a boxed Long tag and unboxed in the handler, so the listener
        // gets the id of the reply last bound to this row.
        replyHolder.zanNumView.setTag(reply.id);
        if (this.zanListener != null) {
            replyHolder.zanNumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long replyId = (long) v.getTag();
                    ReplyAdapter.this.zanListener.onZanClick(replyId);
                }
            });
        }
        replyHolder.replyName.setText(reply.realname);

        replyHolder.replyContent.setText(reply.content);

        // A parent_id of 0 hides the reply-to label and target name. Any other value shows
        // replyrealname. Both branches set visibility because holders are reused across positions.
        if(reply.parent_id == 0){
            replyHolder.replyStrTv.setVisibility(View.GONE);
            replyHolder.toReplyName.setVisibility(View.GONE);
        }else{
            replyHolder.replyStrTv.setVisibility(View.VISIBLE);
            replyHolder.toReplyName.setVisibility(View.VISIBLE);
            replyHolder.toReplyName.setText(reply.replyrealname);
        }

        // Photos show only for a non-empty replyFiles list, without delete controls. A null or
        // empty list hides the view.
        if(reply.replyFiles != null && reply.replyFiles.size() > 0){
            LogUtils.logInfo("HAHA", "非空");
            replyHolder.replyPhotoView.setCanDel(false);
            replyHolder.replyPhotoView.setVisibility(View.VISIBLE);
            replyHolder.replyPhotoView.setDataList(reply.replyFiles);
        }else{
            LogUtils.logInfo("HAHA", "空的");
            replyHolder.replyPhotoView.setVisibility(View.GONE);
        }
    }
    

    /**
     * Views are found with findViewById rather than ButterKnife, so an id missing from the layout
     * leaves its field null.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        View replyItemView;
        TextView replyTime;
        ImageView replyHeadIv;
        TextView replyName;
        EmojiconTextView replyContent;
        TextView replyStrTv;
        TextView toReplyName;
        PhotoView replyPhotoView;
        TextView replyDeleteBtn;
        ImageView replyZanIv;
        View zanNumView;
        TextView zanNumTv;

        public ReplyViewHolder(View itemView){
            super(itemView);
            replyItemView = itemView.findViewById(R.id.reply_item_view);
            replyTime = (TextView) itemView.findViewById(R.id.replyTime);
            replyDeleteBtn = (TextView) itemView.findViewById(R.id.replyDeleteBtn);
            replyName = (TextView) itemView.findViewById(R.id.replyName);
            replyStrTv = (TextView) itemView.findViewById(R.id.replyStrTv);
            toReplyName = (TextView) itemView.findViewById(R.id.toReplyName);
            zanNumTv = (TextView)itemView.findViewById(R.id.zanNumTv);
            replyContent = (EmojiconTextView) itemView.findViewById(R.id.replyContent);
            replyPhotoView = (PhotoView) itemView.findViewById(R.id.photoView);
            replyHeadIv = (ImageView) itemView.findViewById(R.id.replyHeadIv);
            replyZanIv = (ImageView) itemView.findViewById(R.id.reply_zan_iv);
            zanNumView = itemView.findViewById(R.id.zanNumView);
        }
    }


    /**
     * Callback for like taps, given only the id of the tapped reply.
     */
    public interface OnZanClickListener{
        void onZanClick(long replyId);
    }
}
