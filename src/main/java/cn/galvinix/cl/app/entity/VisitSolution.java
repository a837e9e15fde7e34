/*
 * Maps one solution entry recorded during a visit to the ORMLite table "visit_solution". It holds
 * text fields for content, description and action plan, and links by solution_id, visit_id, userid
 * and contact_id. Jackson ignores unknown keys. filelist is not a column, so attachments travel
 * only on the in-memory object. toString prints the persisted fields for logging.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 访谈解决方案表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_solution")
public class VisitSolution implements Serializable {

    /**
     * Fixed at 1 for Java serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A manual primary key: the caller assigns it before ORMLite writes the row.
     */
    @DatabaseField(id = true)
    public long id;
    /**
     * 解决方案ID
     */
    @DatabaseField
    public long solution_id;
    /**
     * 添加分类
     */
    @DatabaseField
    public String catalog;

    /**
     * 拜访的id
     */
    @DatabaseField
    public long visit_id;

    /**
     * 用户id
     */
    @DatabaseField
    public long userid;

    /**
     * 内容
     */
    @DatabaseField
    public String content;

    /**
     * 手机标签id
     */
    @DatabaseField
    public String tag;

    /**
     * 描述
     */
    @DatabaseField
    public String des;

    /**
     * 联系人
     */
    @DatabaseField
    public long contact_id;

    /**
     * 添加时间
     */
    @DatabaseField
    public long addtime;

    /**
     * 编辑时间
     */
    @DatabaseField
    public long edittime;

    /**
     * 解决方法类型
     */
    @DatabaseField
    public int unknownclass;

    /**
     * 访谈目标客户优势性
     */
    @DatabaseField
    public int advantage_expect;
    /**
     * 行动计划
     */
    @DatabaseField
    public String actiondes;

    /**
     * 是否删除（0，未删除；1，已删除）
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;

    /**
     * Not persisted. It starts as an empty list and is never filled in this class.
     */
    public List<VisitFile> filelist = new ArrayList<>();


    /**
     * Prints the fields in declaration order for logs.
     */
    @Override
    public String toString() {
        // Leaves out actiondes, is_del and filelist, so rows differing only in those print
        // identically. String fields appear inside single quotes.
        return "VisitSolution{" +
                "id=" + id +
                ", solution_id=" + solution_id +
                ", catalog='" + catalog + '\'' +
                ", visit_id=" + visit_id +
                ", userid=" + userid +
                ", content='" + content + '\'' +
                ", tag='" + tag + '\'' +
                ", des='" + des + '\'' +
                ", contact_id=" + contact_id +
                ", addtime=" + addtime +
                ", edittime=" + edittime +
                ", unknownclass=" + unknownclass +
                ", advantage_expect=" + advantage_expect +
                '}';
    }
}
