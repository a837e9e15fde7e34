/*
 * Shows ModelItem entries as checkable rows, each with a checkbox image, the title and an edit
 * icon. Tapping a row flips the item's checked flag and redraws the list. Every draw rebuilds the
 * checkbox image, text color and edit icon from that flag, so the selection state lives in the
 * items rather than in the views.
 */
package cn.galvinix.cl.app.visit.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.ModelItem;

public class ModelSubEditAdapter extends BaseListAdapter<ModelItem> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The inflater comes from the parent's context at draw time, so the adapter itself
            // needs no context.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_sub_model_edit_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ModelItem item = getList().get(position);
        holder.content.setText(item.title);
        // A new listener is set on every bind and captures the current item. notifyDataSetChanged
        // redraws all rows, so the tapped row picks up its new look.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.checked = !item.checked;
                notifyDataSetChanged();
            }
        });
        //根据数据更新控件
        if (item.checked) {
            holder.checkbox.setImageResource(R.mipmap.checkbox_checked_ico);
            holder.content.setTextColor(convertView.getContext().getResources().getColor(R.color.first_title_color));
            holder.editButton.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setImageResource(R.mipmap.checkbox_normal_ico);
            holder.content.setTextColor(convertView.getContext().getResources().getColor(R.color.third_title_color));
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when it is toggled.
            holder.editButton.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    protected ModelSubEditAdapter() {
        super(null);
    }

    static class ViewHolder {
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.editButton)
        ImageView editButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
