/*
 * Stores one version number for each caller-supplied id in sync_version. It has no
 * @JsonIgnoreProperties, so Jackson's default handling of unknown keys applies.
 */
package cn.galvinix.cl.app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 同步版本
 *
 */
@DatabaseTable(tableName = "sync_version")
public class SyncVersion implements Serializable{

	private static final long serialVersionUID = 1L;
	@DatabaseField(id = true)
	public long id;
	@DatabaseField
	public long version;
	@DatabaseField(defaultValue="0")
	public int is_del;

}
