/*
 * Vertical index bar that draws A to Z plus # in equal rows and highlights the touched row. Each
 * touch maps its y position to a row, and only when the row changes does it inform the listener,
 * show the letter in the optional TextView and redraw. Lifting the finger clears the highlight and
 * hides that TextView.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.galvinix.cl.app.util.ViewUtils;

public class SideBar extends View {
    public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#" };
    private TextView letterView;
    /**
     * -1 means no row is highlighted; onDraw compares each index against it.
     */
    private int touchedIndex = -1;
    private Paint paint = new Paint();
    private OnTouchingLetterChangedListener listener;

    public void setTextView(TextView letterView) {
        this.letterView = letterView;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer division; e.g. height 540 gives 20 px per row, and any remainder is left blank
        // at the bottom.
        int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(ViewUtils.spToPx(getContext(), 14.0F));
            if (i == touchedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // Centres the letter horizontally; the y value is the baseline at the bottom of row i,
            // e.g. 20 for row 0 with 20 px rows.
            float xPosition = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPosition = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPosition, yPosition, paint);
            // Reset after each letter so the highlight colour and fake bold do not carry into the
            // next one, which is why every setting is applied again at the top of the loop.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = touchedIndex;
        // Read once into a local so the whole event uses the same listener.
        final OnTouchingLetterChangedListener listener = SideBar.this.listener;
        // index of the letter whose row contains the touch point
        final int c = (int) (y / getHeight() * LETTERS.length);

        // Example for c: with height 540 and 27 letters, y=25 gives 25/540*27 = 1.25,
        // so c=1. A touch slightly above the top still gives 0 because the cast truncates
        // toward zero. Touches past the bottom give 27 or more and are ignored below.
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Alpha 00 makes the background fully transparent.
                setBackgroundColor(Color.parseColor("#00c0c0c0"));
                touchedIndex = -1;
                invalidate();
                if (null != letterView) {
                    letterView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Dragging within one row does not repeat the callback; only crossing into another
                // valid row does.
                if (oldChoose != c) {
                    if (c >= 0 && c < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[c]);
                        }
                        if (null != letterView) {
                            letterView.setText(LETTERS[c]);
                            letterView.setVisibility(VISIBLE);
                        }

                        touchedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view keeps getting move and up events for
        // the gesture.
        return true;
    }
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }


    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }
}
