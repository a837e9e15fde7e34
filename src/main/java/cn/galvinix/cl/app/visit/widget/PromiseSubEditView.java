/*
 * Reuses ModelSubEditView's row building and only replaces the row text with the item's title, a
 * line break, and its content. It reads the holder the parent stored as the row tag, so the
 * parent's getView2 must keep setting that tag.
 */
package cn.galvinix.cl.app.visit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.galvinix.cl.app.visit.entity.ModelItem;

public class PromiseSubEditView extends ModelSubEditView {

    public PromiseSubEditView(Context context) {
        super(context);
    }

    public PromiseSubEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromiseSubEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView2(int position, View convertView, ViewGroup parent) {
        View view = super.getView2(position, convertView, parent);
        ModelSubEditView.ViewHolder holder = (ModelSubEditView.ViewHolder) view.getTag();
        ModelItem item = adapter.getList().get(position);
        holder.content.setText(item.title + "\n" + item.content);
        return view;
    }
}
