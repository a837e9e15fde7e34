/*
 * Inserts "@name " mentions into an EditText and redraws them as images. insertMention puts the
 * mention at the cursor and appends it to mentionText, then calls highlightMentions.
 * highlightMentions rebuilds the field's text, splits mentionText on spaces, and covers the first
 * occurrence of each piece with a span that draws a bitmap from renderMention. mentionText is only
 * ever appended to, in insertMention, so each later insertion re-highlights all earlier mentions
 * as well.
 */
package cn.galvinix.cl.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.widget.EditText;

import cn.galvinix.cl.app.R;

public class MentionHelper {

    private Context context;
    private String mentionText;
    private String lastMention;


    public MentionHelper(Context context) {
        this.context = context;
    }

    // Replaces every mention found in the text with an image span of its rendered text
    private void highlightMentions(EditText editText, String mentionString) {
        String s = String.valueOf(editText.getText());
        // A trailing "@" is dropped from the copy, so the text set back at the end no longer
        // contains it.
        if(s.endsWith("@")) s = s.substring(0, s.length()-1);
        SpannableString mentionSpannable = new SpannableString(s);
        if (mentionString != null) {
            // Because the split is on spaces, a name containing a space, such as "A B", is
            // highlighted as two separate pieces, "@A" and "B".
            String[] mentions = mentionString.split(" ");
            if(mentions != null && mentions.length > 0) {
                for (String input : mentions) {
                    if (input == null || input.trim().length() <= 0)
                        continue;
                    Bitmap b = renderMention(input);
                    // A piece no longer present in the text gets no span, though its bitmap has
                    // already been rendered.
                    if (s.indexOf(input) < 0)
                        continue;
                    if( s.indexOf(input) + input.length() > s.length())continue;
                    DynamicDrawableSpan span = new DynamicDrawableSpan(
                            DynamicDrawableSpan.ALIGN_BASELINE) {
                        @Override
                        public Drawable getDrawable() {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                                    context.getResources(), b);
                            bitmapDrawable.setBounds(0, 0, b.getWidth(),
                                    b.getHeight());
                            return bitmapDrawable;
                        }
                    };
                    // indexOf finds only the first occurrence, so repeated mentions of the same
                    // name all put their span over that first occurrence. SPAN_EXCLUSIVE_EXCLUSIVE
                    // keeps text typed at either edge outside the span.
                    mentionSpannable.setSpan(span, s.indexOf(input), s.indexOf(input) + input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // setTextKeepState replaces the text while keeping the cursor position.
        editText.setTextKeepState(mentionSpannable);
    }

    private Bitmap renderMention(String mentionName) {

        // Concatenating with an empty string turns a null argument into the text "null".
        mentionName = "" + mentionName;

        Paint textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.TopColor));

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimension(
                R.dimen.sub_title_size));
        Rect textBounds = new Rect();
        textPaint.getTextBounds(mentionName, 0, mentionName.length(), textBounds);
        float textWidth = textPaint.measureText(mentionName);
        // The bitmap is exactly as wide as the measured text and as tall as its bounds. The
        // baseline is placed at height minus bounds.bottom so that descenders stay inside the
        // image.
        Bitmap b = Bitmap.createBitmap((int) (textWidth), textBounds.height(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawText(mentionName, textBounds.left, textBounds.height()
                - textBounds.bottom, textPaint);
        return b;
    }

    public void insertMention(EditText editText, String name) {
        String mention = "@" + name + " ";
        if (mentionText == null) {
            mentionText = mention;
        } else {
            mentionText = mentionText + mention;
        }
        lastMention = mention;
        int cursor = editText.getSelectionStart();
        // A leading space separates the mention from any text before the cursor; at position 0
        // none is added. mentionText keeps the unprefixed form.
        if (cursor > 0) {
            mention = " " + mention;
        }
        editText.getText().insert(cursor, mention);
        highlightMentions(editText, mentionText);
    }
}
