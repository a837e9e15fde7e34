/*
 * Wraps one private SharedPreferences file with typed getters and a chained put that picks the
 * editor method from the value's runtime type. A single Editor is held for the store's lifetime,
 * so puts accumulate until commit writes them.
 */
package cn.galvinix.cl.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferencesStore(Context context) {
        prefs = context.getSharedPreferences("save_file_name", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue){
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * value must be non-null. A Byte is stored as an int, and any other type, such as Double, as
     * its toString text, so it must be read back with getString.
     */
    public PreferencesStore put(String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, value.toString());
        }
        return this;
    }

    public boolean commit() {
        // Writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
}
