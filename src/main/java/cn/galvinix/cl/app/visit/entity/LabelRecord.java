/*
 * Plain holder of an enabled flag and four text fields, all public.
 */
package cn.galvinix.cl.app.visit.entity;

public class LabelRecord {
    public boolean enabled;
    public String title;
    public String subtitle;
    public String remark;
    public String summary;
}
