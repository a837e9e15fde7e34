/*
 * Shows a titled list of Unknown entries, each row with a text and a delete button, plus loading
 * and empty-state views. Construction inflates and binds the layout, attaches the adapter and
 * shows the loader. setData hands the list to the adapter and switches to the empty text. Delete
 * buttons and addItem change the adapter's list in place, and the edit mode, read on every row
 * bind, hides delete buttons in BROWSE mode.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Unknown;

import java.util.List;

public class UnknownView extends LinearLayout {
    private UnknownAdapter adapter;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.titleView)
    TextView titleView;
    /**
     * Read by the adapter each time a row is bound; changing it does not redraw rows already
     * shown.
     */
    Mode editMode = Mode.EDIT;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.loadView)
    View loadView;
    @BindView(R.id.emptyText)
    TextView emptyText;
    private int type;

    public int getType() {
        return type;
    }

    public UnknownView(Context context) {
        super(context);
        init(context);
    }

    public UnknownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnknownView(Context context, AttributeSet attrs, int defStyle) {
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
     * Uses the context stored by init, so it works only after construction; 1 selects one caption,
     * and every other value, such as 0 or 2, selects the other.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            titleView.setText(context.getString(R.string.visit_we_unknown_caption));
        } else {
            titleView.setText(context.getString(R.string.visit_other_unknown_caption));
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    private Context context;
    private LayoutInflater inflater;

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        this.inflater = LayoutInflater.from(context);
        // With this view as parent the inflated layout is attached and this view is returned, so
        // the binding below fills the fields of this class.
        View view = this.inflater.inflate(R.layout.visit_unknownlist_view, this);
        ButterKnife.bind(view);
        adapter = new UnknownAdapter(context);
        list.setAdapter(adapter);
        list.setFocusable(false);
        // The ListView shows emptyView in place of rows whenever the adapter reports zero items.
        list.setEmptyView(emptyView);
        showLoading();
    }

    private void showLoading() {
        loadView.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
    }

    private void showEmpty() {
        loadView.setVisibility(GONE);
        emptyText.setVisibility(VISIBLE);
    }

    /**
     * Hides the loader and shows the empty text; with rows present the ListView keeps the empty
     * view hidden, so the text is seen only for an empty list.
     */
    public void setData(List<Unknown> mList) {
        adapter.setList(mList);
        showEmpty();
    }

    /**
     * Relies on getList returning a list that accepts add.
     */
    public void addItem(Unknown item) {
        adapter.getList().add(item);
        adapter.notifyDataSetChanged();
    }

    public List<Unknown> getData() {
        return adapter.getList();
    }

    class UnknownAdapter extends BaseListAdapter<Unknown> {

        public UnknownAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.from(context).inflate(R.layout.visit_unkonwn_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final Unknown unknown = getList().get(i);
            holder.content.setText(unknown.des);
            // The listener is replaced on each bind, so a recycled row deletes the entry it shows
            // now; removal is by object, so the first equal entry goes.
            holder.delButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getList().remove(unknown);
                    notifyDataSetChanged();
                }
            });
            if (editMode == Mode.BROWSE) {
                holder.delButton.setVisibility(View.INVISIBLE);
            }
            return view;
        }

    }


    static class ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.delButton)
        ImageView delButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
