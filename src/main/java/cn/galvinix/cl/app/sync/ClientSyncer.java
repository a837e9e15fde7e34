/*
 * Writes client rows from the server into the table mapped to the Client entity, taking either a
 * list of string rows or one record as a map. The map path also fills the pinyin column from the
 * record's name before inserting, while the list path passes rows through unchanged.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Client;
import cn.galvinix.cl.app.util.PinyinUtils;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClientSyncer implements TableSync {

    /**
     * Shared by both insert paths; it includes pinyin, which syncMap fills itself.
     */
    String columns[] = new String[]{"id", "name", "corpid", "trade_id", "fax", "place",
            "phone", "url", "income", "describe", "nature", "province", "city", "area", "addtime",
            "edittime", "pinyin", "level", "zip", "peoples", "pro_city_area",
            "create_username", "create_userid", "product_service", "is_del",
            "trade_name", "auth", "dep_id"};

    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(Client.class);
        TableWriter.insertRows(tableName, columns, data);
    }
    public void syncMap(Map<String,Object> map)throws SQLException{
        if (map == null || map.size() == 0) {
            return;
        }
        String tableName = DatabaseTableConfig.extractTableName(Client.class);
        // Overwrites any pinyin entry in the caller's own map with a sort key built from name; a
        // name that is not a String makes the cast throw ClassCastException.
        map.put("pinyin",PinyinUtils.pinyinSortKey((String)map.get("name")));
        TableWriter.insertRow(tableName, columns, map);
    }

}
