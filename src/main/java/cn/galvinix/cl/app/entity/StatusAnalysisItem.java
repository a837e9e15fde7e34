/*
 * Adds a mapped long id and an unmapped name to the fields of ClFile.
 */
package cn.galvinix.cl.app.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class StatusAnalysisItem extends ClFile implements Serializable {
    @DatabaseField
	public long id;
    public String name;
}
