/*
 * Maps rows of the expect_reason table, each pairing an expect_id with a reason_id under its own
 * id key.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "expect_reason")
public class ExpectReason implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long addtime;

    @DatabaseField
    public long edittime;

    @DatabaseField
    public long expect_id;

    @DatabaseField(id = true)
    public long id;

    /**
     * Column default 0 in the ORMLite-created table; a new object also starts at 0.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;

    @DatabaseField
    public long reason_id;

}
