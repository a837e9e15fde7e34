/*
 * Shows a list of Model objects, one row per model through VisitProcessActionModelViewAdapter,
 * with a loading state before data arrives and an empty state after. init shows the loading view,
 * and setDataList hands the list to the adapter and switches to the empty text. The ListView
 * itself shows emptyView only when the adapter has no rows.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Model;

import java.util.List;

public class VisitProcessActionModelView extends ModelView {
    protected Context viewContext;
    protected LayoutInflater layoutInflater;
    protected long visitId;
    @BindView(R.id.list)
    protected ListView list;
    @BindView(R.id.emptyView)
    protected View emptyView;
    @BindView(R.id.loadView)
    protected View loadView;
    @BindView(R.id.emptyText)
    protected TextView emptyText;

    protected VisitProcessActionModelViewAdapter adapter;

    @Override
    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public VisitProcessActionModelView(Context context) {
        super(context);
        init(context);
    }

    public VisitProcessActionModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VisitProcessActionModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void init(Context context) {
        viewContext = context;
        setOrientation(VERTICAL);
        layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.comm_list_view, this);
        adapter = new VisitProcessActionModelViewAdapter(context);
        ButterKnife.bind(view);
        // The ListView shows emptyView whenever the adapter is empty and hides it otherwise.
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setFocusable(false);
        showLoading();
    }

    private void showLoading() {
        loadView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    private void showEmpty() {
        loadView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDataList(List<Model> dataList) {
        adapter.setList(dataList);
        // Runs for any list size, replacing the loading indicator with the empty text.
        showEmpty();
    }
}
