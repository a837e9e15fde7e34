/*
 * Renders the inherited adapter's ModelItems as rows with a check icon and lets at most one be
 * checked at a time. getView2 recycles rows, binds the title and the checked look, and wires the
 * row tap and the delete and edit buttons to the inherited itemOperation. addItem clears every
 * check before delegating to the base class.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.ModelItem;

public class SingleSelectSubView extends ModelSubEditView {
    public SingleSelectSubView(Context context) {
        super(context);
    }

    public SingleSelectSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView2(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.visit_sub_model_edit_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ModelItem modelItem = (ModelItem) adapter.getList().get(i);
        viewHolder.content.setText(modelItem.title);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataChanged is raised on every tap, whether the tap checks or unchecks the item.
                dataChanged = true;
                // Unchecking leaves no item checked, because the clearing below only runs when the
                // item becomes checked.
                modelItem.checked = !modelItem.checked;
                // single selection: checking one item clears all others
                if (modelItem.checked) {
                    for (ModelItem other : adapter.getList()) {
                        if (other != modelItem) {
                            other.checked = false;
                        }
                    }
                }
                // Redraws all rows so the icons of the other items update too.
                adapter.notifyDataSetChanged();
            }
        });

        // Checked rows get the checked icon and the first title color; the others get the normal
        // icon and the third title color.
        if (modelItem.checked) {
            viewHolder.checkbox.setImageResource(R.mipmap.option_checked_ico);
            viewHolder.content.setTextColor(context.getResources().getColor(R.color.first_title_color));
            viewHolder.buttonView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkbox.setImageResource(R.mipmap.option_normal_ico);
            viewHolder.content.setTextColor(context.getResources().getColor(R.color.third_title_color));
            viewHolder.buttonView.setVisibility(View.INVISIBLE);
        }

        viewHolder.buttonView.setVisibility(View.GONE);

        viewHolder.deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when no itemOperation is set.
                if (itemOperation != null) {
                    itemOperation.onItemDeleted(modelItem);
                }
            }
        });

        viewHolder.editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOperation != null) {
                    itemOperation.onItemSelected(modelItem);
                }
            }
        });

        return view;
    }

    @Override
    public void addItem(ModelItem modelItem) {
        // Example: with A checked and B not, adding C first unchecks A, so at most C can be
        // checked afterwards.
        for (ModelItem item : adapter.getList()) {
            item.checked = false;
        }
        super.addItem(modelItem);
    }
}
