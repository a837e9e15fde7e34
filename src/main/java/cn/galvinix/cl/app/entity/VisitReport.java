/*
 * Keeps one generated report file of a visit, with its original and new file names, author,
 * department and score, in the ORMLite table "visit_report". Jackson ignores unknown keys.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 访谈报告表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_report")
public class VisitReport implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A manual primary key (id = true), so it is set before saving and matches an existing row
     * when reused.
     */
    @DatabaseField(id = true)
    public long id;

    /**
     * 访谈ID
     */
    @DatabaseField
    public long visit_id;

    /**
     * 原文件名
     */
    @DatabaseField
    public String filename;

    /**
     * 新文件名
     */
    @DatabaseField
    public String newfilename;

    /**
     * 用户id
     */
    @DatabaseField
    public long userid;

    /**
     * 部门id
     */
    @DatabaseField
    public long dep_id;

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
