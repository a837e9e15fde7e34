/*
 * Maps a row of the city table; ORMLite stores each annotated field and Jackson ignores unknown
 * JSON keys.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 城市
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "city")
public class City implements Serializable {


    private static final long serialVersionUID = 1L;
    @DatabaseField
    public String city;
    @DatabaseField
    public String cityID;
    /**
     * The long id, not cityID, is the primary key for ORMLite lookups.
     */
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public String father;

}
