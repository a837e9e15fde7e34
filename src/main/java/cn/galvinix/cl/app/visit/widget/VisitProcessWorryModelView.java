/*
 * Vertical list widget for a visit's worry models, built on the same shared list layout as the
 * unknown-model widget. init inflates that layout into this view, binds its children, installs a
 * VisitProcessWorryModelViewAdapter and shows the loading state. The loading state lasts until
 * setDataList passes the models to the adapter and swaps in the empty message. getView3 builds a
 * worry row from the adapter's list with its own holder, plus a checkbox that shows or hides the
 * row's details.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

import java.util.List;

public class VisitProcessWorryModelView extends ModelView {


    @BindView(R.id.list)
    protected ListView list;
    @BindView(R.id.emptyView)
    protected View emptyView;
    @BindView(R.id.loadView)
    protected View loadView;
    @BindView(R.id.emptyText)
    protected TextView emptyText;

    protected Context context;
    protected LayoutInflater inflater;
    protected VisitProcessWorryModelViewAdapter adapter;
    protected long visitId;

    @Override
    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public VisitProcessWorryModelView(Context context) {
        super(context);
        init(context);
    }

    public VisitProcessWorryModelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VisitProcessWorryModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        // Inflating with this as root returns this view, so binding that result binds this
        // widget's own fields.
        View view = inflater.inflate(R.layout.comm_list_view, this);
        adapter = new VisitProcessWorryModelViewAdapter(context);
        ButterKnife.bind(view);
        // The ListView shows emptyView only while the adapter is empty.
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setFocusable(false);
        // Starting in the loading state means the loading view stays up until setDataList is
        // called.
        showLoading();
    }

    private void showLoading() {
        loadView.setVisibility(ListView.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    private void showEmpty() {
        loadView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public View getView3(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_process_worry_model_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows come from the adapter's list, so position must be within that list's current size.
        final Model model = (Model) adapter.getList().get(position);
        holder.body.setEditMode(Mode.BROWSE);
        holder.body.setModel(model);
        // A final copy lets the listener reach this row's views.
        final ViewHolder clickHolder = holder;
        holder.worry_Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility follows the checkbox only at click time; nothing in this method sets
                // the details visibility when a row is rebound.
                if (clickHolder.worry_Button.isChecked()) {
                    clickHolder.worry_details.setVisibility(View.VISIBLE);
                } else {
                    clickHolder.worry_details.setVisibility(View.GONE);
                }
            }
        });
        holder.worry_material_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    @Override
    public void setDataList(List<Model> modelList) {
        // The adapter receives the list before the placeholder changes, so an empty list leaves
        // the empty message showing.
        adapter.setList(modelList);
        showEmpty();
    }

    static class ViewHolder {

        @BindView(R.id.body)
        ModelSubEditView body;
        @BindView(R.id.worry_Button)
        CheckBox worry_Button;
        @BindView(R.id.worry_material_Button)
        TextView worry_material_Button;
        @BindView(R.id.worry_details_TextView)
        TextView worry_details_TextView;
        @BindView(R.id.worry_details)
        LinearLayout worry_details;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
