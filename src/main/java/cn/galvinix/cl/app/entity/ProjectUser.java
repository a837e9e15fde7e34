/*
 * Records one project-to-user link in each project_user row. It has the same columns as
 * ProjectPartner but is kept in its own table, so the two sets of links never mix.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 项目关联同事
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "project_user")
public class ProjectUser implements Serializable {

	private static final long serialVersionUID = 1L;
	@DatabaseField(generatedId = true)
	public long id;
	@DatabaseField
	public long project_id;
	@DatabaseField
	public long user_id;
	@DatabaseField
	public long edit_time;

	@DatabaseField(defaultValue ="0")
	public int is_del;

}
