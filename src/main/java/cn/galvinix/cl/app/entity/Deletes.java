/*
 * Maps rows of the deletes table, each naming a table in table_name with a long key, plus corpid,
 * dep_id, userid and edittime columns.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "deletes")
public class Deletes implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long corpid;

    @DatabaseField
    public long dep_id;

    @DatabaseField
    public long edittime;

    /**
     * Primary key of this row; key below is a separate column with no uniqueness declared.
     */
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public long key;

    @DatabaseField
    public String table_name;

    @DatabaseField
    public long userid;


}
