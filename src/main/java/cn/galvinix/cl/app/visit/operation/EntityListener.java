/*
 * Callback that hands over the LabelRecord a user selected.
 */
package cn.galvinix.cl.app.visit.operation;

import cn.galvinix.cl.app.visit.entity.LabelRecord;

public interface EntityListener {
    void onEntitySelected(LabelRecord entity);
}
