/*
 * Holds one solution_concept row with a single text description, referenced to its solution by the
 * plain solution_id column. The remaining columns are the same userid, corpid, time, usetype and
 * updateversion fields found in the other Solution tables.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 太极法客户的认知
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "solution_concept")
public class SolutionConcept implements Serializable {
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
    public String conceptdes;// 描述
    @DatabaseField
    public long addtime;
    @DatabaseField
    public long corpid;
    @DatabaseField
    public long edittime;
    @DatabaseField
    public int usetype=0;
    @DatabaseField
    public int updateversion;//更新版本
    @DatabaseField(defaultValue = "0")
    public int is_del;//是否删除

}
