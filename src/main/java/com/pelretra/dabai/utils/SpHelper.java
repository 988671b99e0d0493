/*
 * Wraps Android SharedPreferences in a lazily created singleton that reads and writes typed values
 * in named preference files, with shortcuts for one default file. Every call uses the single
 * Context given to setContext, so that must run before any read or write, or getSharedPreferences
 * is called on null and throws. Writes pick the editor method from the value's runtime type, and
 * reads pick the getter from the default's runtime type, so callers control the stored type
 * through what they pass.
 */
package com.pelretra.dabai.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SpHelper {

    /**
     * Held for the singleton's whole life; set through setContext.
     */
    private Context context;

    /**
     * The file behind every Default method; IP_SP_NAME names a second file that holds server
     * addresses.
     */
    private static final String DEFAULT_SP_NAME = "dabai_sp";

    public static final String IP_SP_NAME = "dabai_ips_sp";

    public static final String IP_KEY = "ip";

    public void setContext(Context context) {
        this.context = context;
    }

    public void putDefaultValue(String key, Object object) {
        putValue(DEFAULT_SP_NAME, key, object);
    }

    public Map<String, ?> getAllValues(String spName) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    public void removeDefaultValue(String key) {
        remove(DEFAULT_SP_NAME, key);
    }

    public Object getDefaultValue(String key, Object defaultObject) {
        return getValue(DEFAULT_SP_NAME, key, defaultObject);
    }

    /**
     * Only String, Integer, Boolean, Float, Long and Set values are written. null or any other
     * type adds nothing, yet commit still runs. commit writes synchronously on the calling thread.
     */
    public void putValue(String spName, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Set) {
            // Unchecked cast: the Set must hold only Strings.
            editor.putStringSet(key, (Set<String>) object);
        }
        editor.commit();
    }

    private SpHelper() {
    }

    private static volatile SpHelper instance;

    /**
     * Double-checked locking. The volatile field makes a fully built instance visible to other
     * threads. The second null check inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static SpHelper getInstance() {
        if (instance == null) {
            synchronized (SpHelper.class) {
                if (instance == null) {
                    instance = new SpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The default also chooses the getter, so a String default reads a String. If the stored value
     * has another type, the platform getter throws ClassCastException. A null default, or one of
     * an unsupported type, returns null without reading.
     */
    public Object getValue(String spName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Set) {
            return sp.getStringSet(key, (Set<String>) defaultObject);
        }
        return null;
    }

    public void clearDefault() {
        clear(DEFAULT_SP_NAME);
    }

    /**
     * Removes every key in the named file, not only the keys this code knows.
     */
    public void clear(String spName) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public void remove(String spName, String key) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public boolean contains(String spName, String key) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public boolean containsDefault(String key) {
        return contains(DEFAULT_SP_NAME, key);
    }

    public Map<String, ?> getAllDefaultValues() {
        return getAllValues(DEFAULT_SP_NAME);
    }
}
