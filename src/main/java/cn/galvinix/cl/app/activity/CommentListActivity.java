/*
 * Shows the comments of one visit under a header with the visit's customer, object, project and
 * status. onCreate reads visit_id and creates two view models: a CommentListViewModel, which owns
 * the list adapter, the loading view and the comment count, and a VisitViewModel for the header.
 * It then calls initView and loadData. loadData starts three loads that do not wait on each other:
 * the comment list, the visit detail and the count. Pull-to-refresh and the reload button run a
 * sync first and call loadData only on code 200, and EventBus messages reload or close the screen.
 */
package cn.galvinix.cl.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.controller.transition.TransitionController;
import cn.galvinix.cl.app.view.loadingview.LoadingView;
import cn.galvinix.cl.app.adapter.recycler_adapter.DividerItemDecoration;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.CommentListViewModel;
import cn.galvinix.cl.app.visit.entity.VisitDetailEntity;
import cn.galvinix.cl.app.visit.viewmodel.VisitViewModel;

import com.ypy.eventbus.EventBus;

/**
 * @描述 评论列表
 */

public class CommentListActivity extends NotifyPendingActivity {


    @BindView(R.id.customerName)
    TextView customerName;
    @BindView(R.id.visitObject)
    TextView visitObject;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.projectName)
    TextView projectName;
    @BindView(R.id.commentNumTv)
    TextView commentNumTv;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightView)
    LinearLayout rightView;
    @BindView(R.id.commentRecycler)
    XRecyclerView commentRecycler;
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

    /**
     * Read from the Intent extras in onCreate and passed to every load and to the write-comment
     * screen.
     */
    private long visitId;
    private CommentListViewModel commentListViewModel;
    private VisitViewModel visitDetailViewModel;
    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;
    public LinearLayoutManager layoutManager;
    @BindView(R.id.processIco)
    LoadingView processIco;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        TransitionController.getInstance().startEnterTransition(this,getIntent(),null);
        commentRecycler.setLayoutManager(layoutManager);
        commentRecycler.addItemDecoration(new DividerItemDecoration(this, 1));

        Bundle b = getIntent().getExtras();
        // getLong returns 0 when the visit_id key is missing.
        visitId = b.getLong("visit_id");
        title.setText("评论列表");
        commentListViewModel = new CommentListViewModel(this);
        commentListViewModel.setVisitId(visitId);
        visitDetailViewModel = new VisitViewModel(this);
        // Needs commentListViewModel to exist, because initView gives it the loading view
        // and takes the adapter from it.
        initView();
        loadData();
    }


    private void initView() {
        commentRecycler.setEmptyView(emptyView);
        commentRecycler.setLoadingMoreEnabled(false);
        commentRecycler.setPullRefreshEnabled(true);
        // The view model receives dataLoadIng and shows and hides it; this activity never changes
        // it directly.
        commentListViewModel.setLoadingView(dataLoadIng);
        // Loading more is disabled above, so only onRefresh does work and onLoadMore stays empty.
        commentRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }

            @Override
            public void onLoadMore() {

            }
        });
        rightView.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is supplied by the view model through getCommentAdapter(), not created here.
        commentRecycler.setAdapter(commentListViewModel.getCommentAdapter());

        commentCount.setVisibility(View.GONE);

        writeComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWriteComment(v);
            }
        });

        // Reload from the empty view takes the same sync-then-load path as pull-to-refresh.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments();
            }
        });
    }

    /**
     * Unlike the detail screen, refreshComplete() runs before the result is checked, so it is called on success
     * and failure alike. Only code 200 triggers loadData.
     */
    private void loadComments() {
        AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult result) {
                if (commentRecycler!=null){
                    commentRecycler.refreshComplete();
                }
                // A non-200 code shows the sync message as a toast when it is non-empty and leaves
                // the current data on screen.
                if (result.code != 200) {

                    if (!TextUtils.isEmpty(result.message)) {
                        ViewUtils.showToast(CommentListActivity.this,result.message);
                    }
                } else {
                    loadData();
                }
            }
        });//触发同步,
    }

    /**
     * Unlike the detail screen, only visit_id is passed, with no comment or reply id. The tapped
     * view and R.id.rootView go to the transition.
     */
    private void onWriteComment(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("visit_id", visitId);
        openActivityWithTransition(CommentAddActivity.class, bundle,view,R.id.rootView);
    }


    private void loadData() {
        commentListViewModel.loadComments();
        // The visit detail arrives through a callback and fills the header, while the view model
        // fills the comment list and the count itself.
        visitDetailViewModel.loadVisitDetail(visitId, new BaseViewModel.ResultCallback() {
            @Override
            public void onResult(String err, Object vo) {
                VisitDetailEntity detailEntity = (VisitDetailEntity)vo;
                bindVisitDetail(detailEntity);
            }

        });
        // The view model writes the count straight into commentNumTv.
        commentListViewModel.loadCommentCount(visitId,commentNumTv);
    }

    /**
     * Copies the visit's client name, visit object and project name into the header, then picks
     * the status caption and color.
     */
    private void bindVisitDetail(VisitDetailEntity detailEntity) {
        TextViewUtils.setTextSafe(customerName,detailEntity.clientName);
        TextViewUtils.setTextSafe(visitObject, detailEntity.visitObject);
        TextViewUtils.setTextSafe(projectName, detailEntity.projectName);


        // 1 = finished visit
        if (detailEntity.status == 1) {
            txtStatus.setText(R.string.visit_complete_status_caption);
            txtStatus.setTextColor(Color.parseColor("#42BD56"));
        } else {
            // For any status other than 1, isTimeOut picks the timeout caption and otherwise the
            // ready caption. For example, status 0 with isTimeOut true shows the timeout caption,
            // and status 1 shows the complete caption whatever isTimeOut is.
            if (detailEntity.isTimeOut ) {
                txtStatus.setText(R.string.visit_timeout_status_caption);
                txtStatus.setTextColor(Color.parseColor("#F05353"));
            } else {
                txtStatus.setText(R.string.visit_ready_status_caption);
                txtStatus.setTextColor(Color.parseColor("#f3900f"));
            }
        }

    }

    /**
     * Handled the same way as on the detail screen: visit.comment.refresh reruns loadData, and
     * visit.not_exist closes the screen when its data, unboxed to long, matches visitId.
     */
    public void onEventMainThread(EventMessage message) {
        if (message.getTag().equalsIgnoreCase("visit.comment.refresh")) {
            loadData();
        }
        else if (message.getTag().equalsIgnoreCase("visit.not_exist")) {
            if ((Long)message.getData() == visitId) finish();
        }
    }
}
