/*
 * Renders each vision item row for the list inherited from ModelSubEditView, with a checkbox, the
 * item title, and edit and delete buttons. A row shows as checked, with its buttons visible, only
 * when both the owning StandardModelItem and the row's item are checked. In BROWSE mode the
 * buttons, the checkbox and the view's more button are hidden. setStandardModelItem must be called
 * before rows are drawn, since getView2 reads its checked flag.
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
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;
import cn.galvinix.cl.app.visit.entity.StandardModelItem;

public class VisionSubEditView extends ModelSubEditView {


    public VisionSubEditView(Context context) {
        super(context);
    }

    public VisionSubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisionSubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The owning item, whose checked flag gates the checked state of every row.
     */
    StandardModelItem modelItem;

    public void setStandardModelItem(StandardModelItem modelItem) {
        this.modelItem = modelItem;
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_vision_model_edit_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ModelItem item = adapter.getList().get(position);
        // An empty title leaves the content text unchanged.
        if (!TextUtils.isEmpty(item.title)) {
            holder.content.setText(item.title);
        }
        bindSelectClick(convertView, item);
        // Example: owner checked and item checked gives the checked icon and visible buttons,
        // while an unchecked owner shows the normal icon whatever the item's flag. INVISIBLE keeps
        // the buttons' space in the row layout.
        if (modelItem.checked) {
            bindSelectClick(convertView, item);
            if (item.checked) {
                holder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
                holder.buttonView.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
                holder.buttonView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            holder.buttonView.setVisibility(View.INVISIBLE);
        }

        final ViewHolder finalHolder = holder;
        holder.editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing; otherwise selection is reported before
                // the click, with the edit button passed as the view.
                if (itemOperation != null) {
                    itemOperation.onItemSelected(item);
                    itemOperation.onItemClick(item, finalHolder.editButton);
                }
            }
        });

        bindDeleteButton(holder.deleteBtn, item);

        // Applied after the checked-state visibility, so BROWSE overrides it.
        if (mode == Mode.BROWSE) {
            holder.buttonView.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.editButton)
        ImageView editButton;
        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;
        @BindView(R.id.buttonView)
        LinearLayout buttonView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
