/*
 * Renders one numbered row per ModelItem with the same row layout as the other summary sub-edit
 * views, but promiseContent is always hidden, so a row shows only number, title, supplement and
 * button. getView2 recycles rows through a tagged ViewHolder and reads the item from the inherited
 * adapter. It chooses browse or edit rendering from the inherited mode. The button hands the item
 * and its visitId to VisitModelLauncher.openModelItemType20WithSummary.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.util.VisitModelLauncher;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;

public class VistSummaryStandardSubEditView extends ModelSubEditView {

    public VistSummaryStandardSubEditView(Context context) {
        super(context);
    }

    public VistSummaryStandardSubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VistSummaryStandardSubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent) {
        final VistSummaryStandardSubEditView.ViewHolder holder;
        // A row is inflated only when there is no view to recycle; the tagged holder spares later
        // calls the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_summary_sub_model_edit_item, null);
            holder = new VistSummaryStandardSubEditView.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VistSummaryStandardSubEditView.ViewHolder) convertView.getTag();
        }

        final ModelItem item = (ModelItem) adapter.getList().get(position);
        // One-based numbering: position 2 shows "3".
        holder.contentNumber.setText("" + (position + 1));
        holder.title.setText(item.title);
        // Hidden on every bind, so a recycled row never shows promiseContent.
        holder.promiseContent.setVisibility(GONE);
        // With a supplement, the edit-mode setup runs first and browse mode then only hides the
        // button. The first_title_color set here therefore applies in both modes, and the item is
        // marked expanded either way.
        if (!TextUtils.isEmpty(item.supplement)) {
            holder.content.setText(item.supplement);
            holder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
            item.isExpand = true;
            holder.addButton.setText("修改补充");
            holder.editView.setVisibility(VISIBLE);
            if (mode == Mode.BROWSE) {
                holder.addButton.setVisibility(GONE);
                holder.content.setText(item.supplement);
            }
        } else {
            // Without a supplement, browse mode keeps editView and shows "没有补充" in sandybrown,
            // while edit mode hides editView and labels the button "补充一下".
            if (mode == Mode.BROWSE) {
                holder.addButton.setVisibility(GONE);
                holder.content.setText("没有补充");
                holder.content.setTextColor(context.getResources().getColor(R.color.sandybrown));
            } else {
                holder.editView.setVisibility(GONE);
                holder.addButton.setText("补充一下");
            }
        }


        if (item.isAdd) {
            holder.newIco.setVisibility(VISIBLE);
        } else {
            holder.newIco.setVisibility(GONE);
        }

        final VistSummaryStandardSubEditView.ViewHolder clickHolder = holder;
        // The listener is reset on each bind so the captured item is the one at this position, not
        // whatever the recycled row held before.
        holder.addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitModelLauncher.openModelItemType20WithSummary(getContext(), item.visitId, item, "model_summary_type", clickHolder.addButton);
            }
        });

        // The inherited moreButton is hidden again on each bind in browse mode.
        if (mode == Mode.BROWSE) {
            moreButton.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Holds the row's widgets; ButterKnife.bind in the constructor fills them through the matching
     * ViewBinding class.
     */
    static class ViewHolder {

        @BindView(R.id.newIco)
        ImageView newIco;
        @BindView(R.id.contentNumber)
        TextView contentNumber;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.addButton)
        TextView addButton;
        @BindView(R.id.promiseContent)
        TextView promiseContent;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.editView)
        LinearLayout editView;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
