/*
 * Number and label formatting helpers whose output the option builders paste directly into
 * generated ECharts scripts.
 */
package cn.galvinix.cl.app.view.chartsview;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class ChartFormat {

    public static String toPlainString(Float value) {
        return String.valueOf(value);
    }

    public static String formatInteger(Float value) {
        // The argument is unboxed, so null throws NullPointerException; zero returns "0" at once.
        if (value == 0f) return "0";
        // The all-# pattern prints no fraction digits and rounds half-even, e.g. 2.5f gives 2 and
        // 3.7f gives 4.
        return new DecimalFormat("######").format(value);
    }

    // Splits the label into chunks of four characters joined by a JS line break escape
    public static String wrapLabel(String label) {
        if (TextUtils.isEmpty(label) || label.length() < 4) return label;
        StringBuilder sb = new StringBuilder();
        int len = label.length();
        // Chunk count is length over four rounded up: 10 characters give 3 chunks of 4, 4 and 2;
        // exactly 4 characters give one chunk, returned unchanged.
        int count = len % 4 == 0 ? len / 4 : len / 4 + 1;
        for (int i = 1; i <= count; i++) {
            // The separator is a backslash plus n, two characters, which a JavaScript string
            // literal reads as a line break.
            if (sb.length() > 0) sb.append("\\n");
            int s = i < count ? i * 4 : len;
            sb.append(label.substring((i - 1) * 4, s));
        }
        return sb.toString();
    }
}
