/*
 * Maps a row of the department table; parentid, level and sort are plain columns, so ORMLite
 * returns flat rows and links nothing for the caller.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "department")
public class Department implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long addtime;

    @DatabaseField
    public String code;

    /**
     * Column default 0 in the ORMLite-created table; a new object also starts at 0.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;

    @DatabaseField
    public long config_id;

    @DatabaseField
    public int corpid;

    @DatabaseField
    public long edittime;

    @DatabaseField
    public int enable;

    @DatabaseField
    public long endtime;

    /**
     * Primary key used by ORMLite queryForId, update and delete.
     */
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public int is_jigou;

    @DatabaseField
    public int level;

    @DatabaseField
    public String name;

    @DatabaseField
    public String owners;

    @DatabaseField
    public long parentid;

    @DatabaseField
    public int sort;

    @DatabaseField
    public long userid;

}
