/*
 * Backs the auto-complete drop-down with a filterable list of Suggestion objects. setItems copies
 * the full set into allItems and items; the filter rebuilds items from allItems, keeping entries
 * whose text matches the constraint through PinyinUtils, or all entries once when skipFilter is
 * set, and publishes the result. Each row is a MyTextView that colours occurrences of filterText
 * and carries its Suggestion as a tag for click handling.
 */
package cn.galvinix.cl.app.view.my_autocomplete_tv;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import cn.galvinix.cl.app.util.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
    /**
     * Context for the list items.
     */
    private Context context;

    /**
     * Filter over allItems.
     */
    private SuggestionFilter filter = null;

    /**
     * Text coloured in each row; set by setFilterText or by a normal filter pass, which runs on
     * the Filter's worker thread while getView reads it on the UI thread.
     */
    public String filterText = "";
    private int filterCount = 0;


    /**
     * items is what the list currently shows; allItems is the full set every filter pass starts
     * from.
     */
    public List<Suggestion> items = new ArrayList<>();
    public List<Suggestion> allItems = new ArrayList<>();

    /**
     * Layout inflater for creating views.
     */
    private LayoutInflater inflater;

    /**
     * Layout resource ID.
     */
    private int layoutResId;

    /**
     * If true, the next filtering returns all items unfiltered and then resets this flag.
     */
    private boolean skipFilter = false;

    /**
     * Returns the row's text rather than the Suggestion, so the value put into the field on
     * selection is that text.
     */
    @Override
    public Object getItem(int position) {
        return getItemText(position);

    }

    public SuggestionAdapter(Context context, int resourceId) {
        init(context, resourceId);

    }

    public void setSkipFilter(boolean skip) {
        this.skipFilter = skip;
    }

    public void setFilterText(String value) {
        this.filterText = value;
    }

    /**
     * Both lists get their own copies of the caller's references, so later changes to the passed
     * list do not reach the adapter.
     */
    public void setItems(List<Suggestion> items) {
        allItems.clear();
        allItems.addAll(items);
        this.items.clear();
        this.items.addAll(items);
    }

    private void init(Context context, int resourceId) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutResId = resourceId;
        filter = new SuggestionFilter();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public String getItemText(int position) {
        return items.get(position).text;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, layoutResId);
    }

    private View createItemView(int position, View convertView, ViewGroup parent, int layoutResId) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(layoutResId, parent, false);
        } else {
            view = convertView;
        }
        // The row layout's root must be a MyTextView, or this cast fails.
        MyTextView tv = (MyTextView) view;
        Suggestion obj = items.get(position);
        tv.setSpecifiedTextsColor(obj.text, filterText, Color.parseColor("#FF0000"));
        // The tag lets the owning view's click listener get the id as well as the text.
        tv.setTag(obj);
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class SuggestionFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<Suggestion> values = new ArrayList<>();
            // Unlike the normal branch, this one leaves filterText as setFilterText last set it.
            if (skipFilter) {
                //不过滤，返回全部
                values.addAll(allItems);
                results.values = values;
                results.count = values.size();
                skipFilter = false;
            } else {
                if (TextUtils.isEmpty(constraint)) {
                    filterText = "";
                } else {
                    StringBuffer sb = new StringBuffer(constraint);
                    filterText = sb.toString();
                }
                for (int i = 0; i < allItems.size(); i++) {
                    Suggestion item = allItems.get(i);
                    String text = item.text;
                    // An empty constraint keeps every item; otherwise items with null text are
                    // dropped and the rest go through PinyinUtils.matchesSearch.
                    boolean matchs = TextUtils.isEmpty(constraint) || (text != null && PinyinUtils.matchesSearch(text, constraint));
                    if (matchs) {
                        values.add(item);
                    }
                }
                results.values = values;
                results.count = values.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Runs on the UI thread after filtering and swaps the shown list before notifying the
            // ListView.
            items.clear();
            items.addAll((List<Suggestion>) results.values);
            notifyDataSetChanged();
        }
    }
}
