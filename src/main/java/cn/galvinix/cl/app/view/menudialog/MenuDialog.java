/*
 * Shows a small drop-down menu in a PopupWindow anchored under a clicked view. Callers add rows
 * with addItem, each with an optional icon, a title and a callback. show hands the collected list
 * to MenuAdapter, which draws each row as a caption with its icon on the left, and then opens or
 * closes the popup. Tapping a row closes the popup first and then runs that row's callback, if it
 * has one.
 */
package cn.galvinix.cl.app.view.menudialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog {
    public interface OnMenuItemSelectedListener {
        void onSelected();
    }

    /**
     * One menu row; an iconRes of 0 means no icon, and a null callback makes the row only close
     * the menu.
     */
    class MenuItem {
        int iconRes;
        String title;
        OnMenuItemSelectedListener callback;
    }

    static class ListViewHolder {
        @BindView(R.id.caption)
        TextView caption;

        ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class MenuAdapter extends BaseListAdapter<MenuItem> {
        public MenuAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.menu_item, null);
                holder = new ListViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }

            MenuItem obj = getList().get(position);
            holder.caption.setText(obj.title);
            Drawable icon = null;
            if (obj.iconRes != 0) {
                icon = context.getResources().getDrawable(obj.iconRes);
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size here; with no bounds the icon would have zero size.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            }
            // A null icon is still passed for icon-less rows so that an icon left from a recycled
            // row's earlier use is removed.
            holder.caption.setCompoundDrawables(icon, null, null, null);
            return convertView;
        }

    }

    /**
     * Popup width in pixels; 0 means unset, and show then stores 100 dp converted to pixels here,
     * so later shows reuse it.
     */
    private int width;

    public void setWidth(int width) {
        this.width = width;
    }

    public MenuDialog(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.menu_dialog, null);
        viewHolder = new ViewHolder(rootView);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the popup close it; the fully
        // transparent background leaves only the inflated layout visible.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        adapter = new MenuAdapter(context);
        viewHolder.menuList.setAdapter(adapter);
        viewHolder.menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuItem mi = (MenuItem) parent.getAdapter().getItem(position);
                // The popup is dismissed before the callback runs, so a callback that calls show
                // again finds it closed and reopens it.
                popupWindow.dismiss();
                if (mi.callback != null) {
                    mi.callback.onSelected();
                }
            }
        });
        items = new ArrayList<>();
    }

    private List<MenuItem> items;
    private Context context;
    private PopupWindow popupWindow;
    ViewHolder viewHolder;
    MenuAdapter adapter;

    /**
     * Items are only appended, duplicates included; the list reaches the adapter at the next show.
     */
    public void addItem(int iconId, String title, OnMenuItemSelectedListener callback) {
        MenuItem item = new MenuItem();
        item.iconRes = iconId;
        item.title = title;
        item.callback = callback;
        items.add(item);
    }

    public void show(View clickView, int xOff, int yOff) {
        adapter.setList(items);
        if (width == 0) {
            width = ViewUtils.dpToPx(context, 100f);
        }
        popupWindow.setWidth(width);
        // show toggles: calling it while the popup is up closes it instead of reopening it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(clickView, xOff, yOff);
        }
    }

    static class ViewHolder {
        @BindView(R.id.menuList)
        ListView menuList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
