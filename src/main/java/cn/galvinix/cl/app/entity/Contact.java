/*
 * Maps a row of the contact table and, through BaseGroupEntity, carries a section tag for grouped
 * lists; only the annotated fields here are columns, so section, showSection and visitDate are
 * never stored.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 联系人
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "contact")
public class Contact extends BaseGroupEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField
    public String addr;

    @DatabaseField
    public long addtime;

    /**
     * auth and is_del below get a column default of 0 in the ORMLite-created table.
     */
    @DatabaseField(defaultValue = "0")
    public int auth;

    @DatabaseField
    public long client_id;

    @DatabaseField
    public String client_name;

    @DatabaseField
    public String corpid;

    @DatabaseField
    public String dep;

    @DatabaseField
    public long dep_id;

    @DatabaseField
    public long edittime;

    @DatabaseField
    public String email;

    @DatabaseField
    public String fax;

    @DatabaseField
    public long hisleader;

    /**
     * Primary key; client_id above is a plain long column, so ORMLite loads no Client object with
     * a contact.
     */
    @DatabaseField(id = true)
    public long id;

    @DatabaseField(defaultValue = "0")
    public int is_del;

    @DatabaseField
    public String more;

    @DatabaseField
    public String name;

    @DatabaseField
    public String phone;

    @DatabaseField
    public String pinyin;

    @DatabaseField
    public String postcode;

    @DatabaseField
    public String products;

    @DatabaseField
    public String qq;

    @DatabaseField
    public String realname;

    @DatabaseField
    public String sex;

    @DatabaseField
    public String tel;

    @DatabaseField
    public long userid;

    @DatabaseField
    public long position;

    @DatabaseField
    public String position_name;

    @DatabaseField
    public String wechat;

    /**
     * Not annotated, so it lives only in memory and JSON; reloading a contact from the database
     * leaves it 0.
     */
    public long visitDate;
}
