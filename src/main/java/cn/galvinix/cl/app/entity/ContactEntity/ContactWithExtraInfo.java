/*
 * Serializable holder that pairs one Contact with display names for its client, owner, leader and
 * position, each kept as a separate string.
 */
package cn.galvinix.cl.app.entity.ContactEntity;

import cn.galvinix.cl.app.entity.Contact;

import java.io.Serializable;

public class ContactWithExtraInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public Contact contact;
    public String ClientName;
    public String owerName;
    public String LeaderName;
    public String positionName;
}
