/*
 * Returns, as a raw list, what listProjectContacts gives for the id, using the contact queries
 * from the application's app component.
 */
package cn.galvinix.cl.app.tool;

import cn.galvinix.cl.app.AppAplication;

import java.sql.SQLException;
import java.util.List;

public class ProjectContactLoader extends ContactLoader {
    @Override
    public List loadContacts(long id) throws SQLException {
        return AppAplication.getsInstance().getAppComponent().getContactQueries().listProjectContacts(id);
    }
}
