/*
 * Maps rows of the database_version table; with no JsonIgnoreProperties, Jackson in its default
 * setup rejects JSON keys that match no field.
 */
package cn.galvinix.cl.app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "database_version")
public class DataBaseVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public int version;

    @DatabaseField(defaultValue = "0")
    public int is_del;

    @DatabaseField
    public String versionName;

}
