/*
 * Draws a vertical wheel of adapter texts and turns it by touch. Touch events go to a
 * WheelScroller, which calls back through scrollingListener. onScroll2 feeds pixel deltas into
 * doScroll, which folds whole item heights into currentItem and keeps the remainder in
 * scrollingOffset. onFlingFinish calls justify, which scrolls the leftover offset toward an item's
 * rest position. onDraw places every item relative to currentItem, shifted by scrollingOffset, and
 * every change of the current item goes through setCurrentItem, which notifies the changing
 * listeners.
 */
package cn.galvinix.cl.app.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.galvinix.cl.app.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The item on the middle line is the current one; dragging or
 * flinging turns the wheel and, when it stops, it settles on the nearest item.
 */
public class WheelView extends View {

    private static final int SELECTED_COLOR = 0xff333333;
    private static final int ITEM_COLOR = 0xff999999;
    private static final int LINE_COLOR = 0xffdddddd;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    /**
     * Affects only the measured height: itemHeight times this count plus vertical padding.
     */
    private int visibleItems = 5;
    /**
     * Set once in init and never changed afterwards; every scroll, draw and justify step divides
     * or multiplies by it.
     */
    private int itemHeight;
    /**
     * Pixels the items are moved down from their rest position while scrolling.
     */
    private int scrollingOffset;
    private WheelScroller scroller;
    /**
     * Listeners are called in the order added and are never removed.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    /**
     * Bridges the scroller to this view: deltas go to doScroll and a finished fling goes to
     * justify.
     */
    private final WheelScroller.Listener scrollingListener = new WheelScroller.Listener() {
        @Override
        public void onScrollStart() {
        }

        @Override
        public void onScroll2(int delta) {
            doScroll(delta);
        }

        @Override
        public void onScrollEnd() {
            // Only redraws; settling onto an item is left to onFlingFinish.
            invalidate();
        }

        @Override
        public void onFlingFinish() {
            justify();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new WheelScroller(context, scrollingListener);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(LINE_COLOR);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The font's full line height plus 16dp of spacing. For example, ascent -15, descent 4 and
        // 16dp equal to 32 pixels give 19 + 32 = 51 pixels per item.
        itemHeight = (int) Math.ceil(fm.descent - fm.ascent) + (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    /**
     * Shows the adapter's items. A current item past the new items' end moves to the last one.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Stopping the scroller first keeps a running fling from applying its deltas to the new
        // items.
        scroller.stop();
        scrollingOffset = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            // With an empty adapter count is 0 and the index becomes 0. Changing listeners are not
            // told of this move.
            currentItem = Math.max(count - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the item, kept within the items, and tells the changing listeners when it differs
     * from the current one.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamping with 10 items turns -3 into 0 and 12 into 9.
        index = Math.max(0, Math.min(index, count - 1));
        // Puts the new item exactly on the middle line; doScroll depends on this and writes its
        // own remainder back afterwards.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onWheelChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the widest item text plus horizontal padding, so every item is measured on each
        // pass. With no items it is just the padding.
        int width = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getItemsCount(); i++) {
            width = Math.max(width, (int) Math.ceil(textPaint.measureText(adapter.getItemText(i).toString()))
                    + getPaddingLeft() + getPaddingRight());
        }
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offset from an item's centre to its text baseline that centres the glyphs vertically:
        // ascent -15 and descent 4 give 5.5.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Only the items that reach into the view are drawn, plus one on each side.
        int half = centerY / itemHeight + 1;
        // For example, height 255 and itemHeight 51 give centerY 127 and half 3, so items up to 4
        // away from currentItem are drawn.
        int first = Math.max(0, currentItem - half - 1);
        int last = Math.min(count - 1, currentItem + half + 1);
        for (int i = first; i <= last; i++) {
            // Item i sits (i - currentItem) item heights from the middle; a positive
            // scrollingOffset moves every item down.
            int y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
            // Picks whichever item's centre lies within half an item of the middle line. The
            // highlight can therefore pass to a neighbour mid-scroll before currentItem changes.
            boolean selected = Math.abs(y - centerY) < itemHeight / 2;
            textPaint.setColor(selected ? SELECTED_COLOR : ITEM_COLOR);
            canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the events, so a disabled or empty wheel does not pass
        // touches on.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        // A drag on the wheel is not taken over by a scrolling parent.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scroller decides whether the event is consumed.
        return scroller.onTouchEvent(event);
    }

    /**
     * Adds delta to the offset; each whole item height the offset passes moves the current item
     * by one. The wheel stops at the first and the last item.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int count = getItemsCount();
        // Integer division truncates toward zero, so the remainder keeps the drag's sign and stays
        // within one item height. Example: itemHeight 50 and offset 120 give steps 2, pos
        // currentItem - 2 and offset 20.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        // Past the first item the steps shrink to what remains. With currentItem 1, steps 2
        // becomes 1 and pos 0, the remainder grows to 70, and the end check below zeroes it.
        if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos > count - 1) {
            steps = currentItem - (count - 1);
            pos = count - 1;
        }
        int offset = scrollingOffset - steps * itemHeight;
        if (pos != currentItem) {
            // setCurrentItem resets scrollingOffset to 0, which is why the remainder is computed
            // beforehand and written back after.
            setCurrentItem(pos);
        }
        // Past the ends the items do not move further.
        if ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
            offset = 0;
        }
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * Scrolls the rest of the way to the nearest item once a drag or fling ends.
     */
    private void justify() {
        // An offset of one pixel or less is dropped without animating.
        if (Math.abs(scrollingOffset) <= 1) {
            scrollingOffset = 0;
            invalidate();
            return;
        }
        // Offsets within half an item head back to this item; larger ones head to the neighbour's
        // rest position. With itemHeight 50, offset 10 passes 10, while offset 30 passes 30 - 50 =
        // -20.
        int distance = scrollingOffset;
        if (scrollingOffset > itemHeight / 2) {
            distance = scrollingOffset - itemHeight;
        } else if (scrollingOffset < -itemHeight / 2) {
            distance = scrollingOffset + itemHeight;
        }
        scroller.startScroll(distance, 0);
    }
}
