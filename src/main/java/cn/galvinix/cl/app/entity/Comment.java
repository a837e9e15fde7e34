/*
 * Maps a row of the comment table; the fields after dep_id have no ORMLite annotation, so replies,
 * counts, the praise flag, head and file lists live only in memory and JSON, never in the table.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 点评
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "comment")
public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField
    public long addtime;

    @DatabaseField
    public String commenders;

    @DatabaseField
    public String content;

    @DatabaseField
    public String corpid;

    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String realname;

    @DatabaseField
    public String senders;

    @DatabaseField
    public long userid;

    @DatabaseField
    public long visit_id;

    @DatabaseField
    public long dep_id;

    //回复
    public List<Reply> replyList;

    //点赞数
    public long praiseCount;
    //回复数
    public long replyCount;
    //是否点赞
    public boolean hasPraise;

    public String userHead;

    /**
     * commentFiles and commentThumbFiles are separate lists; nothing here keeps their sizes or
     * order in step.
     */
    public List<String> commentFiles;

    public List<String> commentThumbFiles;
}
