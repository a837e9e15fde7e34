package cn.galvinix.cl.app.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
    private static final String[] TYPES = {"notice", "tome", "comment", "praise", "pending"};
    private static final String[] CAPTIONS = {"通知公告", "@我的", "评论", "赞", "待办"};

    private MessageViewModel viewModel;
    private TextView[] latestViews = new TextView[TYPES.length];
    private TextView[] countViews = new TextView[TYPES.length];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < TYPES.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView caption = new TextView(context);
            caption.setText(CAPTIONS[i]);
            latestViews[i] = new TextView(context);
            latestViews[i].setSingleLine(true);
            latestViews[i].setPadding(padding, 0, padding, 0);
            countViews[i] = new TextView(context);
            row.addView(caption);
            row.addView(latestViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(countViews[i]);
            final String type = TYPES[i];
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("custom_type", type);
                    launchActivity(OrdinaryMessageActivity.class, bundle);
                }
            });
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        viewModel = new MessageViewModel(context);
        EventBus.a().a(this);
        refresh();
        return root;
    }

    public void onEventMainThread(EventMessage event) {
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
                e.printStackTrace();
            }

            @Override
            public void onNext(HashMap<String, MessageRecyclerEntity> messages) {
                for (int i = 0; i < TYPES.length; i++) {
                    MessageRecyclerEntity latest = messages.get(TYPES[i]);
                    latestViews[i].setText(latest == null ? "暂无消息" : latest.content);
                    countViews[i].setText(latest == null || latest.count == 0 ? "" : String.valueOf(latest.count));
                }
            }
        });
    }
}
