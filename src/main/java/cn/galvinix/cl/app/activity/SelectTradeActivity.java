/*
 * Lets the user pick a trade from a two-level list: root trades on the left and the children of
 * the selected root on the right. initLayout reads the launch extras into selectedIds (level-1 and
 * level-2 ids) and loads the root trades. A tap on a root marks it checked, and drawing that row
 * then loads its children into the right list. Tapping a child either saves it as the client's
 * trade through ModifyFieldViewModel and posts an event, or returns its name and id to the caller.
 * In must-select mode the back button and back key refuse to close the screen.
 */
package cn.galvinix.cl.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.api.EventMessage;
import cn.galvinix.cl.app.entity.Trade;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.viewmodel.BaseViewModel;
import cn.galvinix.cl.app.viewmodel.ModifyFieldViewModel;
import cn.galvinix.cl.app.viewmodel.TradeListViewModel;

import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public class SelectTradeActivity extends BaseActivity {

    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightButton)
    TextView rightButton;

    @BindView(R.id.groupList)
    ListView groupList;
    @BindView(R.id.itemList)
    ListView itemList;
    /**
     * Must be created before readIntentExtras runs, because that method uses it to split the
     * incoming trade id into its two levels.
     */
    private TradeListViewModel tradeRepository;
    private TradeGroupAdapter groupAdapter;
    private TradeItemAdapter itemAdapter;
    /**
     * Read from "isMustSelect". When true, a choice is saved straight to the client instead of
     * being returned, and leaving without choosing is refused.
     */
    private boolean mustSelect;
    private ModifyFieldViewModel modifyViewModel;

    private long clientId = 0;     //客户ID

    /**
     * Key 1 holds the selected root trade id and key 2 the selected child id; selectPosition sets
     * key 2 to -1 when a different root is picked.
     */
    public HashMap<Integer, Long> selectedIds = new HashMap<>();

    /**
     * Filled with the tapped child's name and index_id just before it is submitted.
     */
    private Trade selectedTrade = new Trade();

    @Override
    protected void initLayout() {
        setContentView(R.layout.select_industry_layout);
        ButterKnife.bind(this);
        title.setText(R.string.select_trade);
        rightButton.setVisibility(View.INVISIBLE);

        groupAdapter = new TradeGroupAdapter(this);
        itemAdapter = new TradeItemAdapter(this);
        groupList.setAdapter(groupAdapter);
        itemList.setAdapter(itemAdapter);
        groupList.setSelected(true);
        groupList.setFocusable(true);
        tradeRepository = new TradeListViewModel(this);


        readIntentExtras();
        // modifyViewModel exists only in must-select mode, and only that branch of the item click
        // uses it.
        if (mustSelect) {
            modifyViewModel = new ModifyFieldViewModel(this, 1);
        }


        // Empty when there were no extras or getTradeIds returned null; the screen then shows a
        // toast and closes.
        if (selectedIds.isEmpty()) {
            ViewUtils.showToast(this, "没有可供选择的行业");
            finish();
        } else {
            // Root trades are requested with the level-1 id, and handleTrades below scrolls to any
            // root that comes back with isChecked set.
            tradeRepository.loadRootTrades(new Subscriber() {
                                               @Override
                                               public void onCompleted() {


                                               }

                                               @Override
                                               public void onError(Throwable e) {
                                                   if (!TextUtils.isEmpty(e.getMessage())) {
                                                       ViewUtils.showToast(AppAplication.getContext(), e.getMessage());
                                                   }
                                               }

                                               @Override
                                               public void onNext(Object o) {
                                                   List<Trade> tradeList = (List<Trade>) o;
                                                   handleTrades(tradeList);
                                               }

                                               public void handleTrades(List<Trade> tradeList) {

                                                   groupAdapter.setList(tradeList);

                                                   // If several roots come back checked, each one posts
                                                   // a scroll and the last one wins.
                                                   for (int i = 0; i < tradeList.size(); i++) {

                                                       if (tradeList.get(i).isChecked) {
                                                           scrollToGroup(i);
                                                       }
                                                   }
                                               }
                                           }
                    , selectedIds.get(1)
            );
        }



        // A tap on a root only changes the check state; the children are loaded when the redrawn
        // row is rendered in TradeGroupAdapter.getView.
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                groupAdapter.selectPosition(position);
            }
        });
    }

    /**
     * Posted to the list so the selection runs after the list has processed the new adapter data.
     */
    public void scrollToGroup(final int position) {
        groupList.post(new Runnable() {
            public void run() {
                groupList.setSelection(position);
            }
        });
    }


    /**
     * With no extras every field keeps its default, which leaves selectedIds empty, so initLayout
     * shows a toast and closes the screen.
     */
    private void readIntentExtras() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            clientId = bundle.getLong("Client_Id", 0);

            mustSelect = bundle.getBoolean("isMustSelect", false);

            // The incoming child trade id, which getTradeIds maps to its level-1 and level-2 ids;
            // when it returns null, selectedIds stays empty.
            long trade1 = bundle.getLong("seconId");
            HashMap<Integer, Long> tradeLevel = tradeRepository.getTradeIds(trade1);
            if (tradeLevel != null) {
                selectedIds.put(1, tradeLevel.get(1));
                selectedIds.put(2, tradeLevel.get(2));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * In must-select mode the back button only shows a toast and the screen stays open.
     */
    @OnClick(R.id.backButton)
    public void onClick() {
            if (mustSelect) {
                ViewUtils.showToast(this, "行业必须选择");
            } else {
                this.finish();
            }
    }

    /**
     * The hardware back key follows the same rule as the back button; false is returned for every
     * key, handled or not.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mustSelect) {
                ViewUtils.showToast(this, "行业必须选择");
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Both adapters use this holder, so both row layouts must contain an R.id.caption TextView.
     */
    static class GroupViewHolder {
        @BindView(R.id.caption)
        TextView caption;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class TradeItemAdapter extends BaseListAdapter<Trade> {

        public TradeItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectTradeActivity.this).inflate(R.layout.selector_child_item, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            final Trade trade = getList().get(position);

            holder.caption.setText(trade.name);

            // The checked flag is used up as soon as the row is drawn. For example, tapping row 3
            // sets its flag to true, the redraw paints row 3 in the highlight color and clears the
            // flag, and any later redraw shows it in the normal color again.
            if (trade.isChecked) {
                holder.caption.setTextColor(Color.parseColor("#4fcb7c"));
                getList().get(position).isChecked = false;
            } else {
                holder.caption.setTextColor(Color.parseColor("#515151"));
            }


            // The position is stored on the caption so that the listener of a recycled row reads
            // the row it currently shows.
            holder.caption.setTag(position);

            holder.caption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int index = (int) view.getTag();

                    dataList.get(index).isChecked = true;
                    notifyDataSetChanged();

                    // In must-select mode with no positive clientId, the tap only re-highlights
                    // the row; nothing is submitted or returned.
                    if (mustSelect && clientId > 0) {
                        HashMap param = new HashMap<String, Object>();

                        param.put("client_id", clientId);
                        param.put("trade", dataList.get(index).index_id);
                        selectedTrade.name = dataList.get(index).name;
                        selectedTrade.index_id = dataList.get(index).index_id;

                        // On success an event carrying clientId is posted on the default EventBus
                        // and the screen closes; on failure the error text is shown and the user
                        // can pick again.
                        modifyViewModel.submitModify(param, new BaseViewModel.ResultCallback() {
                            @Override
                            public void onResult(String error, Object result) {
                                if (TextUtils.isEmpty(error)) {

                                    EventMessage<Long> message = new EventMessage<>("visit.client.modify.trade");
                                    message.setData(clientId);
                                    EventBus.getDefault().post(message);

                                    finish();
                                } else {
                                    ViewUtils.showToast(SelectTradeActivity.this, error);
                                }
                            }
                        });

                    } else if(!mustSelect){
                        Intent result = new Intent();

                        Bundle bundle=new Bundle();//创建Bundle对象
                        bundle.putString("name",dataList.get(index).name);//装入数据
                        bundle.putLong("id",dataList.get(index).index_id);//装入数据
                        result.putExtras(bundle);

                        // The caller receives the choice under "name" and "id" with result code
                        // 1410, not RESULT_OK.
                        setResult(1410, result);

                        finish();
                    }
                }
            });


            return convertView;
        }

    }

    private class TradeGroupAdapter extends BaseListAdapter<Trade> {
        /**
         * -1 means no root has been chosen yet, and getView then adopts the first checked row it
         * draws.
         */
        private int selectedPosition = -1;

        public TradeGroupAdapter(Context context) {
            super(context);
        }

        /**
         * Marks the root checked and remembers it. If the root's id differs from the stored
         * level-1 id, key 2 becomes -1. For example, with level-1 id 12 and a tap on the root with
         * id 30, the children of root 30 load with no child preselected.
         */
        public void selectPosition(int position) {

            dataList.get(position).isChecked = true;

            selectedPosition = position;

            if (dataList.get(position).id != selectedIds.get(1)) {
                selectedIds.put(2, -1L);
            }

            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectTradeActivity.this).inflate(R.layout.selector_group_item, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            Trade trade = getList().get(position);
            holder.caption.setText(trade.name);

            if (trade.isChecked && selectedPosition == -1) {
                selectedPosition = position;
            }

            // The selected root is shown disabled. Each time that row is drawn, its children are
            // requested with the stored level-2 id and put into the right-hand list.
            if (position == selectedPosition && trade.isChecked) {
                holder.caption.setEnabled(false);
                tradeRepository.loadChildTrades(dataList.get(position).index_id
                        , selectedIds.get(2)
                        , new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    ViewUtils.showToast(AppAplication.getContext(), e.getMessage());
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                List<Trade> tradeList = (List<Trade>) o;

                                itemAdapter.setList(tradeList);
                            }
                        });

            } else {
                holder.caption.setEnabled(true);
                // Any other checked row loses its flag here. For example, after picking root 2
                // while root 0 was checked, the redraw clears root 0.
                dataList.get(position).isChecked = false;
            }

            return convertView;
        }

    }


}
