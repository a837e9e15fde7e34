/*
 * Maps each row of an Android Cursor onto a new instance of a given class by copying every column
 * into the declared field of the same name. Values are read according to the cursor's column type
 * (integer as long, float as double, string as String) and then narrowed to the field's numeric
 * type before being set by reflection. A column without a matching field, or with a value that
 * cannot be assigned, is logged and skipped, so the rest of the row is still mapped.
 */
package cn.galvinix.cl.app.db;

import android.database.Cursor;

import cn.galvinix.cl.app.util.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * JAVA数据库快速访问查询类
 * 简要介绍：通过反射按列名将Cursor对象（数据库查询结果）映射到实体类的同名字段
 */
public class CursorMapper {

    /**
     * Lets toFieldType treat primitive fields and their wrapper types alike, e.g. an int field is
     * looked up as Integer.
     */
    private static Map<Class, Class> primitiveToWrapper = new HashMap<Class, Class>();
    static {
        primitiveToWrapper.put(int.class, Integer.class);
        primitiveToWrapper.put(long.class, Long.class);
        primitiveToWrapper.put(float.class, Float.class);
        primitiveToWrapper.put(double.class, Double.class);
        primitiveToWrapper.put(boolean.class, Boolean.class);
        primitiveToWrapper.put(byte.class, Byte.class);
        primitiveToWrapper.put(short.class, Short.class);
    }

    /**
     * cursor对象映射为 vo对象
     */
    public static Object mapCursorRow(Class<?> vo, Cursor c) throws InstantiationException, IllegalAccessException, NoSuchFieldException {

        String[] columnNames = c.getColumnNames();

        // Needs a public no-argument constructor; fields with no matching column keep their
        // default values.
        Object voObj = vo.newInstance();

        for (int i = 0; i < columnNames.length; i++) {
            String columnName = columnNames[i];
            int columnIndex = c.getColumnIndex(columnName);
            int cursorType = c.getType(columnIndex);
            Object value = null;
            switch (cursorType) {
                case Cursor.FIELD_TYPE_INTEGER:
                    value = c.getLong(columnIndex);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = c.getDouble(columnIndex);
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    value = c.getString(columnIndex);
                    break;
                // Null and blob columns leave value as null. Setting null on a primitive field
                // throws, the exception is caught below, and the field keeps its default.
                case Cursor.FIELD_TYPE_NULL:
                    break;
            }
            try {
                // getDeclaredField finds only fields declared in vo itself, not inherited ones,
                // and the column name must equal the field name exactly.
                Field field = vo.getDeclaredField(columnName);
                field.setAccessible(true);
                field.set(voObj, toFieldType(value, field.getType()));
            } catch (Exception e) {
                LogUtils.logInfo("*******************", columnName);
                e.printStackTrace();
            }
        }
        return voObj;
    }

    /**
     * Needed because Field.set does not narrow, so a Long cannot be assigned to an int field. For
     * example, long 5 for an int field becomes Integer 5, and double 1.5 for a float field becomes
     * 1.5f. Non-numbers and other target types pass through unchanged.
     */
    private static Object toFieldType(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        Class<?> t = type.isPrimitive() ? primitiveToWrapper.get(type) : type;
        if (t == Integer.class) {
            return n.intValue();
        }
        if (t == Long.class) {
            return n.longValue();
        }
        if (t == Float.class) {
            return n.floatValue();
        }
        if (t == Double.class) {
            return n.doubleValue();
        }
        return value;
    }


    /**
     * Maps all remaining rows in cursor order and always closes the cursor. It returns null when
     * the cursor is null or when any row fails to instantiate, dropping the rows mapped so far.
     */
    public static List mapCursorToList(android.database.Cursor cursor, Class clazz) {
        if (cursor != null) {
            List list = new LinkedList();
            Object vo = null;
            try {
                while (cursor.moveToNext()) {
                    vo = mapCursorRow(clazz, cursor);
                    list.add(vo);
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("ERROR @：cursor2VOList");
            } finally {
                // 关闭游标
                cursor.close();
            }
        }
        return null;
    }
}
