/*
 * ORMLite table message_time keeps one time value per id, which is the primary key; time defaults
 * to 0 in the column definition.
 */
package cn.galvinix.cl.app.entity.MessageEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "message_time")
public class MessageTime implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public   long           id;

    @DatabaseField(defaultValue = "0")
    public   long           time;
}
