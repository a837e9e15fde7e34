/*
 * Shows the discussion-summary action plan as a list of models, one nested ActionSummarySubView
 * per model. initView installs SummaryAdapter before the parent class's setup runs. For each row,
 * the adapter passes the Model and the enclosing view's editMode down to the nested view.
 * summaryListener and visitActionEditViewModel are only stored by their setters in this class.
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
import cn.galvinix.cl.app.visit.viewmodel.ActionPromiseViewModel;

/**
 * 洽谈摘要 行动计划编辑
 */

public class ActionSummaryEdit extends ModelEdit {


    private IdListener summaryListener;

    private ActionPromiseViewModel visitActionEditViewModel;

    public void setSummaryListener(IdListener summaryListener) {
        this.summaryListener = summaryListener;
    }

    public void setVisitActionEditViewModel(ActionPromiseViewModel visitActionEditViewModel) {
        this.visitActionEditViewModel = visitActionEditViewModel;
    }

    public ActionSummaryEdit(Context context) {
        super(context);
        initView(context);
    }

    public ActionSummaryEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public ActionSummaryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * The adapter is assigned before super.initView runs, so anything the parent's setup does with
     * adapter sees SummaryAdapter.
     */
    @Override
    protected void initView(Context context) {
        adapter = new SummaryAdapter(context);
        super.initView(context);
    }


    class SummaryAdapter extends ModelAdapter {

        public SummaryAdapter(Context context) {
            super(context);
        }

        /**
         * Rows reuse convertView through the tagged ViewHolder. Each call pushes the model at this
         * position into the nested body view and copies ActionSummaryEdit.this.editMode, so a mode
         * change shows at the next redraw.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.summary_group_action_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Model model = (Model) getList().get(position);
            holder.body.setModel(model);
            holder.body.setEditMode(ActionSummaryEdit.this.editMode);
            return convertView;
        }
    }


    /**
     * Holds the row's nested ActionSummarySubView, which ButterKnife fills from R.id.body.
     */
    static class ViewHolder {
        @BindView(R.id.body)
        ActionSummarySubView body;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
