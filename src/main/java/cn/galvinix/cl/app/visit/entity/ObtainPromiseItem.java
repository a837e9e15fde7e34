/*
 * Serializable entry with its own id, a promise id, a contact id, a tag, two texts and three
 * boolean flags.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;

public class ObtainPromiseItem implements Serializable {
    public long id;
    public long promiseId;
    public long contactId;
    public String tag;
    public String obtainproblem;
    public String promisedes;

    public boolean isExpand;
    public boolean isAdd;

    public boolean isChecked;
}
