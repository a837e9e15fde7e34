/*
 * Builds the pull-to-refresh header. Its container is inflated with zero height, so the header
 * starts hidden, and setVisiableHeight grows it as the list is pulled. setState moves between
 * normal (0), ready (1) and refreshing (2), turning the arrow with two 180 ms rotations and
 * swapping the arrow for a progress bar while refreshing. The state field keeps the previous value
 * so that each transition can pick which animation to start or clear.
 */
package cn.galvinix.cl.app.view.refreshview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvinix.cl.app.R;

import java.lang.ref.WeakReference;

/**
 * 自定义下拉刷新的Header
 */
public class XListViewHeader extends LinearLayout {

    /**
     * Duration in milliseconds of both arrow rotations.
     */
    private final int rotateDuration = 180;

    private LinearLayout container;

    private ImageView arrowView;

    private ProgressBar progressBar;

    private TextView hintView;

    private Animation rotateUpAnimation;

    private Animation rotateDownAnimation;

    // 0: normal, 1: ready, 2: refreshing
    private int state = 0;

    private static final Object LOCK = new Object();

    private static WeakReference<Drawable> cachedDrawable = new WeakReference<>(null);

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, lp);
        // Bottom gravity pins the container to the header's lower edge, so a growing height
        // reveals it from the bottom up.
        setGravity(          Gravity.BOTTOM);
        arrowView = (ImageView)findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        // Fill-after keeps the arrow in its rotated pose when the animation ends instead of
        // snapping back to 0 degrees.
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }
    public void setState(int state) {
        // A repeated call with the current state returns here, so an animation that has already
        // run is not started again.
        if (state == this.state){
            return;
        }
        // Refreshing hides the arrow and shows the progress bar; the other states do the reverse.
        if (state == 2) {
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        switch (state){
            case 0:
                // Returning from ready turns the arrow from -180 back to 0; returning from
                // refreshing just clears its animation, so it shows unrotated.
                if (this.state == 1){
                    arrowView.startAnimation(rotateDownAnimation);
                }
                if (this.state == 2){
                    arrowView.clearAnimation();
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1:
                if (this.state != 1) {
                    // Clearing first drops any rotate-down still held by fill-after, so rotate-up
                    // runs cleanly from 0 to -180.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case 2:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
        }

        // Stored only after the switch, because the cases above compare against the previous
        // state.
        this.state = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to 0; e.g. -30 sets height 0, while 120 sets 120.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) container
                .getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return container.getHeight();
    }
}
