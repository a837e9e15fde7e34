/*
 * Holds one solution_advantage row for ORMLite and JSON. It carries solution_id and standardid as
 * plain long columns, not ORMLite foreign fields, so loading one row never loads the rows those
 * ids point to.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 太极法四力分析之优势
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "solution_advantage")
public class SolutionAdvantage implements Serializable {
    private static final long serialVersionUID = 1L;
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long userid;
    @DatabaseField
    public long fromid;
    @DatabaseField
    public long solution_id;// 太极法Id
    @DatabaseField
    public long standardid;// 标杆id
    /**
     * persion is used as spelled, and that spelling is both the column name and the JSON key.
     */
    @DatabaseField
    public String persion;
    @DatabaseField
    public String situation;// 情况描述
    @DatabaseField
    public String action;// 步骤、做法
    @DatabaseField
    public String result;// 结果
    @DatabaseField
    public String content;
    @DatabaseField
    public long corpid;
    @DatabaseField
    public long addtime;
    @DatabaseField
    public long edittime;
    /**
     * usetype starts at 0 from its Java initialiser, but the column has no DEFAULT, unlike is_del.
     */
    @DatabaseField
    public int usetype=0;
    @DatabaseField
    public int updateversion;//更新版本
    @DatabaseField(defaultValue = "0")
    public int is_del;//是否删除

}
