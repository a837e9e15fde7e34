/*
 * Inserts Member rows. After a null-or-empty check, the method builds the column-name array and
 * passes it to TableWriter.insertRows, together with the table name taken from the Member entity
 * class and the received rows. Nothing is deleted first, and an empty batch returns before any
 * database access.
 */
package cn.galvinix.cl.app.sync;

import cn.galvinix.cl.app.entity.Member;

import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MemberSync implements TableSync {
    @Override
    public void sync(List<ArrayList<String>> data) throws SQLException {
        if (data == null || data.size() == 0 ) return;
        String[] columns = {"userid","username","pinyin","password","encrypt","realname","phone","regdate","lastdate",
                "regip","lastip","loginnum","email","groupid","corpid","areaid","amount","update_time","modelid",
                "firstlogindate","head","message","islock","vip","overduedate","siteid","avater","codetime","trade_id",
                "uid","isinvite","config_id","is_guide","is_del","begintime","endtime","allbegintime","enabled","is_root","islocked",
                "is_manager","status","groupid","sort","jigou","domains","remark","departmentid","positionid","is_del"};
        TableWriter.insertRows(DatabaseTableConfig.extractTableName(Member.class), columns, data);
    }
}
