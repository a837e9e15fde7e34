/*
 * ModelItem plus a catalog starting at 1, two Model objects created up front and two flags
 * starting false.
 */
package cn.galvinix.cl.app.visit.entity;

public class StandardModelItem extends ModelItem {
    public int catalog = 1;
    public Model advantage = new Model();
    public Model vision = new Model();
    public boolean expandVision = false;
    public boolean expandAdvantage = false;
}
