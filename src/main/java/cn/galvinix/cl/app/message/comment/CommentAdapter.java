/*
 * Binds Comment entries to comment rows: the avatar and name, the text, optional photos, a
 * relative time, a preview of the latest replies and a like count. A delete button shows only on
 * comments whose userid matches the user id stored in the app's user prefs. Each bind stores the
 * Comment as the tag of the six clickable views, and their click handlers read it back from the
 * tag. Reply, delete and like taps go to one lazily created VisitCommentViewModel. Tapping the
 * row, the reply count or the reply preview opens CommentDetailActivity for that comment and
 * visit.
 */
package cn.galvinix.cl.app.message.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.CommentDetailActivity;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.PassportModule;
import cn.galvinix.cl.app.util.ImageLoader;
import cn.galvinix.cl.app.util.TimeFormatter;
import cn.galvinix.cl.app.entity.Comment;
import cn.galvinix.cl.app.view.PhotoView;
import cn.galvinix.cl.app.view.ReplyView;
import cn.galvinix.cl.app.viewmodel.VisitCommentViewModel;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.Date;

public class CommentAdapter extends BaseListAdapter<Comment> {

    /**
     * User id read once when the adapter is built. Each comment's userid is compared with it to
     * decide whether the delete button shows.
     */
    long currentUserId;

    /**
     * Created on first use by getPresenter, then shared by the click handlers of every row.
     */
    private VisitCommentViewModel presenter;

