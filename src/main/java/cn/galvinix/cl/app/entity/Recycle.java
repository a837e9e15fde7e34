/*
 * Holds one recycle table row for ORMLite and JSON, keyed by an id the caller supplies. del_status
 * has no column default, unlike the is_del columns of the other entities.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/***
 * 回收站
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "recycle")
public class Recycle implements Serializable {

	private static final long serialVersionUID = 1L;
	@DatabaseField(id = true)
	public long id;
	@DatabaseField
	public long userid;
	@DatabaseField
	public String worker;
	@DatabaseField
	public String title;
	@DatabaseField
	public String recycle_type;
	@DatabaseField
	public int del_status;
	@DatabaseField
	public String note;
	@DatabaseField
	public String key;
}
