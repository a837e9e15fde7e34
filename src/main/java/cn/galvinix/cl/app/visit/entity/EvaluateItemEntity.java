/*
 * Serializable item with an id, a name, a checked flag and an int value.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class EvaluateItemEntity implements Serializable {
    public long id;
    public String name;
    public boolean isChecked;
    public int value;
}
