package cn.galvinix.cl.app.api;

import cn.galvinix.cl.app.util.JsonUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public JsonRequestBodyConverter() {

    }

    @Override
    public Object convert(Object value) throws IOException {
        return convertToBody((T) value);
    }

    public RequestBody convertToBody(T value) throws IOException {

        byte[] content = JsonUtils.toJsonBytes(value);
        return RequestBody.create(MEDIA_TYPE, content);

    }
}
