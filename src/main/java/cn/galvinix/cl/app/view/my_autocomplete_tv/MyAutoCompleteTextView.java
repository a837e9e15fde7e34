/*
 * A LinearLayout that inflates an AutoCompleteTextView into itself and feeds it suggestions
 * through a SuggestionAdapter. Callers supply the full list with setSuggestions and may register a
 * callback that receives the picked suggestion's id and text. Focusing or clicking the field calls
 * showSuggestions, which makes the adapter skip filtering once, trims the typed text, records it
 * for highlighting and opens the drop-down, so every suggestion is listed with the typed text
 * coloured.
 */
package cn.galvinix.cl.app.view.my_autocomplete_tv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

import java.util.List;

public class MyAutoCompleteTextView extends LinearLayout {
    private ViewHolder viewHolder;
    private SuggestionAdapter adapter;

    public interface OnItemClickCallBack {
        void onSuggestionClick(long id, String text);
    }
    private OnItemClickCallBack itemClickCallBack;

    public MyAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors end here, so every instance has its layout, adapter and both
     * listeners before use.
     */
    private void init(Context context) {
        // Passing this as root attaches the layout to this view and returns this view, which
        // ViewHolder then searches.
        View rootView = LayoutInflater.from(context).inflate(R.layout.myautocomplete_tv, this);
        viewHolder = new ViewHolder(rootView);
        adapter = new SuggestionAdapter(context, R.layout.autocompletetv_item);
        viewHolder.autocompleteView.setAdapter(adapter);
        viewHolder.autocompleteView.setThreshold(0);
        viewHolder.autocompleteView.setDropDownVerticalOffset(10);
        viewHolder.autocompleteView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSuggestions();
                }
            }
        });
        viewHolder.autocompleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuggestions();
            }
        });
    }

    public void setSuggestions(List<Suggestion> items) {
        adapter.setItems(items);
    }

    private void showSuggestions() {
        adapter.setSkipFilter(true);
        // The trimmed text is written back only when non-empty, so input made only of spaces stays
        // in the field unchanged.
        String val = viewHolder.autocompleteView.getText().toString().trim();
        if (!TextUtils.isEmpty(val)) {
            setText(val);
        }
        // Records the trimmed text so each row colours where it occurs, even though the skipped
        // filter pass lists every suggestion.
        adapter.setFilterText(val);
        viewHolder.autocompleteView.showDropDown();
    }

    public CharSequence getText() {
        return viewHolder.autocompleteView.getText();
    }

    public void setText(String val) {
        //设置当前内容
        viewHolder.autocompleteView.setText(val);
        if (!TextUtils.isEmpty(val)) {
            //设置光标位置
            viewHolder.autocompleteView.setSelection(val.length());
        }
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(viewHolder.autocompleteView.getText());
    }

    /**
     * Each call installs a fresh item listener; it reads the Suggestion from the clicked row's tag
     * rather than from the adapter, whose getItem returns only the text.
     */
    public void setOnItemClickCallBack(OnItemClickCallBack cb) {
        this.itemClickCallBack = cb;
        viewHolder.autocompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View clickedView, int position, long viewId) {
                if (itemClickCallBack != null) {
                    Suggestion obj = (Suggestion) clickedView.getTag();
                    itemClickCallBack.onSuggestionClick(obj.id, obj.text);
                }
            }
        });
    }

    public void setHint(String hint) {
        viewHolder.autocompleteView.setHint(hint);
    }

    static class ViewHolder {
        @BindView(R.id.autocompleteView)
        AutoCompleteTextView autocompleteView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