    public CommentAdapter(Context context) {
        super(context);
        currentUserId = AppAplication.getsInstance().getAppComponent().getUserPrefs().getUserId();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(this.inflater.inflate(R.layout.comment_item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentHolder commentHolder = (CommentHolder) holder;
        final Comment data = this.items.get(position);

        commentHolder.holder.content.setText(data.content);

        // The check looks at commentFiles, then passes commentThumbFiles for display and
        // commentFiles as the full-size list.
        if(data.commentFiles != null && data.commentFiles.size() > 0){
            commentHolder.holder.photoView.setVisibility(View.VISIBLE);
            commentHolder.holder.photoView.setDataList(data.commentThumbFiles);
            commentHolder.holder.photoView.setBigList(data.commentFiles);
            commentHolder.holder.photoView.setCanDel(false);
        }else{
            commentHolder.holder.photoView.setVisibility(View.GONE);
        }

        // addtime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic:
        // 1,600,000,000 s becomes 1,600,000,000,000 ms, which is beyond int range.
        Date date = new Date(data.addtime * 1000L);
        commentHolder.holder.timeView.setText(TimeFormatter.formatRelative(date));

        commentHolder.holder.replyCount.setText(data.replyCount + "条回复");
        commentHolder.holder.lastReplyView.setDataList(data.replyList);

        commentHolder.holder.name.setText(data.realname);
        commentHolder.holder.praiseCount.setText(data.praiseCount + "");

        long rlsize = 0;

        if(data.replyCount > 0) {
            commentHolder.holder.replyCount.setVisibility(View.VISIBLE);
            commentHolder.holder.lastReplyView.setVisibility(View.VISIBLE);

            if(data.replyList != null) rlsize = data.replyList.size();

            // The "show more" link appears only when some replies are loaded but fewer than the
            // total. A replyCount of 5 with 2 loaded shows it; 2 of 2 does not, and 5 with none
            // loaded does not either.
            commentHolder.holder.lastReplyView.setNeedShowMore(rlsize != 0 && data.replyCount > rlsize);
        }else{
            commentHolder.holder.replyCount.setVisibility(View.GONE);
            commentHolder.holder.lastReplyView.setVisibility(View.GONE);
        }

        commentHolder.holder.lastReplyView.setCommentId(data.id);
        commentHolder.holder.lastReplyView.setVisitId(data.visit_id);

        // Visibility is set in both branches because RecyclerView reuses holders. A VISIBLE left
        // over from another row would otherwise persist.
        if(currentUserId == data.userid){
            commentHolder.holder.deleteView.setVisibility(View.VISIBLE);
        }else{
            commentHolder.holder.deleteView.setVisibility(View.GONE);
        }

        Drawable drawable;
        // The icon depends on hasPraise. Bounds come from the drawable's minimum size because
        // setCompoundDrawables uses the bounds exactly as given.
        if(data.hasPraise){

            drawable= context.getResources().getDrawable(R.mipmap.praise_green_ico);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );//必须设置图片大小，否则不显示
            commentHolder.holder.praiseCount.setCompoundDrawables(drawable, null,null, null);

        }else{
            drawable= context.getResources().getDrawable(R.mipmap.praise_ico);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );//必须设置图片大小，否则不显示
            commentHolder.holder.praiseCount.setCompoundDrawables(drawable, null,null, null);
        }

        // Tags are refreshed on every bind, so a recycled view's handlers act on the comment now
        // shown.
        commentHolder.holder.replyView.setTag(data);
        commentHolder.holder.replyCount.setTag(data);
        commentHolder.holder.lastReplyView.setTag(data);
        commentHolder.holder.deleteView.setTag(data);
        commentHolder.holder.praiseCount.setTag(data);
        commentHolder.holder.itemView.setTag(data);

        commentHolder.holder.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comment tag = (Comment) view.getTag();
                getPresenter().showCommentAdd(tag, view);
            }
        });

        commentHolder.holder.lastReplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comment tag = (Comment) view.getTag();

                openDetail(tag.id, tag.visit_id);
            }
        });

        commentHolder.holder.replyCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comment tag = (Comment) view.getTag();

                openDetail(tag.id, tag.visit_id);
            }
        });

        // Only the comment id is handed to the view model's confirmDeleteComment.
        commentHolder.holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comment tag = (Comment) view.getTag();
                getPresenter().confirmDeleteComment(tag.id);
            }
        });

        commentHolder.holder.praiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comment tag = (Comment) view.getTag();
                getPresenter().setGoodComment(tag.id);
            }
        });

        // With no userHead, the avatar is loaded from an empty address. Otherwise the address
        // joins the passport base URL, the head value and a fixed 180x180 suffix.
        String uHead = "";
        if(!TextUtils.isEmpty(data.userHead))
            uHead = PassportModule.passportBaseUrl + data.userHead + "180x180.jpg";

        commentHolder.holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comment tag = (Comment) v.getTag();
                openDetail(tag.id, tag.visit_id);
            }
        });

        ImageLoader.loadAvatar(context, commentHolder.holder.head, uHead);
    }

    /**
     * Packs both ids as long extras under visit_id and comment_id, then starts
     * CommentDetailActivity from the adapter's context.
     */
    private void openDetail(long comment_id,long visit_id) {
        Bundle bundle = new Bundle();
        bundle.putLong("visit_id", visit_id);
        bundle.putLong("comment_id", comment_id);
        Intent i = new Intent();
        i.setClass(context, CommentDetailActivity.class);
        i.putExtras(bundle);
        context.startActivity(i);

    }

    /**
     * The view model is not built until the first reply, delete or like tap.
     */
    private VisitCommentViewModel getPresenter() {
        if(presenter == null) {
            presenter = new VisitCommentViewModel(context);
        }
        return presenter;
    }

    /**
     * Plain holder for the row's views, filled by ButterKnife through
     * CommentAdapter$ViewHolder_ViewBinding. itemView keeps the row root so the bind code can tag
     * it and give it the row click.
     */
    static class ViewHolder {
        @BindView(R.id.head) ImageView head;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.content) EmojiconTextView content;
        @BindView(R.id.photoView) PhotoView photoView;
        @BindView(R.id.timeView) TextView timeView;
        @BindView(R.id.replyView) TextView replyView;
        @BindView(R.id.deleteView) TextView deleteView;
        @BindView(R.id.replyCount) TextView replyCount;
        @BindView(R.id.praiseCount) TextView praiseCount;
        @BindView(R.id.lastReplyView) ReplyView lastReplyView;

        View itemView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }

    /**
     * RecyclerView-facing holder. It builds the bound ViewHolder once per inflated row and exposes
     * it as holder.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        public ViewHolder holder;
        public CommentHolder(View itemView) {
            super(itemView);
            holder = new ViewHolder(itemView);
        }
    }
}
