/*
 * A TextView that can show text with every occurrence of a keyword drawn in a given colour.
 */
package cn.galvinix.cl.app.view.my_autocomplete_tv;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 关键字每次出现处都设为指定颜色
     */
    public void setSpecifiedTextsColor(String wholeText, String keywords, int color) {
        // A null or empty keyword just shows the text uncoloured.
        if (TextUtils.isEmpty(keywords)) {
            setText(wholeText);
        } else {
            List<Integer> indexs = new ArrayList<>();
            int index = 0;
            String text_ = wholeText;
            int len = keywords.length();
            do {
                index = text_.indexOf(keywords);
                if (index != -1) {
                    // indexOf runs on the remainder after the last match, so the found index is
                    // shifted by the last match's start plus the keyword length; for "abcab" and
                    // "ab", matches land at 0 and then 1+0+2=3, and because searching resumes
                    // after each match, occurrences never overlap.
                    index += indexs.size() == 0 ? 0 : indexs.get(indexs.size() - 1) + len;
                    indexs.add(index);
                    text_ = wholeText.substring(index + len);
                }
            } while (index != -1);
            SpannableStringBuilder style = new SpannableStringBuilder(wholeText);
            for (int ind : indexs) {
                // A new span object is needed per match, since attaching the same span again would
                // move it rather than add a second.
                style.setSpan(new ForegroundColorSpan(color), ind, ind + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            setText(style);
        }
    }
}
