// Stand-in for LitePal (org.litepal), written from the app's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table of one model class: its columns from the class's fields. The table is created, and
 * columns added for new fields, when the class is first used.
 */
final class ModelTable {
    private static final Map<Class<?>, ModelTable> TABLES = new ConcurrentHashMap<>();

    private final String name;
    private final List<Field> columns = new ArrayList<>();
    private Field idField;
    /** The database the table was last made sure of in (a new one after a reopen). */
    private SQLiteDatabase checkedIn;

    private ModelTable(Class<?> modelClass) {
        // The table keeps the simple class name in its own case, and columns keep the field names;
        // LitePal lowercases both by default.
        name = modelClass.getSimpleName();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of any other type, such as Date or another model, get no column here;
                // LitePal also stores Date fields and maps model-typed fields as associations.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                boolean idName = field.getName().equalsIgnoreCase("id") || field.getName().equalsIgnoreCase("_id");
                Class<?> t = field.getType();
                if (idName && (t == int.class || t == long.class || t == Integer.class || t == Long.class)) {
                    idField = field;
                } else {
                    columns.add(field);
                }
            }
        }
    }

    static ModelTable of(Class<?> modelClass, SQLiteDatabase db) {
        ModelTable table = TABLES.get(modelClass);
        if (table == null) {
            table = new ModelTable(modelClass);
            TABLES.put(modelClass, table);
        }
        synchronized (table) {
            // Any model class gets its table on first use here; LitePal makes only the classes in
            // the list of litepal.xml, when the database is created or upgraded.
            if (table.checkedIn != db) {
                table.create(db);
                table.checkedIn = db;
            }
        }
        return table;
    }

    String quotedName() {
        return quote(name);
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return null;
    }

    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        // A table made by an older model lacks the columns of fields added since.
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quotedName() + ")", null)) {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        }
        // Columns are only ever added: those of removed fields stay and no type changes, while
        // LitePal's upgrade drops the columns of removed fields.
        for (Field field : columns) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quotedName() + " ADD COLUMN " + quote(field.getName()) + " "
                        + sqlType(field.getType()));
            }
        }
    }

    ContentValues toValues(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns) {
            String key = field.getName();
            Object value = field.get(model);
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Boolean) {
                values.put(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof Character) {
                values.put(key, value.toString());
            } else if (value instanceof Number) {
                if (value instanceof Float || value instanceof Double) {
                    values.put(key, ((Number) value).doubleValue());
                } else {
                    values.put(key, ((Number) value).longValue());
                }
            } else {
                values.put(key, value.toString());
            }
        }
        return values;
    }

    void setId(Object model, long rowId) throws IllegalAccessException {
        if (idField == null) {
            return;
        }
        Class<?> t = idField.getType();
        if (t == int.class || t == Integer.class) {
            idField.set(model, (int) rowId);
        } else {
            idField.set(model, rowId);
        }
    }

    <T> List<T> readAll(Class<T> modelClass, Cursor cursor) {
        List<T> result = new ArrayList<>();
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                long rowId = cursor.getLong(idIndex);
                ((DataSupport) model).baseObjId = rowId;
                setId(model, rowId);
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modelClass.getName(), e);
        }
        return result;
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return cursor.getString(index);
    }
}
