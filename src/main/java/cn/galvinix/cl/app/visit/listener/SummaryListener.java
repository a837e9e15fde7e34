/*
 * One-method callback that passes a contact id to its receiver.
 */
package cn.galvinix.cl.app.visit.listener;

/**
 * Called when the user asks to find a new entry for the contact with this id.
 */
public interface SummaryListener {
    void onFindNew(long contactId);
}
