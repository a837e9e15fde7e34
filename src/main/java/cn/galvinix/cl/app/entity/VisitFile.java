/*
 * Adds a visit_id column and an in-memory is_paste flag to the fields inherited from ClFile, and
 * maps the whole to the ORMLite table "visit_file". is_paste has no @DatabaseField, so it is lost
 * once the object is reloaded from the table.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 访谈文件表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "visit_file")
public class VisitFile extends ClFile implements Serializable {

    /**
     * Fixed at 1 for Java serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 访谈表ID
     */
    @DatabaseField
    public long visit_id;

    /**
     * 是否粘贴文档
     */
    public boolean is_paste;
}
