/*
 * Shows a vertical list of problem entries under a title, with a new button that appends one entry
 * with a fixed name and title through addItem. Entries reuse the expect item layout and its ids,
 * so they look and behave like ExpectView entries. Each has a name, a title, and a supplement link
 * that swaps itself for an edit box when tapped. initView, run by every constructor, sets the
 * inflater and holder that addItem needs.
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

public class ProblemListView extends LinearLayout {

    private Context context;
    private ViewHolder holder;
    private LayoutInflater inflater;


    public ProblemListView(Context context) {
        super(context);
        initView(context);
    }

    public ProblemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProblemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(this.context);
        // Attached to this view as root, so the holder binds the title, body and new button from
        // this view.
        View layout = inflater.inflate(R.layout.problemlist_view_layout, this);
        holder = new ViewHolder(layout);
        holder.newButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addItem("王总", "今天去拜访");
            }
        });
    }

    public void addItem(String name, String title) {
        // Inflated without a parent and appended to the body only after its listeners and texts
        // are set, so entries stack in call order.
        final View layout = inflater.inflate(R.layout.expect_item_layout, null);
        final ItemViewHolder itemHolder = new ItemViewHolder(layout);
        itemHolder.expectSupplementButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link becomes INVISIBLE, not GONE, so its space stays and the row keeps its
                // layout while the edit box shows.
                itemHolder.expectSupplementButton.setVisibility(View.INVISIBLE);
                itemHolder.expectEdit.setVisibility(View.VISIBLE);
                itemHolder.expectEdit.requestFocus();
                itemHolder.expectEdit.setFocusable(true);
            }
        });
        // setFlags leaves only the underline flag set, which is why anti-aliasing is turned back
        // on right after.
        itemHolder.expectSupplementButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        itemHolder.expectSupplementButton.getPaint().setAntiAlias(true);
        itemHolder.expectName.setText(name);
        itemHolder.expectTitle.setText(title);
        this.holder.body.addView(layout);
    }


    /**
     * Binds the title, body and new button of the problem list layout; each id must exist there or
     * binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.body)
        LinearLayout body;
        @BindView(R.id.newButton)
        TextView newButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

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
            ButterKnife.bind(this, view);
        }
    }
}
