/*
 * Wraps one indeterminate ProgressBar, built in code rather than from a layout, in a FrameLayout;
 * the one-argument constructor passes null attributes to the two-argument one.
 */
package cn.galvinix.cl.app.view.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning loading indicator, centred in its bounds; show and hide it with setVisibility.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // WRAP_CONTENT with CENTER gravity keeps the spinner at its natural size in the middle,
        // however large the frame is.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
