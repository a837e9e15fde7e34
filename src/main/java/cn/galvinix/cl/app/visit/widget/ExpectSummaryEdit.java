/*
 * Shows one group per contact Model in the ModelEdit list. Each group has the contact's name and
 * position, a nested ExpectSummarySubView for that contact's items, and a find-new label.
 * SummaryAdapter passes the current edit mode and the listener from setSummaryListener down to
 * each nested view whenever it draws a row. It reports clicks on find-new to that listener with
 * the contact id.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;
import cn.galvinix.cl.app.visit.operation.IdListener;

public class ExpectSummaryEdit extends ModelEdit {

    /**
     * The outer adapter hands this listener to nested views when it draws a row, and the find-new
     * handler reads it at click time. While it is null, clicks report nothing.
     */
    public void setSummaryListener(IdListener summaryListener) {
        this.summaryListener = summaryListener;
    }

    private IdListener summaryListener;

    public ExpectSummaryEdit(Context context) {
        super(context);
        initView(context);
    }

    public ExpectSummaryEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public ExpectSummaryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    /**
     * The adapter has to exist before super.initView runs, because the base method attaches the
     * current adapter field to the ListView. Swapping these two lines would leave the list without
     * this adapter. Every constructor calls this method.
     */
    @Override
    protected void initView(Context context) {
        adapter = new SummaryAdapter(context);
        super.initView(context);
    }

    static class ViewHolder {
        @BindView(R.id.groupView)
        LinearLayout groupView;//整体的布局
        @BindView(R.id.clientName)
        TextView clientName;//联系人名字
        @BindView(R.id.clientProfession)
        TextView clientProfession;//联系人职务
        @BindView(R.id.body)
        ExpectSummarySubView body;//联系人名字下面的

        @BindView(R.id.findNew)
        TextView findNew;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds one group row per Model from the base adapter's list. It reuses rows through the
     * ViewHolder kept in each row's tag.
     */
    class SummaryAdapter extends ModelAdapter {

        public SummaryAdapter(Context context) {
            super(context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. The holder is stored as the
            // tag so that later reuse skips the id lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.summary_group_expect_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Model model = getList().get(position);
            String contactName = model.contactName;
            String position1 = model.position;
            holder.clientName.setText(contactName);
            holder.clientProfession.setText(position1);
            // The nested view gets the model first, then the mode and the listener. Its setModel
            // replaces its item list, so a recycled row shows only the current contact's items.
            holder.body.setModel(model);
            holder.body.setEditMode(editMode);
            holder.body.setSummaryListener(summaryListener);

            // The handler captures this bind's model and holder, and each bind replaces the
            // previous listener, so a recycled row reports the contact it now shows. It calls
            // onIdSelected before onIdClick and passes the find-new label as the clicked view.
            final ViewHolder boundHolder = holder;
            holder.findNew.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (summaryListener != null) {
                        summaryListener.onIdSelected(model.contactId);
                        summaryListener.onIdClick(model.contactId, boundHolder.findNew);
                    }
                }
            });
            // In BROWSE mode the find-new label is set to GONE, so it takes no space in the row.
            if (editMode == Mode.BROWSE) {
                holder.findNew.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

}
