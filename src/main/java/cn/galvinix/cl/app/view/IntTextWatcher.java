/*
 * Stores an edit field's text in a map keyed by an int position after every edit, so one watcher
 * per field can fill a map that callers share through setTexts.
 */
package cn.galvinix.cl.app.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.galvinix.cl.app.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class IntTextWatcher implements TextWatcher {
    Map<Integer, String> texts = new HashMap<>();
    private int position;

    public void setTexts(Map<Integer, String> texts) {
        this.texts = texts;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.logInfo("*****************",position + " " + s.toString());
        // Each edit overwrites the whole entry for the current position; position is 0 until
        // setPosition is called.
        texts.put(position,s.toString());
    }
}
