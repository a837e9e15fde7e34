package cn.galvinix.cl.app.tool;

import cn.galvinix.cl.app.entity.ContactEntity.ContactListEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * 联系人
 */

public abstract class ContactLoader {
    /**
     * Callers read the result as a list of ContactListEntity. The raw type leaves
     * that unchecked.
     */
    public abstract List loadContacts(long id) throws SQLException;
}
