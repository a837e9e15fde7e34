/*
 * Maps a row of the home_menu table; every field is an ORMLite column, and Jackson skips JSON keys
 * with no matching field.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "home_menu")
public class HomeMenu implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public String a;

    @DatabaseField
    public String c;

    @DatabaseField
    public String data;

    @DatabaseField
    public int display;

    @DatabaseField
    public int enable;

    /**
     * Primary key; parentid and listorder below are plain columns, and ORMLite applies no ordering
     * or link from them.
     */
    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public int is_defalut;

    @DatabaseField
    public int isauth;

    @DatabaseField
    public int listorder;

    @DatabaseField
    public String m;

    @DatabaseField
    public String name;

    @DatabaseField
    public long parentid;

}
