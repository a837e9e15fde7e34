/*
 * Shows a list of items as a row of equal-width columns inside a horizontal scroll view. init
 * creates the single horizontal LinearLayout that holds every column, and addItem, reload and
 * refresh keep its children in step with the list by index, so child i shows item i. Column views
 * always come from the OnGetViewListener through makeView, which also applies the column width, so
 * setOnGetView must be called before any of those three methods.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling strip with one column per list item. The item views come from the
 * OnGetViewListener, each given the column width.
 */
public class HorizontalList<T> extends HorizontalScrollView {

    /**
     * Receives the item index, the old column view to reuse or null, and the column container as
     * parent; it must return a view, since makeView sets layout params on the result.
     */
    public interface OnGetViewListener {
        View getView(int position, View convertView, ViewGroup parent);
    }

    private LinearLayout body;
    private List<T> list = new ArrayList<T>();
    /**
     * Width given to each column; until setColWidth is called, columns size to their content.
     */
    private int colWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    private OnGetViewListener onGetView;

    public HorizontalList(Context context) {
        super(context);
        init(context);
    }

    public HorizontalList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        addView(body, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The list itself: after changing it, call refresh to redraw.
     */
    public List<T> getList() {
        return list;
    }

    /**
     * Replaces the items; they are drawn on the next reload.
     */
    public void setList(List<T> list) {
        // The given list is kept, not copied, so later changes the caller makes to it appear on
        // the next refresh or reload; null becomes an empty list.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public void setColWidth(int colWidth) {
        this.colWidth = colWidth;
    }

    public void setOnGetView(OnGetViewListener onGetView) {
        this.onGetView = onGetView;
    }

    /**
     * Appends the item and its column, then scrolls to the end so the new column shows.
     */
    public void addItem(T item) {
        list.add(item);
        body.addView(makeView(list.size() - 1, null));
        // The scroll is posted so it runs after the new column has been laid out; scrolling at
        // once could stop short of it.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    /**
     * Drops every column and builds them again from the list.
     */
    public void reload() {
        body.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            body.addView(makeView(i, null));
        }
    }

    /**
     * Redraws the columns from the list, reusing the existing column views, and drops the columns
     * beyond the list's end.
     */
    public void refresh() {
        for (int i = 0; i < list.size(); i++) {
            // Example: three items and five children reuse children 0 to 2, then the while loop
            // below removes children 4 and 3; five items and three children get new children 3 and
            // 4 with no view to reuse.
            View old = i < body.getChildCount() ? body.getChildAt(i) : null;
            View view = makeView(i, old);
            // When the listener returns a fresh view instead of the one passed in, the new view
            // takes the old view's slot so child order still matches list order.
            if (view != old) {
                if (old != null) {
                    body.removeViewAt(i);
                }
                body.addView(view, i);
            }
        }
        while (body.getChildCount() > list.size()) {
            body.removeViewAt(body.getChildCount() - 1);
        }
    }

    /**
     * Width of all columns together, counted from the column width set by setColWidth.
     */
    public int getBodyWidth() {
        return colWidth * list.size();
    }

    private View makeView(int position, View convertView) {
        View view = onGetView.getView(position, convertView, body);
        view.setLayoutParams(new LinearLayout.LayoutParams(colWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
}
