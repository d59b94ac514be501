/*
 * Every method fetches one private preferences file through AppContext, so AppContext.init must
 * run first. Writes use apply, which updates the in-memory map at once and saves to disk in the
 * background, so a read right after a write already sees the new value. put and get choose the
 * typed accessor from a value's runtime class.
 */
package com.valrovel.baseutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's one preference store. Objects are kept as Java-serialised Base64 text, so they must be
 * Serializable.
 */
public class SpUtils {

    private static final String FILE_NAME = "app_preferences";

    private static SharedPreferences sp() {
        // getSharedPreferences caches the instance per name within a process, so looking it up on
        // each call doesn't reread the file.
        return AppContext.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * Stores by the runtime type of value; other types are stored as their text.
     */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Float) {
            sp().edit().putFloat(key, (Float) value).apply();
        } else {
            // Double, String and any other object become their toString text. null stores a null
            // string, which SharedPreferences treats as removing the key.
            putString(key, value == null ? null : value.toString());
        }
    }

    /**
     * Reads with the type of def; a null def reads a string.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value;
        if (def instanceof Boolean) {
            // A key stored under another type makes the typed getter throw ClassCastException,
            // e.g. get("k", 0) after put("k", true).
            value = getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp().getFloat(key, (Float) def);
        } else {
            // A def of another class, such as a Double, fails this cast with ClassCastException.
            value = getString(key, (String) def);
        }
        // Unchecked cast: the result's class follows def's branch, so T must match def.
        return (T) value;
    }

    public static void putObject(Object value, String key) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            // NO_WRAP gives single-line text with no newlines, and getObject decodes with the same
            // flag.
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A value that isn't Serializable throws NotSerializableException, so nothing is
            // written and any earlier entry stays.
            DisplayUtils.logThrowable(e);
        }
    }

    /**
     * Returns null when nothing is stored or the stored object can no longer be read.
     */
    public static Object getObject(String key) {
        String text = getString(key, null);
        if (text == null) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            // Callers cast the result to the class they stored.
            return ois.readObject();
        } catch (Exception e) {
            DisplayUtils.logThrowable(e);
            return null;
        } finally {
            IoUtils.closeQuietly(ois);
        }
    }

    public static String getAndroidId() {
        // Read from secure settings on every call; it is not cached here.
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
