/*
 * Small helpers for reading, comparing and setting TextView text. The emptiness checks go through
 * getText, which does not trim, so a view showing only spaces counts as non-empty.
 */
package cn.galvinix.cl.app.util;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {
    public static String getText(TextView view) {
        return view.getText().toString();
    }

    public static boolean isTextChanged(String text, TextView view) {
        String t = getText(view).trim();
        // A null reference text always counts as changed; otherwise both sides are trimmed before
        // comparing.
        return (null == text || !t.equals(text.trim()));
    }

    public static boolean isChangedFrom(String text, TextView view, String notText) {
        String t = getText(view).trim();
        // Unlike isTextChanged, a null text throws here, and notText is compared with the trimmed
        // view text without being trimmed itself.
        return (!t.equals(text.trim()) && !t.equals(notText));
    }

    public static void setTextSafe(TextView view, String text) {
        if (view != null) {
            if (text != null) {
                view.setText(text);
            } else {
                view.setText("");
            }
        }
    }

    public static void setInt(TextView textView, int value) {
        textView.setText(String.valueOf(value));
    }

    public static void setLong(TextView textView, long value) {
        textView.setText(String.valueOf(value));
    }

    public static void setDouble(TextView textView, double value) {
        textView.setText(String.valueOf(value));
    }

    public static boolean isEmpty(TextView view) {
        return TextUtils.isEmpty(getText(view));
    }

    public static boolean anyEmpty(TextView... views) {
        boolean result = false;
        if (views != null) {
            for (TextView v : views) {
                // |= evaluates every view rather than stopping at the first empty one. Null or no
                // views give false here, while allEmpty gives true for no views.
                result |= isEmpty(v);
            }
        }
        return result;
    }

    public static boolean allEmpty(TextView... views) {
        boolean result = true;
        if (views != null) {
            for (TextView v : views) {
                result &= isEmpty(v);
            }
        }
        return result;
    }
}
