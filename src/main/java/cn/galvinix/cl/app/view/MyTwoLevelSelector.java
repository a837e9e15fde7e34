package cn.galvinix.cl.app.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.galvinix.cl.app.R;

public class MyTwoLevelSelector {

    /**
     * Item and group holders both bind R.id.caption, so both row layouts need a view with that id.
     * Item rows also need checked.
     */
    static class ItemViewHolder {

        @Bind(R.id.caption)
        TextView caption;
        @Bind(R.id.checked)
        ImageView checked;
    }

    static class GroupViewHolder {

        @Bind(R.id.caption)
        TextView caption;
    }

    /**
     * Expects one layout holding all five views.
     */
    static class ViewHolder{
        @Bind(R.id.resetButton)
        Button resetButton;
        @Bind(R.id.okButton)
        Button okButton;
        @Bind(R.id.toolbar)
        RelativeLayout toolbar;
        @Bind(R.id.groupList)
        ListView groupList;
        @Bind(R.id.itemList)
        ListView itemList;
    }
}
