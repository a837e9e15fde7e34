/*
 * A link span that draws its text in the fixed colour #333333 with the underline turned off.
 */
package cn.galvinix.cl.app.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(Color.parseColor("#333333"));    //设置文字颜色
        tp.setUnderlineText(false);
    }
}
