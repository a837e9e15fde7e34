/*
 * Callback with one method that receives only the tapped worry's id.
 */
package cn.galvinix.cl.app.visit.entity;

/**
 * Reports the id of the worry that was tapped.
 */
public interface OnWorryClickListener {
    void onWorryClick(long id);
}
