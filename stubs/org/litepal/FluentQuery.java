// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not served): the rows of a model's table
// that match the where conditions ("column = ?" followed by its values).
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String selection = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<Field> fields = LitePal.columns(modelClass);
        List<T> models = new ArrayList<>();
        // Rows come back ordered by id, whereas LitePal applies no order unless order() is called.
        try (Cursor cursor = LitePal.getDatabase(modelClass).query(LitePal.tableName(modelClass), null, selection,
                args, null, null, "id")) {
            while (cursor.moveToNext()) {
                // The models built here keep baseObjId at 0, so saving one inserts a new row,
                // whereas LitePal's found models update their row.
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        return (char) cursor.getInt(index);
    }
}
