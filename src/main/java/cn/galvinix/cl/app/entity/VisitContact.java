/*
 * Maps one contact attached to a visit to the ORMLite table "visit_contact". The row carries the
 * contact's name, position and a main-contact flag stored as a long 1 or 0. Jackson can fill it
 * from JSON and skips unknown keys.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 访谈联系人表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_contact")
public class VisitContact implements Serializable {

    /**
     * Fixed at 1 for Java serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Declared with id = true and not generated, so the value has to be set before the row is
     * saved. Two objects with the same id map to the same row.
     */
    @DatabaseField(id = true)
    public long id;

    /**
     * 拜访id
     */
    @DatabaseField
    public long visit_id;

    /**
     * 联系人id
     */
    @DatabaseField
    public long contact_id;

    /**
     * 联系人姓名
     */
    @DatabaseField
    public String contact_name;

    /**
     * 职务id
     */
    @DatabaseField
    public long position_id;

    /**
     * 职务名称
     */
    @DatabaseField
    public String position_name;

    /**
     * 是否主要联系人（1：是；0：不是）
     */
    @DatabaseField
    public long is_main;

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
