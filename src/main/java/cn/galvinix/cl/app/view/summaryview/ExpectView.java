/*
 * Shows a vertical list of entries under a title, with an add button. Each click on the add button
 * appends one entry with a fixed name and title through addItem. Each entry is inflated from its
 * own layout and bound with its own holder. Its supplement link, when tapped, hides itself and
 * reveals an edit box. The inflater and holder are set in initView, which every constructor runs,
 * so addItem can rely on them.
 */
package cn.galvinix.cl.app.view.summaryview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;

public class ExpectView extends LinearLayout {

    private Context context;
    private ViewHolder holder;
    private LayoutInflater inflater;


    public ExpectView(Context context) {
        super(context);
        initView(context);
    }

    public ExpectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(this.context);
        // With this view as root, the layout is attached directly, and the returned view is this
        // view itself, which the holder then binds from.
        View layout = inflater.inflate(R.layout.expect_view_layout, this);
        holder = new ViewHolder(layout);
        holder.expectAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem("王总","今天去拜访");
            }
        });
    }

    public void addItem(String name, String title){
        // With a null root the item is not attached yet; it is appended to the body at the end of
        // this method, so entries appear in call order.
        final View layout = inflater.inflate(R.layout.expect_item_layout,null);
        final ItemViewHolder itemHolder = new ItemViewHolder(layout);
        itemHolder.expectSupplementButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the link's space, so the row layout does not
                // shift when the edit box appears.
                itemHolder.expectSupplementButton.setVisibility(View.INVISIBLE);
                itemHolder.expectEdit.setVisibility(View.VISIBLE);
                itemHolder.expectEdit.requestFocus();
                itemHolder.expectEdit.setFocusable(true);
            }
        });
        // setFlags replaces all paint flags with underline only, so anti-aliasing has to be
        // switched back on afterwards.
        itemHolder.expectSupplementButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        itemHolder.expectSupplementButton.getPaint().setAntiAlias(true);
        itemHolder.expectName.setText(name);
        itemHolder.expectTitle.setText(title);
        this.holder.expectViewBody.addView(layout);
    }


    static class ViewHolder {
        @BindView(R.id.expectViewTitle)
        TextView expectViewTitle;
        @BindView(R.id.expectViewBody)
        LinearLayout expectViewBody;
        @BindView(R.id.expectAdd)
        TextView expectAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Binds the views of one entry; ButterKnife throws if a bound id is missing from the item
     * layout.
     */
    static class ItemViewHolder {
        @BindView(R.id.expectName)
        TextView expectName;
        @BindView(R.id.expectTitle)
        TextView expectTitle;
        @BindView(R.id.expectSupplementButton)
        TextView expectSupplementButton;
        @BindView(R.id.expectEdit)
        EditText expectEdit;

        ItemViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
