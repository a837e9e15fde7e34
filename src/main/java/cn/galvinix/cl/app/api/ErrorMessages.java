package cn.galvinix.cl.app.api;

import android.text.TextUtils;

import java.util.HashMap;

public class ErrorMessages {
    public static HashMap<String, String> messages = new HashMap<>();
    static {
        messages.put("403",  "身份验证失败，请重新登录");
        messages.put("601",  "企业未给您授权，请重新登录");
        messages.put("602",  "用户已被删除，请联系管理员");
        messages.put("603",  "用户已经过期，请重新登录");
        messages.put("604", "用户已经离职，请重新登录");
        messages.put("605", "您没有权限访问，请联系管理员");
        messages.put("607", "您的权限已经被修改，请重新登录");

        // 系统错误码
        messages.put("10000","系统级参数不完整");
        messages.put("10001","app_key不存在");
        messages.put("10002","签名无效");
        messages.put("10003","token无效");
        messages.put("10004","method不存在");
        messages.put("10005","未知错误");
        // 用户相关错误码
        messages.put("10100","用户不存在或被禁用");
        messages.put("10101","密码错误");
        messages.put("10103","字段类型错误");
        // 邮件服务错误
        messages.put("10200","邮件发送失败");
        messages.put("10201","邮件格式有误");
        // 即时消息错误
        messages.put("10300","消息发送失败");
        messages.put("10301","fromid不能为空");
        messages.put("10302","toid不能为空");
        messages.put("10303","title不能为空");
        messages.put("10304","content不能为空");
        messages.put("10104","userid不合法");
        messages.put("10107","密码输入错误");
        messages.put("10108","原始密码不能为空");
        messages.put("10109","新密码不能为空");
        messages.put("10110","用户名不能为空");
        messages.put("10111","密码不能为空");
        messages.put("10112","用户名已经存在");
        messages.put("10400","userid不能为空");
        messages.put("10401","domains不能为空");
        messages.put("10500","账号不存在");
        messages.put("10600","客户名称不能为空");
        messages.put("10602","请选择客户级别");
        messages.put("10603","地址不能为空");
        messages.put("10604","请选择企业性质");
        messages.put("10708","邮件格式不正确");

        messages.put("10611","执行sql语句，更新失败");
    }

    public static String getMessage(String code) {
        String msg = messages.get(code.trim());
        if (TextUtils.isEmpty(msg)) {
            msg = String.format("未知错误:(%s)", code);
        }
        return msg;
    }
}
