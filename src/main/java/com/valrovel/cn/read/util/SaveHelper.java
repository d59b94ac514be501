/*
 * Wraps one private SharedPreferences file, reached through the application context so every
 * caller gets the same file whichever Context it passes. Numbers, booleans and strings are written
 * with apply(), which returns before the write reaches disk. Objects go through serObject to
 * one-line Base64 text stored as a string and come back through deserObject, so saveObject and
 * getObject must be used as a pair on the same key. Reads fall back to 0, false or "" when a key
 * is missing.
 */
package com.valrovel.cn.read.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The reading screens' own key-value store (one preference file). Objects are kept as
 * Java-serialised Base64 text, so they must be Serializable, nested classes included.
 */
public class SaveHelper {
    private static final String FILE_NAME = "read_save_helper";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void save(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** 0 when absent (no book or chapter has id 0). */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    /** "" when absent. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveObject(Context context, String key, Object object) {
        // A null or unserialisable object becomes null, and SharedPreferences treats putString
        // with null as a removal of the key, so a later getObject gives null.
        save(context, key, serObject(object));
    }

    /** Null when absent or unreadable. */
    public static Object getObject(Context context, String key) {
        // A key written with save(..., String) that does not hold Base64 serialised data also
        // comes back null, because decoding or readObject throws.
        return deserObject(prefs(context).getString(key, null));
    }

    public static String serObject(Object object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes ObjectOutputStream's block buffer; reading bos before the close
            // could miss the end of the stream.
            oos.close();
            // NO_WRAP keeps the text on one line, and deserObject decodes with the same flag.
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object deserObject(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // try-with-resources closes the stream; a saved class that has since changed incompatibly
        // makes readObject throw, which also ends in null.
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return ois.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
