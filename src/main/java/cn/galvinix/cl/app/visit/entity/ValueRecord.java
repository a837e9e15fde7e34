/*
 * Plain holder of a float weight with a record name and id.
 */
package cn.galvinix.cl.app.visit.entity;

public class ValueRecord {
    public float weight;
    public String recordName;
    public long recordId;
}
