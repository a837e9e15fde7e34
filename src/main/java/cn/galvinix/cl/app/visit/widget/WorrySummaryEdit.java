/*
 * Shows worry models as grouped sections. Each list row holds a WorrySummarySubView that renders
 * one Model, plus a link for finding a new worry. SummaryAdapter builds the rows and passes each
 * model and the inherited editMode to its sub view. A tap on the link sends the model's contactId
 * to the IdListener set through setSummaryListener.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.operation.IdListener;

/**
 * 顾虑列表分组视图
 */

public class WorrySummaryEdit extends ModelEdit {

    public WorrySummaryEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public WorrySummaryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WorrySummaryEdit(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The adapter is assigned before ModelEdit.initView runs, so the adapter field already holds
     * SummaryAdapter during the superclass setup.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder h;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.summary_group_worry_layout, null);
                h = new ViewHolder(convertView);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            // On every bind, the row receives its model and the current editMode, and its click
            // listener is replaced, so reused rows show and act on the right group.
            final Model model = getList().get(position);
            h.body.setModel(model);
            h.body.setEditMode(editMode);
            h.findNewWorry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap is ignored.
                    if (summaryListener != null) {
                        summaryListener.onIdSelected(model.contactId);
                    }
                }
            });

            // The link is hidden in BROWSE and shown in every other mode.
            if (editMode == Mode.BROWSE) {
                h.findNewWorry.setVisibility(GONE);
            } else {
                h.findNewWorry.setVisibility(VISIBLE);
            }

            return convertView;
        }

    }

    /**
     * Holder for one group row; the generated binding class fills and clears these fields.
     */
    static class ViewHolder {
        @BindView(R.id.body)
        WorrySummarySubView body;
        @BindView(R.id.findNewWorry)
        TextView findNewWorry;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Null until setSummaryListener is called.
     */
    private IdListener summaryListener;

    public void setSummaryListener(IdListener summaryListener) {
        this.summaryListener = summaryListener;
    }
}
