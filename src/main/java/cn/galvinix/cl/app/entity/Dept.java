/*
 * Maps rows of the dept table to an id key, a name, edit_time and an is_del flag.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 部门
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "dept")
public class Dept implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String name;

    /**
     * Named edit_time here, unlike the edittime column used elsewhere, so queries must use this
     * exact name.
     */
    @DatabaseField
    public long edit_time;

    @DatabaseField(defaultValue = "0")
    public int is_del;


}
