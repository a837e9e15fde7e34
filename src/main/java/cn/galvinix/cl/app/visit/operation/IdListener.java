/*
 * Callbacks keyed by a long id: selection, a click with its view, and an id paired with a name.
 */
package cn.galvinix.cl.app.visit.operation;

import android.view.View;

public interface IdListener {
    void onIdSelected(long id);

    void onIdClick(long id, View view);

    void onIdNamed(long id, String name);
}
