/*
 * An emoji-capable text field that reports the back key to a listener before the input method
 * handles it.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class MyEditText extends EmojiconEditText {
    public interface BackListener {
        public void onBack(EditText view);
    }

    private BackListener backListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * A back press sends both a down and an up event with KEYCODE_BACK, so the listener may run
     * twice per press. Returning false leaves the event to the input method and the rest of the
     * system.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(backListener!=null) {
                backListener.onBack(this);
            }
        }
        return false;
    }
}
