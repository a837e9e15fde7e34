/*
 * Keeps the row list behind a ListView adapter and answers count, item and id from it, while
 * subclasses supply getView. setList swaps the list and notifies the view.
 */
package cn.galvinix.cl.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ListView adapters: holds the rows, the context and an inflater; subclasses draw a
 * row in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Starts empty, and setList never stores null.
     */
    protected List<T> dataList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getList() {
        return dataList;
    }

    /**
     * Replaces the rows and redraws the list; null leaves it empty.
     */
    public void setList(List<T> list) {
        // The caller's list is kept, not copied, so later changes to it show up after the next
        // notifyDataSetChanged.
        dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * The row view of position, drawn without a view to reuse.
     */
    public View getItemView(int position) {
        return getView(position, null, null);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, e.g. row 3 has id 3, so ids shift when rows are inserted
        // or removed.
        return position;
    }
}
