/*
 * Maps rows of the client_natrue table to an id key, a name and an is_del flag whose column
 * defaults to 0.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "client_natrue")
public class ClientNature implements Serializable {

    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String name;

    @DatabaseField(defaultValue = "0")
    public int is_del;
}
