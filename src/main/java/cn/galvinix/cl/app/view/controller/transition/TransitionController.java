/*
 * Makes an activity open and close as a scale and fade centred on the view that launched it.
 * startActivity or startActivityForResult writes that view's on-screen rectangle into the intent.
 * The new activity then calls startEnterTransition with that intent, and later exit to close. Both
 * build the same animator from the rectangle, one forwards and one in reverse, and work best after
 * layout: before it the content has no size and a default half scale about its centre is used. No
 * state is kept between calls beyond the one shared instance.
 */
package cn.galvinix.cl.app.view.controller.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.galvinix.cl.app.view.controller.listener.AnimationListener;

/**
 * Opens a screen out of the view that was touched: the new screen grows from that view's place
 * to full size, and shrinks back when it closes. The view's place travels in the intent.
 */
public class TransitionController {
    private static final String EXTRA_RECT = "transition_rect";
    private static final String EXTRA_ROOT_ID = "transition_root_id";
    private static final int DURATION = 300;
    private static TransitionController instance;

    /**
     * Created on first use; synchronized so that two threads cannot create two instances.
     */
    public static synchronized TransitionController getInstance() {
        if (instance == null) {
            instance = new TransitionController();
        }
        return instance;
    }

    public void startActivity(Activity activity, Intent intent, View view, int rootId) {
        putSource(intent, view, rootId);
        activity.startActivity(intent);
        // Turns off the system's activity animation so that only the scale animation shows.
        activity.overridePendingTransition(0, 0);
    }

    public void startActivityForResult(Fragment fragment, Intent intent, View view, int rootId, int requestCode) {
        putSource(intent, view, rootId);
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    private void putSource(Intent intent, View view, int rootId) {
        if (view != null) {
            Rect rect = new Rect();
            // Window coordinates of the visible part of the view; Rect is Parcelable, so it can
            // travel as an intent extra.
            view.getGlobalVisibleRect(rect);
            intent.putExtra(EXTRA_RECT, rect);
        }
        intent.putExtra(EXTRA_ROOT_ID, rootId);
    }

    /**
     * Plays the enter animation of the activity started with startActivity; the listener (may be
     * null) hears its start and end. Without a source view the animation still runs, from the
     * centre.
     */
    public void startEnterTransition(Activity activity, Intent intent, AnimationListener listener) {
        View content = activity.findViewById(android.R.id.content);
        Animator animator = createAnimator(content, intent, true);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Plays the enter animation backwards, then finishes the activity.
     */
    public void exit(final Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        Animator animator = createAnimator(content, activity.getIntent(), false);
        animator.addListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Finishing only once the animation ends keeps the screen visible while it
                // shrinks; the override that follows removes the system's closing animation.
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        animator.start();
    }

    private Animator createAnimator(View content, Intent intent, boolean enter) {
        Rect rect = intent == null ? null : (Rect) intent.getParcelableExtra(EXTRA_RECT);
        float scaleX = 0.5f;
        float scaleY = 0.5f;
        if (rect != null && content.getWidth() > 0 && content.getHeight() > 0) {
            // The start scale is the source size over the content size, never below 0.1. Example:
            // a 200 by 100 rect on 1000 by 2000 content gives 0.2 and 0.05, and the second is
            // raised to 0.1.
            scaleX = Math.max(0.1f, rect.width() / (float) content.getWidth());
            scaleY = Math.max(0.1f, rect.height() / (float) content.getHeight());
            // Pivoting at the centre of the source rect makes the screen grow out of, and shrink
            // back into, the touched view.
            content.setPivotX(rect.centerX());
            content.setPivotY(rect.centerY());
        }
        AnimatorSet set = new AnimatorSet();
        // Enter scales from the start size to 1 and fades in; exit runs the same values the other
        // way and fades out.
        set.playTogether(ObjectAnimator.ofFloat(content, View.SCALE_X, enter ? scaleX : 1f, enter ? 1f : scaleX),
                ObjectAnimator.ofFloat(content, View.SCALE_Y, enter ? scaleY : 1f, enter ? 1f : scaleY),
                ObjectAnimator.ofFloat(content, View.ALPHA, enter ? 0f : 1f, enter ? 1f : 0f));
        set.setDuration(DURATION);
        return set;
    }
}
