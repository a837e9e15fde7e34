/*
 * Builds a vertical slide animator for a view: it animates translationY from a signed offset back
 * to zero, the offset being the distance between two positions.
 */
package cn.galvinix.cl.app.view.controller.transition;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtil {

    /**
     * Slides the view in over the distance from "from" to "to" and ends at its own place; a
     * direction of 1 comes from above, -1 from below. For example (view, 0, 120, 1) starts 120 px
     * higher.
     */
    public static Animator createAnimator(View view, int from, int to, int direction) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, direction * (from - to), 0);
    }
}
