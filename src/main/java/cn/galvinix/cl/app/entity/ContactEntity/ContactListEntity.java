/*
 * Carries one contact row for a list: ids, name and pinyin, phone numbers, client, position, visit
 * text and project count, added to what BaseGroupEntity holds.
 */
package cn.galvinix.cl.app.entity.ContactEntity;

import cn.galvinix.cl.app.entity.BaseGroupEntity;

public class ContactListEntity extends BaseGroupEntity {
    private static final long serialVersionUID = 1L;

    public long     id;
    public String   pinyin;
    public String   name;
    public String   phone;
    public long     userId;
    public long     clientId;
    public String   clientName;
    public String   visitInfo;
    public int      projectCount;
    public String   position;
    public String   tel;
}
