// Stand-in for LitePal (org.litepal), written from the app's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.tablemanager.Connector;

import java.util.List;

/**
 * Base class of the app's stored models. Each model class is a table named after the class; its
 * instance fields (numbers, booleans, strings) are the columns, and a field named id, if any,
 * receives the row id.
 */
public class DataSupport {
    /** Row id once saved or loaded; 0 before. */
    long baseObjId;

    /** Inserts the object, or updates its row when it was saved or loaded before. */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = Connector.getDatabase();
            ModelTable table = ModelTable.of(getClass(), db);
            ContentValues values = table.toValues(this);
            if (baseObjId > 0 && db.update(table.quotedName(), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long rowId = db.insert(table.quotedName(), null, values);
            if (rowId == -1) {
                return false;
            }
            baseObjId = rowId;
            table.setId(this, rowId);
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save failed: " + getClass().getName(), e);
            return false;
        }
    }

    /** Every stored row of the model, oldest first. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        // Of LitePal's finders only findAll and where exist here; its deleteAll, updateAll, count
        // and findFirst are absent.
        return find(modelClass, null, null);
    }

    /**
     * conditions[0] is the WHERE clause with ? placeholders (columns are the field names), the
     * rest are its values, e.g. where("mBookId=?", "12").
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> find(Class<T> modelClass, String selection, String[] args) {
        SQLiteDatabase db = Connector.getDatabase();
        ModelTable table = ModelTable.of(modelClass, db);
        try (Cursor cursor = db.query(table.quotedName(), null, selection, args, null, null, "id")) {
            return table.readAll(modelClass, cursor);
        }
    }
}
