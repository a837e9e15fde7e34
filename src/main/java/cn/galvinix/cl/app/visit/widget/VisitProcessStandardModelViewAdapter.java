/*
 * Builds rows for VisitProcessStandardModelView from its Model list, recycling row views through a
 * ViewHolder stored in each row's tag. Every row shows the item's contact name and a body editor
 * placed in browse mode and given the item.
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

public class VisitProcessStandardModelViewAdapter extends BaseListAdapter<Model> {

    public VisitProcessStandardModelViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound only when no view is offered for reuse; otherwise the
        // tagged holder skips the id lookups.
        if (convertView == null) {
            LayoutInflater inflater = this.inflater;
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_process_standard_model_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Model item = getList().get(position);
        // Set on every call because a recycled row still shows the previous item until these run.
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
