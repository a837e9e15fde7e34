/*
 * Holds one row of the position table for ORMLite and one JSON object for Jackson, with each
 * column named after its field.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 职位
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "position")
public class Position implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id=true makes this a primary key the caller supplies, so ORMLite does not generate it and it
	 * must be set before create.
	 */
	@DatabaseField(id = true)
	public long id;
	@DatabaseField
	public long corpid;
	@DatabaseField
	public String name;
	@DatabaseField
	public int is_trade;
	@DatabaseField
	public int trade_id;
	@DatabaseField
	public String trade_name;
	@DatabaseField
	public long addtime;
	@DatabaseField
	public long index_id;
	@DatabaseField
	public long userid;
	@DatabaseField
	public long edittime;
	@DatabaseField(defaultValue = "0")
	public int is_del;

}
