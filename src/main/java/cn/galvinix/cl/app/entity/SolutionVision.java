/*
 * Holds one solution_vision row with vision text. It carries solution_id and standardid as plain
 * long columns, not ORMLite foreign fields.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 太极法四力分析之愿景
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "solution_vision")
public class SolutionVision implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The caller supplies this primary key, because ORMLite does not generate it.
     */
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
    @DatabaseField
    public String visioninfo;//愿景内容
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
    /**
     * Only is_del gets a column DEFAULT of 0; the 0 in usetype comes from its Java initialiser.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;//是否删除

}
