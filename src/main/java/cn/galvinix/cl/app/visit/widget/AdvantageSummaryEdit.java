/*
 * Shows a list of Model entries, one row per Model, with the contact name, an
 * AdvantageSummarySubView for that model's items and a findNew button. initView puts a
 * SummaryAdapter into the inherited adapter field before the parent's initView runs. For each row,
 * getView reads the enclosing view's editMode and summaryListener at bind or click time.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.operation.IdListener;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

public class AdvantageSummaryEdit extends ModelEdit {
    private IdListener summaryListener;
    public void setSummaryListener(IdListener listener) {
        this.summaryListener = listener;
    }

    public AdvantageSummaryEdit(Context context) {
        super(context);
        initView(context);
    }

    public AdvantageSummaryEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AdvantageSummaryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    @Override
    protected void initView(Context context) {
        // Assigned before super.initView so the adapter already exists during the parent's setup.
        adapter = new SummaryAdapter(context);
        super.initView(context);
    }


    static class ViewHolder{
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.body)
        AdvantageSummarySubView body;
        @BindView(R.id.findNew)
        TextView findNew;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    class SummaryAdapter extends ModelAdapter {
        public SummaryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a layout is inflated and its ViewHolder stored as the tag only
            // when convertView is null, otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = inflater.from(context).inflate(R.layout.summary_group_advantage_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The model is final so the click listener can capture it. Each bind replaces the
            // listener, so a recycled row reports its current model's contactId.
            final Model model = (Model) getList().get(position);
            String name = model.contactName;
            holder.body.setModel(model);
            holder.body.setEditMode(editMode);
            holder.name.setText(name);
            holder.findNew.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until setSummaryListener has been called, because the
                    // field is read on each click.
                    if(summaryListener != null) {
                        summaryListener.onIdSelected(model.contactId);
                    }
                }
            });
            // In BROWSE mode the findNew button is hidden, so the row cannot fire summaryListener.
            if(editMode == Mode.BROWSE) {
                holder.findNew.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
