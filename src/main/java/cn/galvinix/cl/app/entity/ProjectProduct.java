/*
 * Records one project-to-product link in each project_product row, with an amount stored for that
 * link.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 项目关联产品
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "project_product")
public class ProjectProduct implements Serializable{

	private static final long serialVersionUID = 1L;
	@DatabaseField(generatedId = true)
	public long id;
	@DatabaseField
	public long project_id;
	@DatabaseField
	public long product_id;
	public String productName;
	@DatabaseField
	public double amount;
	@DatabaseField(defaultValue ="0")
	public int is_del;
}
