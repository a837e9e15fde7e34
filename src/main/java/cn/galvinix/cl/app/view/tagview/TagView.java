/*
 * Toggle button for a single tag whose checking can be switched off: with checkEnable false, every
 * setChecked call, including the toggle from a click, is ignored and the button stays unchecked.
 * init drops the on and off labels so the button shows only the text callers set.
 */
package cn.galvinix.cl.app.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import cn.galvinix.cl.app.R;

public class TagView extends ToggleButton {
    private boolean checkEnable = true;

    public TagView(Context context) {
        super(context);

        init();
    }

    public TagView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    public TagView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, 0);
        init();
    }

    private void init() {
        setTextOn(null);
        setTextOff(null);
        setText("");
        setBackgroundResource(R.drawable.tag_bg);
    }

    public void setCheckEnable(boolean paramBoolean) {
        this.checkEnable = paramBoolean;
        // Calls the superclass directly because the overridden setChecked would now ignore the
        // request.
        if (!this.checkEnable)
            super.setChecked(false);
    }

    @Override
    public void setChecked(boolean paramBoolean) {
        if (this.checkEnable)
            super.setChecked(paramBoolean);
    }
}
