/*
 * A serializable holder for one sort entry: caption, key, sort rule and checked flag.
 */
package cn.galvinix.cl.app.view.filterview;

import java.io.Serializable;

public class SortDesc implements Serializable {
    public String caption;
    public String key;
    public int sortRule;
    public boolean isChecked;
}
