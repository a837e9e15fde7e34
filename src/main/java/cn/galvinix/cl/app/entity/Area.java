/*
 * Maps a row of the area table; ORMLite stores each annotated field and Jackson ignores unknown
 * JSON keys.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 地区
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "area")
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public String area;
    @DatabaseField
    public String areaID;
    /**
     * The long id, not areaID, is the primary key for ORMLite lookups.
     */
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public String father;


}
