/*
 * Maps rows of the expect_advantage table, each pairing an expect_id with an advantage_id, plus
 * group_id, corpid, stamp and edittime columns.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "expect_advantage")
public class ExpectAdvantage implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long advantage_id;

    @DatabaseField
    public long corpid;

    @DatabaseField
    public long edittime;

    @DatabaseField
    public long expect_id;

    @DatabaseField
    public long group_id;

    /**
     * Own primary key; the mapping declares no uniqueness on the expect_id and advantage_id pair.
     */
    @DatabaseField(id = true)
    public long id;

    @DatabaseField(defaultValue = "0")
    public int is_del;

    @DatabaseField
    public long stamp;

}
