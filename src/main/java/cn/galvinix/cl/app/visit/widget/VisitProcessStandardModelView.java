/*
 * Shows Model items in a vertical list backed by a VisitProcessStandardModelViewAdapter, with a
 * placeholder that starts as a loading view. Construction goes through init, which inflates the
 * shared list layout into this view, binds the annotated fields, attaches the adapter and shows
 * loading. setDataList forwards the items and switches the placeholder to the empty message.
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

/**
 * 标准演示
 */
public class VisitProcessStandardModelView extends ModelView {

    protected Context context;
    protected LayoutInflater inflater;

    @BindView(R.id.list)
    protected ListView list;
    @BindView(R.id.emptyView)
    protected View emptyView;
    @BindView(R.id.loadView)
    protected View loadView;
    @BindView(R.id.emptyText)
    protected TextView emptyText;

    protected VisitProcessStandardModelViewAdapter adapter;

    protected long visitId;

    @Override
    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public VisitProcessStandardModelView(Context context) {
        super(context);
        init(context);
    }

    public VisitProcessStandardModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VisitProcessStandardModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        // With this as root, the layout is attached and this view is returned, so bind fills this
        // class's annotated fields.
        View view = inflater.inflate(R.layout.comm_list_view, this);
        adapter = new VisitProcessStandardModelViewAdapter(context);
        ButterKnife.bind(view);
        // Must follow bind, which assigns list. The list then shows emptyView whenever the adapter
        // has no items.
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setFocusable(false);
        // The loader stays up until setDataList is first called.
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
    public void setDataList(List<Model> list) {
        // The placeholder switches to the empty message after any update, but the list shows it
        // only while the adapter holds no items.
        adapter.setList(list);
        showEmpty();
    }

}
