/*
 * Maps one visit record to the ORMLite table "visit" and lets Jackson fill it from JSON while
 * ignoring keys it has no field for. Most public fields carry @DatabaseField and become columns.
 * delMark, commentCount and actionplan_id have no annotation, so they live only in memory.
 * fromServerResult is a second way in: it copies a fixed subset of values out of a server map. The
 * int constants are status codes in hexadecimal, 0x1001 to 0x1004 (4097 to 4100).
 */
package cn.galvinix.cl.app.entity;

import cn.galvinix.cl.app.util.JsonUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Map;

/**
 * 拜访主表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit")
public class Visit implements Serializable {
    /**
     * 全部拜访
     */
    public static final int STATUS_ALL = 0x1001;
    /**
     * 准备开始拜访
     */
    public static final int STATUS_READY = 0x1002;
    /**
     * 拜访完成
     */
    public static final int STATUS_COMPETE = 0x1003;
    /**
     * 拜访超时
     */
    public static final int STATUS_TIMEOUT = 0x1004;
    /**
     * Fixed at 1, so Java serialization treats every build with this value as the same class
     * layout.
     */
    private static final long serialVersionUID = 1L;
    public int delMark;
    /**
     * Declared with id = true rather than generatedId, so ORMLite uses whatever value is already
     * in the field as the key. It must be set before the row is written; fromServerResult takes it
     * from the "id" key.
     */
    @DatabaseField(id = true)
    public long id;
    /**
     * 项目ID
     */
    @DatabaseField
    public long project_id;
    /**
     * 项目名称
     */
    @DatabaseField
    public String project_name;
    /**
     * 客户ID
     */
    @DatabaseField
    public long client_id;
    /**
     * 客户名称
     */
    @DatabaseField
    public String client_name;
    /**
     * 行业ID
     */
    @DatabaseField
    public long trade_id;
    /**
     * 行业名称
     */
    @DatabaseField
    public String trade_name;
    /**
     * 拜访人ID
     */
    @DatabaseField
    public long userid;
    /**
     * 拜访人名称
     */
    @DatabaseField
    public String realname;
    /**
     * 拜访人部门ID
     */
    @DatabaseField
    public long dep_id;
    /**
     * 制度内容
     */
    @DatabaseField
    public String logic_title;
    /**
     * 制度ID
     */
    @DatabaseField
    public long logic_id;
    /**
     * 拜访工作流阶段ID
     */
    @DatabaseField
    public int prjstage_id;
    /**
     * 拜访工作流阶段名称
     */
    @DatabaseField
    public String prjstage_name;
    /**
     * 拜访状态
     */
    @DatabaseField
    public int status;
    /**
     * 拜访地址
     */
    @DatabaseField
    public String geohash;
    /**
     * 拜访纬度
     */
    @DatabaseField
    public double latitude;
    /**
     * 拜访经度
     */
    @DatabaseField
    public double longitude;
    /**
     * defaultValue = "0" becomes the column default in the schema ORMLite builds for this table.
     */
    @DatabaseField(defaultValue = "0")
    public int auth; //拜访权限

    /**
     * 评论时间
     */
    @DatabaseField
    public long comtime;
    /**
     * 评论数量
     */
    public long commentCount;
    /**
     * 拜访日期
     */
    @DatabaseField
    public long visit_date;
    /**
     * 联系人职务ID
     */
    @DatabaseField
    public long position_id;

    /**
     * 联系人名称
     */
    @DatabaseField
    public String contact_name;
    /**
     * 联系人职务
     */
    @DatabaseField
    public String position_name;
    /**
     * Stored as a plain string column. Nothing in this class gives it a format.
     */
    @DatabaseField
    public String observer;
    /**
     * 行动计划ID
     */
    public long actionplan_id;
    /**
     * 拜访角色
     */
    @DatabaseField
    public long visit_role;

    /**
     * 是否删除
     */
    @DatabaseField(defaultValue = "0")
    public int is_del;
    /**
     * 是否转下周期
     */
    @DatabaseField
    public int carry_down;


    /**
     * Filled by fromServerResult from the "addtime" key.
     */
    @DatabaseField
    public long addtime;
    /**
     * Filled by fromServerResult from the "corpid" key.
     */
    @DatabaseField
    public long corpid;
    /**
     * Filled by fromServerResult from the "edittime" key.
     */
    @DatabaseField
    public long edittime;

    /**
     * Overwrites exactly 15 fields from the map, one JsonUtils call each. Every other field keeps
     * its prior value, for example client_name, status and the trade and stage columns. The
     * assignments don't depend on each other, so their order has no effect.
     */
    public void fromServerResult(Map<String, Object> visitInfo) {
        this.project_id = JsonUtils.getLong(visitInfo, "project_id");
        this.project_name = JsonUtils.getString(visitInfo, "project_name");
        this.client_id = JsonUtils.getLong(visitInfo, "client_id");
        this.geohash = JsonUtils.getString(visitInfo, "geohash");
        this.latitude = JsonUtils.getDouble(visitInfo, "latitude");
        this.longitude = JsonUtils.getDouble(visitInfo, "longitude");
        this.visit_role = JsonUtils.getLong(visitInfo, "visit_role");
        this.visit_date = JsonUtils.getLong(visitInfo, "visit_date");
        // The map key is "user_id" while the field is userid. A map that only carries "userid"
        // does not feed this field through this method.
        this.userid = JsonUtils.getLong(visitInfo, "user_id");
        this.dep_id = JsonUtils.getLong(visitInfo, "dep_id");
        this.corpid = JsonUtils.getLong(visitInfo, "corpid");
        this.addtime = JsonUtils.getLong(visitInfo, "addtime");
        this.edittime = JsonUtils.getLong(visitInfo, "edittime");
        // Because id is the primary key, calling this method before a create-or-update makes the
        // row keyed by the id from the server.
        this.id = JsonUtils.getLong(visitInfo, "id");
        // Read as an int into the field that is not persisted, so it reaches only code that holds
        // this object.
        this.delMark = JsonUtils.getInt(visitInfo, "delMark");
    }
}
