/*
 * Renders each action-plan item as a selectable row inside the ModelSubEditView list. getView2
 * builds or reuses a row, styles it by the item's checked flag, and wires a row tap that toggles
 * the item. When the tap checks the item, it clears every other item's flag and asks the adapter
 * to redraw. The edit button forwards the item to itemOperation. addItem unchecks all existing
 * items before handing the new one to the parent class. In BROWSE mode taps change nothing, and
 * the checkbox, buttons and more button are hidden.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.Mode;
import cn.galvinix.cl.app.visit.entity.ModelItem;

/**
 * 行动计划 子编辑view
 */

public class ActionSubEditView extends ModelSubEditView {
    public ActionSubEditView(Context context) {
        super(context);
    }

    public ActionSubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionSubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with a null parent and its ViewHolder is stored as the tag, so a
        // recycled convertView skips both the inflate and the view lookups.
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.visit_sub_model_edit_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listeners below capture this final item, so each call re-binds a recycled row's
        // listeners to the item now at this position.
        final ModelItem item = (ModelItem) adapter.getList().get(position);
        holder.content.setText(item.title);
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with A checked and B not, tapping B flips B to true, the loop clears A,
                // and notifyDataSetChanged redraws both rows; tapping a checked item only unchecks
                // it. dataChanged records that the edit changed something.
                if (mode != Mode.BROWSE) {
                    dataChanged = true;
                    item.checked = !item.checked;
                    if (item.checked) {
                        for (ModelItem modelItem : adapter.getList()) {
                            if (modelItem != item) {
                                modelItem.checked = false;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });

        // Only the checked row shows its button bar; INVISIBLE rather than GONE keeps the bar's
        // space in the layout so rows do not shift.
        if (item.checked) {
            holder.checkbox.setImageResource(R.mipmap.option_checked_ico);
            holder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
            holder.buttonView.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setImageResource(R.mipmap.option_normal_ico);
            holder.content.setTextColor(context.getResources().getColor(R.color.third_title_color));
            holder.buttonView.setVisibility(View.INVISIBLE);
        }
        bindDeleteButton(holder.deleteBtn, item);
        holder.editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is reported before the click, and the edit button is passed as the
                // view the click came from.
                if (itemOperation != null) {
                    itemOperation.onItemSelected(item);
                    itemOperation.onItemClick(item, holder.editButton);
                }

            }
        });
        // This runs after the checked-state styling so that browse mode overrides those visibility
        // settings; moreButton belongs to the enclosing view, not to the row.
        if (mode == Mode.BROWSE) {
            holder.buttonView.setVisibility(View.GONE);
            holder.checkbox.setVisibility(View.GONE);
            moreButton.setVisibility(GONE);
        }
        return convertView;
    }


    /**
     * Clearing every existing check first means that after super.addItem only the new item can
     * hold a check, and only if it arrives checked.
     */
    @Override
    public void addItem(ModelItem item) {

        for (ModelItem modelItem : adapter.getList()) {
            modelItem.checked = false;
        }
        super.addItem(item);
    }
}
