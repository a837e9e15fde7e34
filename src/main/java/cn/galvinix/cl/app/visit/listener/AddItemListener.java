/*
 * Lets a caller hand a new ObtainPromiseItem back to whoever registered for it.
 */
package cn.galvinix.cl.app.visit.listener;

import cn.galvinix.cl.app.visit.entity.ObtainPromiseItem;

/**
 * Called with the promise item that has just been added.
 */
public interface AddItemListener {
    void done(ObtainPromiseItem item);
}
