/*
 * Callbacks for a ModelItem being selected, clicked together with its view, or deleted.
 */
package cn.galvinix.cl.app.visit.operation;

import android.view.View;

import cn.galvinix.cl.app.visit.entity.ModelItem;

public interface ModelItemListener {
    void onItemSelected(ModelItem item);

    void onItemClick(ModelItem item, View view);

    void onItemDeleted(ModelItem item);
}
