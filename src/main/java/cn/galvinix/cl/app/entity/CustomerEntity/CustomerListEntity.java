/*
 * One customer list row on top of BaseGroupEntity: id, name, phone, pinyin, visit text, and
 * contactInfo, which joins contact names with their positions.
 */
package cn.galvinix.cl.app.entity.CustomerEntity;

import cn.galvinix.cl.app.entity.BaseGroupEntity;

public class CustomerListEntity extends BaseGroupEntity {
    public long     id;//客户ID
    public String   name;//客户名字
    public String   phone;
    public String   pinyin;//客户拼音
    public String   visitInfo;
    public String   contactInfo;//联系人与职位的合起来的字段
}
