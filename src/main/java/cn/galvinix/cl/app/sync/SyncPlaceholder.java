/*
 * Declares a public class with no fields or methods.
 */
package cn.galvinix.cl.app.sync;

public class SyncPlaceholder {
}
