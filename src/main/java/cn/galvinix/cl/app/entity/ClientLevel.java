/*
 * Maps a row of the client_level table, pairing a name and value string with a numeric score.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "client_level")
public class ClientLevel implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long addtime;

    @DatabaseField
    public long corpid;

    /**
     * Primary key; index_id below is an ordinary column, not part of the key.
     */
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public long index_id;

    @DatabaseField
    public String name;

    @DatabaseField
    public double score;

    @DatabaseField
    public String value;

    /**
     * Column default 0 in the ORMLite-created table.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;

    @DatabaseField
    public long edittime;

    @DatabaseField
    public int is_sys;


}
