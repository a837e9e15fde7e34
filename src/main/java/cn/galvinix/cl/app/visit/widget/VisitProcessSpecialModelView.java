/*
 * A vertical layout showing Model items through a VisitProcessSpecialModelViewAdapter, with a
 * loading or empty placeholder. Every constructor calls init, which inflates the shared list
 * layout into this view, binds the annotated views, attaches the adapter and shows the loading
 * state. setDataList then passes the items to the adapter and swaps the loading view for the empty
 * message.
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

public class VisitProcessSpecialModelView extends ModelView {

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

    protected VisitProcessSpecialModelViewAdapter adapter;

    protected long visitId;

    @Override
    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public VisitProcessSpecialModelView(Context context) {
        super(context);
        init(context);
    }

    public VisitProcessSpecialModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VisitProcessSpecialModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout and returns this same view, which bind
        // then fills.
        View view = inflater.inflate(R.layout.comm_list_view, this);
        adapter = new VisitProcessSpecialModelViewAdapter(context);
        ButterKnife.bind(view);
        // Requires the bind call above, since before it the list field is still null. emptyView
        // replaces the rows whenever the adapter has no items.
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
    public void setDataList(List<Model> list) {
        adapter.setList(list);
        // Runs after every data update, so an empty list shows the message instead of the loader.
        showEmpty();
    }

}
