/*
 * Maps a row of the cl_file table: filename and filenewname, a relationtable and relationid pair,
 * addtime, edittime and a deletion flag.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "cl_file")
public class ClFile implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long addtime;

    @DatabaseField
    public long corpid;

    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public long relationid;

    @DatabaseField
    public long edittime;

    @DatabaseField
    public String filename;

    @DatabaseField
    public String filenewname;

    @DatabaseField
    public String relationtable;

    /**
     * ORMLite gives this column a default of 0 when it creates the table.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;

    /**
     * Not annotated, so ORMLite never stores it; it exists only in the object, JSON and Java
     * serialization.
     */
    public String localPath;


}
