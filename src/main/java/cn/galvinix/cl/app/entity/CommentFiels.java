/*
 * Maps a row of the comment_files table: a filename and filenewname pair with comment_id, owner,
 * department and tablename columns.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "comment_files")
public class CommentFiels implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField
    public long addtime;

    /**
     * Plain long column, not an ORMLite foreign field, so loading a row performs no join or
     * cascade.
     */
    @DatabaseField
    public long comment_id;

    @DatabaseField
    public String corpid;

    @DatabaseField
    public long dep_id;

    @DatabaseField
    public String filename;

    @DatabaseField
    public String filenewname;

    @DatabaseField(id = true)
    public long id;

    @DatabaseField
    public String tablename;

    @DatabaseField
    public long userid;
}
