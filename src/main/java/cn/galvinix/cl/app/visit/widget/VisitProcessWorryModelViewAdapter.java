/*
 * List adapter that shows each worry Model as a read-only editor row with a checkbox that expands
 * or collapses its details. The expanded flag lives on the model as isDataShow. A click flips it
 * and calls notifyDataSetChanged, and every getView call restores the checkbox and the details
 * container from that flag.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.adapter.BaseListAdapter;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.Model;

public class VisitProcessWorryModelViewAdapter extends BaseListAdapter<Model> {
    public VisitProcessWorryModelViewAdapter(Context context) {
        super(context);
    }

    boolean expanded = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.from(context).inflate(R.layout.visit_process_worry_model_view_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Model model = (Model) getList().get(position);
        holder.body.setEditMode(Mode.BROWSE);
        holder.body.setModel(model);
        // The details text comes from the first entry of selectList, so each model needs at least
        // one entry there; a null content hides the checkbox.
        String content = model.selectList.get(0).content;
        if (content != null) {
            holder.worry_details_TextView.setText(content);
            holder.worry_Button.setVisibility(View.VISIBLE);
        } else {
            holder.worry_Button.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row toggles the model it now shows
        // rather than an earlier one.
        holder.worry_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.isDataShow = !model.isDataShow;
                notifyDataSetChanged();
            }
        });
        holder.worry_material_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The checkbox and details are set after the listener, from the model, so a recycled row
        // never keeps another item's expanded state; for example, a row reused for a model whose
        // isDataShow is false comes back collapsed.
        holder.worry_Button.setChecked(model.isDataShow);
        if (model.isDataShow) {
            holder.worry_details.setVisibility(View.VISIBLE);
        } else {
            holder.worry_details.setVisibility(View.GONE);
        }

        return convertView;
    }


    static class ViewHolder {


        @BindView(R.id.body)
        ModelSubEditView body;
        @BindView(R.id.worry_Button)
        CheckBox worry_Button;
        @BindView(R.id.worry_material_Button)
        TextView worry_material_Button;
        @BindView(R.id.worry_details_TextView)
        TextView worry_details_TextView;
        @BindView(R.id.worry_details)
        LinearLayout worry_details;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
