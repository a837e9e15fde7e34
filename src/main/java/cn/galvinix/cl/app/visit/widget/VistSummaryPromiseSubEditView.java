/*
 * Renders one numbered row per ModelItem in a sub-model list and reuses recycled row views through
 * a tagged ViewHolder. getView2 reads the item at the position from the inherited adapter. It
 * picks browse or edit rendering from the inherited mode field and from whether the item has
 * supplement text. The row button passes the item to
 * VisitModelLauncher.openModelItemType34WithSummary, and binding sets isExpand on the item when a
 * supplement exists.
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

public class VistSummaryPromiseSubEditView extends ModelSubEditView {

    public VistSummaryPromiseSubEditView(Context context) {
        super(context);
    }

    public VistSummaryPromiseSubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VistSummaryPromiseSubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when there is no view to recycle; the holder is stored as the
        // view's tag, so later calls skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_summary_sub_model_edit_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ModelItem item = (ModelItem) adapter.getList().get(position);

        // Numbering is one-based, so position 0 shows "1".
        holder.contentNumber.setText("" + (position + 1));
        holder.title.setText(item.title);
        holder.promiseContent.setText(item.content);
        // With a supplement, both modes show it in content, mark the item expanded and keep
        // editView visible; only edit mode recolours the text and relabels the button "修改补充".
        if (!TextUtils.isEmpty(item.supplement)) {
            if (mode == Mode.BROWSE) {
                holder.addButton.setVisibility(GONE);
                holder.content.setText(item.supplement);
                item.isExpand = true;
            } else {
                holder.content.setText(item.supplement);
                holder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
                item.isExpand = true;
                holder.addButton.setText("修改补充");
            }
            holder.editView.setVisibility(VISIBLE);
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

        final ViewHolder clickHolder = holder;
        // The listener is replaced on every bind, so a recycled row opens the item now at this
        // position rather than the one it showed before.
        holder.addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VisitModelLauncher.openModelItemType34WithSummary(getContext(), item.visitId, item, "model_summary_type", clickHolder.addButton);
            }
        });

        // The inherited moreButton is hidden again on each bind in browse mode.
        if (mode == Mode.BROWSE) {
            moreButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the row's widgets; ButterKnife.bind in the constructor fills the fields through the
     * matching ViewBinding class.
     */
    protected static class ViewHolder {
        @BindView(R.id.newIco)
        ImageView newIco;
        @BindView(R.id.contentNumber)
        TextView contentNumber;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.promiseContent)
        TextView promiseContent;
        @BindView(R.id.addButton)
        TextView addButton;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.editView)
        LinearLayout editView;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
