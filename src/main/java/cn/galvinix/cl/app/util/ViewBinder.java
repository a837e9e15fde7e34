/*
 * Copies named fields of an object into matching TextViews by reflection, and can read the views'
 * text back into a map keyed by field name. fieldNames and views are parallel arrays: the field at
 * position i is shown in views[i] and read back from it. views must therefore be at least as long
 * as fieldNames.
 */
package cn.galvinix.cl.app.util;

import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class ViewBinder {

    private final Class targetClass;
    Object target;
    String[] fieldNames;
    TextView[] views;

    public ViewBinder(Object target, String targetClassName, String[] fieldNames,
                      TextView[] views) throws ClassNotFoundException {
        this.targetClass = Class.forName(targetClassName);
        this.target = target;
        this.fieldNames = fieldNames;
        this.views = views;
    }

    /**
     * Leaves target null, so bindAll then works only with static fields, because Field.get on an
     * instance field with a null target throws.
     */
    public ViewBinder(String targetClassName, String[] fieldNames, TextView[] views)
            throws ClassNotFoundException {
        this.targetClass = Class.forName(targetClassName);
        this.fieldNames = fieldNames;
        this.views = views;
    }

    public void bindAll() throws InvocationTargetException, NoSuchMethodException,
            IllegalAccessException, NoSuchFieldException {
        int i = 0;
        for (final String fieldName : fieldNames) {
            bindField(i, fieldName);
            i++;
        }
    }

    private void bindField(int index, final String fieldName) throws NoSuchFieldException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Finds only fields declared on targetClass itself, not inherited ones, and throws
        // NoSuchFieldException for an unknown name.
        Field field = targetClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        if (field != null) {
            // The type is matched by the end of its name, such as "class java.lang.String" or
            // "long"; fields of any other type are skipped and their view is left untouched.
            final String type = field.getGenericType().toString();
            if (type.endsWith("String")) {
                String temp = (String) field.get(target);
                TextViewUtils.setTextSafe(views[index], temp);
            } else if (type.endsWith("long") || type.endsWith("Long")) {
                // A null Long, Integer or Double value throws here when unboxed, so boxed numeric
                // fields must hold a value.
                long value = ((Number) field.get(target)).longValue();
                TextViewUtils.setLong(views[index], value);
            } else if (type.endsWith("int") || type.endsWith("Integer")) {
                int value = ((Number) field.get(target)).intValue();
                TextViewUtils.setInt(views[index], value);
            } else if (type.endsWith("double") || type.endsWith("Double")) {
                double value = ((Number) field.get(target)).doubleValue();
                TextViewUtils.setDouble(views[index], value);
            }
        }
    }

    public HashMap<String, String> collectValues() {
        HashMap<String, String> values = new HashMap<String, String>();
        for (int i = 0; i < fieldNames.length; i++) {
            // Values are read from the views, not the fields, so any text edited in the UI is what
            // is returned, always as a string.
            values.put(fieldNames[i], views[i].getText().toString());
        }
        return values;
    }
}
