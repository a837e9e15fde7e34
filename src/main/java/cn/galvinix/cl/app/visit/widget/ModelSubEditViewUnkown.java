/*
 * A variant of ModelSubEditView whose rows are read-only numbered lines. It keeps the parent's
 * model, loading and list handling and replaces only getView2 with its own layout and holder. Its
 * rows get no click, check, edit or delete handling.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvinix.cl.app.R;
import cn.galvinix.cl.app.visit.entity.ModelItem;

public class ModelSubEditViewUnkown extends ModelSubEditView {
    public ModelSubEditViewUnkown(Context context) {
        super(context);
    }

    public ModelSubEditViewUnkown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelSubEditViewUnkown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.visit_sub_model_view_unknown_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModelItem item = adapter.getList().get(position);
        // Addition runs before concatenation, so position 0 shows "1" and position 4 shows "5".
        holder.contentNumber.setText(position + 1 + "");
        holder.content.setText(item.title);

        return convertView;
    }

    /**
     * Separate from the parent's holder; every row of this view is built by this getView2, so
     * recycled views carry this type in their tag.
     */
    static class ViewHolder {
        @BindView(R.id.contentNumber)
        TextView contentNumber;
        @BindView(R.id.content)
        TextView content;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
