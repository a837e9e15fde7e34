/*
 * Lists the users who praised one comment, identified by the "comment_id" extra.
 * CommentDetailPresenter.loadZanPersons loads the list, and its callback fills the adapter, hides
 * the loading view and ends any pull-refresh. A pull-refresh or the reload button first runs a
 * sync through SyncManager and reloads the list only when the sync reports code 200. Otherwise it
 * stops the loading indicators and shows the sync message if there is one.
 */
package cn.galvinix.cl.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.message.comment.PraisePersonAdapter;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.adapter.recycler_adapter.DividerItemDecoration;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.CommentDetailPresenter;

import java.util.List;

public class PraisePersonListActivity extends BaseActivity {

    /**
     * Stays 0 when the intent has no extras; getLong also gives 0 when the key is missing.
     */
    private long commentId;
    private CommentDetailPresenter viewModel;
    private PraisePersonAdapter praiseAdapter;

    @BindView(R.id.praiseRecyclerView)
    XRecyclerView praiseRecyclerView;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.backButton)
    ImageView backButton;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.rightView)
    LinearLayout rightView;

    @BindView(R.id.emptyView)
    RelativeLayout emptyView;

    @BindView(R.id.emptyText)
    TextView emptyText;

    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_person_list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ButterKnife.bind(this);
        // Attached after bind, since praiseRecyclerView is null until ButterKnife has filled it.
        praiseRecyclerView.setLayoutManager(layoutManager);

        Bundle extras = this.getIntent().getExtras();
        if(extras != null) {
            commentId = extras.getLong("comment_id");
        }
        viewModel = new CommentDetailPresenter(this);
        initView();
    }

    @Override
    protected void initLayout() {

    }

    private void initView() {
        dataLoadIng.setVisibility(View.VISIBLE);
        title.setText("赞过的人");
        rightView.setVisibility(View.INVISIBLE);
        praiseAdapter = new PraisePersonAdapter(this);
        // Paging is off: the whole list arrives in one result, and pull-to-refresh is the only
        // gesture.
        praiseRecyclerView.setLoadingMoreEnabled(false);
        praiseRecyclerView.setPullRefreshEnabled(true);
        praiseRecyclerView.setEmptyView(emptyView);
        praiseRecyclerView.setAdapter(praiseAdapter);
        praiseRecyclerView.addItemDecoration(new DividerItemDecoration(PraisePersonListActivity.this, LinearLayoutManager.VERTICAL));
        praiseRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshPraisePersons();
            }

            @Override
            public void onLoadMore() {

            }
        });
        loadPraisePersons();
    }

    private void loadPraisePersons() {
        viewModel.loadZanPersons(commentId, new BaseViewModel.ResultCallback() {
            @Override
            public void onResult(String tag, Object data) {
                dataLoadIng.setVisibility(View.GONE);
                // The result is taken as a List and replaces the adapter's items.
                praiseAdapter.setItems((List) data);
                praiseRecyclerView.refreshComplete();
            }
        });
    }

    private void refreshPraisePersons() {
        // The sync runs first so the reload reads fresh data. On code 200, loadPraisePersons
        // reloads and ends the refresh itself.
        AppAplication.getsInstance().getAppComponent().getSyncManager().startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult syncResult) {
                // Any code other than 200 is a failure: the loading view is hidden, the refresh
                // stops, and a non-empty message is toasted.
                if(syncResult.code != 200) {
                    dataLoadIng.setVisibility(View.GONE);
                    if(praiseRecyclerView != null) {
                        praiseRecyclerView.refreshComplete();
                    }
                    if(!TextUtils.isEmpty(syncResult.message)) {
                        ViewUtils.showToast(PraisePersonListActivity.this,syncResult.message);
                    }
                } else {
                    loadPraisePersons();
                }
            }
        });
    }

    @OnClick({R.id.backButton,R.id.reloadButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            // Reload uses the same sync-then-load path as pull-to-refresh.
            case R.id.reloadButton:
                refreshPraisePersons();
                break;
        }
    }
}
