// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served): save() writes the
// model's fields as a row of its class's table; a second save() of the same object updates that row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private transient long baseObjId;

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), (int) (Character) value);
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        SQLiteDatabase db = LitePal.getDatabase(getClass());
        String table = LitePal.tableName(getClass());
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        // Only baseObjId takes the new row id, whereas LitePal also copies it into the model's own
        // id field when it has one.
        baseObjId = db.insert(table, null, values);
        return baseObjId != -1;
    }
}
