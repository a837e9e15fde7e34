/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package cn.galvinix.cl.app.visit.entity;

public interface CompletionListener {
    void onComplete();
}
