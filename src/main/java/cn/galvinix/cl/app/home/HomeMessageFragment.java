/*
 * Five fixed rows, each a type string, its latest text and its unread count, with the arrays kept
 * index-aligned with TYPES. onCreateView binds the views, wires each row's click to its type,
 * registers for events and loads once. Every "msg_num_refresh" event reloads, and onNext writes
 * one map entry per type into the matching views.
 */
package cn.galvinix.cl.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.entity.MessageEntity.MessageRecyclerEntity;
import cn.galvinix.cl.app.fragment.BaseFragment;
import cn.galvinix.cl.app.message.OrdinaryMessageActivity;
import cn.galvinix.cl.app.viewmodel.MessageViewModel;

import com.ypy.eventbus.EventBus;

import java.util.HashMap;

import rx.Subscriber;

/**
 * Home message rows: one per message type with its latest message and unread count; a tap opens
 * OrdinaryMessageActivity for that type ("custom_type").
 */
public class HomeMessageFragment extends BaseFragment {
    /**
     * The order here must match the rows, latestViews and countViews arrays, because they are
     * joined by index.
     */
    private static final String[] TYPES = {"notice", "tome", "comment", "praise", "pending"};

    @BindView(R.id.noticeView)
    LinearLayout noticeView;
    @BindView(R.id.noticeLatestTextView)
    TextView noticeLatestTextView;
    @BindView(R.id.noticeCountTextView)
    TextView noticeCountTextView;
    @BindView(R.id.tomeView)
    LinearLayout tomeView;
    @BindView(R.id.tomeLatestTextView)
    TextView tomeLatestTextView;
    @BindView(R.id.tomeCountTextView)
    TextView tomeCountTextView;
    @BindView(R.id.commentView)
    LinearLayout commentView;
    @BindView(R.id.commentLatestTextView)
    TextView commentLatestTextView;
    @BindView(R.id.commentCountTextView)
    TextView commentCountTextView;
    @BindView(R.id.praiseView)
    LinearLayout praiseView;
    @BindView(R.id.praiseLatestTextView)
    TextView praiseLatestTextView;
    @BindView(R.id.praiseCountTextView)
    TextView praiseCountTextView;
    @BindView(R.id.pendingView)
    LinearLayout pendingView;
    @BindView(R.id.pendingLatestTextView)
    TextView pendingLatestTextView;
    @BindView(R.id.pendingCountTextView)
    TextView pendingCountTextView;

    private MessageViewModel viewModel;
    private TextView[] latestViews;
    private TextView[] countViews;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_message_fragment, container, false);
        ButterKnife.bind(this, root);
        // Index i of each array belongs to TYPES[i]; reordering one array alone sends rows to the
        // wrong type.
        LinearLayout[] rows = {noticeView, tomeView, commentView, praiseView, pendingView};
        latestViews = new TextView[]{noticeLatestTextView, tomeLatestTextView, commentLatestTextView, praiseLatestTextView, pendingLatestTextView};
        countViews = new TextView[]{noticeCountTextView, tomeCountTextView, commentCountTextView, praiseCountTextView, pendingCountTextView};
        for (int i = 0; i < TYPES.length; i++) {
            // A final copy per iteration, so each listener keeps its own type.
            final String type = TYPES[i];
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("custom_type", type);
                    launchActivity(OrdinaryMessageActivity.class, bundle);
                }
            });
        }
        viewModel = new MessageViewModel(getContext());
        // Registers after the arrays are built, since an event calls refresh, which writes into
        // them.
        EventBus.getDefault().register(this);
        refresh();
        return root;
    }

    public void onEventMainThread(EventMessage event) {
        // The tag match ignores case; other tags are ignored.
        if (event.getTag().equalsIgnoreCase("msg_num_refresh")) {
            refresh();
        }
    }

    private void refresh() {
        viewModel.loadRecyclerMessages(new Subscriber<HashMap<String, MessageRecyclerEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the rows keep whatever text they showed before.
                e.printStackTrace();
            }

            @Override
            public void onNext(HashMap<String, MessageRecyclerEntity> messages) {
                for (int i = 0; i < TYPES.length; i++) {
                    MessageRecyclerEntity latest = messages.get(TYPES[i]);
                    // A type missing from the map shows the fixed placeholder text instead of a
                    // message.
                    latestViews[i].setText(latest == null ? "暂无消息" : latest.content);
                    // A missing type or a count of 0 shows an empty badge; for example a count of
                    // 3 shows "3".
                    countViews[i].setText(latest == null || latest.count == 0 ? "" : String.valueOf(latest.count));
                }
            }
        });
    }
}
