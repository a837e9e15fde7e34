/*
 * Turns vertical touch drags, flings and programmatic scrolls into integer pixel deltas sent to a
 * Listener through onScroll2. Drags are reported straight from ACTION_MOVE. Flings and startScroll
 * drive an Android Scroller, and a Handler polls it and re-posts itself until the Scroller
 * finishes. Such a loop then calls finishScrolling, which posts an idle message whose loop ends in
 * notifyScrollEnd. The scrolling flag pairs each onScrollStart with one onScrollEnd.
 */
package cn.galvinix.cl.app.view.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scrolling
 */
public class WheelScroller {

    /**
     * 滚动回调
     */
    public interface Listener {

        /**
         * 滚动开始
         */
        void onScrollStart();

        /**
         * Scrolling
         *
         * @param delta
         */
        void onScroll2(int delta);

        /**
         * 滚动结束
         */
        void onScrollEnd();

        /**
         * 手指抬起或惯性滚动结束
         */
        void onFlingFinish();
    }

    /**
     * 滚动上下文
     */
    private Context context;

    /**
     *  滚动监听器
     */
    private Listener listener;

    /**
     * 手势检测器
     */
    private GestureDetector gestureDetector;

    /**
     *  滚动运行
     */
    private Scroller scroller;

    /**
     * 最后一次滚动y坐标
     */
    private int scrollOffset;

    /**
     * 最后一次按下的y
     */
    private float touchY;

    /**
     *  当前是否滚动
     */
    private boolean scrolling;

    /**
     * 滑动监听器
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Drag distance is handled in the ACTION_MOVE branch of onTouchEvent; this override only
        // marks the gesture as consumed.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        // Returning true makes the detector consume ACTION_UP, so onTouchEvent skips
        // finishScrolling and the fling loop reports the end instead.
        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, float velocityX, float velocityY) {
            scrollOffset = 0;
            // Velocity is negated because the handler reports previous minus current Y: a downward
            // fling of 1000 px/s moves currY negative, so the deltas come out positive, the same
            // sign ACTION_MOVE gives a downward drag.
            scroller.fling(0, scrollOffset, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
            sendMessage(WheelScroller.this.flingMessage);
            return true;
        }
    };

    private final int flingMessage = 0;

    private final int idleMessage = 1;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param listener 滚动回调
     */
    public WheelScroller(Context context, Listener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     *  设置动作的插值器
     *
     * @param interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // The running animation is stopped before the Scroller is replaced, because the handler
        // loop always reads the current scroller field.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * 开始滚动
     *
     * @param distance
     * @param time
     */
    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        scrollOffset = 0;
        // The Scroller runs from 0 to distance and the handler reports previous minus current, so
        // the deltas sum to minus distance; startScroll(100, 0) runs for 400 ms and reports a
        // total of -100.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        sendMessage(flingMessage);
        notifyScrollStart();
    }

    /**
     *停止滚动
     */
    public void stop() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getY();
                // A new touch stops any fling or programmatic scroll and drops pending loop
                // messages, so no stale deltas arrive during the drag.
                scroller.forceFinished(true);
                removeMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // 滑动时通知监听器滚动的距离
                int offset = (int) (event.getY() - touchY);
                // touchY only advances when at least a whole pixel was reported, so slow sub-pixel
                // moves build up instead of being lost to the int cast.
                if (offset != 0) {
                    notifyScrollStart();
                    listener.onScroll2(offset);
                    touchY = event.getY();
                }
                break;

            default:
                break;
        }
        // The scroll ends here only on an ACTION_UP that no fling consumed.
        if (!gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                finishScrolling();
            }
        }

        return true;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Each message advances the Scroller once and sends the listener the distance moved
            // since the previous message.
            int delta = scrollOffset - currY;
            scrollOffset = currY;
            if (delta != 0) {
                listener.onScroll2(delta);
            }
            // Within one pixel of the target the Scroller is forced to finish, so the loop stops
            // instead of polling for a sub-pixel remainder.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                currY = scroller.getFinalY();
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                handler.sendEmptyMessage(msg.what);
            } else if (msg.what == flingMessage) {
                finishScrolling();
            } else {
                notifyScrollEnd();
            }
        }
    };

    /**
     * 发送滚动消息
     *
     * @param what 消息类型
     */
    private void sendMessage(int what) {
        // Both message kinds are cleared first, so at most one polling loop runs at a time.
        removeMessages();
        handler.sendEmptyMessage(what);
    }

    /**
     * 删除消息
     */
    private void removeMessages() {
        handler.removeMessages(flingMessage);
        handler.removeMessages(idleMessage);
    }

    /**
     * 滚动结束
     */
    private void finishScrolling() {
        listener.onFlingFinish();
        sendMessage(idleMessage);
    }

    /**
     * 滚动开始
     */
    private void notifyScrollStart() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    /**
     * Notifies listener that scrolling is ended
     */
    void notifyScrollEnd() {
        if (scrolling) {
            listener.onScrollEnd();
            scrolling = false;
        }
    }
}
