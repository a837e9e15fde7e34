/*
 * Shows a list of photo paths in a three-column vertical grid. Each constructor calls init, which
 * inflates the layout, binds the RecyclerView and gives it a PhotoAdapter. The public setters and
 * getDataList pass their values straight through to that adapter.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 框架：照片view
 */
public class PhotoView extends LinearLayout {

    private Context context;

    private ViewHolder viewHolder;

    //适配器
    private PhotoAdapter adapter;

    public void setLocalPath(boolean localPath) {
        adapter.setLocalPath(localPath);
    }

    public void setCanDel(boolean candel){
        adapter.setCanDel(candel);
    }


    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * In the layout editor, init returns before inflating, so viewHolder and adapter stay null
     * there.
     */
    private void init(final Context context) {
        if (isInEditMode()) {
            return;
        }

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.photo_view, this);
        viewHolder = new ViewHolder(view);

        // Three spans per row, so seven photos fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        viewHolder.photoList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of its parent.
        viewHolder.photoList.setHasFixedSize(true);

        adapter = new PhotoAdapter(context);
        viewHolder.photoList.setAdapter(adapter);
    }

    /**
     * A null list is ignored and the previous photos stay. Otherwise the grid is made visible and
     * the adapter is told its whole data set changed.
     */
    public void setDataList(List<String> dataList) {
        if (dataList != null) {
            if(viewHolder.photoList.getVisibility() != VISIBLE){
                viewHolder.photoList.setVisibility(VISIBLE);
            }
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike setDataList, this triggers no refresh here and does not touch visibility.
     */
    public void setBigList(List<String> dataList) {
        if (dataList != null) {
            adapter.setBigList(dataList);
        }
    }

    public ArrayList<String> getDataList() {
        return adapter.getDataList();
    }

    static class ViewHolder {
        @BindView(R.id.photoListView)
        RecyclerView photoList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
