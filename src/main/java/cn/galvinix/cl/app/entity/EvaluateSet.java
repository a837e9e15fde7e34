/*
 * Maps a row of the evaluate_set table: an evaluateitem string with a long evaluatevalue,
 * alongside int catalog, corpid, userid and time columns.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "evaluate_set")
public class EvaluateSet implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long addtime;

    @DatabaseField
    public int catalog;

    @DatabaseField
    public long corpid;

    @DatabaseField
    public long edittime;

    @DatabaseField
    public String evaluateitem;

    @DatabaseField
    public long evaluatevalue;

    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public long userid;

    /**
     * Column default 0 in the ORMLite-created table; a new object also starts at 0.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;
}
