/*
 * Maps a row of the evaluate table: a classname string, an int mark, addtime, edittime and an
 * is_del flag defaulting to 0.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 评估
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "evaluate")
public class Evaluate implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long addtime;

    @DatabaseField
    public String classname;

    @DatabaseField
    public long edittime;

    /**
     * Primary key for ORMLite lookups and updates.
     */
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public int mark;

    @DatabaseField(defaultValue = "0")
    public int is_del;

}
