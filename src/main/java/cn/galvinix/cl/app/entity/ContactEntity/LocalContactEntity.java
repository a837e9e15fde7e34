package cn.galvinix.cl.app.entity.ContactEntity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON keys are ignored, so extra fields sent by the server do not make parsing fail. The
 * fields map a contact in the app to its phone contact record.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalContactEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	//联系人id
	public long 	contactId;
	//手机联系人ID
	public long 	rawContactsId;
	//联系人姓名
	public String 	name;
	//联系人手机
	public String 	phone;
	//固定电话
	public String 	tel;
	//对应的客户ID
	public long 	clientId;
	//对应的客户名字
	public String 	clientName;
	//电子邮件
	public String 	email;
	//传真
	public String 	fax;
	//联系地址
	public String 	addr;
	//邮编
	public String 	postcode;
	//部门
	public String 	section;
	//职务ID
	public long 	position;
	//职位名字
	public String 	positionName;
	//即时通讯账号
	public String 	qq;
	//备用信息
	public String 	more;
	//拼音
	public String	pinyin;
	//是否保存在电话本
	public boolean  haveSaved;
	//是否需要更新
	public boolean  needUpdate;
	//联系人信息版本号
	public long 	version;
}
