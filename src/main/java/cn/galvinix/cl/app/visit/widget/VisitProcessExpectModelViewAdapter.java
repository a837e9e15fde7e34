/*
 * Supplies list rows for VisitProcessExpectModelView, one for each Model in the list held by
 * BaseListAdapter. getView inflates a row only when no recycled view is offered, and keeps a
 * ViewHolder in the row's tag so later calls skip the id lookups. It then fills the contact name,
 * the position text, the background and a browse-mode body editor from the item.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

public class VisitProcessExpectModelViewAdapter extends BaseListAdapter<Model> {

    public VisitProcessExpectModelViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows handed back for reuse still carry the previous item's values, so every field below
        // is set again on each call, not only after inflation.
        if (convertView == null) {
            LayoutInflater inflater = this.inflater;
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_process_expect_model_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position must lie within the current list; an index past its end throws.
        final Model item = getList().get(position);
        String name = item.contactName;
        String profession = item.position;
        holder.body.setEditMode(Mode.BROWSE);
        holder.body.setModel(item);
        holder.groupView.setBackgroundResource(R.color.white);
        holder.clientName.setText(name);
        holder.clientProfession.setText(profession);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.clientName)
        TextView clientName;
        @BindView(R.id.clientProfession)
        TextView clientProfession;
        @BindView(R.id.body)
        ModelSubEditView body;
        @BindView(R.id.groupView)
        LinearLayout groupView;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
