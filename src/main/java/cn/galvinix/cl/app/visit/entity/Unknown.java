/*
 * Serializable entry tied to a solution by id, with a class number, two texts and three boolean
 * flags.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class Unknown implements Serializable {
    public long id;
    public long solutionId;
    public int unknownClass;
    public String content;
    public String des;

    public boolean checked;

    public boolean isExpand;

    public boolean isAdd;
}
