/*
 * Serializable entry tying text to a solution id and a contact id, with a check flag.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class WorryItem implements Serializable {
    public long id;
    public long solutionId;
    public long contactId;
    public String possibleconcerns;
    public boolean isChecked;

}
