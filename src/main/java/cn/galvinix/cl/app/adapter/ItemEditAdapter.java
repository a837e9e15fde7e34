/*
 * Shows an editable list of strings whose row texts are kept in the texts map, keyed by row index,
 * instead of in the list itself. setList seeds the map. Each row's IntTextWatcher is handed the
 * same map and is retargeted to the row's current position on every bind. The delete icon shifts
 * later keys down one, and getNonEmptyTexts reads the map back. selectedPosition decides which row
 * takes focus on each redraw.
 */
package cn.galvinix.cl.app.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemEditAdapter extends BaseListAdapter<String> {
    static class ViewHolder {
        /**
         * Created once per inflated row and attached to that row's EditText. setPosition points it
         * at another row when the view is recycled.
         */
        IntTextWatcher watcher;
        @BindView(R.id.editExpect)
        EditText editExpect;
        @BindView(R.id.editDel)
        ImageView editDel;
        @BindView(R.id.editView)
        RelativeLayout editView;

        /**
         * Must be called only after watcher has been assigned; otherwise watcher is null and the
         * call throws.
         */
        public void setPosition(int position) {
            watcher.setPosition(position);
        }

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * getView reads each row's text from this map, not from the list.
     */
    Map<Integer, String> texts = new HashMap<>();
    private String hint = "请输入内容";
    /**
     * The row that requests focus, with its cursor at the end, on the next redraw. Touching a
     * row's field makes that row the selected one.
     */
    private int selectedPosition;

    public ItemEditAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Copies each item into texts under its index. Earlier texts are cleared first.
     */
    @Override
    public void setList(List<String> items) {
        super.setList(items);
        texts.clear();
        for (int i = 0; i < items.size(); i++) {
            texts.put(i, items.get(i));
        }
    }

    /**
     * Skips null and empty values. The order follows the map's iteration order.
     */
    public List<String> getNonEmptyTexts() {
        List<String> strings = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : texts.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                strings.add(entry.getValue());
            }
        }

        return strings;
    }


    @Override
    public View getItemView(int position) {
        return super.getItemView(position);
    }

    /**
     * Lets the click listener reach the adapter without writing ItemEditAdapter.this.
     */
    private ItemEditAdapter self = this;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.from(context).inflate(R.layout.add_new_expect_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // The watcher is attached only when the view is first inflated, so a recycled view
            // never gets a second listener.
            holder.watcher = new IntTextWatcher();
            holder.watcher.setTexts(texts);
            holder.editExpect.addTextChangedListener(holder.watcher);
            holder.setPosition(position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.setPosition(position);
        }

        // A row with no key yet gets null, which shows an empty field with the hint.
        String text = texts.get(position);
        // setPosition has already run, so any change callback from setText is tagged with this
        // row's index.
        holder.editExpect.setText(text);
        // The tag lets the touch listener find out which row was touched.
        holder.editExpect.setTag(position);
        if (selectedPosition == position) {
            holder.editExpect.requestFocus();
            holder.editExpect.setSelection(holder.editExpect.getText().length());
        } else {
            holder.editExpect.clearFocus();
        }
        holder.editExpect.setHint(hint);
        holder.editDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later texts shift down one before the item is removed, because the loop bound
                // uses the size before removal. With three rows, deleting row 1 copies text 2 into
                // key 1, then key 2 is removed.
                for (int i = position + 1; i <= getList().size() - 1; i++) {
                    texts.put(i - 1, texts.get(i));
                }
                // After the removal, the list size equals the old last index, so the duplicated
                // last key is dropped. For example, three rows minus one leaves size 2, and key 2
                // is removed.
                self.getList().remove(position);
                texts.remove(self.getList().size());
                self.notifyDataSetChanged();
            }
        });


        holder.editExpect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself.
                selectedPosition = (int) v.getTag();
                switch (v.getId()) {
                    case R.id.editExpect:
                        // When the text scrolls inside the field, the parent is blocked from
                        // intercepting during the gesture and released on finger up, so the field
                        // scrolls instead of the list.
                        if (ViewUtils.isTextScrollable((EditText) v)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                }
                return false;
            }
        });
        return convertView;
    }
}
