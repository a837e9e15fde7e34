package cn.galvinix.cl.app.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvinix.cl.app.R;

/**
 * Groups three ButterKnife holders: one for item rows with a caption and check mark, one for group
 * rows with a caption only, and one for the panel with reset and OK buttons, a toolbar and two
 * lists; no binding happens in this class.
 */
public class MyTwoLevelSelector {

    static class ItemViewHolder {

        @BindView(R.id.caption)
        TextView caption;
        @BindView(R.id.checked)
        ImageView checked;
    }

    static class GroupViewHolder {

        @BindView(R.id.caption)
        TextView caption;
    }

    /**
     * Its fields are null until something binds the holder to a view.
     */
    static class ViewHolder{
        @BindView(R.id.resetButton)
        Button resetButton;
        @BindView(R.id.okButton)
        Button okButton;
        @BindView(R.id.toolbar)
        RelativeLayout toolbar;
        @BindView(R.id.groupList)
        ListView groupList;
        @BindView(R.id.itemList)
        ListView itemList;
    }
}
