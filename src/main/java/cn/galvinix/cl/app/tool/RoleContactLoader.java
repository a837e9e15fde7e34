/*
 * Returns listClientContacts for the id from the app component's contact queries;
 * DetailContactListViewModel uses this loader when mode is 1.
 */
package cn.galvinix.cl.app.tool;

import cn.galvinix.cl.app.AppAplication;

import java.sql.SQLException;
import java.util.List;

/**
 * 联系角色获取接口
 */

public class RoleContactLoader extends ContactLoader {
    @Override
    public List loadContacts(long id) throws SQLException {
        return AppAplication.getsInstance().getAppComponent().getContactQueries().listClientContacts(id);
    }
}
