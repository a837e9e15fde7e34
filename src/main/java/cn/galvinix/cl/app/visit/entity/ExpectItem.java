/*
 * Serializable expectation entry: an id, two texts, contact and solution ids, and three boolean
 * flags.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class ExpectItem implements Serializable {
    public boolean isExpand;
    public boolean isAdd; //增加额外的期望

    public boolean checked;

    public long id;
    public String content;
    public String des;

    public long contactId;
    public long solutionId;
}
