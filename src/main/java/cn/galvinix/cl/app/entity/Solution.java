/*
 * Holds one solution row for ORMLite and JSON. Like the related Solution tables, it carries
 * userid, corpid, edittime and updateversion columns. is_sync and filelist are not mapped, so they
 * exist only in memory or in JSON.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 太极法定义
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "solution")
public class Solution implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long fromid;
    @DatabaseField
    public long position_id;
    @DatabaseField
    public long prjstate_id;// 状态
    @DatabaseField
    public long trade_id;
    @DatabaseField
    public long userid;
    /**
     * product_id, expect_id, dep_id, frequency and is_del get a column DEFAULT of 0 when the table
     * is created. usetype and unknownclass start at 0 only through their Java initialisers and
     * have no column default.
     */
    @DatabaseField(defaultValue = "0")
    public long product_id;
    /** 问题ID */
    @DatabaseField(defaultValue = "0")
    public long expect_id;
    @DatabaseField
    public String name;// 名称
    @DatabaseField
    public String tag;// TAG功能
    @DatabaseField
    public String catalog;
    @DatabaseField
    public String actioncontent;// 行动要点
    @DatabaseField
    public long addtime;
    @DatabaseField
    public int usetype=0;
    @DatabaseField
    public int updateversion;//更新版本
    @DatabaseField
    public long corpid;
    @DatabaseField
    public long edittime;
    @DatabaseField(defaultValue = "0")
    public long dep_id;
    @DatabaseField
    public int unknownclass=0;//未分类
    @DatabaseField(defaultValue ="0")
    public int frequency;
    @DatabaseField(defaultValue = "0")
    public int is_del;//是否删除
    /**
     * Not mapped, so ORMLite never writes or reads it.
     */
    public int is_sync;//是否同步

    public List<ClFile> filelist;
    @DatabaseField
    public String content;
}
