/*
 * Declares two holders whose annotated fields name the caption TextView and the menuList ListView
 * to be bound by id.
 */
package cn.galvinix.cl.app.view.menudialog;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvinix.cl.app.R;

public class MenuDialog_Center {
    static class ListViewHolder {
        @BindView(R.id.caption)
        TextView caption;
    }

    static class ViewHolder {
        @BindView(R.id.menuList)
        ListView menuList;
    }
}
