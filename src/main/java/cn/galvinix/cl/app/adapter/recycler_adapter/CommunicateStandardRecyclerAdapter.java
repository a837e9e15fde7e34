/*
 * Shows an editable list of VisitStandard items. Each row has a text box, a two-way catalog choice
 * and a delete icon. Row text lives in the shared expects map, keyed by position, and each
 * holder's IntTextWatcher receives that map and is moved to the current position on every bind.
 * The radio group writes the catalog straight into the item and schedules a full refresh. Deleting
 * a row shifts the map down before the item is removed. A touch records the row that should hold
 * focus for the next bind.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.VisitStandard;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.IntTextWatcher;

import java.util.Map;

public class CommunicateStandardRecyclerAdapter extends BaseListAdapter<VisitStandard> {

    /**
     * Text per row position, read on bind to fill each edit box.
     */
    Map<Integer, String> expects;

    private String hint;

    private CommunicateStandardRecyclerAdapter adapter;

    /**
     * Starts at 0, so the first row takes focus until a touch records another.
     */
    private int focusPosition;

    protected CommunicateStandardRecyclerAdapter() {
        super(null);
        adapter = this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.from(context).inflate(R.layout.communicate_standard_item, null);
        StandardViewHolder holder = new StandardViewHolder(v);
        holder.watcher = new IntTextWatcher();
        holder.watcher.setTexts(expects);
        holder.editExpect.addTextChangedListener(holder.watcher);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final StandardViewHolder vh = (StandardViewHolder) holder;

        // Runs before setText so the text of this bind is tied to this row's key.
        vh.bindWatcherPosition(position);

        VisitStandard standard = getItems().get(position);

        vh.editExpect.setText(expects.get(position));

        // The tag is set before setChecked, so a listener left on a recycled group from an earlier
        // bind reads this row's position.
        vh.rgStandard.setTag(position);
        // Catalog 1 checks the open exploration button; 0 and any other value check the essentials
        // button.
        switch (standard.catalog) {
            case 0:
                vh.essentials.setChecked(true);
                break;
            case 1:
                vh.open_exploration.setChecked(true);
                break;
            default:
                vh.essentials.setChecked(true);
                break;
        }
        vh.rgStandard.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The position comes from the group's tag, so a recycled group updates the item it
                // is showing now.
                final int pos = (int) group.getTag();
                VisitStandard standard = getItems().get(pos);
                // Ids other than the two buttons leave the catalog unchanged.
                switch (checkedId) {
                    case R.id.rb_essentials:
                        standard.catalog = 0;
                        break;
                    case R.id.rb_open_exploration:
                        standard.catalog = 1;
                        break;
                }

                // setChecked during onBindViewHolder can fire this listener, so the refresh is
                // posted 200 ms later on this thread's looper instead of running inside the bind
                // pass.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 200);

            }
        });

        // The delete and touch listeners read this tag when they fire, so each acts on the row the
        // view shows at that moment.
        vh.editExpect.setTag(position);

        // Only the recorded row requests focus and puts the cursor at the end of its text;
        // recycled boxes in the other rows drop focus.
        if (focusPosition == position) {
            vh.editExpect.requestFocus();
            vh.editExpect.setSelection(vh.editExpect.getText().length());
        } else {
            vh.editExpect.clearFocus();
        }
        vh.editExpect.setHint(hint);

        vh.editDel.setTag(position);
        vh.editDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int itemPosition = (int) v.getTag();
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.dialog_title));
                builder.setMessage(
                                "\n" + "您确定要删除该条目吗" +"\n")
                        .setPositiveButton(R.string.answer_true,
                                new DialogInterface.OnClickListener() {
                                    // Example: with 5 items, deleting index 2 moves keys 3 and 4
                                    // to 2 and 3, removes the item so 4 remain, and sets key 4 to
                                    // an empty string.
                                    public void onClick(DialogInterface dialog, int id) {
                                        // shift the texts after the removed item down by one
                                        for (int i = itemPosition + 1; i < getItems().size(); i++) {
                                            expects.put(i-1, expects.get(i));
                                        }
                                        adapter.getItems().remove(itemPosition);
                                        expects.put(adapter.getItems().size(), "");
                                        adapter.notifyItemRemoved(itemPosition);
                                        // Rebinds positions from the removed index to the end,
                                        // here 4 - 2 = 2 rows, refreshing their tags and watcher
                                        // positions.
                                        adapter.notifyItemRangeChanged(itemPosition,
                                                adapter.getItems().size() - itemPosition);

                                    }
                                }).setNegativeButton(R.string.answer_cancel, null).create().show();

            }
        });

        vh.editExpect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records which row was touched so that later binds keep focus there.
                focusPosition = (Integer) v.getTag();
                if (v.getId() == R.id.content_edit_standard && ViewUtils.isTextScrollable((EditText) v)) {
                    // When ViewUtils reports the text as scrollable, the parent is stopped from
                    // taking over the drag until the finger lifts.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
    }

    public class StandardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv1_standard)
        TextView tv1;
        @BindView(R.id.tv2_standard)
        TextView tv2;
        @BindView(R.id.content_edit_standard)
        EditText editExpect;
        @BindView(R.id.deleteBtn_standard)
        ImageView editDel;
        @BindView(R.id.rg_standard)
        RadioGroup rgStandard;
        @BindView(R.id.rb_open_exploration)
        RadioButton open_exploration;
        @BindView(R.id.rb_essentials)
        RadioButton essentials;
        IntTextWatcher watcher;

        public void bindWatcherPosition(int position) {
            // Called from every bind to point the watcher at the current row.
            watcher.setPosition(position);
        }

        public StandardViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


}
