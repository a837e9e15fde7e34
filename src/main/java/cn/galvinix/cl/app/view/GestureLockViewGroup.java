/*
 * Draws a 3x3 grid of circles itself and turns a finger drag over them into a pattern string.
 * onLayout computes the circle centres and radius from the view size. onTouchEvent passes touch
 * points to selectAt, which records each block it hits only once. onDraw paints the circles, the
 * connecting lines and a line to the finger, all from the shared selected list. The listener hears
 * each newly hit block and, on lift or cancel, the whole pattern; markError and reset change only
 * how the current pattern is shown.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture lock. Blocks are numbered 1 to 9 row by row; a finished gesture is reported as the
 * numbers of the touched blocks in order, e.g. "1235". The drawn pattern stays on screen until
 * reset() or the next touch.
 */
public class GestureLockViewGroup extends ViewGroup {
    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFF36C5E7;
    private static final int COLOR_ERROR = 0xFFFF0000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds block numbers 1 to 9 in touch order; the centre arrays are indexed 0 to 8, so readers
     * subtract one.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    private float radius;
    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean error;
    private GestureLockListener listener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default, and this turns drawing on.
        setWillNotDraw(false);
    }

    public void setOnGestureLockViewListener(GestureLockListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the drawn pattern in the error colour.
     */
    public void markError() {
        error = true;
        invalidate();
    }

    /**
     * Clears the drawn pattern and the error mark.
     */
    public void reset() {
        selected.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The height follows the width when the parent leaves it open and is otherwise the smaller
        // side, so the area is square where it can be while the full width is always taken.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(width, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: a 900x900 view gives cells of 300, a radius of 75 and block 5 centred at
        // 450,450. On a wider view, the spare width is split evenly between left and right.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float left = (getWidth() - cell * 3) / 2f;
        float top = (getHeight() - cell * 3) / 2f;
        radius = cell / 4f;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + cell * (i % 3) + cell / 2f;
            centerY[i] = top + cell * (i / 3) + cell / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After markError, the circles and lines use the error colour until reset, which also runs
        // on the next touch down.
        int activeColor = error ? COLOR_ERROR : COLOR_SELECTED;
        paint.setStrokeWidth(radius / 8f);
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i + 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? activeColor : COLOR_NORMAL);
            canvas.drawCircle(centerX[i], centerY[i], radius, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX[i], centerY[i], radius / 3f, paint);
            }
        }
        paint.setColor(activeColor);
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1) - 1;
            int to = selected.get(i) - 1;
            canvas.drawLine(centerX[from], centerY[from], centerX[to], centerY[to], paint);
        }
        // While the finger is down, a line also runs from the last hit block to the touch point.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1) - 1;
            canvas.drawLine(centerX[last], centerY[last], touchX, touchY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch clears the previous pattern and error mark before the first hit
                // test.
                reset();
                drawing = true;
                selectAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // A lift with no block hit reports nothing. Blocks are appended as digits, so
                // blocks 1, 2, 3 and 5 give "1235".
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder pattern = new StringBuilder();
                    for (Integer block : selected) {
                        pattern.append(block);
                    }
                    listener.onGestureFinished(pattern.toString());
                }
                break;
        }
        invalidate();
        // Returning true for every event keeps the move and up events of this gesture coming to
        // this view.
        return true;
    }

    private void selectAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            // A point counts when it lies inside a circle, edge included. A block already in the
            // pattern is not added again, so a pattern holds at most nine blocks.
            if (dx * dx + dy * dy <= radius * radius && !selected.contains(i + 1)) {
                selected.add(i + 1);
                if (listener != null) {
                    listener.onBlockSelected(i + 1);
                }
            }
        }
    }

    public interface GestureLockListener {
        void onBlockSelected(int blockId);

        void onGestureFinished(String pwd);
    }
}
