// Stand-in for the BadgeView widget (com.jauker.widget): a TextView laid over a target view.
// Only the members MainActivity calls.
package com.jauker.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    private boolean hideOnNull = true;

    /**
     * Unlike the library's BadgeView, which styles itself with white bold text, padding and a
     * rounded red background and starts hidden with a count of 0, this constructor sets only the
     * centring and the top-end placement, so a new badge shows empty text until setBadgeCount is
     * called.
     */
    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** Margins in dip. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip(left), dip(top), dip(right), dip(bottom));
        setLayoutParams(params);
    }

    /**
     * Puts the badge over target: added to target's parent if that is a FrameLayout, otherwise
     * target is replaced in its parent by a FrameLayout holding target and the badge.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            group.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
    }

    /** Rounded background: corner radius in dip, fill colour. */
    public void setBackground(int dipRadius, int badgeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dip(dipRadius));
        drawable.setColor(badgeColor);
        setBackground(drawable);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(hideOnNull && count == 0 ? View.GONE : View.VISIBLE);
    }

    private int dip(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
