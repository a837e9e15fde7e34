package cn.galvinix.cl.app.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * API 响应体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response<T> implements Serializable {

    public int code = -1;

    public T data;

    public String zh_desc;

    public String en_desc;

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", data=" + data +
                ", zh_desc='" + zh_desc + '\'' +
                ", en_desc='" + en_desc + '\'' +
                '}';
    }
}
