package cn.galvinix.cl.app.view.controller.listener;

import android.animation.AnimatorListenerAdapter;

/**
 * Callbacks of a screen's enter transition (see TransitionController.startEnterTransition):
 * onAnimationStart, onAnimationEnd and onAnimationCancel; each is empty unless overridden.
 */
public abstract class AnimationListener extends AnimatorListenerAdapter {
}
