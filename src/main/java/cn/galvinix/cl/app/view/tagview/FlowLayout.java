/*
 * Arranges child views in rows, or in columns when the orientation attribute selects the other
 * axis. It wraps to a new line when a child would pass the available size or when its layout
 * params ask for a break. onMeasure does all placement: it measures each visible child, computes
 * its offset and stores it in the child's LayoutParams, then sizes the layout to the longest line
 * and the stacked line sizes. onLayout only reads those stored offsets, so it relies on a measure
 * pass having run first. Gaps come from each child's params when set, else from the layout-wide
 * attributes. An optional debug mode draws the gaps over the children.
 */
package cn.galvinix.cl.app.view.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;

/**
 * A layout that places its children in lines, starting a new line when a child
 * no longer fits into the available size or asks for a new line.
 */
public class FlowLayout extends ViewGroup {
    // Orientation value for laying children out in rows
    private static final int HORIZONTAL = 0;

    /**
     * Layout-wide gaps in pixels, used for any child whose params leave the gap unset; read from
     * the attributes, default 0.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * Equals HORIZONTAL (0) unless the attribute gives another value; every orientation check
     * treats any other value as vertical.
     */
    private int orientation = android.widget.LinearLayout.HORIZONTAL;
    private boolean debugDraw = false;
    /**
     * Content size computed by the last onMeasure, before resolveSize clamps it to the spec.
     */
    private int maxHeight;
    
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }
    
    /** {@inheritDoc} */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return newLayoutParams(attrs);
    }
    
    /** {@inheritDoc} */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return copyLayoutParams(p);
    }
    
    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }
    
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Major is the axis children flow along and minor the axis lines stack on; both sizes
        // exclude padding.
        int majorSize = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingRight() - getPaddingLeft();
        final int minorSize = MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom();
        
        int mode;
        // In vertical mode the wrap decision uses the height spec and the available height
        // instead.
        if (orientation == HORIZONTAL) {
            mode = MeasureSpec.getMode(widthMeasureSpec);
        } else {
            mode = MeasureSpec.getMode(heightMeasureSpec);
            majorSize = minorSize;
        }
        
        // One of the dimensions is determined by the children (or set to 0 if
        // there are no children), the other is what we must obey (when the
        // mode=EXACT) or try to conform to (when mode=AT_MOST).
        // Go through all the children
        int majorPos = 0, majorPosWithSpacing = 0;
        int minorMax = 0, minorMaxWithSpacing = 0;
        int minorPos = 0;
        int majorMax = 0, minorTotal = 0;
        final int n = getChildCount();
        for (int i = 0; i < n; i++) {
            final View child = getChildAt(i);
            // GONE children are skipped, so they take no space and their stored position is not
            // updated.
            if (child.getVisibility() == View.GONE)
                continue;
            // Measure the child
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children are measured against the layout's own specs minus padding, so a child can
            // be as large as the whole content area.
            child.measure(getChildMeasureSpec(widthMeasureSpec,
                            getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec,
                            getPaddingTop() + getPaddingBottom(), lp.height));
            int hSpace = getHorizontalSpacing(lp);
            int vSpace = getVerticalSpacing(lp);
            int childMajor = 0, childMinor = 0;
            
            if (orientation == HORIZONTAL) {
                childMajor = child.getMeasuredWidth();
                childMinor = child.getMeasuredHeight();
            } else {
                childMinor = child.getMeasuredWidth();
                childMajor = child.getMeasuredHeight();
                // The gaps are swapped so that hSpace always means the gap along the flow axis and
                // vSpace the gap between lines.
                int t = hSpace;
                hSpace = vSpace;
                vSpace = t;
            }

            /* Lay children out along the major axis until they pass the
             * available size, then move to the next line. */
            majorPos = majorPosWithSpacing + childMajor;
            // majorPos is the child's far edge. The trailing gap is only added to the start of the
            // next child, so a child fits when its own edge stays within majorSize.
            majorPosWithSpacing = majorPos + hSpace;

            // Does this view need to be moved to the next line?
            boolean newLine = (lp.newLine || (mode != MeasureSpec.UNSPECIFIED && majorPos > majorSize));

            // Example: exact width 100, gaps of 10, and children 40, 40 and 30 wide, all 20 high.
            // The first ends at 40 and the second at 50+40=90, so both sit on line one. The third
            // would end at 100+30=130 > 100, so minorPos grows by 20+10=30 and the child starts at
            // 0 with its edge at 30. That gives majorMax 90 and minorTotal 50. Under an
            // UNSPECIFIED spec only lp.newLine breaks a line. A too-wide first child also takes
            // this branch but adds no gap, since the sum is still 0.
            if (newLine) {
                minorPos += minorMaxWithSpacing;
                minorMax = childMinor;
                minorMaxWithSpacing = childMinor + vSpace;
                majorPosWithSpacing = childMajor + hSpace;
                majorPos = childMajor;
            }
            // These track the tallest child of the current line with and without the line gap; the
            // with-gap value is what the next break adds to minorPos.
            minorMaxWithSpacing = Math.max(minorMaxWithSpacing, vSpace + childMinor);
            minorMax = Math.max(minorMax, childMinor);

            // The stored offset is the child's start edge (its far edge minus its size) plus
            // padding; vertical mode swaps x and y.
            if (orientation == HORIZONTAL) {
                lp.setPosition(getPaddingLeft() + majorPos - childMajor,
                        getPaddingTop() + minorPos);
            } else {
                lp.setPosition(getPaddingLeft() + minorPos,
                        getPaddingTop() + majorPos - childMajor);
            }

            majorMax = Math.max(majorMax, majorPos);
            // Reassigned for each child, so after the loop it is the last line's offset plus that
            // line's tallest child.
            minorTotal = minorPos + minorMax;
        }

        int width, height;
        // Here width and height are the major and minor extents; vertical mode swaps them back
        // when calling setMeasuredDimension.
        if (orientation == HORIZONTAL) {
            width = getPaddingLeft() + getPaddingRight() + majorMax;
            height = minorTotal + (getPaddingBottom() + getPaddingTop());
        } else {
            width = getPaddingBottom() + getPaddingTop() + majorMax;
            height = minorTotal + (getPaddingLeft() + getPaddingRight());
        }

        if (orientation == HORIZONTAL) {
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(height, widthMeasureSpec), resolveSize(width, heightMeasureSpec));
        }
        // In vertical mode this holds the unresolved cross-axis extent, because height is the
        // minor extent there.
        this.maxHeight=height;

    }

    public int getMaxHeight(){
        return maxHeight;
    }

    private int getVerticalSpacing(LayoutParams p) {
        return p.hasVerticalSpace() ? p.verticalSpace : verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams p) {
        return p.hasHorizontalSpace() ? p.horizontalSpace : horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child, GONE ones included, is placed at the offset onMeasure stored and keeps its
        // measured size; the l, t, r, b bounds are not used.
        final int n = getChildCount();
        for (int i = 0; i < n; i++) {
            final View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(),
                    lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Debug lines are drawn after each child so they appear on top of it.
        boolean more = super.drawChild(canvas, child, drawingTime);
        drawDebugLines(canvas, child);
        return more;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params types makes the framework convert them through
        // generateLayoutParams(p), which calls copyLayoutParams.
        return p instanceof LayoutParams;
    }

    /** Creates a new set of layout parameters with default values. */
    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Creates a set of layout parameters from the given attributes.
     */
    public LayoutParams newLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Returns a safe set of layout parameters based on the supplied layout params.
     * When a layout's checkLayoutParams() method returns false,
     * this method is invoked to create a layout parameters object that is safe to
     * use by this layout.
     */
    protected FlowLayout.LayoutParams copyLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over: the gaps stay unset and newLine stays false, so such
        // children use the layout-wide gaps.
        return new LayoutParams(p);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray array = context
                .obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);

        try {
            // Indices are positions within the styleable array, so they must follow the attribute
            // order declared for FlowLayout. Missing attributes give 0 gaps, horizontal flow and
            // no debug drawing; recycle runs in finally even if a read throws.
            horizontalSpacing = array.getDimensionPixelSize(0, 0);
            verticalSpacing = array.getDimensionPixelSize(1, 0);
            orientation = array.getInteger(2, HORIZONTAL);
            debugDraw = array.getBoolean(3, false);
        } finally {
            array.recycle();
        }
    }

    private void drawDebugLines(Canvas canvas, View child) {
        // Draws arrows the length of the gap to the right of and below each child, with one paint
        // for per-child gaps and another for layout-wide gaps. It also draws a short tick at the
        // start edge of children that force a new line. The paints are created anew for each child
        // on every draw.
        if (debugDraw) {
            Paint red = createPaint(Color.YELLOW);
            Paint blue = createPaint(Color.GREEN);
            Paint green = createPaint(Color.RED);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.horizontalSpace > 0) {
                float x = child.getRight();
                float y = child.getTop() + child.getHeight() / 2f;
                canvas.drawLine(x, y, x + lp.horizontalSpace, y, red);
                canvas.drawLine(x + lp.horizontalSpace - 4, y - 4, x
                        + lp.horizontalSpace, y, red);
                canvas.drawLine(x + lp.horizontalSpace - 4, y + 4, x
                        + lp.horizontalSpace, y, red);
            } else if (horizontalSpacing > 0) {
                float x = child.getRight();
                float y = child.getTop() + child.getHeight() / 2f;
                canvas.drawLine(x, y, x + horizontalSpacing, y, blue);
                canvas.drawLine(x + horizontalSpacing - 4, y - 4, x
                        + horizontalSpacing, y, blue);
                canvas.drawLine(x + horizontalSpacing - 4, y + 4, x
                        + horizontalSpacing, y, blue);
            }

            if (lp.verticalSpace > 0) {
                float x = child.getLeft() + child.getWidth() / 2f;
                float y = child.getBottom();
                canvas.drawLine(x, y, x, y + lp.verticalSpace, red);
                canvas.drawLine(x - 4, y + lp.verticalSpace - 4, x, y
                        + lp.verticalSpace, red);
                canvas.drawLine(x + 4, y + lp.verticalSpace - 4, x, y
                        + lp.verticalSpace, red);
            } else if (verticalSpacing > 0) {
                float x = child.getLeft() + child.getWidth() / 2f;
                float y = child.getBottom();
                canvas.drawLine(x, y, x, y + verticalSpacing, blue);
                canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y
                        + verticalSpacing, blue);
                canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y
                        + verticalSpacing, blue);
            }

            if (lp.newLine) {
                if (orientation == HORIZONTAL) {
                    float x = child.getLeft();
                    float y = child.getTop() + child.getHeight() / 2f;
                    canvas.drawLine(x, y - 6, x, y + 6, green);
                } else {
                    float x = child.getLeft() + child.getWidth() / 2f;
                    float y = child.getTop();
                    canvas.drawLine(x - 6, y, x + 6, y, green);
                }
            }
        }
    }

    private Paint createPaint(int color) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeWidth(2f);
        return p;
    }

    /**
     * Per-child layout information for {@link FlowLayout}.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * -1 marks a gap left unset. getDimensionPixelSize returns it when the attribute is
         * absent, and hasHorizontalSpace and hasVerticalSpace test for it.
         */
        private static int UNSET = -1;
        private int horizontalSpace = UNSET;
        private int verticalSpace = UNSET;
        private boolean newLine = false;
        /**
         * Offset inside the parent, written by FlowLayout.onMeasure and read by onLayout; 0 until
         * a measure pass runs.
         */
        private int x;
        private int y;

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            readAttributes(context, attributeSet);
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }

        public boolean hasHorizontalSpace() {
            return horizontalSpace != UNSET;
        }

        public boolean hasVerticalSpace() {
            return verticalSpace != UNSET;
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        private void readAttributes(Context context, AttributeSet attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.FlowLayout_LayoutParams);
            try {
                // As in the layout-wide reader, the indices are positions in the styleable array.
                // Absent attributes leave both gaps unset and newLine false.
                horizontalSpace = array.getDimensionPixelSize(1, UNSET);
                verticalSpace = array.getDimensionPixelSize(2, UNSET);
                newLine = array.getBoolean(0, false);
            } finally {
                array.recycle();
            }
        }
    }
}
