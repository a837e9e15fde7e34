/*
 * Edits a list of Model entries, showing each one through an UnknownSummarySubView row. It
 * installs its own SummaryAdapter and then runs the superclass setup. Each row receives its Model
 * and the editor's current editMode on every bind.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.operation.IdListener;
import cn.galvinix.cl.app.visit.entity.Model;

public class UnknownSummaryEdit extends ModelEdit {

    public void setSummaryListener(IdListener summaryListener) {
        this.summaryListener = summaryListener;
    }

    private IdListener summaryListener;

    public UnknownSummaryEdit(Context context) {
        super(context);
        initView(context);
    }

    public UnknownSummaryEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public UnknownSummaryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void initView(Context context) {
        // The adapter is assigned before super.initView runs, so any use of adapter inside that
        // setup finds the SummaryAdapter.
        adapter = new SummaryAdapter(context);
        super.initView(context);

    }


    static class ViewHolder {

        @BindView(R.id.body)
        UnknownSummarySubView body;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class SummaryAdapter extends ModelAdapter {

        public SummaryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                LayoutInflater inflater = this.inflater;
                view = LayoutInflater.from(context).inflate(R.layout.summary_group_unknow_layout, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Model group = (Model) getList().get(i);
            holder.body.setModel(group);
            holder.body.setEditMode(UnknownSummaryEdit.this.editMode);
            return view;
        }

    }

}
