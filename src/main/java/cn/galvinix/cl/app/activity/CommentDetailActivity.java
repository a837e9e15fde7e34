/*
 * Shows one comment with its replies: the comment sits in a header view above a pull-to-refresh
 * reply list. onCreate reads comment_id and visit_id from the launching Intent, sets up a
 * CommentDetailPresenter, inflates the header, and calls initView and then loadDetail. loadDetail
 * asks the presenter for the replies and either fills the list or closes the screen on error.
 * Pull-to-refresh and the reload button first run a sync and reload only when it reports code 200.
 * EventBus messages trigger a reload, or close the screen when the shown visit no longer exists.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.entity.Reply;
import cn.galvinix.cl.app.message.comment.ReplyAdapter;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.UserPrefs;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.HorizontalZanPersonView;
import cn.galvinix.cl.app.view.PhotoView;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.CommentDetailPresenter;

import com.ypy.eventbus.EventBus;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 评论详情
 */

public class CommentDetailActivity extends NotifyPendingActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.replyRecycler)
    XRecyclerView replyRecycler;
    @BindView(R.id.emptyText)
    TextView emptyText;
    @BindView(R.id.reloadButton)
    Button reloadButton;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.writeComment)
    TextView writeComment;
    @BindView(R.id.commentCount)
    TextView commentCount;
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    @BindView(R.id.writeView)
    RelativeLayout writeView;

    /**
     * Header inflated from comment_detail_topview; it stays hidden until loadDetail succeeds.
     */
    private View topView;

    private CommentDetailViewHolder topViewHolder;
    private CommentDetailPresenter viewModel;
    /**
     * Read from the Intent extras; stays 0 when there are no extras.
     */
    private long commentId;
    private long visitId;
    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;
    public LinearLayoutManager layoutManager;
    public ReplyAdapter adapter;
    private long userId;
    public UserPrefs session;
    @Override
    protected void initLayout() {
    }

    /**
     * ButterKnife.bind must run before any bound field is used (replyRecycler, and the views
     * touched in initView). Registering with EventBus lets onEventMainThread receive the
     * refresh and not-exist messages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        session = new UserPrefs();
        userId=session.getUserId();
        replyRecycler.setLayoutManager(layoutManager);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getLong yields 0 for a missing key, so an absent id reaches the presenter as
            // 0.
            commentId = bundle.getLong("comment_id");
            visitId = bundle.getLong("visit_id");
        }

        adapter = new ReplyAdapter(this);
        // The presenter must exist before initView, which hands it the header view holder
        // and wires the click handlers to it.
        viewModel = new CommentDetailPresenter(this);
        viewModel.setCommentId(commentId);

        viewModel.setCurrentUserId(userId);
        // Both the current-user id and the target id are set to the stored user id from UserPrefs.
        viewModel.setTargetId(session.getUserId());

        // Inflated against the content view for layout params but not attached (false); it is
        // added to replyRecycler as a header in initView.
        topView = LayoutInflater.from(this).inflate(R.layout.comment_detail_topview, (ViewGroup) findViewById(android.R.id.content), false);

        // Must follow the inflate above, because initView builds the view holder from
        // topView.
        initView();
        loadDetail();
    }

    private void initView() {
        // The loading overlay stays visible until a sync or detail callback hides it.
        dataLoadIng.setVisibility(View.VISIBLE);
        title.setText("评论详情");
        rightView.setVisibility(View.INVISIBLE);

        writeComment.setText("回复两句");
        commentCount.setVisibility(View.GONE);

        topView.setVisibility(View.GONE);
        // Binding the holder to topView fills its view fields; the presenter later writes comment
        // data into them.
        topViewHolder = new CommentDetailViewHolder(topView);
        topViewHolder.zanPersonDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("comment_id", commentId);
                // Tapping the liker strip opens the full liker list for the same comment id.
                openActivity(PraisePersonListActivity.class, bundle);
            }
        });
        viewModel.setViewHolder(topViewHolder);       //在ViewModel在设置ViewHolder
        // loadDetail adds topView again only when replyRecycler.hasHeaderView() returns false.
        replyRecycler.addHeaderView(topView);
        // Tapping a reply hands the Reply to the presenter's handleReply, and liking one passes
        // its id to likeReply.
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                Reply replyItem = (Reply) item;
                viewModel.handleReply(replyItem);
            }
        });
        adapter.setListener(new ReplyAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(long replyId) {
                viewModel.likeReply(replyId);
            }
        });
        replyRecycler.setAdapter(adapter);
        replyRecycler.setEmptyView(emptyView);
        replyRecycler.setLoadingMoreEnabled(false);
        replyRecycler.setPullRefreshEnabled(true);
        // Only onRefresh() does work, running a sync and then a reload; onLoadMore() is left empty.
        replyRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadReplies();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Runs the app-wide sync and reloads through loadDetail only when it returns code 200. On any
     * other code it hides the loading overlay, ends the pull-to-refresh animation and shows the
     * sync's message as a toast if there is one. On success, loadDetail does those steps instead.
     */
    private void loadReplies() {
        AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult result) {
                if (result.code != 200) {
                    dataLoadIng.setVisibility(View.GONE);
                    // The null check covers the case where the bound field has been cleared by the
                    // binding's unbind() before the sync returns.
                    if (replyRecycler!=null){
                        replyRecycler.refreshComplete();
                    }

                    if (!TextUtils.isEmpty(result.message)) {
                        ViewUtils.showToast(CommentDetailActivity.this,result.message);
                    }
                } else {
                    loadDetail();
                }
            }
        });//触发同步,
    }

    private void loadDetail() {
        // The callback receives either an error text or the reply list; an empty err means
        // success.
        viewModel.loadCommentDetail(new BaseViewModel.ResultCallback() {
            @SuppressWarnings("unchecked")@Override
            public void onResult(String err, Object result) {
                dataLoadIng.setVisibility(View.GONE);
                if (TextUtils.isEmpty(err)) {
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    // Guards against adding topView twice: initView has already added it, and only
                    // the error branch removes it.
                    if (!replyRecycler.hasHeaderView()){//加上头部
                        replyRecycler.addHeaderView(topView);
                    }
                    // On success, result is taken as the List<Reply> for the adapter; this
                    // unchecked cast is why the warning is suppressed.
                    List<Reply> list=(List<Reply>)result;
                    adapter.setItems(list);
                    replyRecycler.refreshComplete();
                } else {
                    // On error the bottom bar is hidden, the header is removed, the list is
                    // emptied and the error goes into emptyText. The activity then finishes, so a
                    // failed load closes the screen.
                    bottomView.setVisibility(View.GONE);
                    replyRecycler.removeHeaderViews();
                    emptyText.setText(err);
                    adapter.setItems(new ArrayList<Reply>());
                    replyRecycler.refreshComplete();
                    finish();
                }
            }
        });
    }


    @OnClick({R.id.backButton, R.id.writeView, R.id.reloadButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.writeView:
                // Opens the add screen as a reply to this comment, passing reply_id 0 and flag
                // true along with the visit and comment ids.
                Bundle bundle = new Bundle();
                bundle.putLong("visit_id", visitId);
                bundle.putLong("comment_id", commentId);
                bundle.putLong("reply_id",0);
                bundle.putBoolean("flag",true);
                launchActivity(CommentAddActivity.class, bundle);

                break;
            case R.id.reloadButton:
                // Reload goes through a sync first, the same as pull-to-refresh.
                loadReplies();
                break;

        }
    }


    /**
     * EventBus calls this on the main thread for each posted EventMessage, because the activity
     * registers in onCreate. Tags are compared ignoring case. visit.comment.refresh reloads the
     * detail, and visit.not_exist closes the screen only when its data, unboxed to long, equals
     * this screen's visitId.
     */
    public void onEventMainThread(EventMessage message) {
        if (message.getTag().equalsIgnoreCase("visit.comment.refresh")) {
            loadDetail();
        }
        else if (message.getTag().equalsIgnoreCase("visit.not_exist")) {
            if ((Long)message.getData() == visitId) finish();
        }
    }

    /**
     * Holds the header views. ButterKnife fills the public fields in the constructor through
     * CommentDetailActivity$CommentDetailViewHolder_ViewBinding, and the presenter writes comment
     * data into them.
     */
    public class CommentDetailViewHolder {
        @BindView(R.id.commentatorHeadImg)
        public ImageView commentatorHeadImg;
        @BindView(R.id.commentatorNameTv)
        public TextView commentatorNameTv;
        @BindView(R.id.commentContentTv)
        public EmojiconTextView commentContentTv;
        @BindView(R.id.photoView)
        public PhotoView photoView;
        @BindView(R.id.commentTimeTv)
        public TextView commentTimeTv;

        @BindView(R.id.commentDeleteBtn)
        public TextView commentDeleteBtn;

        @BindView(R.id.zanIcon)
        public ImageView zanIcon;
        @BindView(R.id.zanNumView)
        public View zanNumView;
        @BindView(R.id.zanNumTextView)
        public TextView zanNumTextView;

        @BindView(R.id.replyTitleTv)
        public TextView replyTitleTv;

        @BindView(R.id.zanPersonDetailView)
        public HorizontalZanPersonView zanPersonDetailView;

        public CommentDetailViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
