/*
 * Holds one row of the product table for ORMLite, and the same object binds JSON whose extra keys
 * are ignored.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 产品
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "product")
public class Product implements Serializable{

	private static final long serialVersionUID = 1L;
	@DatabaseField(id=true)
	public long id;
	@DatabaseField
	public long corpid;
	@DatabaseField
	public long parentid;
	@DatabaseField
	public String name;
	@DatabaseField
	public String description;
	@DatabaseField
	public long updatetime;
	@DatabaseField
	public long addtime;
	@DatabaseField
	public long userid;
	@DatabaseField
	public double amount;
	@DatabaseField
	public double rate;
	public int level;
	@DatabaseField(defaultValue="0")
	public int is_del;

}
