/*
 * Shows ModelItem rows with a checkbox icon; tapping either the text or the icon flips the item's
 * checked flag and redraws the list. The checked state lives in the items themselves, and
 * getCheckedObjectIds collects the ids of the checked items.
 */
package cn.galvinix.cl.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.ModelItem;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectExpectAdapter extends BaseListAdapter<ModelItem> {
    static class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.content)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public MultiSelectExpectAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.from(context).inflate(R.layout.select_expect_new_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listeners below capture item, so a tap flips the item for the position this view was
        // last bound to.
        final ModelItem item = getList().get(position);
        holder.content.setText(item.title);

        // The icon is reset from item.checked on every bind, because a recycled view may still
        // show another row's state.
        if (item.checked) {
            holder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
        } else {
            holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
        }


        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and the icon toggle the same flag, and the redraw updates the icon.
                item.checked = !item.checked;
                notifyDataSetChanged();
            }
        });

        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.checked = !item.checked;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Returns the objectIds of checked items in list order. Items with an objectId of zero or
     * below are left out even when checked.
     */
    public List<Long> getCheckedObjectIds() {
        List<Long> objectIds = new ArrayList<>();
        for (ModelItem item : getList()) {
            if (item.checked && item.objectId > 0) {
                objectIds.add(item.objectId);
            }
        }
        return objectIds;
    }
}
