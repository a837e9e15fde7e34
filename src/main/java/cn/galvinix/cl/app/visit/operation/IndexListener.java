/*
 * Callback reporting a newly chosen int index.
 */
package cn.galvinix.cl.app.visit.operation;

public interface IndexListener {
    void onIndexChanged(int index);
}
