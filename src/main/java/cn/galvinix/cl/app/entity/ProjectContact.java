/*
 * Records one project-to-contact link in each project_contact row.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 项目关联联系人信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "project_contact")
public class ProjectContact implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * generatedId lets the database assign the id on create, and ORMLite then writes the assigned
	 * value back into this field.
	 */
	@DatabaseField(generatedId = true)
	public long id;
	@DatabaseField
	public long project_id;
	@DatabaseField
	public long contact_id;
	@DatabaseField(defaultValue ="0")
	public int is_del;


}
