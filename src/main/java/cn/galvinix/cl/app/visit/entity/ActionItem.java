/*
 * Plain serializable data with public fields; nothing here ties checked to selected, so each is
 * set separately.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

/**
 * One action promise row: its best and lowest captions, whether it is checked and whether it was
 * tapped. The booleans start false and the captions null.
 */
public class ActionItem implements Serializable {
    public boolean checked;
    public boolean selected;
    public String bestCaption;
    public String lowestCaption;
}
