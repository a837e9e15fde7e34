/*
 * Shows an editable list of VisitVision items. Each row has a text box, a label naming the chosen
 * standard, and a delete icon. Row text is held in the shared expects map, keyed by position, and
 * each holder's IntTextWatcher gets that map and is moved to the current position on every bind.
 * Tapping the label opens a SelectPopup over choices; the chosen index looks up the matching entry
 * in standards and writes its id and description into the item. Deleting a row shifts the map down
 * before the item is removed.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.entity.VisitStandard;
import cn.galvinix.cl.app.entity.VisitVision;
import cn.galvinix.cl.app.util.ViewUtils;
import cn.galvinix.cl.app.view.IntTextWatcher;
import cn.galvinix.cl.app.view.SelectPopup;

import java.util.List;
import java.util.Map;

public class CommunicateVisionRecyclerAdapter extends BaseListAdapter<VisitVision> {

    protected CommunicateVisionRecyclerAdapter() {
        super(null);
        adapter = this;
    }

    /**
     * The popup's selected index is used to index this list, so choices must list the same
     * standards in the same order.
     */
    private List<VisitStandard> standards;

    /**
     * Text per row position, read on bind to fill each edit box.
     */
    Map<Integer, String> expects;

    String[] choices;

    private String hint;

    private CommunicateVisionRecyclerAdapter adapter;

    private int focusPosition;

    /**
     * Linear search by standard_id; the first match wins.
     */
    private String findStandardDescription(long standardId) {
        for (VisitStandard standard : standards) {
            if (standard.standard_id == standardId) {
                return standard.standarddes;
            }
        }
        // With no match, or an empty list, the label shows an empty string.
        return "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.from(context).inflate(R.layout.communicate_vision_item, null);
        final VisionViewHolder holder = new VisionViewHolder(v);
        // The row view also carries its holder as a tag.
        v.setTag(holder);
        holder.watcher = new IntTextWatcher();
        holder.watcher.setTexts(expects);
        holder.editExpect.addTextChangedListener(holder.watcher);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final VisionViewHolder vh = (VisionViewHolder) holder;

        // Set before setText so the text of this bind belongs to this row's key.
        vh.bindWatcherPosition(position);

        vh.editExpect.setText(expects.get(position));
        vh.editExpect.setTag(position);

        final VisitVision vision = getItems().get(position);
        vh.standardTv.setTag(position);
        vh.standardTv.setHint("请选择标准");
        // A blank or null name falls back to the description found from standardid; otherwise the
        // stored name is shown.
        if (TextUtils.isEmpty(vision.standardName)) {
            String standarddes = findStandardDescription(vision.standardid);
            vh.standardTv.setText(standarddes);
        } else {
            vh.standardTv.setText(vision.standardName);
        }
        vh.standardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is disabled before the popup opens, so further taps on it are ignored.
                v.setEnabled(false);
                SelectPopup popup = new SelectPopup("请选择标准", v, choices, new SelectPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // Both id and name are written, so the next bind shows the name without a
                        // new lookup.
                        vision.standardid = standards.get(index).standard_id;
                        vision.standardName = standards.get(index).standarddes;
                        // A full refresh rebinds every row, so the label shows the new choice.
                        adapter.notifyDataSetChanged();
                    }
                }, (Activity) context);
                popup.showPopup();
            }
        });

        // Only the row recorded by the last touch takes focus, with the cursor at the end; every
        // other row clears focus. focusPosition starts at 0.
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
                                    // Example: with 3 items, deleting index 0 moves keys 1 and 2
                                    // down to 0 and 1, removes the item so 2 remain, and blanks
                                    // key 2.
                                    public void onClick(DialogInterface dialog, int id) {
                                        // shift the texts after the removed item down by one
                                        for (int i = itemPosition + 1; i < getItems().size(); i++) {
                                            expects.put(i-1, expects.get(i));
                                        }
                                        adapter.getItems().remove(itemPosition);
                                        expects.put(adapter.getItems().size(), "");
                                        adapter.notifyItemRemoved(itemPosition);
                                        // Rebinds from the removed index to the end, here 2 - 0 =
                                        // 2 rows, so the shifted rows get new tags and watcher
                                        // positions.
                                        adapter.notifyItemRangeChanged(itemPosition, adapter.getItems().size() - itemPosition);

                                    }
                                }).setNegativeButton(R.string.answer_cancel, null).create().show();


            }
        });

        vh.editExpect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stores the touched row for the focus check in later binds.
                focusPosition = (Integer) v.getTag();
                // While ViewUtils reports the text as scrollable, the parent cannot take the drag;
                // ACTION_UP gives it back.
                if (v.getId() == R.id.content_edit_vision && ViewUtils.isTextScrollable((EditText) v)) {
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

    public class VisionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv1_vision)
        TextView tv1;
        @BindView(R.id.tv2_vision)
        TextView tv2;
        @BindView(R.id.standard_tv_vision)
        TextView standardTv;
        @BindView(R.id.content_edit_vision)
        EditText editExpect;
        @BindView(R.id.deleteBtn_vision)
        ImageView editDel;
        IntTextWatcher watcher;

        public void bindWatcherPosition(int position) {
            // Called from every bind so the watcher follows the row the holder now shows.
            watcher.setPosition(position);
        }

        public VisionViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
