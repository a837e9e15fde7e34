/*
 * Holds one solution_obtain_promise row for ORMLite and JSON, pointing at its solution through a
 * plain solution_id column.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 获取承诺，分析
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "solution_obtain_promise")
public class SolutionObtainPromise implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long solution_id;// 太极法Id
    @DatabaseField
    public String tag;// TAG来源功能
    @DatabaseField
    public long fromid;// 分享来源Id
    @DatabaseField
    public String obtainproblem;// 取得的共识问题分类
    @DatabaseField
    public String suggestexplore;// 建议探索的问题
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
    public int is_sync;//是否同步
    @DatabaseField
    public long userid;
    /**
     * The column gets a DEFAULT of 0 when the table is created.
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;//是否删除

}
