/*
 * Callback interface passing a single long id to its only method.
 */
package cn.galvinix.cl.app.visit.entity;

public interface DeletionListener {
    void onItemDeleted(long id);
}
