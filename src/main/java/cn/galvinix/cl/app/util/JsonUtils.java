package cn.galvinix.cl.app.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    /**
     * Shared by every method, so each configure call changes it for all later callers.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A null input returns null before any parsing.
        if (json == null) return null;

        try {
            // When the target is String, the input is returned unchanged rather than parsed as a
            // JSON string literal.
            if (!clazz.equals(json.getClass())) {
                mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
                T t = mapper.reader(clazz).readValue(json);
                return t;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logInfo("*******", json);
            return null;
        }

        // a String target gets the input unchanged
        return (T) json;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = null;
        try {
            mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
            // Building ArrayList<clazz> as a JavaType makes Jackson create elements of clazz; a
            // plain List.class would give untyped maps.
            JavaType t = mapper.getTypeFactory().constructParametricType(ArrayList.class, clazz);
            list = mapper.readValue(json, t);
        } catch (IOException e) {

        }
        // Null when parsing failed with an IOException.
        return list;
    }

    public static Map<String, Object> fromJsonMap(String json) {
        Map<String, Object> map = null;
        try {
            mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
            // Values come back in Jackson's default untyped forms (nested maps, lists, numbers,
            // strings and booleans), which the get helpers below convert.
            JavaType t = mapper.getTypeFactory().constructParametricType(HashMap.class, String.class, Object.class);
            map = mapper.readValue(json, t);
        } catch (IOException e) {

        }
        return map;
    }

    public static String toJson(Object object) {
        String json = null;
        // A null object yields null rather than the text "null".
        if (object != null) {
            try {
                json = mapper.writeValueAsString(object);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    public static byte[] toJsonBytes(Object object) {
        byte[] jsonBytes = null;
        try {
            jsonBytes = mapper.writeValueAsBytes(object);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jsonBytes;
    }


    public static double getDouble(Map<String, Object> map, String key) {
        // NaN as the default lets callers tell a missing or non-numeric entry from a real 0.
        return getDouble(map, key, Double.NaN);
    }

    public static double getDouble(Map<String, Object> map, String key, double defaultValue) {
        double result;
        // map must not be null. A missing key and a non-numeric value both lead to the default.
        Double value = toDouble(map.get(key));
        if (value != null) {
            result = value;
        } else {
            result = defaultValue;
        }
        return result;
    }

    public static int getInt(Map<String, Object> map, String key) {
        return getInt(map, key, 0);
    }

    public static int getInt(Map<String, Object> map, String key, int defaultValue) {
        int result;
        Integer value = toInteger(map.get(key));
        if (value != null) {
            result = value;
        } else {
            result = defaultValue;
        }
        return result;
    }

    public static long getLong(Map<String, Object> map, String key) {
        return getLong(map, key, 0);
    }

    public static long getLong(Map<String, Object> map, String key, long defaultValue) {
        long result;
        Long value = toLong(map.get(key));
        if (value != null) {
            result = value;
        } else {
            result = defaultValue;
        }
        return result;
    }

    public static String getString(Map<String, Object> map, String key) {
        return getString(map, key, "");
    }

    public static String getString(Map<String, Object> map, String key, String defaultValue) {
        String result;
        String value = toStringValue(map.get(key));
        if (value != null) {
            result = value;
        } else {
            result = defaultValue;
        }
        return result;
    }


    /**
     * Example: an Integer 5 gives 5.0, the text "2.5" gives 2.5 and "abc" gives null.
     */
    public static Double toDouble(Object value) {
        Double result = null;
        if (value instanceof Double) {
            result = (Double) value;
        } else if (value instanceof Number) {
            result = ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                result = Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                // do nothing
            }
        }

        return result;
    }


    /**
     * Text is parsed as a double and then cast, so "3.9" gives 3 and "1e10" saturates to
     * Integer.MAX_VALUE. Other Number types narrow with intValue, and non-numeric text gives null.
     */
    public static Integer toInteger(Object value) {
        Integer result = null;
        if (value instanceof Integer) {
            result = (Integer) value;
        } else if (value instanceof Number) {
            result = ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                result = (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                // do nothing
            }
        }

        return result;
    }


    /**
     * Follows the same path as toInteger with long casts, so "12.5" gives 12; a Long is returned
     * as it is.
     */
    public static Long toLong(Object value) {
        Long result = null;
        if (value instanceof Long) {
            result = (Long) value;
        } else if (value instanceof Number) {
            result = ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                result = (long) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                // do nothing
            }
        }

        return result;
    }


    /**
     * Any non-null value becomes its String.valueOf text, so 42 gives "42"; only null stays null.
     */
    public static String toStringValue(Object value) {
        String result = null;
        if (value instanceof String) {
            result = (String) value;
        } else if (value != null) {
            result = String.valueOf(value);
        }

        return result;
    }

}
