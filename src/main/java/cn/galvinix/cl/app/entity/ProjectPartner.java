/*
 * Records one project-to-user link in each project_partner row, together with an edit_time value;
 * its shape matches ProjectUser, but it lives in a separate table.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 项目关联协作伙伴
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "project_partner")
public class ProjectPartner implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * The database assigns this id when the row is created.
	 */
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
