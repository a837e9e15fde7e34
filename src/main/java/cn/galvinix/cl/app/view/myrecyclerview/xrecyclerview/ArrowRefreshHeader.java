/*
 * Keeps a four-value state and an inner container whose layout height is the visible height. A
 * touch handler drives onMove and releaseAction, and whoever finishes the work calls
 * refreshComplete. During a pull the state moves between NORMAL and RELEASE_TO_REFRESH. It becomes
 * REFRESHING on a release past the full height or on startRefreshing, DONE on refreshComplete, and
 * NORMAL again 200 ms later. Height changes other than the pull itself run through a 300 ms
 * animator.
 */
package cn.galvinix.cl.app.view.myrecyclerview.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header of XRecyclerView. Its visible height follows the pull; once pulled
 * past its full height a release starts a refresh, which lasts until refreshComplete.
 */
public class ArrowRefreshHeader extends LinearLayout {

    /**
     * The values are ordered and the code compares them with < and <=, so NORMAL and
     * RELEASE_TO_REFRESH are the pulling states, and REFRESHING and DONE are the states a pull
     * must not change.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final LinearLayout container;
    private final ProgressBar progressBar;
    private final TextView statusText;
    /**
     * 60 dp in pixels: the pull threshold, the height held while refreshing, and the base of the
     * text padding.
     */
    private final int fullHeight;
    private int state = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        fullHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        container.addView(progressBar);
        statusText = new TextView(context);
        // The gap between spinner and text is a sixth of the full height, which is 10 dp.
        statusText.setPadding(fullHeight / 6, 0, 0, 0);
        container.addView(statusText);
        // The container starts at height 0, so the header takes no space until it is pulled; its
        // height is what getVisibleHeight and setVisibleHeight read and write.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // RecyclerView layout params are used because the header is placed as an item view of a
        // RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // The spinner shows only in REFRESHING; every other state hides it.
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                statusText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusText.setText("正在刷新...");
                break;
            case STATE_DONE:
                statusText.setText("刷新完成");
                break;
            // Any unmatched value, including STATE_NORMAL, shows the pull prompt.
            default:
                statusText.setText("下拉刷新");
                break;
        }
    }

    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Negative heights, such as those from an upward pull, are clamped to 0.
        lp.height = Math.max(height, 0);
        container.setLayoutParams(lp);
    }

    /**
     * Grows or shrinks the header by delta pixels of pull.
     */
    public void onMove(float delta) {
        // A collapsed header only starts growing on a downward move, and once open, upward moves
        // shrink it. For example, at 0 a delta of -5 does nothing, and at 30 it leaves 25.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // Only the pulling states follow the height; during REFRESHING or DONE the pull
            // resizes the header but keeps the state.
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > fullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * Called when the finger lifts. Returns true when this release starts a refresh.
     */
    public boolean releaseAction() {
        boolean startRefresh = false;
        // A release counts only past the full height and only while no refresh is running, so a
        // second release during a refresh returns false.
        if (getVisibleHeight() > fullHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            startRefresh = true;
        }
        // After that the header settles at full height while refreshing and collapses otherwise,
        // including after a release below the threshold.
        smoothScrollTo(state == STATE_REFRESHING ? fullHeight : 0);
        return startRefresh;
    }

    /**
     * Shows the header in its refreshing state without a pull.
     */
    public void startRefreshing() {
        setState(STATE_REFRESHING);
        smoothScrollTo(fullHeight);
    }

    public void refreshComplete() {
        // Calls outside REFRESHING are ignored, so ending twice, or ending without a refresh,
        // changes nothing.
        if (state != STATE_REFRESHING) {
            return;
        }
        setState(STATE_DONE);
        // The done text stays for 200 ms before the header collapses and returns to NORMAL.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0);
                setState(STATE_NORMAL);
            }
        }, 200);
    }

    private void smoothScrollTo(int destHeight) {
        // The animation starts from the current height, so it continues from wherever a pull or an
        // earlier animation left it.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
