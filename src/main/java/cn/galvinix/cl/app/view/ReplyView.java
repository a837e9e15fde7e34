/*
 * Shows the replies under one comment as a vertical list, each with its text and optional photos,
 * plus a link that opens the full comment page. init inflates the layout, sets up the RecyclerView
 * with the inner ReplyAdapter and makes the link open CommentDetailActivity with visitId and
 * commentId. Those ids are read only when the link is tapped, so setVisitId and setCommentId may
 * be called any time before that, and they are 0 if never set. Tapping a reply row hands that
 * Reply to a VisitCommentViewModel owned by this view.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.CommentDetailActivity;
import cn.galvinix.cl.app.entity.Reply;
import cn.galvinix.cl.app.viewmodel.VisitCommentViewModel;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架：评论条中的回复view
 */
public class ReplyView extends LinearLayout {
    private Context context;

    private ViewHolder viewHolder;

    private ReplyAdapter adapter;

    private VisitCommentViewModel viewModel;

    private long visitId;

    private long commentId;

    private boolean needShowMore;

    /**
     * Shows the link, or hides it when passed false.
     */
    public void setNeedShowMore(boolean needShowMore) {
        this.needShowMore = needShowMore;
        viewHolder.viewMore.setVisibility(this.needShowMore ? VISIBLE : GONE);
    }

    public void setCommentId(long commentId){
        this.commentId = commentId;
    }

    public void setVisitId(long visitId){
        this.visitId = visitId;
    }

    public ReplyView(Context context) {
        super(context);
        init(context);
    }

    public ReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;

        // Each ReplyView builds its own view model, and the adapter's row clicks reach it through
        // the outer instance.
        viewModel = new VisitCommentViewModel(context);

        View view = LayoutInflater.from(context).inflate(R.layout.reply_view, this);
        viewHolder = new ViewHolder(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        viewHolder.replyView.setLayoutManager(layoutManager);
        viewHolder.replyView.setHasFixedSize(true);

        adapter = new ReplyAdapter(context);
        viewHolder.replyView.setAdapter(adapter);

        viewHolder.viewMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDetail(visitId,commentId);
            }
        });
    }

    /**
     * Packs the ids as longs under "comment_id" and "visit_id" and starts CommentDetailActivity
     * from the context given to the constructor.
     */
    private void openCommentDetail(long visitId,long commentId){
        Bundle bundle = new Bundle();
        bundle.putLong("comment_id",commentId);
        bundle.putLong("visit_id",visitId);
        Intent intent = new Intent();
        intent.setClass(context,CommentDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A null list is ignored, keeping the current rows.
     */
    public void setDataList(List<Reply> dataList) {
        if (dataList != null) {
            adapter.setReplies(dataList);
        }
    }

    /**
     * A non-static inner class, so bound rows can reach the outer view model.
     */
    public class ReplyAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ArrayList<Reply> replies = new ArrayList<Reply>();

        public ReplyAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list do
         * not show until the next call. The whole list is then redrawn.
         */
        public void setReplies(List<Reply> replies) {
            this.replies.clear();
            this.replies.addAll(replies);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItem(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder genreListItemHolder, int position) {
            // The cast holds because onCreateViewHolder only creates ReplyHolder instances.
            bindItem((ReplyHolder) genreListItemHolder, position);
        }

        public ReplyHolder inflateItem(ViewGroup parent, int viewType) {
            // Inflated against parent with attachToRoot false, so the item gets the RecyclerView's
            // layout params while the RecyclerView adds it itself.
            View view = inflater.inflate(R.layout.reply_item, parent, false);
            ReplyHolder genreListItemHolder = new ReplyHolder(view);
            return genreListItemHolder;
        }

        public void bindItem(ReplyHolder replyHolder, int position) {
            Reply reply = this.replies.get(position);
            replyHolder.content.setText(reply.showContent);
            // PhotoView ignores null, so a reply whose replyFiles is null hides the photos this
            // row showed before.
            replyHolder.photoView.setDataList(reply.replyFiles);
            // Rows are recycled, so visibility is set on every bind; a reply with photos that
            // follows one without shows them again.
            replyHolder.photoView.setVisibility(reply.replyFiles == null ? GONE : VISIBLE);

            // The bound Reply is kept as the row's tag and read back on click, so the listener
            // acts on the reply currently shown in that recycled row.
            replyHolder.rootView.setTag(reply);
            replyHolder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Reply itemReply = (Reply) v.getTag();
                    viewModel.handleReplyClick(itemReply);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.replies.size();
        }
    }

    class ReplyHolder extends RecyclerView.ViewHolder {
        //        具体回复内容
        EmojiconTextView content;
        //        回复照片
        PhotoView photoView;

        View rootView;

        /**
         * Children are found by id and cast, so the item layout must give content and photoView
         * exactly these types.
         */
        public ReplyHolder(View itemView) {
            super(itemView);
            content = (EmojiconTextView) itemView.findViewById(R.id.content);
            photoView = (PhotoView) itemView.findViewById(R.id.photoView);

            rootView = itemView;
        }
    }

    /**
     * Butter Knife fills these package-visible fields from the inflated reply_view layout.
     */
    static class ViewHolder {
        @BindView(R.id.replyView)
        RecyclerView replyView;
        @BindView(R.id.viewMore)
        TextView viewMore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
