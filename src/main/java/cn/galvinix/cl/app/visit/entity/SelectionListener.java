package cn.galvinix.cl.app.visit.entity;

/**
 * Reports the id of the item the user picked.
 */
public interface SelectionListener {
    void onItemSelected(long id);
}
