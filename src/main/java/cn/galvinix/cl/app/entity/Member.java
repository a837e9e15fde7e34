/*
 * Maps a row of the member table and, through BaseGroupEntity, carries a section tag and show flag
 * for grouped lists. Only the annotated fields are columns, so the inherited section and
 * showSection stay in memory and JSON. The primary key is userid, not an id field, so ORMLite
 * lookups, updates and deletes take a user id.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "member")
public class Member extends BaseGroupEntity implements Serializable {

    /**
     * Fixed at 1, so Java serialization of older streams still works after fields are added.
     */
    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long allbegintime;

    /**
     * Stored as a double, so amounts are binary floating point rather than exact decimals.
     */
    @DatabaseField
    public double amount;

    @DatabaseField
    public int areaid;

    @DatabaseField
    public int avater;

    @DatabaseField
    public long begintime;

    @DatabaseField
    public long codetime;

    @DatabaseField
    public int config_id;

    @DatabaseField
    public long corpid;

    @DatabaseField
    public long departmentid;

    @DatabaseField
    public long domains;

    @DatabaseField
    public long edittime;

    @DatabaseField
    public String email;

    @DatabaseField
    public int enabled;

    @DatabaseField
    public String encrypt;

    @DatabaseField
    public long endtime;

    @DatabaseField
    public long firstlogindate;

    @DatabaseField
    public long groupid;

    @DatabaseField
    public String head;

    /**
     * Column default 0 in the ORMLite-created table; a new object also starts at 0.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;

    @DatabaseField
    public int is_guide;

    @DatabaseField
    public int is_manager;

    @DatabaseField
    public int is_pass;

    @DatabaseField
    public int is_root;

    @DatabaseField
    public int isinvite;

    @DatabaseField
    public int islock;

    @DatabaseField
    public int islocked;

    @DatabaseField
    public long jigou;

    @DatabaseField
    public long lastdate;

    @DatabaseField
    public String lastip;

    @DatabaseField
    public int loginnum;

    @DatabaseField
    public String message;

    @DatabaseField
    public int modelid;

    @DatabaseField
    public long overduedate;

    @DatabaseField
    public String password;

    @DatabaseField
    public String phone;

    @DatabaseField
    public int point;

    @DatabaseField
    public long positionid;

    @DatabaseField
    public String pinyin;

    @DatabaseField
    public long regdate;

    @DatabaseField
    public String regip;

    @DatabaseField
    public String remark;

    @DatabaseField
    public long sort;

    @DatabaseField
    public String status;

    @DatabaseField
    public int trade_id;

    @DatabaseField
    public long update_time;

    /**
     * Primary key; uid further down is a separate int column and plays no part in ORMLite's id
     * handling.
     */
    @DatabaseField(id = true)
    public long userid;

    @DatabaseField
    public String username;

    @DatabaseField
    public int vip;

    @DatabaseField
    public String realname;

    @DatabaseField
    public int siteid;

    @DatabaseField
    public int uid;

}
