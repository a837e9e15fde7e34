/*
 * Draws each Model of the list as one row holding a ModelSubEditView body in browse mode.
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

public class VisitProcessActionModelViewAdapter extends BaseListAdapter<Model> {
    private Context context;

    public VisitProcessActionModelViewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.from(context).inflate(R.layout.visit_process_action_model_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled through the holder tag, so the body is rebound to the new model on
        // every call.
        Model model = getList().get(position);
        // The mode is set before the model, so it is already BROWSE when the model is bound.
        holder.body.setEditMode(Mode.BROWSE);
        holder.body.setModel(model);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.body)
        ModelSubEditView body;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
