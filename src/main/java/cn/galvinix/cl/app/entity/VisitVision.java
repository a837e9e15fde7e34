/*
 * Stores one vision, or goal, entry of a visit in the ORMLite table "visit_vision". The row links
 * visit, contact, standard, expected client and vision ids, with the text in visioninfo. Jackson
 * ignores unknown keys. standardName is not a column.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 访谈表远景性(即目标)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_vision")
public class VisitVision implements Serializable {

    /**
     * Fixed at 1 for Java serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A manual primary key: ORMLite takes the assigned value as the row key.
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
     * 标准id
     */
    @DatabaseField
    public long standardid;
    public String standardName;
    /**
     * 访谈客户ID
     */
    @DatabaseField
    public long expect_id;

    /**
     * visionid
     */
    @DatabaseField
    public long vision_id;

    /**
     * 内容
     */
    @DatabaseField
    public String visioninfo;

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
