/*
 * A vertical layout that shows a list of Model items with a loading or empty placeholder. Each
 * constructor runs init, which inflates the shared list layout into this view, binds the list and
 * state views, wires a VisitProcessExpectModelViewAdapter into the list and starts in the loading
 * state. setDataList later hands the items to the adapter and switches the placeholder from
 * loading to the empty message.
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

public class VisitProcessExpectModelView extends ModelView {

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

    protected VisitProcessExpectModelViewAdapter adapter;

    protected long visitId;

    @Override
    public void setVisitId(long visitId) {
        this.visitId = visitId;
    }

    public VisitProcessExpectModelView(Context context) {
        super(context);
        init(context);
    }

    public VisitProcessExpectModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VisitProcessExpectModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout and returns this view itself, so the
        // bind call below fills this class's annotated fields.
        View view = inflater.inflate(R.layout.comm_list_view, this);
        adapter = new VisitProcessExpectModelViewAdapter(context);
        // Binding has to come before the list calls below, which would otherwise run on a null
        // list.
        ButterKnife.bind(view);
        // The list shows emptyView in place of rows while the adapter reports no items.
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
        showEmpty();
    }

    /**
     * Its fields are assigned by VisitProcessExpectModelView$ViewHolder_ViewBinding, which looks
     * up each id in a given view.
     */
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
