/*
 * Holds one reply row for ORMLite, plus display data that is never stored. The mapped columns hold
 * the reply text and the ids and names around it. userHead, isSelfZan, zanNum, showContent and
 * replyFiles have no @DatabaseField, so after a database load they stay at their Java defaults
 * until JSON or calling code fills them.
 */
package cn.galvinix.cl.app.entity;

import android.text.Spanned;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 回复消息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "reply")
public class Reply implements Serializable {
    private static final long serialVersionUID = 1L;
    @DatabaseField(id = true)
    public long id;
    @DatabaseField
    public long comment_id;// 所回复消息id
    @DatabaseField
    public long addtime;
    @DatabaseField
    public long userid;
    @DatabaseField
    public String realname;
    @DatabaseField
    public String content;
    @DatabaseField(defaultValue= "0")
    public long parent_id;
    @DatabaseField
    public long replyrealuserid;
    @DatabaseField
    public String replyrealname;
    /**
     * corpid is a String column here, while the other entities use a long.
     */
    @DatabaseField
    public String corpid;
    @DatabaseField
    public long visit_id;
    @DatabaseField
    public long dep_id;
    @DatabaseField
    public String commenders;
    @DatabaseField
    public String senders;

    public String userHead;
    public boolean isSelfZan;


	public long zanNum;
	/**
	 * 显示
	 */
    public Spanned showContent;
    public List<String> replyFiles;



}
