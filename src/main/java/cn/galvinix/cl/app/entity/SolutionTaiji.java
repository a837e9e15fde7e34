/*
 * Holds one solution_taiji row for ORMLite and JSON. It is a set of free-text columns for a
 * solution, linked through the plain solution_id column, plus the tag, fromid, version and company
 * columns shared with the other Solution tables. is_sync and list exist only in memory, so a
 * database load leaves them as 0 and null.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 太极法
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "solution_taiji")
public class SolutionTaiji implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long solution_id;// 太极法Id
    @DatabaseField
    public String tag;// TAG功能
    @DatabaseField
    public long fromid; // 分享来源Id
    @DatabaseField
    public String solutionConfirm;// 解决方案（正方保留）
    @DatabaseField
    public String possibleconcerns;//客户可能会疑虑
    @DatabaseField
    public String concernsproblem;// 疑虑解决方法
    @DatabaseField
    public String listen_heart; //静听潜心
    @DatabaseField
    public String person;//人物
    @DatabaseField
    public String situation;//情境
    @DatabaseField
    public String action;//行动
    @DatabaseField
    public String result;//结果
    @DatabaseField
    public String content;
    @DatabaseField
    public long addtime;
    @DatabaseField
    public int usetype = 0;
    @DatabaseField
    public int updateversion;//更新版本
    public int is_sync;//是否同步
    @DatabaseField
    public long corpid;
    @DatabaseField
    public long edittime;
    @DatabaseField
    public long userid;
    @DatabaseField(defaultValue = "0")
    public int is_del;//是否删除

    /**
     * Solution names its file list filelist, but here the list is called list, and that name is
     * also its JSON key.
     */
    public List<ClFile> list;

}
