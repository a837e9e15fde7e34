/*
 * Holds one stage row for ORMLite and JSON, with a score, a value and an order number for each
 * stage.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 销售阶段
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "stage")
public class Stage implements Serializable {

	private static final long serialVersionUID = 1L;
	@DatabaseField(id=true)
	public long id;
	@DatabaseField
	public long corpid;
	@DatabaseField
	public String name;
	@DatabaseField
	public long addtime;
	@DatabaseField
	public long index_id;
	@DatabaseField
    public int is_sys;
	@DatabaseField
    public double score;
	@DatabaseField
    public long value;
	/**
	 * The field and its column are both named order, which is an SQL keyword, so raw SQL against
	 * this table has to quote it.
	 */
	@DatabaseField
    public int order;
	@DatabaseField
	public long edittime;
	@DatabaseField(defaultValue = "0")
	public int is_del;
}
