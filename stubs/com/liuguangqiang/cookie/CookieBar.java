// Stand-in for CookieBar (com.liuguangqiang.cookie), only the builder calls util/ViewUtils makes:
// shows a bar with title and message over the Activity's content, removed after 2 s.
package com.liuguangqiang.cookie;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CookieBar {

    private CookieBar() {
    }

    public static class Builder {

        private static final long DURATION_MS = 2000;

        private final Activity activity;
        private int titleRes;
        private String message;
        private int gravity = Gravity.TOP;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLayoutGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The bar is one plain TextView holding the title and the message on separate lines, added
         * and later removed with no animation, unlike the library's bar, which slides in and out.
         */
        public void show() {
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
}
