package cn.galvinix.cl.app.api;

import cn.galvinix.cl.app.util.JsonUtils;
import cn.galvinix.cl.app.util.ModelItemFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 当前用户信息
 */
public class LoginUser implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * 用户ID
     */
    public long id;// 用户ID
    /**
     * 用户名
     */
    public String username;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 真实姓名
     */
    public String realname;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 注册时间
     */
    public long reg_time;
    /**
     * 更新时间
     */
    public long update_time;
    /**
     * 用户状态
     */
    public int status;
    /**
     * 用户头像地址
     */
    public String head;
    public String access_token;
    /**
     * 用户所在组织列表
     */
    public List<OrgInfo> orgList;

    public LoginUser(Map<String, Object> data) {
       this.id = JsonUtils.getInt(data, "id");
        this.username = JsonUtils.getString(data, "username");
        this.email = JsonUtils.getString(data, "email");
        this.realname = JsonUtils.getString(data, "realname");
        this.mobile = JsonUtils.getString(data, "mobile");
        this.reg_time = JsonUtils.getLong(data, "reg_time");
        this.update_time = JsonUtils.getLong(data, "update_time");
        this.status = JsonUtils.getInt(data, "status");
        this.head = JsonUtils.getString(data, "head");
        this.access_token = JsonUtils.getString(data, "access_token");
        this.orgList = parseOrgList((Map<String, Object>) data.get("companies"));

    }

    public static ArrayList<OrgInfo> parseOrgList(Map<String, Object> data) {
        ArrayList<OrgInfo> orgList = new ArrayList<>();
        if (data != null) {
            orgList = new ArrayList<>();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                OrgInfo org = new OrgInfo();
                org.id = ModelItemFactory.parseLongSafe(entry.getKey());
                org.name = (String) entry.getValue();
                orgList.add(org);
            }
        }
        return orgList;
    }
}
