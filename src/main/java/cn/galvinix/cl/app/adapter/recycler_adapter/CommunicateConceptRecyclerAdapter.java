/*
 * Lists editable text entries in a RecyclerView, one row per item, each with an edit box and a
 * delete icon. Row text is kept in the shared expects map, keyed by row position, and each
 * holder's IntTextWatcher is given that map. On every bind, the watcher and the view tags are
 * re-pointed to the current position. Deleting a row shifts the map entries down and then notifies
 * the adapter. A touch records which row should own focus, and the next bind restores that focus.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.IntTextWatcher;

import java.util.List;
import java.util.Map;

public class CommunicateConceptRecyclerAdapter extends BaseListAdapter<String> {

    protected CommunicateConceptRecyclerAdapter() {
        super(null);
        // The dialog callbacks below reach the adapter through this field.
        adapter = this;
    }


    /**
     * Row text by position, from 0 to item count minus one; onBindViewHolder reads it to fill each
     * edit box.
     */
    Map<Integer, String> expects;

    private String hint;

    private CommunicateConceptRecyclerAdapter adapter;

    /**
     * Defaults to 0, so row 0 takes focus on binding until a touch picks another row.
     */
    private int focusPosition;

    @Override
    public void setItems(List<String> items) {
        super.setItems(items);
        // Seeds the map so that row i starts with the text of item i.
        for (int i = 0; i < items.size(); i++)
            expects.put(i, items.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.from(context).inflate(R.layout.add_new_expect_item, null);
        ViewHolder holder = new ViewHolder(v);
        holder.watcher = new IntTextWatcher();
        // The watcher gets the shared map once, when the holder is created; only its position
        // changes as the holder is recycled.
        holder.watcher.setTexts(expects);
        holder.editExpect.addTextChangedListener(holder.watcher);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder vh = (ViewHolder) holder;

        // Must run before setText, so that text set for this row goes to this row's key and not
        // the one the holder showed last.
        vh.bindWatcherPosition(position);
        vh.editExpect.setText(expects.get(position));
        // Listeners read the row index from tags at event time, so a recycled view acts on the row
        // it currently shows.
        vh.editExpect.setTag(position);
        // Only the recorded row asks for focus and puts the cursor at the end; the others clear
        // focus so a recycled box does not keep it.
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
                                    // With 4 items, deleting index 1 copies keys 2 and 3 down to 1
                                    // and 2, removes the item so 3 remain, and blanks key 3.
                                    public void onClick(DialogInterface dialog, int id) {
                                        // shift the texts after the removed item down by one
                                        for (int i = itemPosition + 1; i < getItems().size(); i++) {
                                            expects.put(i-1, expects.get(i));
                                        }
                                        adapter.getItems().remove(itemPosition);
                                        expects.put(adapter.getItems().size(), "");
                                        adapter.notifyItemRemoved(itemPosition);
                                        // Rebinds every row from the removed index to the end,
                                        // here 3 - 1 = 2 rows, so their tags and watcher positions
                                        // follow the shift.
                                        adapter.notifyItemRangeChanged(itemPosition, adapter.getItems().size() - itemPosition);

                                    }
                                }).setNegativeButton(R.string.answer_cancel, null).create().show();
            }
        });
        vh.editExpect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the touched row so later binds give it the focus.
                focusPosition = (Integer) v.getTag();
                if (v.getId() == R.id.editExpect && ViewUtils.isTextScrollable((EditText) v)) {
                    // While the text can scroll, the parent is kept from taking the gesture, and
                    // it gets it back on ACTION_UP.
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves normal handling of the touch to the EditText.
                return false;
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.editExpect)
        EditText editExpect;
        @BindView(R.id.editDel)
        ImageView editDel;
        @BindView(R.id.editView)
        RelativeLayout editView;
        IntTextWatcher watcher;

        /**
         * Called from each bind so the watcher follows the row the holder now shows.
         */
        public void bindWatcherPosition(int position) {
            watcher.setPosition(position);
        }

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
