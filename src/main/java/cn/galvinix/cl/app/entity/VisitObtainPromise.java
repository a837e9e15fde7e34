/*
 * Maps one entry of the solutions and promises gained in a visit to the ORMLite table
 * "visit_obtain_promise". The row is linked by visit_id, promise_id, contact_id and solution_id,
 * and holds three free-text fields plus a tag. Jackson ignores unknown keys. toString renders the
 * fields for logging.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 获得方案和承诺表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_obtain_promise")
public class VisitObtainPromise implements Serializable {
    /**
     * Fixed at 1 for Java serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A manual primary key: ORMLite uses the assigned value instead of generating one.
     */
    @DatabaseField(id = true)
    public long id;

    /**
     * The visit this row belongs to, stored as a plain long column.
     */
    @DatabaseField
    public long visit_id;

    /**
     * A plain long column. No code here ties it to another table.
     */
    @DatabaseField
    public long promise_id;

    /**
     * The contact this promise row is linked to, as a long column.
     */
    @DatabaseField
    public long contact_id;
    /**
     * 承诺的内容
     */
    @DatabaseField
    public String promisedes;
    /**
     * 建议和探讨
     */
    @DatabaseField
    public String suggestexplore;
    /**
     * 获得的方案
     */
    @DatabaseField
    public String obtainproblem;
    /**
     * A free string column. Nothing in this class gives it a format.
     */
    @DatabaseField
    public String tag;
    /**
     * A long column. Unlike the other columns it is left out of toString.
     */
    @DatabaseField
    public long solution_id;
    /**
     * Creation time as a long. Nothing in this class sets it.
     */
    @DatabaseField
    public long addtime;
    /**
     * Last edit time as a long. Nothing in this class sets it.
     */
    @DatabaseField
    public long edittime;
    /**
     * Soft-delete flag whose column default is 0.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;
    /**
     * Builds a single-line text of the fields, in declaration order.
     */
    @Override
    public String toString() {
        // String fields are quoted, so a null prints as 'null' inside the quotes. solution_id is
        // not included, so two objects that differ only there print the same.
        return "VisitObtainPromise{" +
                "id=" + id +
                ", visit_id=" + visit_id +
                ", promise_id=" + promise_id +
                ", contact_id=" + contact_id +
                ", promisedes='" + promisedes + '\'' +
                ", suggestexplore='" + suggestexplore + '\'' +
                ", obtainproblem='" + obtainproblem + '\'' +
                ", tag='" + tag + '\'' +
                ", addtime=" + addtime +
                ", edittime=" + edittime +
                ", is_del=" + is_del +
                '}';
    }


}
