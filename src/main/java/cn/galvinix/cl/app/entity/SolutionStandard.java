/*
 * Holds one solution_standard row with a category number and a description, referenced to its
 * solution through the plain solution_id column.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 太极法四力分析之标杆
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "solution_standard")
public class SolutionStandard implements Serializable {
    private static final long serialVersionUID = 1L;
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long userid;
    @DatabaseField
    public long fromid;
    @DatabaseField
    public long solution_id;// 太极法Id
    /**
     * catalog is an int here, while Solution.catalog is a String column.
     */
    @DatabaseField
    public int catalog;// 分类
    @DatabaseField
    public String standarddes;// 描述
    @DatabaseField
    public long addtime;
    @DatabaseField
    public long corpid;
    @DatabaseField
    public long edittime;
    /**
     * usetype starts at 0 only through its Java initialiser, and the column itself has no DEFAULT.
     */
    @DatabaseField
    public int usetype=0;
    @DatabaseField
    public int updateversion;//更新版本
    @DatabaseField(defaultValue = "0")
    public int is_del;//是否删除

}
