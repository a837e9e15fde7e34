/*
 * Writes contact rows from the server into the table mapped to the Contact entity, either as a
 * batch of string rows or as one record held in a map. Only the map path computes the pinyin
 * column, from the contact's name, before inserting.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Contact;
import cn.galvinix.cl.app.util.PinyinUtils;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactSyncer implements TableSync {
    /**
     * Shared column list for both paths; pinyin is included so syncMap's computed value is
     * written.
     */
    String columns[] = new String[]{"id", "name", "corpid", "products", "userid", "position", "dep", "hisleader", "addr", "postcode",
            "tel", "phone", "email", "fax", "qq", "wechat", "sex", "more", "pinyin",
            "client_id", "addtime", "edittime", "realname", "is_del",
            "client_name", "position_name", "auth", "dep_id"};

    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(Contact.class);
        TableWriter.insertRows(tableName, columns, data);
    }
    public void syncMap(Map<String,Object> map)throws SQLException{
        if (map == null || map.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(Contact.class);
        // Replaces pinyin in the caller's map; the name entry must be a String, or the cast
        // throws.
        map.put("pinyin",PinyinUtils.pinyinSortKey((String)map.get("name")));
        TableWriter.insertRow(tableName, columns, map);
    }

}
