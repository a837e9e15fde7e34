/*
 * Holds one row of the menu_group table for ORMLite and one JSON object for Jackson, keyed by an
 * id the caller supplies; JSON keys with no matching field are skipped instead of failing.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 功能分组
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "menu_group")
public class MenuGroup implements Serializable{
	private static final long serialVersionUID = 1L;

	@DatabaseField(id=true)
	public long id;
	@DatabaseField
	public long groupid;
	// 字段名即数据库列名和 JSON 键名
	@DatabaseField
	public String m;
	@DatabaseField
	public String c;
	@DatabaseField
	public String a;
	@DatabaseField
	public String data;

}
