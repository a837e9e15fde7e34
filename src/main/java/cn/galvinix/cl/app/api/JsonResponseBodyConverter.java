package cn.galvinix.cl.app.api;

import cn.galvinix.cl.app.util.JsonUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter {

    private Class<T> type;

    @Override
    public Object convert(Object value) throws IOException {
        return convertBody((ResponseBody) value);
    }

    public JsonResponseBodyConverter(Class<T> tClass) {
        this.type = tClass;
    }

    public T convertBody(ResponseBody body) {
        T t = null;
        try {
            String resString = new String(body.bytes());
            while (resString != null && resString.startsWith("\uFEFF")) {
                resString = resString.substring(1);
            }
            t = JsonUtils.fromJson(resString, this.type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return t;
    }
}
