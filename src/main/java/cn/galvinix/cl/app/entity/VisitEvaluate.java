/*
 * Stores one evaluation score (mark) for a visit, keyed by visit_id and evaluateid, in the ORMLite
 * table "visit_evaluate". Jackson ignores unknown keys.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Visit_Evaluate
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_evaluate")
public class VisitEvaluate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A manual primary key: ORMLite takes whatever value the field holds, so it must be assigned
     * first.
     */
    @DatabaseField(id = true)
    public long id;

    /**
     * 拜访id
     */
    @DatabaseField
    public long visit_id;

    /**
     * 报告评定ID
     */
    @DatabaseField
    public long evaluateid;

    /**
     * 评定分数
     */
    @DatabaseField
    public int mark;

    /**
     * 添加日期
     */
    @DatabaseField
    public long addtime;

    /**
     * 修改日期
     */
    @DatabaseField
    public long edittime;

    /**
     * 是否删除（0，未删除；1，已删除）
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;

}
