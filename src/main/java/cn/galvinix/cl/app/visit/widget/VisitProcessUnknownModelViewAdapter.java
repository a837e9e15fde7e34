/*
 * List adapter that renders each Model as a read-only ModelSubEditViewUnkown row, reusing the rows
 * that the ListView recycles.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

public class VisitProcessUnknownModelViewAdapter extends BaseListAdapter<Model> {
    public VisitProcessUnknownModelViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated without a parent and its holder is stored as the tag, so
            // recycled rows skip both the inflate and the view lookups.
            convertView = inflater.from(context).inflate(R.layout.visit_process_unknown_model_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Model item = getList().get(position);
        // Browse mode is set before the model on every call, since a reused row may still carry
        // the state of its earlier item.
        holder.body.setEditMode(Mode.BROWSE);
        holder.body.setModel(item);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.body)
        ModelSubEditViewUnkown body;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
