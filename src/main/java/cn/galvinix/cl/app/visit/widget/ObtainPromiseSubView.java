/*
 * Lists the obtained-resource items of one group, each row showing a tag caption, the problem and
 * promise texts and a checkbox image. Tapping a row flips the item's isChecked flag and redraws,
 * and ObtainPromiseView.getData reads those flags to collect checked items. The edit mode is read
 * as each row is drawn; in BROWSE mode the checkbox is hidden, while taps still toggle the flag.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.text.Html;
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
import cn.galvinix.cl.app.visit.entity.ObtainPromiseItem;

import java.util.List;

/**
 * 获得的资源-控件
 */
public class ObtainPromiseSubView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;

    private ObtainPromiseSubAdapter adapter;
    @BindView(R.id.list)
    ListView listView;
    /**
     * Set by the owning group view before setDataList; read only in getView.
     */
    Mode editMode = Mode.EDIT;

    public ObtainPromiseSubView(Context context) {
        super(context);
        init(context);
    }

    public ObtainPromiseSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ObtainPromiseSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setEditMode(Mode mode) {
        this.editMode = mode;
    }

    public Mode getEditMode() {
        return editMode;
    }

    /**
     * Inflating with this view as root returns this view, so the bind call fills listView here.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        View controlView = inflater.inflate(R.layout.comm_sub_control_view, this);
        ButterKnife.bind(controlView);
        adapter = new ObtainPromiseSubAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds ObtainPromiseItem objects, so the cast matches each row; the
                // flag is changed on the item object the adapter returns, and the redraw swaps the
                // checkbox image.
                ObtainPromiseItem item = (ObtainPromiseItem) parent.getAdapter().getItem(position);
                item.isChecked = !item.isChecked;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the rows; the mode should already be set, since rows are drawn with whatever mode
     * is current.
     */
    public void setDataList(List<ObtainPromiseItem> list) {
        adapter.setList(list);
    }

    static class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.tagCaption)
        TextView tagCaption;
        @BindView(R.id.suggestexploreCaption)
        TextView suggestexploreCaption;
        @BindView(R.id.obtainproblemCaption)
        TextView obtainproblemCaption;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ObtainPromiseSubAdapter extends BaseListAdapter<ObtainPromiseItem> {

        public ObtainPromiseSubAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            if (null == view) {
                view = inflater.from(context).inflate(R.layout.obtain_promise_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final ObtainPromiseItem item = getList().get(position);
            // Both captions are built for every row as small HTML snippets, each in its own font
            // color, and only one of them is shown.
            String bestCaption = "<font color=#AFDBB5>" + context.getString(R.string.action_best_caption) + "</font>";
            String lowestCaption = "<font color=#F6b0dc>" + context.getString(R.string.action_lowest_caption) + "</font>";

            // The compare ignores case, so "b" and "B" pick the best caption; any other tag, null
            // included, falls to the lowest caption.
            if ("b".equalsIgnoreCase(item.tag)) {
                holder.tagCaption.setText(Html.fromHtml(bestCaption));
            } else {
                holder.tagCaption.setText(Html.fromHtml(lowestCaption));
            }
            // TextViewUtils.setTextSafe writes the problem and promise description texts; the
            // suggestexplore caption carries promisedes.
            TextViewUtils.setTextSafe(holder.obtainproblemCaption, item.obtainproblem);
            TextViewUtils.setTextSafe(holder.suggestexploreCaption, item.promisedes);
            if (item.isChecked) {
                holder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
            } else {
                holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            }
            // BROWSE hides the checkbox; other modes leave its visibility as the row already had
            // it.
            if (editMode == Mode.BROWSE) {
                holder.checkbox.setVisibility(GONE);
            }

            return view;
        }
    }
}
