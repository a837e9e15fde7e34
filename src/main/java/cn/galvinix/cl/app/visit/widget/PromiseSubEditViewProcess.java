/*
 * Renders each ModelItem of the inherited adapter as a numbered row showing its title and content,
 * through the getView2 hook of ModelSubEditView. Rows are recycled: a layout is inflated only when
 * no view is passed in. Its ViewHolder is stored in the view's tag so a later call with that view
 * can reuse it.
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

public class PromiseSubEditViewProcess extends ModelSubEditView {
    public PromiseSubEditViewProcess(Context context) {
        super(context);
    }

    public PromiseSubEditViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromiseSubEditViewProcess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public View getView2(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.visit_process_promise_model_edit_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled view carries the holder that was put in its tag when this method first
            // inflated it.
            viewHolder = (ViewHolder) view.getTag();
        }
        final ModelItem modelItem = (ModelItem) adapter.getList().get(i);
        // Numbers are one-based, so position 0 shows "1". Concatenating the empty string turns the
        // int into text.
        viewHolder.contentNumber.setText(i + 1 + "");
        viewHolder.title.setText(modelItem.title);
        viewHolder.content.setText(modelItem.content);

        return view;
    }

    protected static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.contentNumber)
        TextView contentNumber;
        @BindView(R.id.content)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
