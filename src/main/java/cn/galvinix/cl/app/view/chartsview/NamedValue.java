/*
 * One bar: the label shown beside it and its numeric length.
 */
package cn.galvinix.cl.app.view.chartsview;

public class NamedValue {
    public String name;
    public float value;
}
