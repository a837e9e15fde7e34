/*
 * Serializable record mapped by ORMLite to the member_corp table, one column per public field, and
 * filled by Jackson from JSON that may carry extra properties, which are ignored.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
@DatabaseTable(tableName = "member_corp")
public class MemberCorp implements Serializable {

    /**
     * userid is the table's primary key, so the table holds at most one row per userid.
     */
    @DatabaseField(id = true)
    public long userid;
    @DatabaseField
    public long corpid;
    @DatabaseField
    public String status;
    @DatabaseField
    public long edittime;
    @DatabaseField
    public int is_root;
    @DatabaseField
    public String remark;
    @DatabaseField
    public int islocked;

    @DatabaseField
    public long jigou;
    @DatabaseField
    public long groupid;
    @DatabaseField
    public int is_manager;
    @DatabaseField
    public long departmentid;
    @DatabaseField
    public long positionid;
    @DatabaseField
    public String realname;
    @DatabaseField
    public String simpleSpell;
    @DatabaseField
    public String fullSpell;
    @DatabaseField
    public long begintime ;
    @DatabaseField
    public long endtime;
    @DatabaseField
    public long domains;
    @DatabaseField
    public long allbegintime;
    @DatabaseField
    public int enabled;
    @DatabaseField
    public long sort;

}
