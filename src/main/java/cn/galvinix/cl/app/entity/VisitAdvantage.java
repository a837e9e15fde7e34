/*
 * Holds one advantage entry of a visit in the ORMLite table "visit_advantage": situation, person,
 * action and result texts tied to a visit, a contact and a standard. Jackson fills it from JSON
 * and ignores unknown keys. standardName and filelist are not columns, so they exist only on the
 * in-memory object. spanneds stays an array of four nulls until toSpanneds is called. toSpanneds
 * turns the four texts into colored, display-ready text, so it has to run after the fields are
 * loaded.
 */
package cn.galvinix.cl.app.entity;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.R;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 访谈表优势性
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_advantage")
public class VisitAdvantage implements Serializable {

    /**
     * Fixed at 1 to keep Java serialization compatible while it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A manual primary key (id = true), so the caller supplies the value before saving.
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
     * 标准id
     */
    @DatabaseField
    public long standardid;

    /**
     * 标准
     */
    public String standardName;

    /**
     * 访谈客户ID
     */
    @DatabaseField
    public long expect_id;

    /**
     * 优势性客户ID
     */
    @DatabaseField
    public long advantage_id;

    /**
     * 现象
     */
    @DatabaseField
    public String situation;

    /**
     * 相关人
     */
    @DatabaseField
    public String persion;

    /**
     * 措施
     */
    @DatabaseField
    public String action;

    /**
     * 结果
     */
    @DatabaseField
    public String result;

    /**
     * 优势 劣势 共通点
     */
    @DatabaseField
    public String content;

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
     * Not a column, so attached files are neither saved nor loaded with this row. It starts as an
     * empty list, not null.
     */
    public List<VisitFile> filelist = new ArrayList<>();

    /**
     * 将字段转化为Spanned格式，方便在控件中显示。在从服务器中获取数据后，必须调用toSpanneds()后才能用
     */
    @JsonIgnoreProperties
    public Spanned[] spanneds = new Spanned[4];

    /**
     * 将字段转化为Spanned格式，方便在控件中显示。在从服务器中获取数据后，必须调用toSpanneds()后才能用
     */
    @JsonIgnoreProperties
    public void toSpanneds() {
        // Builds four Spanned values in a fixed order: index 0 situation, 1 persion, 2 action, 3
        // result. Each one is a caption from string resources in a colored font tag, followed by
        // the field text. When the field is null or empty, TextUtils.isEmpty makes it caption
        // only. For example, situation "late delivery" becomes "<font
        // color=#3FAFEF>caption</font>late delivery". Person and result share #3CB450. Field text
        // also passes through Html.fromHtml, so any markup in it is rendered.
        // AppAplication.getContext() must be ready. A new array replaces the old one, so
        // references held to the old array still see nulls.
        this.spanneds = new Spanned[]{Html
                .fromHtml(!TextUtils.isEmpty(this.situation) ? "<font color=#3FAFEF>"
                        + AppAplication.getContext().getString(R.string.visit_Situation_caption)
                        + "</font>" + this.situation
                        : "<font color=#3FAFEF>"
                        + AppAplication.getContext().getString(R.string.visit_Situation_caption)
                        + "</font>"),
                Html
                .fromHtml(!TextUtils.isEmpty(this.persion) ? "<font color=#3CB450>"
                        + AppAplication.getContext().getString(R.string.visit_Person_caption)
                        + "</font>" + this.persion
                        : "<font color=#3CB450>"
                        + AppAplication.getContext().getString(R.string.visit_Person_caption)
                        + "</font>"),
                Html
                .fromHtml(!TextUtils.isEmpty(this.action) ? "<font color=#FF8D3A>"
                        + AppAplication.getContext().getString(R.string.visit_Action_caption)
                        + "</font>" + this.action
                        : "<font color=#FF8D3A>"
                        + AppAplication.getContext().getString(R.string.visit_Action_caption)
                        + "</font>"),
                Html
                .fromHtml(!TextUtils.isEmpty(this.result) ? "<font color=#3CB450>"
                        + AppAplication.getContext().getString(R.string.visit_Result_caption)
                        + "</font>" + this.result
                        : "<font color=#3CB450>"
                        + AppAplication.getContext().getString(R.string.visit_Result_caption)
                        + "</font>")};
    }
}
