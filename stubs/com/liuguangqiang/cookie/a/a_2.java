// Stand-in for the CookieBar builder (com.liuguangqiang.cookie), under the names util/ViewUtils
// calls: shows a bar with title and message over the Activity's content, removed after 2 s.
package com.liuguangqiang.cookie.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class a_2 {

    private static final long DURATION_MS = 2000;

    private final Activity activity;
    private int titleRes;
    private String message;
    private int gravity = Gravity.TOP;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** setTitle(@StringRes) */
    public a_2 a(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    /** setMessage */
    public a_2 a(String message) {
        this.message = message;
        return this;
    }

    /** setLayoutGravity */
    public a_2 b(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** show() */
    public void b() {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (titleRes != 0) {
            text.append(activity.getString(titleRes));
        }
        if (message != null) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(message);
        }
        final TextView bar = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor(Color.parseColor("#E0323232"));
        bar.setTextColor(Color.WHITE);
        bar.setText(text);
        content.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(bar);
            }
        }, DURATION_MS);
    }
}
