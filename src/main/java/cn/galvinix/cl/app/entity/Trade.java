/*
 * Holds one trade row for ORMLite and JSON, with parent_id and parent_name kept as plain columns
 * rather than as an ORMLite foreign object.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/***
 * 行业
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "trade")
public class Trade implements Serializable {

	private static final long serialVersionUID = 1L;
	@DatabaseField(id=true)
	public long id;
	@DatabaseField
    public long corpid;
	@DatabaseField
    public String name;
	@DatabaseField
	public long parent_id;
	@DatabaseField
	public long index_id;
	@DatabaseField
	public String parent_name;
	@DatabaseField(defaultValue="0")
	public int is_del;

	/**
	 * isChecked is not mapped, so it is false after every database load.
	 */
	public boolean isChecked;
}
