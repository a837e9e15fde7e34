/*
 * Wraps child views with a touch reveal effect. On a press, dispatchTouchEvent finds the
 * clickable, enabled descendant under the finger, and startReveal records the tap point and the
 * circle's limits. dispatchDraw then grows a circle clipped to that child's bounds, re-posting
 * itself every frameDelay milliseconds. The steps share state through the fields touchedView,
 * radius, animating and holding. On release the up event is not passed on to children; a copy goes
 * to pendingClick, which clicks the child 50 ms later if the finger was still inside it.
 */
package cn.galvinix.cl.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvinix.cl.app.R;

import java.util.ArrayList;

public class RevealLayout extends LinearLayout implements Runnable {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius = 0;
    /**
     * Screen position of this layout, refreshed in onLayout and on each animated frame, used to
     * turn child screen coordinates into this layout's coordinates.
     */
    private int[] screenLocation = new int[2];
    private boolean animating = false;
    /**
     * True while the finger is down; once the circle passes maxRadius, the animation waits here
     * until an up or cancel clears it.
     */
    private boolean holding = false;
    private float touchX;
    private float touchY;
    private int targetWidth;
    private int targetHeight;
    private int minSize;
    private int maxSize;
    private int stepSize;
    private int maxRadius;
    private View touchedView;
    /**
     * Milliseconds between animation frames.
     */
    private int frameDelay = 20;
    private ClickRunnable pendingClick = new ClickRunnable();

    public RevealLayout(Context context) {
        super(context);
        init();
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RevealLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        paint.setColor(getResources().getColor(R.color.revealColor));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLocationOnScreen(screenLocation);
    }

    /**
     * Called on ACTION_DOWN: stores the tap point in this layout's coordinates, resets the radius,
     * and derives the growth step and stop radius from the touched child's size.
     */
    private void startReveal(MotionEvent event, View sourceView) {
        touchX = event.getX();
        touchY = event.getY();

        targetWidth = sourceView.getMeasuredWidth();
        targetHeight = sourceView.getMeasuredHeight();

        minSize = Math.min(targetWidth, targetHeight);
        maxSize = Math.max(targetWidth, targetHeight);

        radius = 0;
        animating = true;
        holding = true;

        // One eighth of the shorter side; a 200x80 child gives minSize 80 and a step of 10 px.
        stepSize = minSize / 8;

        int[] location = new int[2];
        sourceView.getLocationOnScreen(location);
        location[0] = location[0] - screenLocation[0];
        // maxRadius is the horizontal distance from the tap to the child's farther side edge. A
        // child 200 wide starting 40 px in, tapped at x 100, gives tapOffset 60, diff 140 and
        // maxRadius 140. Height is not considered.
        int tapOffset = ((int) touchX) - location[0];
        int diff = targetWidth - tapOffset;
        maxRadius = Math.max(tapOffset, diff);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animating && targetWidth > 0 && touchedView != null) {
            // Growth speeds up once the radius passes half the short side: with step 10 and
            // minSize 80 the radius goes 10, 20, 30, 40, 50, then 90, 130, 170.
            if(radius > minSize / 2) {
                radius += stepSize * 4;
            } else {
                radius += stepSize;
            }

            // The child's screen position is re-read each frame and shifted into this layout's
            // coordinates, so the clip follows the child if it moved.
            getLocationOnScreen(screenLocation);

            int[] location = new int[2];
            touchedView.getLocationOnScreen(location);
            location[0] = location[0] - screenLocation[0];
            location[1] = location[1] - screenLocation[1];

            int left = location[0];
            int top = location[1];
            int right = left + touchedView.getMeasuredWidth();
            int bottom = top + touchedView.getMeasuredHeight();
            // save/restore confines the clip to the circle so later drawing is not clipped.
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            canvas.drawCircle(touchX, touchY, radius, paint);
            canvas.restore();

            // Frames keep coming until the radius exceeds maxRadius. After that, no frame is
            // posted while the finger is still down, so the full circle stays. Once released,
            // animating is cleared and one last frame is posted, which redraws without the circle.
            if(radius <= maxRadius) {
                postInvalidateDelayed(frameDelay, left, top, right, bottom);
            } else {
                if(!holding) {
                    animating = false;
                    postInvalidateDelayed(frameDelay, left, top, right, bottom);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean res = true;

        // Raw screen coordinates, matched against the screen bounds computed by isTouchInside.
        int x = ((int) event.getRawX());
        int y = (int) event.getRawY();

        int action = event.getAction();

        if(action == MotionEvent.ACTION_DOWN) {
            View target = findTouchedView(this, x, y);
            // Only a clickable, enabled hit starts a reveal; otherwise touchedView keeps its
            // previous value.
            if(target != null && target.isClickable() && target.isEnabled()) {
                touchedView = target;
                startReveal(event, target);
                postInvalidateDelayed(frameDelay);
            }
        } else if(action == MotionEvent.ACTION_UP) {
            holding = false;
            postInvalidateDelayed(frameDelay);
            // The framework may recycle the delivered event after dispatch, so a copy is kept for
            // the delayed check.
            pendingClick.event = MotionEvent.obtain(event);
            postDelayed(pendingClick, 50);
            // Returns before super.dispatchTouchEvent, so children never receive the up event; the
            // click comes from pendingClick instead.
            return res;
        } else if(action == MotionEvent.ACTION_CANCEL) {
            holding = false;
            postInvalidateDelayed(frameDelay);
        }

        res = super.dispatchTouchEvent(event);
        return res;
    }

    /**
     * Returns the first entry of root.getTouchables() whose on-screen bounds contain the raw
     * point, or null when none does.
     */
    private View findTouchedView(View root, int x, int y) {
        ArrayList<View> touchables = root.getTouchables();
        for (View target : touchables) {
            if(isTouchInside(target, x, y)) {
                return target;
            }
        }
        return null;
    }

    private boolean isTouchInside(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        // Edges are inclusive, so a point exactly on the right or bottom edge counts as inside.
        return view.isClickable() && y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * The layout's own click is deferred by 100 ms; run() then performs it through the superclass.
     */
    @Override
    public boolean performClick() {
        postDelayed(this, 100);
        return true;
    }

    @Override
    public void run() {
        super.performClick();
    }

    /**
     * Runs 50 ms after release and clicks touchedView only if it is still enabled and the release
     * point lies inside its bounds, so sliding off the child before lifting means no click.
     */
    private class ClickRunnable implements Runnable {
        public MotionEvent event;

        @Override
        public void run() {
            if(touchedView != null && touchedView.isEnabled()) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                if(isTouchInside(touchedView, x, y))
                    touchedView.performClick();
            }
        }
    }
}
