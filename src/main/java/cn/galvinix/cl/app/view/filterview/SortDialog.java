/*
 * Shows a full-screen popup listing sort choices from a SortProvider chosen by a type code. show()
 * asks the provider for fresh entries, passing the last chosen key, so that entry comes back
 * checked. Tapping a caption checks only that row, stores its key, and 200 ms later notifies the
 * listener and closes the popup. Touches outside the list's visible rectangle also close it. The
 * isXUnselected methods rebuild the list from the provider on every call instead of reading the
 * adapter.
 */
package cn.galvinix.cl.app.view.filterview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

import java.util.ArrayList;
import java.util.List;

public class SortDialog {
    static class ViewHolder {
        @BindView(R.id.sortList)
        ListView sortList;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    /**
     * Keeps its own list, filled by copying in setItems, so toggling isChecked changes those
     * SortDesc objects, which are rebuilt on the next show().
     */
    private class SortAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SortDesc> items = new ArrayList<>();
        private Context context;

        public SortAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<SortDesc> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through the view tag. A checked row gets the highlight colours and a
         * visible check mark, and an unchecked one gets a white background with the mark gone. The
         * click listener is attached to the caption only and is replaced on every bind, so it
         * always holds the current position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ItemViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.sort_item, null);
                holder = new ItemViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }
            SortDesc item = items.get(position);
            holder.caption.setText(item.caption);
            if (item.isChecked) {
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.main_back_color));
                holder.caption.setTextColor(context.getResources().getColor(R.color.main_title_color));
                holder.checkSymbol.setVisibility(View.VISIBLE);
            } else {
                holder.root.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.caption.setTextColor(context.getResources().getColor(R.color.first_title_color));
                holder.checkSymbol.setVisibility(View.GONE);
            }
            holder.caption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOnly(position);
                    selectItem(position);
                }
            });
            return view;
        }

        /**
         * currentKey is set at once, so the next show() checks this entry again. The listener call
         * and the dismissal are posted 200 ms later through a Handler on the current thread's
         * looper.
         */
        private void selectItem(final int position) {
            final String key = items.get(position).key;
            currentKey = key;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sortListener != null) {
                        sortListener.onSortSelected(key);
                    }
                    popupWindow.dismiss();
                }
            }, 200);
        }

        /**
         * Keeps single selection: only the tapped row stays checked, then the list redraws.
         */
        private void checkOnly(int position) {
            for (int i = 0; i < items.size(); i++) {
                if (i == position) {
                    items.get(i).isChecked = true;
                } else {
                    items.get(i).isChecked = false;
                }
            }
            notifyDataSetChanged();
        }
    }


    static
    class ItemViewHolder {
        @BindView(R.id.caption)
        TextView caption;
        @BindView(R.id.root)
        View root;
        @BindView(R.id.checkSymbol)
        ImageView checkSymbol;

        ItemViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    static
    class GroupViewHolder {
        @BindView(R.id.caption)
        TextView caption;

    }

    private SortAdapter adapter;
    PopupWindow popupWindow;

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    private SortListener sortListener;
    ViewHolder viewHolder;
    private SortProvider sortProvider;
    private Context context;
    private int dialogType;
    /**
     * Null until a row is tapped, so providers fall back to their own default;
     * DefaultSortProvider, for example, then checks "spell".
     */
    private String currentKey;

    /**
     * Safe to call any time after construction, since the constructor creates popupWindow.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * type must be 3001, 3002, 3003, 40001 or 40002 to get a provider. 3002 and 3003 share
     * DefaultSortProvider. Any other value leaves no provider for show() to call.
     */
    public SortDialog(Context context, int type) {
        this.dialogType = type;
        this.context = context;
        if (type == 3001) {
            sortProvider = new ProjectSortProvider(context);
        } else if (type == 3003 || type == 3002) {
            sortProvider = new DefaultSortProvider(context);
        } else if (type == 40001) {
            sortProvider = new ProjectGroupProvider(context);
        } else if (type == 40002) {
            sortProvider = new ProjectScopeProvider(context);
        }
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = layoutInflater.inflate(R.layout.sort_dialog, null);
        // The popup fills its window, and the touch listener below compares each touch with the
        // list's visible bounds.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder = new ViewHolder(root);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        adapter = new SortAdapter(context);
        viewHolder.sortList.setAdapter(adapter);
        // A touch whose point lies outside the list's global visible rectangle dismisses the
        // popup. Returning false lets the event carry on to other handlers.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = new Rect();
                viewHolder.sortList.getGlobalVisibleRect(rect);
                if (!rect.contains(x, y)) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the entries on every show, so the check mark follows currentKey rather than any
     * earlier list.
     */
    public void show(View parent, int xoff, int yoff) {
        adapter.setItems(sortProvider.getSortDescs(currentKey));
        popupWindow.showAsDropDown(parent, xoff, yoff);
    }

    public interface SortListener {
        void onSortSelected(String key);
    }

    //阶段排序未选择
    public boolean isStageUnselected() {
        // Returns false only when the provider's list for currentKey has a checked "stage" entry,
        // so with DefaultSortProvider, which has no such key, it returns true. Each getSortDescs
        // call builds a new list.
        for (int i = 0; i < sortProvider.getSortDescs(currentKey).size(); i++) {
            if (sortProvider.getSortDescs(currentKey).get(i).key.equals("stage") && sortProvider.getSortDescs(currentKey).get(i).isChecked) {
                return false;
            }
        }
        return true;
    }

    //无分组未选择
    public boolean isNothingGroupUnselected() {
        // Same test as above for the "nothing_group" key, and it also returns true when the
        // provider has no such entry.
        for (int i = 0; i < sortProvider.getSortDescs(currentKey).size(); i++) {
            if (sortProvider.getSortDescs(currentKey).get(i).key.equals("nothing_group") && sortProvider.getSortDescs(currentKey).get(i).isChecked) {
                return false;
            }
        }
        return true;
    }

    //全部选项未选择
    public boolean isAllUnselected() {
        // Same test for "all_all": false only when that entry exists and is checked for
        // currentKey.
        for (int i = 0; i < sortProvider.getSortDescs(currentKey).size(); i++) {
            if (sortProvider.getSortDescs(currentKey).get(i).key.equals("all_all") && sortProvider.getSortDescs(currentKey).get(i).isChecked) {
                return false;
            }
        }
        return true;
    }

}
