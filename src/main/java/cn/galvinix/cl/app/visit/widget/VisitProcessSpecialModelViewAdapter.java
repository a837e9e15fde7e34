/*
 * Builds rows for VisitProcessSpecialModelView from its Model list, reusing recycled row views
 * through a ViewHolder kept in each row's tag. Each row shows the item's contact name and a body
 * editor set to browse mode and given the item.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

public class VisitProcessSpecialModelViewAdapter extends BaseListAdapter<Model> {

    public VisitProcessSpecialModelViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and bound only when the list offers no view to reuse; otherwise
        // the holder stored in the tag saves the id lookups.
        if (convertView == null) {
            LayoutInflater inflater = this.inflater;
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_process_spcial_model_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Model item = getList().get(position);
        // Both values are reset on every call because a recycled row still holds the previous
        // item's state.
        holder.body.setEditMode(Mode.BROWSE);
        holder.body.setModel(item);
        holder.contactName.setText(item.contactName);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.contactName)
        TextView contactName;
        @BindView(R.id.body)
        ModelSubEditView body;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
