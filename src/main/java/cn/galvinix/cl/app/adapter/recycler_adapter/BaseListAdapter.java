/*
 * Base RecyclerView adapter for flat lists that keeps its own copy of the items, an inflater built
 * from the given context, and an optional item click callback that subclasses can call with the
 * clicked item.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    protected Context context;
    protected List<T> items = new ArrayList<T>();
    protected LayoutInflater inflater;

    public BaseListAdapter.OnItemClickListener listener;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(BaseListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A null list just clears the adapter; passing the list from getItems() also leaves it empty,
     * since that list is cleared before it is copied.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list report view type 0, and others fall back to RecyclerView's
        // default.
        if (position >= 0 && position < items.size()) {
            return 0;
        }
        return super.getItemViewType(position);
    }

}
