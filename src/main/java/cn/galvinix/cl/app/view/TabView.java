/*
 * Builds a horizontal row of equal-width tabs. Each tab is a TabTextView that draws its own
 * segmented-control shape in place of the usual text rendering. addTab tags each tab with its
 * 0-based position. A click reports the new index to the listener only if it differs from
 * selectedIndex, then selectTab marks only that tab checked. updateDirections must run after all
 * tabs are added so the first and last tabs get rounded outer corners; until then each tab draws
 * as a middle segment.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.FillType;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvinix.cl.app.util.ViewUtils;

public class TabView extends LinearLayout {

    /**
     * Receives the index of a newly selected tab; it is not called when the current tab is clicked
     * again, nor by selectTab.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    private int selectedIndex = 0;

    private OnTabSelectListener listener;

    public TabView(Context context) {
        super(context);
        initView();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void addTab(String label) {
        TabTextView v = new TabTextView(getContext());
        // Every tab gets MATCH_PARENT width with weight 1, so the row's width is split equally
        // among them.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        v.setLayoutParams(params);
        v.setText(label);
        // The tag is the child count before adding, so tabs are numbered 0, 1, 2 in insertion
        // order; the click handler reads it back as the index.
        v.setTag(getChildCount());
        addView(v);

        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TabTextView tv = (TabTextView) v;
                int index = (Integer) tv.getTag();
                // The listener runs before selectTab, so selectedIndex still holds the previous
                // tab during the callback.
                if (listener != null && selectedIndex != index) {
                    listener.onTabSelected(index);
                }
                selectTab(index);
            }
        });
    }

    /**
     * Does not notify the listener. An index outside 0 to childCount - 1 unchecks every tab.
     */
    public void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TabTextView tv = (TabTextView) getChildAt(i);
            if (index == i) {
                tv.setChecked(true);
            } else {
                tv.setChecked(false);
            }
        }
    }

    /**
     * 按分类重置选项区域
     */
    public void updateDirections() {
        for (int i = 0; i < getChildCount(); i++) {
            TabTextView tv = (TabTextView) getChildAt(i);
            // A single tab is treated as first; with two tabs they become first and last.
            if (i == 0) {
                tv.setDirection(TabTextView.CATEGORY_FIRST);
            } else if (i == this.getChildCount() - 1) {
                tv.setDirection(TabTextView.CATEGORY_LAST);
            } else {
                tv.setDirection(TabTextView.CATEGORY_MIDDLE);
            }
        }
    }

    public class TabTextView extends TextView {

        // 选项状态
        private boolean checked = false;
        // 选中颜色
        private int checkedColor = Color.rgb(66, 189, 95);
        // 边框颜色
        private int borderColor = Color.rgb(197, 197, 197);
        // 选中字体颜色
        private int checkedTextColor = Color.WHITE;
        // 非选中字体颜色
        private int uncheckedTextColor = Color.rgb(102, 102, 102);
        // 填充颜色
        private int fillColor = Color.WHITE;
        // 边框宽度
        private float strokeWidth = 1f;
        // 选项方向
        private int direction = 2;

        /**
         * Corner radius in raw pixels; unlike strokeWidth and bottomOffset, it is not converted
         * from dp.
         */
        private int cornerRadius = 6;

        /**
         * Height of the bottom strip kept free of the tab body; a checked tab's pointer is drawn
         * there. It is converted to pixels in initDimens.
         */
        private int bottomOffset = 10;

        private static final int CATEGORY_FIRST = 1;
        private static final int CATEGORY_MIDDLE = 2;
        private static final int CATEGORY_LAST = 3;

        public TabTextView(Context context) {
            super(context);
            initDimens();
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setChecked(boolean check) {
            this.checked = check;
            postInvalidate();
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Converts the dp defaults of strokeWidth and bottomOffset to pixels once, at
         * construction.
         */
        private void initDimens() {
            strokeWidth = ViewUtils.dpToPx(getContext(), strokeWidth);
            bottomOffset = ViewUtils.dpToPx(getContext(), bottomOffset);
        }

        /**
         * TextView's own onDraw is not called, so the text comes only from drawLabel. A fresh
         * Paint defaults to FILL style, which the checked shapes rely on.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            Paint p = new Paint();
            p.setAntiAlias(true);

            if (checked) {
                if (direction == CATEGORY_FIRST) {// 第1项，左圆角矩形
                    drawCheckedFirst(canvas, p);
                } else if (direction == CATEGORY_MIDDLE) { // 中间项，矩形
                    drawCheckedMiddle(canvas, p);
                } else if (direction == CATEGORY_LAST) {// 最后一项，右圆角矩形
                    drawCheckedLast(canvas, p);
                }
            } else {
                if (direction == CATEGORY_FIRST) {// 第1项，左圆角矩形
                    drawUncheckedFirst(canvas, p);
                } else if (direction == CATEGORY_MIDDLE) {// 中间项，矩形
                    drawUncheckedMiddle(canvas, p);
                } else if (direction == CATEGORY_LAST) {// 最后一项，右圆角矩形
                    drawUncheckedLast(canvas, p);
                }
            }

            drawLabel(canvas, p);
        }

        // 绘制标题文字，即选项中的描述
        private void drawLabel(Canvas canvas, Paint p) {
            if (isChecked()) {
                p.setColor(checkedTextColor);
            } else {
                p.setColor(uncheckedTextColor);
            }

            // Text is centered in the area above half the bottom strip, so the label sits slightly
            // above the view's middle: with height 100 and bottomOffset 20, r spans 0 to 90.
            Rect r = new Rect(0, 0, getWidth(), getHeight() - bottomOffset / 2);
            p.setTextSize(getTextSize());
            FontMetricsInt fm = p.getFontMetricsInt();
            int baseline = (r.bottom + r.top - fm.bottom - fm.top) / 2;
            p.setTextAlign(Align.CENTER);
            canvas.drawText(getText().toString(), r.centerX(), baseline, p);
        }

        // 绘制中间
        private void drawCheckedMiddle(Canvas canvas, Paint p) {
            Path mp = new Path();
            // Fills everything above the bottom strip; the strip stays empty except for the
            // pointer.
            mp.addRect(0, 0, this.getWidth(), this.getHeight() - bottomOffset, Direction.CW);
            mp.setFillType(FillType.WINDING);
            p.setColor(checkedColor);
            canvas.drawPath(mp, p);
            drawTriangle(canvas, p);
        }

        private void drawUncheckedMiddle(Canvas canvas, Paint p) {
            p.setStyle(Style.STROKE);
            p.setStrokeWidth(strokeWidth);
            p.setColor(borderColor);
            // Insets by the stroke width at top and bottom and one pixel at the right, so the
            // outline is not cut off at the view's edges.
            RectF rf = new RectF(0, strokeWidth, getWidth() - 1, getHeight() - bottomOffset - strokeWidth);
            canvas.drawRect(rf, p);
            drawUnderline(canvas, p);
        }

        // 绘制第一项
        private void drawCheckedFirst(Canvas canvas, Paint p) {
            Path mp = new Path();
            // Two overlapping contours: a square-cornered rect starting at cornerRadius and a
            // rounded rect from the left edge. With WINDING fill their union is filled, giving
            // rounded left corners and a square right side.
            mp.addRect(cornerRadius, 0, this.getWidth(), getHeight() - bottomOffset, Direction.CW);
            RectF rom = new RectF(0, 0, getWidth() - bottomOffset, getHeight() - bottomOffset);
            mp.addRoundRect(rom, cornerRadius, cornerRadius, Direction.CW);
            mp.setFillType(FillType.WINDING);
            p.setColor(checkedColor);
            canvas.drawPath(mp, p);
            drawTriangle(canvas, p);
        }

        private void drawUncheckedFirst(Canvas canvas, Paint p) {
            p.setColor(borderColor);
            p.setStyle(Style.STROKE);
            p.setStrokeWidth(strokeWidth);
            Path uc = new Path();
            // The outline is a rounded rect over the left half joined to a plain rect from just
            // before the middle to the right edge. Stroking draws both outlines, including the
            // seam inside, which drawUnderline then paints over.
            RectF rf = new RectF(strokeWidth, strokeWidth, getWidth() / 2, getHeight() - bottomOffset - strokeWidth);
            uc.addRoundRect(rf, cornerRadius, cornerRadius, Direction.CCW);

            rf = new RectF((getWidth() / 2 - cornerRadius), strokeWidth, getWidth(), getHeight() - bottomOffset - strokeWidth);
            uc.addRect(rf, Direction.CCW);

            canvas.drawPath(uc, p);
            drawUnderline(canvas, p);
        }

        private void drawUncheckedLast(Canvas canvas, Paint p) {
            p.setColor(borderColor);
            p.setStyle(Style.STROKE);
            p.setStrokeWidth(strokeWidth);
            Path uc = new Path();
            // Mirror of drawUncheckedFirst: a rounded rect on the right half, plus a plain rect
            // from the left edge to just past the middle.
            RectF rf = new RectF(getWidth() / 2, strokeWidth, getWidth() - strokeWidth, getHeight() - bottomOffset - strokeWidth);
            uc.addRoundRect(rf, cornerRadius, cornerRadius, Direction.CCW);

            rf = new RectF(0, strokeWidth, getWidth() / 2 + cornerRadius, getHeight() - bottomOffset - strokeWidth);
            uc.addRect(rf, Direction.CCW);

            canvas.drawPath(uc, p);
            drawUnderline(canvas, p);
        }

        /**
         * Fills the inside of an unchecked tab with fillColor, inset by strokeWidth + 1, so only
         * the outer border stays visible and inner seams of the stroked path are covered. For
         * first and last tabs, a rounded rect is combined with a plain rect on the inner side so
         * only the outer corners stay rounded.
         */
        private void drawUnderline(Canvas canvas, Paint p) {
            p.setColor(fillColor);
            p.setStyle(Style.FILL);
            float os = strokeWidth + 1f;
            if (direction == CATEGORY_FIRST) {
                RectF rf = new RectF(os, os, getWidth() - os, getHeight() - os - bottomOffset);
                canvas.drawRoundRect(rf, cornerRadius, cornerRadius, p);
                canvas.drawRect(getWidth() / 2, os, getWidth() - os, getHeight() - os - bottomOffset, p);
            } else if (direction == CATEGORY_MIDDLE) {
                canvas.drawRect(os, os, getWidth() - os, getHeight() - os - bottomOffset, p);
            } else if (direction == CATEGORY_LAST) {
                RectF rf = new RectF(getWidth() / 2, os, getWidth() - os, getHeight() - os - bottomOffset);
                canvas.drawRoundRect(rf, cornerRadius, cornerRadius, p);
                rf = new RectF(0, os, getWidth() - os - cornerRadius, getHeight() - os - bottomOffset);
                canvas.drawRect(rf, p);
            }
        }

        private void drawCheckedLast(Canvas canvas, Paint p) {
            Path mp = new Path();
            // Mirror of drawCheckedFirst: a plain rect over the left half squares off the left
            // corners of the full rounded rect.
            mp.addRect(0, 0, this.getWidth() / 2, getHeight() - bottomOffset, Direction.CW);
            RectF rom = new RectF(0, 0, getWidth(), getHeight() - bottomOffset);
            mp.addRoundRect(rom, cornerRadius, cornerRadius, Direction.CW);
            mp.setFillType(FillType.WINDING);

            p.setColor(checkedColor);
            canvas.drawPath(mp, p);
            drawTriangle(canvas, p);
        }

        // 绘制下箭头
        private void drawTriangle(Canvas canvas, Paint p) {
            // Triangle with its base along the top of the bottom strip, 2 * bottomOffset wide and
            // centered, pointing down to the view's bottom edge. On a 200x100 tab with
            // bottomOffset 20 the points are (80, 80), (100, 100) and (120, 80). It uses the color
            // the caller already set.
            Path mp = new Path();
            mp.moveTo(getWidth() / 2 - bottomOffset, getHeight() - bottomOffset);
            mp.lineTo(getWidth() / 2, getHeight());
            mp.lineTo(getWidth() / 2 + bottomOffset, getHeight() - bottomOffset);
            mp.close();
            canvas.drawPath(mp, p);
        }

    }

}
