/*
 * Base RecyclerView adapter for grouped lists that keeps its own copy of the items, a layout
 * inflater, an editable flag and a sort key for subclasses to read. It can find the position of a
 * group by its section text. Subclasses create and bind the rows, and the items must be
 * BaseGroupEntity instances for the section lookup to work.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.galvinix.cl.app.entity.BaseGroupEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGroupAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback taking a long id and a section string; only the second constructor or direct
     * assignment to sectionListener sets it.
     */
    public  interface  OnSectionSelectListener{
        void onSelect(long id, String section);
    }

    protected Context context;
    protected List<T> items = new ArrayList<T>();
    protected LayoutInflater inflater;
    protected boolean editable;
    public OnSectionSelectListener sectionListener;

    /**
     * Replaced by setItemsWithSortKey just before the items are swapped; starts as spell.
     */
    public String sortKey = "spell";

    public BaseGroupAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public BaseGroupAdapter(Context context, OnSectionSelectListener o) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sectionListener = o;
    }

    public BaseGroupAdapter(Context context, List<T> items) {
        this.context = context;
        this.items.addAll(items);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Linear scan that returns the first index whose section equals text, ignoring case, or -1.
     * Each item is cast to BaseGroupEntity, so other item types throw ClassCastException, and a
     * null text throws NullPointerException once the list is non-empty.
     */
    public int findSectionPosition(String text){
        for(int i = 0; i < items.size(); i++){
            BaseGroupEntity o = (BaseGroupEntity)items.get(i);
            if (text.equalsIgnoreCase(o.section)){
                return i;
            }
        }
        return -1;
    }

    public void setItemsWithSortKey(List<T> items, String sortKey){
        this.sortKey = sortKey;
        setItems(items);
    }

    public void setEditable(boolean isEditable){
        this.editable = isEditable;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Passing the list returned by getItems() leaves the adapter empty, because that same object
     * is cleared before it is copied back.
     */
    public void setItems(List<T> items) {
        int lastSize = items.size();
        this.items.clear();
        notifyItemRangeRemoved(0,lastSize);
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < items.size()) {
            return 0;
        }
        return super.getItemViewType(position);
    }

};
