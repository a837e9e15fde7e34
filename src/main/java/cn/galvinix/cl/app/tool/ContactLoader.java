package cn.galvinix.cl.app.tool;

import java.sql.SQLException;
import java.util.List;

/**
 * 联系人
 */

public abstract class ContactLoader {
    /**
     * Callers read the result as a list of ContactEntity.ContactListEntity. The raw type leaves
     * that unchecked.
     */
    public abstract List loadContacts(long id) throws SQLException;
}
