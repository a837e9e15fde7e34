/*
 * Works out group boundaries from the Indexable items, offset by the header rows that sit before
 * them in the adapter. getItemOffsets reserves titleHeight above every item that starts a group.
 * onDraw paints the title into that gap, and onDrawOver paints the pinned title on top of the
 * children. All three must agree on the same index mapping and the same startsGroup rule, or
 * titles land over item content.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a title bar above the first item of each group, the group being the item's suspension
 * tag. Style 1 also keeps the title of the group at the top pinned over the list.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Values for setStyle; any value other than STYLE_PINNED leaves onDrawOver doing nothing.
     */
    public static final int STYLE_TITLES = 0;
    public static final int STYLE_PINNED = 1;

    /**
     * Never null: both the constructor and setItems replace null with an empty list.
     */
    private List<? extends Indexable> items;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * The text's left inset in pixels, derived once from 15dp.
     */
    private final int textPaddingLeft;
    /**
     * In pixels; the constructor derives it from 30dp, but setTitleHeight takes raw pixels.
     */
    private int titleHeight;
    /**
     * Rows the list shows before the items; XRecyclerView always puts its refresh header first.
     */
    private int headerCount = 1;
    private int style = STYLE_TITLES;

    public SectionDecoration(Context context, List<? extends Indexable> items) {
        this.items = items != null ? items : new ArrayList<Indexable>();
        // applyDimension scales by density, for example 30dp at density 3.0 gives 90px.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        backgroundPaint.setColor(0xffefefef);
        textPaint.setColor(0xff666666);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SectionDecoration setTitleHeight(int height) {
        this.titleHeight = height;
        return this;
    }

    public SectionDecoration setTitleBackground(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    /**
     * Paint text size is in pixels, unlike the 14sp default set in the constructor.
     */
    public SectionDecoration setTitleTextSize(int size) {
        textPaint.setTextSize(size);
        return this;
    }

    public SectionDecoration setTitleTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public SectionDecoration setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Swapping the list does not redraw; the RecyclerView must lay out again to pick up new
     * groups.
     */
    public void setItems(List<? extends Indexable> items) {
        this.items = items != null ? items : new ArrayList<Indexable>();
    }

    private Indexable itemAt(int index) {
        // Returns null out of range, which covers header rows (negative index) and NO_POSITION (-1
        // minus headerCount).
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * True when the item at index begins a group that shows a title.
     */
    private boolean startsGroup(int index) {
        Indexable item = itemAt(index);
        // Items that opt out or have an empty tag never get a title, even when their tag differs
        // from the one before.
        if (item == null || !item.isShowSuspension() || TextUtils.isEmpty(item.getSuspensionTag())) {
            return false;
        }
        Indexable previous = itemAt(index - 1);
        // Compares only with the item directly before; for tags A, A, B, A the titles go above
        // indexes 0, 2 and 3.
        return previous == null || !item.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converts the adapter position to an item index; with headerCount 1, position 1 is item
        // 0.
        int index = parent.getChildAdapterPosition(view) - headerCount;
        if (startsGroup(index)) {
            // Pushes the child down by titleHeight so that onDraw has room to paint above it.
            outRect.set(0, titleHeight, 0, 0);
        } else {
            // Every other row gets a zero offset.
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - headerCount;
            if (startsGroup(index)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The title sits just above the child's top margin, in the gap reserved by
                // getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                // items.get is safe here because startsGroup already proved the index in range.
                drawTitle(c, left, right, bottom - titleHeight, bottom, items.get(index).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (style != STYLE_PINNED || parent.getChildCount() == 0) {
            return;
        }
        // The topmost item row, skipping the header rows.
        View top = null;
        // Children are in layout order, so the first one that maps to an item is the topmost item
        // row.
        int index = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int candidate = parent.getChildAdapterPosition(child) - headerCount;
            if (itemAt(candidate) != null) {
                top = child;
                index = candidate;
                break;
            }
        }
        // While the top item still sits lower than a full title height, its own title from onDraw
        // is visible, so nothing is pinned.
        if (top == null || top.getTop() > titleHeight) {
            return;
        }
        Indexable item = items.get(index);
        if (!item.isShowSuspension() || TextUtils.isEmpty(item.getSuspensionTag())) {
            return;
        }
        int pinnedTop = parent.getPaddingTop();
        // The next group's title pushes the pinned one up as it arrives.
        if (startsGroup(index + 1)) {
            // With titleHeight 90 and the top item's bottom at 60, pinnedTop becomes -30, so the
            // pinned bar slides up as the next title arrives.
            pinnedTop = Math.min(pinnedTop, top.getBottom() - titleHeight);
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                pinnedTop, pinnedTop + titleHeight, item.getSuspensionTag());
    }

    /**
     * Fills the bar across the full width and draws the title with the left inset.
     */
    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String title) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        textPaint.getTextBounds(title, 0, title.length(), textBounds);
        // Centers by half the measured text height; with top 0, bottom 90 and a 30px text, the
        // baseline is 45 + 15 = 60.
        float baseline = top + (bottom - top) / 2f + textBounds.height() / 2f;
        c.drawText(title, left + textPaddingLeft, baseline, textPaint);
    }
}
