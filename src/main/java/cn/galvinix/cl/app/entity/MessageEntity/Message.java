/*
 * ORMLite maps this class to the message table, and Jackson fills it from JSON, skipping keys with
 * no matching field because of ignoreUnknown. Both libraries match public fields by name by
 * default, so each snake_case name serves as JSON key and column name at once.
 */
package cn.galvinix.cl.app.entity.MessageEntity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 消息实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "message")
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id is the primary key and is not generated, so each message needs its id set before it is
     * stored; a second message with the same id shares its row.
     */
    @DatabaseField(id = true)
    public   long           id;
    
    @DatabaseField
    public   long           addtime;
    
    @DatabaseField
    public   long           corpid;
    
    @DatabaseField
    public   String         content;
    
    @DatabaseField
    public   long           data_id;
    
    @DatabaseField
    public   long           msg_id;
    
    @DatabaseField
    public   String         summary;
    
    @DatabaseField
    public   long           receive_corpid;
    
    @DatabaseField
    public   String         data_type;
    
    @DatabaseField
    public   String         subject;
    
    @DatabaseField
    public   String         data_url;
    
    @DatabaseField
    public   long           userid;
    
    @DatabaseField
    public   String         msg_type;
    
    @DatabaseField
    public   long           edittime;
    
    @DatabaseField
    public   long           receive_userid;
    
    @DatabaseField
    public   String         domains;
    
	/**
	 * defaultValue "0" becomes the column default in the table definition; read_status and is_del
	 * are the only two columns that have one.
	 */
	@DatabaseField(defaultValue = "0")
    public   int            read_status;
	
	@DatabaseField
    public   String         from_domain;
	
	@DatabaseField
    public   String         custom;
	
	@DatabaseField
    public   String         img;
    
    @DatabaseField(defaultValue = "0")
    public   int            is_del;
}
