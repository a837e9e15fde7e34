/*
 * Links a contact's id and name to its promise items; itemList starts empty rather than null.
 */
package cn.galvinix.cl.app.visit.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The promises obtained from one contact.
 */
public class ObtainPromiseGroup implements Serializable {
    public long contactId;
    public String contactName;
    public List<ObtainPromiseItem> itemList = new ArrayList<>();
}
