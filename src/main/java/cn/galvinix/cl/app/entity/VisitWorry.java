/*
 * Maps one concern entry of a visit to the ORMLite table "visit_worry". The row links visit_id,
 * contact_id and taiji_id, and holds free-text fields for the observed situation, the people
 * involved, actions, results, possible concerns, the confirmed problem, the chosen solution,
 * listening notes, content and remarks. Jackson can fill it from JSON and ignores unknown keys.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 访谈表担忧性
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_worry")
public class VisitWorry implements Serializable {

    /**
     * Fixed at 1 for Java serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A manual primary key (id = true), so it has to be set before the row is saved. Here
     * solution_id is a String column, while VisitSolution stores solution_id as a long, so
     * comparing the two means comparing text with a number.
     */
    @DatabaseField(id = true)
    public long id;

    /**
     * 拜访id
     */
    @DatabaseField
    public long visit_id;

    /**
     * contact_visit id
     */
    @DatabaseField
    public long contact_id;

    /**
     * 问题类别
     */
    @DatabaseField
    public long taiji_id;


    /**
     * 觉察到的现象
     */
    @DatabaseField
    public String situation;

    /**
     * 感受到的人
     */
    @DatabaseField
    public String person;

    /**
     * 关注的问题及措施
     */
    @DatabaseField
    public String action;

    /**
     * 关注的问题及措施关联的收获
     */
    @DatabaseField
    public String result;

    /**
     * 可能担忧的问题
     */
    @DatabaseField
    public String possibleconcerns;
    /**
     * 问题确定
     */
    @DatabaseField
    public String concernsproblem;

    /**
     * 关注的解决方案
     */
    @DatabaseField
    public String solutionConfirm;

    /**
     * 问题的解决方案
     */
    @DatabaseField
    public String solution_id;

    /**
     * 建立关系，倾听需求
     */
    @DatabaseField
    public String listen_heart;
    /**
     * 内容
     */
    @DatabaseField
    public String content;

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

    /**
     * 备注
     */
    @DatabaseField
    public String remarks;


}
