/*
 * Serializable record pairing a contact's id and name with that contact's expectation items.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;
import java.util.List;

public class Expect implements Serializable {
    public long contactId;
    public String contactName;
    public List<ExpectItem> expectItemList;
}
