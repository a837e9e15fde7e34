/*
 * Shows a list of worry items, each with a caption and a checkbox icon, and reports taps on a row
 * to an optional listener with that item's id. init inflates the layout, binds the ListView and
 * attaches the adapter; setDataList replaces the adapter's data. Tapping the checkbox flips the
 * item's isChecked flag in place and redraws. The edit mode, read on every row bind, hides the
 * checkbox in BROWSE mode.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.util.TextViewUtils;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.OnWorryClickListener;
import cn.galvinix.cl.app.visit.entity.WorryItem;

import java.util.List;

public class WorrySubView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;

    @BindView(R.id.list)
    ListView listView;
    private WorryAdapter adapter;
    /**
     * Read by the adapter when a row is bound; setEditMode does not redraw rows already on screen.
     */
    Mode editMode = Mode.EDIT;

    public WorrySubView(Context context) {
        super(context);
        init(context);
    }

    public WorrySubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorrySubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setEditMode(Mode editMode) {
        this.editMode = editMode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    /**
     * May stay null, in which case row taps are ignored.
     */
    private OnWorryClickListener onWorryClickListener;

    public void setOnWorryClickListener(OnWorryClickListener listener) {
        this.onWorryClickListener = listener;
    }


    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.comm_sub_control_view, this);
        ButterKnife.bind(view);
        adapter = new WorryAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's WorryItem comes from the adapter by position, and only its id reaches
                // the listener.
                WorryItem item = (WorryItem) adapterView.getAdapter().getItem(i);
                if (onWorryClickListener != null) {
                    onWorryClickListener.onWorryClick(item.id);
                }
            }
        });
    }


    public void setDataList(List<WorryItem> items) {

        adapter.setList(items);
    }


    static class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.caption)
        TextView caption;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class WorryAdapter extends BaseListAdapter<WorryItem> {

        public WorryAdapter(Context context) {
            super(context);
        }

        @Override
		public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Rows are inflated without a parent and reused through the holder stored as the
                // view tag.
                view = inflater.from(context).inflate(R.layout.worry_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final WorryItem item = getList().get(i);
            TextViewUtils.setTextSafe(holder.caption, item.possibleconcerns);

            // The icon is chosen on every bind, so a recycled row always shows the current item's
            // flag.
            if (item.isChecked) {
                holder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
            } else {
                holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            }

            // The listener captures this bind's item and is replaced when the row is reused;
            // toggling changes the WorryItem object itself, so the new flag is seen by anyone
            // holding the same list.
            holder.checkbox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.isChecked = !item.isChecked;
                    notifyDataSetChanged();
                }
            });
            // BROWSE removes the checkbox from the layout entirely, freeing its space.
            if (editMode == Mode.BROWSE) {
                holder.checkbox.setVisibility(View.GONE);
            }
            return view;
        }



    }
}
