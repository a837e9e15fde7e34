/*
 * Pairs a group name with its worry items; the list starts empty rather than null.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of worries, shown as one block.
 */
public class WorryGroup implements Serializable {
    public String name;
    public List<WorryItem> items = new ArrayList<>();
}
