/*
 * Item decoration that reserves space after each child of a linear RecyclerView and paints the
 * theme's list divider drawable into that space. getItemOffsets adds the drawable's height below
 * each item, or its width to the right, depending on orientation. onDraw then places the drawable
 * just past each visible child's margin, across the padded extent of the list.
 */
package cn.galvinix.cl.app.adapter.recycler_adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     *在这里使用一个int型的数组，来储存Item的系统主题
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider   //主题中默认的分割线属性
    };


    /**
     * Read from the context theme's listDivider attribute; if the theme defines none, this is null
     * and both the offsets and the drawing throw.
     */
    protected Drawable divider;//分割线图片

    private int orientation;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL

    /**
     *在这里的构造函数中，获取到系统的默认分割线drawable
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        setOrientation(orientation);//设置绘制的方向
    }

    /**
     * 设置列表方向
     */
    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted; since the
        // constructor calls this method, a bad value fails at construction.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     *根据列表方向绘制分割线
     **/
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) { //绘制竖直方向的分割线
            drawVertical(c, parent);
        } else {//绘制水平方向的分割线
            drawHorizontal(c, parent);
        }

    }

    /**
     * 竖直方向的分割线，每个Item的底部
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its padding; for example, a width of 1080 with
        // 16 padding on each side gives left 16 and right 1064.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            //获取每个Item
            View childView = parent.getChildAt(i);

            //获取RecyclerView自带的布局参数
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();

            // The divider starts below the child's bottom margin: a bottom of 200 with a margin of
            // 8 and a drawable 2 pixels high gives bounds from 208 to 210.
            int top = childView.getBottom() + params.bottomMargin;//计算Item底部的y坐标
            int bottom = top + divider.getIntrinsicHeight();//计算分割线的高度

            //为divider设置范围
            divider.setBounds(left, top, right, bottom);

            //在divider放置的范围内进行绘制
            divider.draw(c);
        }
    }

    /**
     * 水平方向的分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Each divider spans the list's height inside its top and bottom padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //获取每个Item
            final View childView = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            //估算Item右侧的X坐标
            final int left = childView.getRight() + params.rightMargin;
            //给divider设置范围
            final int right = left + divider.getIntrinsicHeight();
            // The strip starts right of the child's right margin, and its width is taken from the
            // drawable's intrinsic height.
            divider.setBounds(left, top, right, bottom);

            divider.draw(c);
        }
    }

    /**
     *使用此方法来偏移Item，并把偏移出来的位置用分割线来填充。
     * @param outRect Item的矩形边界
     * @param childAdapterPosition 在列表中的位置
     */
    @Override
    public void getItemOffsets(Rect outRect, int childAdapterPosition, RecyclerView parent) {
        // Space is reserved below every item (vertical) or to the right of every item
        // (horizontal), the last one included, so each divider lies in its own gap.
        if (orientation == LinearLayoutManager.VERTICAL) { //竖直方向
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {//水平方向
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
