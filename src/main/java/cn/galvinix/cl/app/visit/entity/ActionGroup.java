/*
 * Holds a group name and its action items; the list starts empty rather than null.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of action promise rows, shown as one block.
 */
public class ActionGroup implements Serializable {
    public String name;
    public List<ActionItem> items = new ArrayList<>();
}
