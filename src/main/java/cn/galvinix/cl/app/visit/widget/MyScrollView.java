/*
 * A ScrollView that intercepts a touch sequence only when its own ScrollView logic would and the
 * gesture began as a mostly vertical scroll, so horizontally scrolling children keep their events.
 * A GestureDetector judges the first scroll movement and latches the result in interceptEnabled
 * until the finger lifts.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 解决滑动冲突问题的ScrollView
 */

public class MyScrollView extends ScrollView{

    private GestureDetector gestureDetector;
    /**
     * Once a scroll is judged horizontal this stays false and onScroll stops re-checking;
     * ACTION_UP sets it back to true.
     */
    private boolean interceptEnabled;

    public MyScrollView(Context context) {
        super(context);
        init();
    }


    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(new GestureListener());
        interceptEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            interceptEnabled = true;
        }

        // The non-short-circuit & makes the gesture detector see every event even when ScrollView
        // declines, so its gesture tracking stays complete.
        return super.onInterceptTouchEvent(ev) & gestureDetector.onTouchEvent(ev);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (interceptEnabled){
                // Ties count as vertical: distanceX 3 and distanceY 3 keep intercepting, while
                // distanceX 10 and distanceY 3 stop it.
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    interceptEnabled = true; //纵向滑动时，拦截触摸事件，否则继续向下传递
                } else {
                    interceptEnabled = false;
                }
            }
            return interceptEnabled;
        }
    }

}
