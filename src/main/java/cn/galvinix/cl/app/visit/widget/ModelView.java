/*
 * Lists Model entries, one row per model showing its contact name on a white background, with
 * loading and empty states around the list. init inflates and binds the layout, attaches
 * ModelAdapter and starts in the loading state. setDataList then hands the data to the adapter and
 * leaves the loading state. ModelAdapter draws its rows through getView3.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.Model;

import java.util.List;

public class ModelView extends LinearLayout {

    @BindView(R.id.list)
    protected ListView list;
    @BindView(R.id.emptyView)
    protected View emptyView;
    @BindView(R.id.loadView)
    protected View loadView;
    @BindView(R.id.emptyText)
    protected TextView emptyText;

    protected long visitId;
    protected Context context;
    protected LayoutInflater inflater;
    protected ModelAdapter adapter;

    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public ModelView(Context context) {
        super(context);
        init(context);
    }

    public ModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);

        // inflate with this as root returns this view, so ButterKnife binds this class's fields.
        // showLoading must come after the bind because it touches the bound views.
        View view = inflater.inflate(R.layout.comm_list_view, this);
        adapter = new ModelAdapter(context);
        ButterKnife.bind(view);
        list.setAdapter(adapter);
        showLoading();
    }

    /**
     * 显示加载中
     */
    private void showLoading() {
        loadView.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
    }

    /**
     * 显示空列表
     */
    private void showEmpty() {
        loadView.setVisibility(GONE);
        emptyText.setVisibility(VISIBLE);
    }

    /**
     * Hides the loading view and shows the empty text only when the list is empty.
     */
    public void setDataList(List<Model> modelList) {
        adapter.setList(modelList);
        if (modelList == null || modelList.isEmpty()) {
            showEmpty();
        } else {
            loadView.setVisibility(GONE);
            emptyText.setVisibility(GONE);
        }
    }


    /**
     * Delegates to getView3, so row drawing stays in the outer view, where context and the
     * adapter's list are reachable.
     */
    class ModelAdapter extends BaseListAdapter<Model> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getView3(position, convertView, parent);
        }

        public ModelAdapter(Context context) {
            super(context);
        }
    }

    /**
     * Stored as the row view's tag, so recycled rows reuse their lookups.
     */
    static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.body)
        ModelSubEditView body;
        @BindView(R.id.groupView)
        View groupView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A row is inflated only when the list offers no view to reuse; otherwise the tagged holder is
     * taken back. Name and background are set each time, since a recycled view still shows the
     * previous model.
     */
    public View getView3(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_model_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String text = adapter.getList().get(position).contactName;
        holder.groupView.setBackgroundResource(R.color.white);
        holder.name.setText(text);
        return convertView;
    }

}
