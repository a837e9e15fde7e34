/*
 * Maps a row of the client table; every field is an ORMLite column, including the creator and
 * trade names stored beside their ids, so the whole object round-trips through the database.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "client")
public class Client implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long addtime;

    @DatabaseField
    public String area;

    @DatabaseField
    public String city;

    @DatabaseField
    public int corpid;

    @DatabaseField
    public long create_userid;

    @DatabaseField
    public long dep_id;

    @DatabaseField
    public String fax;

    /**
     * Primary key; ORMLite uses it to find the row for update or delete.
     */
    @DatabaseField(id = true)
    public long id;

    /**
     * Stored as a double, so values are binary floating point rather than exact decimals.
     */
    @DatabaseField
    public double income;

    @DatabaseField
    public long level;

    @DatabaseField
    public String name;

    @DatabaseField
    public int nature;

    @DatabaseField
    public int peoples;

    @DatabaseField
    public String phone;

    @DatabaseField
    public String pinyin;

    @DatabaseField
    public String place;

    @DatabaseField
    public String pro_city_area;

    @DatabaseField
    public String product_service;

    @DatabaseField
    public String province;

    @DatabaseField
    public int trade_id;

    @DatabaseField
    public String describe;

    @DatabaseField
    public String url;

    @DatabaseField
    public long zip;

    @DatabaseField
    public long edittime;

    /**
     * is_del and auth below both get a column default of 0 in the ORMLite-created table, and a new
     * Java object also starts them at 0.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;

    @DatabaseField(defaultValue = "0")
    public int auth;

    @DatabaseField
    public String create_username;

    @DatabaseField
    public String trade_name;

}
