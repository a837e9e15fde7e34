/*
 * Records one mail sent for a visit report in the ORMLite table "visit_mail". It keeps recipients,
 * CC, title and body as strings, along with the sending user, department and corpid. Jackson
 * ignores unknown keys. Nothing in this class checks or splits the address strings.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 访谈报告发送邮件表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_mail")
public class VisitMail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A manual primary key (id = true, not generated), so the caller sets it before saving.
     */
    @DatabaseField(id = true)
    public long id;

    /**
     * 访谈ID
     */
    @DatabaseField
    public long visit_id;

    /**
     * 报告目录
     */
    @DatabaseField
    public String catalog;

    /**
     * 发送邮件
     */
    @DatabaseField
    public String sendMail;

    /**
     * 发送抄送
     */
    @DatabaseField
    public String sendCC;

    /**
     * 发送邮件标题
     */
    @DatabaseField
    public String sendTitle;

    /**
     * 发送邮件内容
     */
    @DatabaseField
    public String sendBody;

    /**
     * 用户id
     */
    @DatabaseField
    public long userid;

    /**
     * 部门id
     */
    @DatabaseField
    public long dep_id;

    /**
     * 所属公司ID
     */
    @DatabaseField
    public long corpid;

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
