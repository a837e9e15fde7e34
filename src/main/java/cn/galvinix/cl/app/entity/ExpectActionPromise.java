/*
 * Maps rows of the expect_actionpromise table, each pairing an expect_id with an actionpromise_id
 * under its own id key.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "expect_actionpromise")
public class ExpectActionPromise implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long actionpromise_id;

    @DatabaseField
    public long addtime;

    @DatabaseField
    public long edittime;

    @DatabaseField
    public long expect_id;

    /**
     * Own primary key, so nothing in this mapping stops two rows from holding the same expect_id
     * and actionpromise_id pair.
     */
    @DatabaseField(id = true)
    public long id;

    @DatabaseField(defaultValue = "0")
    public int is_del;

}
