/*
 * Wraps an array for a wheel picker; the context argument is accepted but not kept.
 */
package cn.galvinix.cl.app.adapter;

import android.content.Context;

/**
 * Items of a WheelView taken from an array; each item shows as its toString text.
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * A null item shows as empty text.
     */
    public CharSequence getItemText(int index) {
        // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException, because no bounds
        // check is done.
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
