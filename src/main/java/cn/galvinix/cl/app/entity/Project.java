/*
 * Holds one row of the project table for ORMLite and one JSON object for Jackson. Related records
 * are kept as plain id columns next to name columns, such as dep_id with department, trade_id with
 * trade_name and client_id with client_name. None is mapped as an ORMLite foreign field, so
 * loading a project never loads those rows.
 */
package cn.galvinix.cl.app.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/***
 * 项目
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "project")
public class Project implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The caller supplies this primary key, because ORMLite does not generate it.
	 */
	@DatabaseField(id = true)
	public long id;
	@DatabaseField
	public long corpid;
	/** 名称 */
	@DatabaseField
	public String name;
	@DatabaseField
	public String realname;
	@DatabaseField
	public String department;
	@DatabaseField
	public long dep_id;
	/** 行业id */
	@DatabaseField
	public long trade_id;
	@DatabaseField
	public String trade_name;
	@DatabaseField
	public long client_id;
	@DatabaseField
	public String client_name;
	@DatabaseField
	public String contacts;
	@DatabaseField
	public double amount;
	@DatabaseField
	public double down_payment;
	@DatabaseField
	public long stage;
	@DatabaseField
	public String stagename;
	@DatabaseField
	public int stageorder;
	@DatabaseField
	public int stagevalue;
	@DatabaseField
	public long create_time;
	@DatabaseField
	public long dealtime;
	@DatabaseField
	public int close_status;
	@DatabaseField
	public String note;
	@DatabaseField
	public long userid;
	@DatabaseField
	public String partners;
	@DatabaseField
	public String observer;
	@DatabaseField
	public String service;
	/**
	 * 字段结转
	 */
	@DatabaseField
	public int carry_down;
	@DatabaseField
	public long edittime;

	/**
	 * is_del and auth both get a column DEFAULT of 0 when ORMLite creates the table.
	 */
	@DatabaseField(defaultValue ="0")
	public int is_del;
	/** 权限 */
	@DatabaseField(defaultValue ="0")
	public int auth;

}
