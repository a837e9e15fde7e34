/*
 * Stores an edit field's text in a map keyed by a long time value after every edit, so one watcher
 * per field can fill a map that callers share through setTexts.
 */
package cn.galvinix.cl.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.galvinix.cl.app.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class LongTextWatcher implements TextWatcher {
    Map<Long, String> texts = new HashMap<>();
    private long time;

    public void setTexts(Map<Long, String> texts) {
        this.texts = texts;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.logInfo("*****************",time + " " + s.toString());
        // Replaces any earlier text under the same key; time is 0 until setTime is called.
        texts.put(time,s.toString());
    }
}
