/*
 * Vertical list widget that shows a visit's models through VisitProcessUnknownModelViewAdapter.
 * Every constructor runs init, which inflates the shared list layout into this view, binds its
 * list, empty, loading and text children, hooks up the adapter and starts in the loading state.
 * setDataList later hands the models to the adapter and switches the placeholder from loading to
 * the empty message.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Model;

import java.util.List;

public class VisitProcessUnknownModelView extends ModelView {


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
    protected VisitProcessUnknownModelViewAdapter adapter;
    protected long visitId;

    @Override
    public void setVisitId(long visitId) {
        this.visitId=visitId;
    }

    public VisitProcessUnknownModelView(Context context) {
        super(context);
        init(context);
    }

    public VisitProcessUnknownModelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VisitProcessUnknownModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void init(Context context) {
        this.context=context;
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout and returns this view itself, so the bind call
        // below fills this object's own fields.
        View view = inflater.inflate(R.layout.comm_list_view, this);
        adapter = new VisitProcessUnknownModelViewAdapter(context);
        ButterKnife.bind(view);
        // The ListView shows emptyView only while the adapter has no rows, so the placeholder
        // toggled below appears only for an empty list.
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setFocusable(false);
        showLoading();
    }

    private void showLoading(){
        loadView.setVisibility(ListView.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }
    private void showEmpty(){
        loadView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }


    @Override
    public void setDataList(List<Model> modelList) {
        adapter.setList(modelList);
        // Once data arrives the loading view is hidden and stays hidden; with models present the
        // ListView keeps the empty message out of sight.
        showEmpty();
    }

    static class ViewHolder {

        @BindView(R.id.clientName)
        TextView clientName;
        @BindView(R.id.clientProfession)
        TextView clientProfession;
        @BindView(R.id.body)
        ModelSubEditView body;
        @BindView(R.id.groupView)
        View groupView;
    }
}
