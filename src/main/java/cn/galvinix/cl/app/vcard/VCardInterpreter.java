/*
 * Callback contract for VCardParser: one parse call brackets all entries, and each entry brackets
 * its properties, in reading order.
 */
package cn.galvinix.cl.app.vcard;

/**
 * Receives what VCardParser reads. onVCardStarted and onVCardEnded frame one parse call;
 * onEntryStarted and onEntryEnded frame each BEGIN:VCARD ... END:VCARD block, and every other
 * line of a block arrives as one property.
 */
public interface VCardInterpreter {

    void onVCardStarted();

    void onVCardEnded();

    void onEntryStarted();

    void onEntryEnded();

    void onPropertyCreated(VCardProperty property);
}
