/*
 * Maps one standard item discussed in a visit to the ORMLite table "visit_standard". The row links
 * visit_id, contact_id, standard_id and expect_id, with a description, an int catalog and remarks.
 * Jackson ignores unknown keys. cannotEditCatalog, spanned and essentialPosition carry no
 * @DatabaseField, so they are only in memory and revert to false, null and 0 after a reload.
 */
package cn.galvinix.cl.app.entity;

import android.text.Spanned;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 访谈表标准表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_standard")
public class VisitStandard implements Serializable {

    /**
     * Fixed at 1 for Java serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A manual primary key (id = true), assigned by the caller before saving.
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
     * 完美标准id
     */
    @DatabaseField
    public long standard_id;

    /**
     * 问题描述
     */
    @DatabaseField
    public String standarddes;
    /**
     * 类别
     */
    @DatabaseField
    public int catalog;
    /**
     * 访谈客户ID
     */
    @DatabaseField
    public long expect_id;
    /**
     * 备注
     */
    @DatabaseField
    public String remarks;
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
     * 是否不能编辑类别
     */
    @JsonIgnoreProperties
    public boolean cannotEditCatalog = false;


    /**
     * Stays null until some caller assigns it. No code in this class builds it.
     */
    @JsonIgnoreProperties
    public Spanned spanned;



    /**
     * 基本岗位
     */
    @JsonIgnoreProperties
    public long essentialPosition;
}
