/*
 * Shows the list of messages of one type, chosen by the custom_type extra, which also sets the
 * title and the adapter. The view model loads the list. Pull-to-refresh and the reload button
 * first run a sync and reload only on code 200, while an EventBus "msg_num_refresh" event reloads
 * directly. Leaving through the back button or the back key marks that type as read.
 */
package cn.galvinix.cl.app.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.activity.BaseActivity;
import cn.galvinix.cl.app.adapter.recycler_adapter.BaseMessageAdapter;
import cn.galvinix.cl.app.adapter.recycler_adapter.MessageListAdapter;
import cn.galvinix.cl.app.adapter.recycler_adapter.NoticeMessageAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.entity.MessageEntity.MessageListEntity;
import cn.galvinix.cl.app.sync.SyncManager;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview.XRecyclerView;
import cn.galvinix.cl.app.viewmodel.MessageViewModel;

import com.ypy.eventbus.EventBus;

import java.util.List;

import rx.Subscriber;

public class OrdinaryMessageActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;
    @BindView(R.id.messageRecycler)
    XRecyclerView messageRecycler;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.reloadButton)
    Button reloadButton;
    @BindView(R.id.dataLoadIng)
    RelativeLayout dataLoadIng;


    /**
     * MessageListAdapter for pending, tome, comment and praise; NoticeMessageAdapter for notice.
     */
    private BaseMessageAdapter adapter;
    //布局管理器
    private LinearLayoutManager layoutManager;
    private MessageViewModel viewModel;
    /**
     * Used when the launching intent has no extras.
     */
    private String messageType = "pending";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordinary_message);
        EventBus.getDefault().register(this);//注册Event Bus
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but have no custom_type key, this becomes null and the switch below
            // throws NullPointerException.
            messageType = bundle.getString("custom_type");
        }

        // A type outside these five leaves the title unchanged and the adapter null.
        switch (messageType) {
            case "pending":
                title.setText("待办");
                adapter = new MessageListAdapter(this);
                break;
            case "tome":
                title.setText("@我的");
                adapter = new MessageListAdapter(this);
                break;
            case "comment":
                title.setText("评论");
                adapter = new MessageListAdapter(this);
                break;
            case "praise":
                title.setText("赞");
                adapter = new MessageListAdapter(this);
                break;
            case "notice":
                title.setText("通知公告");
                adapter = new NoticeMessageAdapter(this);
                break;
        }
        messageRecycler.setLayoutManager(layoutManager);
        // The view model needs the type before initMessageList triggers the first load.
        viewModel = new MessageViewModel(this);
        viewModel.setType(messageType);
        initMessageList();
    }

    @OnClick({R.id.backButton, R.id.rightButton, R.id.reloadButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                exitPage();
                break;
            case R.id.reloadButton:
                refresh();
                break;
            // rightButton is bound to this method but has no case here, so its clicks do nothing.
            default:
                break;
        }
    }

    private void initMessageList() {
        rightButton.setCompoundDrawables(null, null, null, null);
        // Hidden until the first load; loadMessages then shows it when the list is non-empty.
        rightButton.setVisibility(View.GONE);
        dataLoadIng.setVisibility(View.VISIBLE);
        messageRecycler.setEmptyView(emptyView);
        // Load-more stays off, which is why onLoadMore below is empty and only pull-to-refresh
        // fetches new data.
        messageRecycler.setLoadingMoreEnabled(false);
        messageRecycler.setPullRefreshEnabled(true);
        messageRecycler.setAdapter(adapter);
        messageRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        loadMessages();
    }

    /**
     * The back key marks messages read; returning false without calling super reports the key as
     * not handled.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        //按下的如果是BACK
        if (keycode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return false;
    }

    @Override
    protected void initLayout() {

    }

    /**
     * Marks messages of the current type as read through the view model; it does not close the
     * page itself.
     */
    private void exitPage() {
        viewModel.markReadByKey(messageType);
    }

    /**
     * Named by the EventBus convention so it is delivered on the main thread; the tag check
     * ignores case.
     */
    public void onEventMainThread(EventMessage message) {
        if (message.getTag().equalsIgnoreCase("msg_num_refresh")) {
            loadMessages();
        }
    }

    /**
     * Syncs before reloading so the list reflects server data. Any code other than 200 hides the
     * loading view and shows the server's message if there is one.
     */
    private void refresh() {
        SyncManager manager = AppAplication.getsInstance().getAppComponent().getSyncManager();
        manager.startSyncWithCallback(new SyncManager.SyncCallback() {
            @Override
            public void onResult(SyncManager.SyncResult result) {
                // Ends the pull-to-refresh indicator whatever the result.
                messageRecycler.refreshComplete();
                if (result.code != 200) {
                    dataLoadIng.setVisibility(View.GONE);
                    messageRecycler.refreshComplete();
                    if (!TextUtils.isEmpty(result.message)) {
                        ViewUtils.showToast(OrdinaryMessageActivity.this, result.message);
                    }
                } else {
                    loadMessages();
                }
            }
        });
    }

    private void loadMessages() {

        viewModel.loadMessages(new Subscriber<List<MessageListEntity>>() {
            @Override
            public void onNext(List<MessageListEntity> messageListEntities) {
                // A null or empty list sets INVISIBLE, which keeps the button's space, unlike
                // GONE.
                if (messageListEntities != null && messageListEntities.size() > 0) {
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
                dataLoadIng.setVisibility(View.GONE);
                // The list goes to the adapter unchanged, even when it is null or empty.
                adapter.setItems(messageListEntities);
                messageRecycler.refreshComplete();
            }

            @Override
            public void onCompleted() {
                messageRecycler.refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                messageRecycler.refreshComplete();
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ViewUtils.showToast(OrdinaryMessageActivity.this, e.getMessage());
                }
            }
        });
    }
}
