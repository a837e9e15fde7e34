/*
 * Builds a search bar in code: one horizontal row holding an EditText that takes the spare width,
 * a clear icon and a cancel label. Every text change goes through search. search shows or hides
 * the clear icon, then reports the trimmed text to the SearchListener as onSearch, or as onClear
 * when only whitespace is left. The clear icon empties the field, and that change reaches the
 * listener through the same TextWatcher path. The cancel label only calls onCancel and leaves the
 * text as it is.
 */
package cn.galvinix.cl.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar: a text field, a clear button shown while there is text, and a cancel button. Each
 * change of the text searches for it; clearing the text reports onClear instead.
 */
public class CommSearchView extends LinearLayout {

    public interface SearchListener {
        void onSearch(String key);

        void onCancel();

        void onClear();
    }

    private final EditText editText;
    private final ImageView clearButton;
    private SearchListener searchListener;

    public CommSearchView(Context context) {
        this(context, null);
    }

    public CommSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp converted to pixels for this screen; the row gets 8dp at the sides and half that at
        // the top and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);

        editText = new EditText(context);
        editText.setHint("搜索");
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the field take whatever the two buttons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden at first because the field starts empty; search toggles it from then on.
        clearButton.setVisibility(View.GONE);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView cancelButton = new TextView(context);
        cancelButton.setText("取消");
        cancelButton.setPadding(padding, 0, 0, 0);
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText from the clear icon, so the listener
                // hears each keystroke.
                search(s.toString());
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key repeats the search for the current text and consumes
                // the action; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(editText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    searchListener.onCancel();
                }
            }
        });
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    private void search(String text) {
        String key = text.trim();
        // Uses the untrimmed length, so a field holding only spaces shows the clear icon yet
        // reports onClear.
        clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        // Without a listener, only the icon visibility is updated.
        if (searchListener == null) {
            return;
        }
        if (key.length() == 0) {
            searchListener.onClear();
        } else {
            searchListener.onSearch(key);
        }
    }
}
