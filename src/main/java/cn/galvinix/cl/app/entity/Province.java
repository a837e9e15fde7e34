/*
 * Holds one province row for ORMLite and JSON, keyed by a long id the caller supplies.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 省
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "province")
public class Province implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id=true)
	public long id;

	@DatabaseField
    public String province;

	/**
	 * provinceID is a separate text column and is not the primary key.
	 */
	@DatabaseField
    public String provinceID;

	@DatabaseField(defaultValue ="0")
	public int is_del;

}
