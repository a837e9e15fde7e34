/*
 * Five enum constants; their ordinals run from 0 for ADD to 4 for COMPLETE.
 */
package cn.galvinix.cl.app.visit.entity;

public enum Mode {
    ADD, EDIT, BROWSE, SELECT, COMPLETE
}
