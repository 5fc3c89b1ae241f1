/*
 * Stand-in for ActiveAndroid, which no registry serves: a small working replacement of the members
 * this app calls, on Android's SQLite. See stubs/README.md.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A row of the table named by the subclass's @Table, one column per @Column field (text, boolean,
 * or a Model, stored as that row's id). A row already in memory is handed back as the same
 * object, its columns read again from the table.
 */
public abstract class Model {

    private static final String ID = "Id";
    private static final Map<String, Model> sRows = new HashMap<>();
    private static final Set<Class<?>> sTables = new HashSet<>();

    private Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row, or replaces it when it has an id.
     */
    public final Long save() {
        ContentValues values = new ContentValues();
        if (mId != null) {
            values.put(ID, mId);
        }
        for (Field field : columns(getClass())) {
            put(values, columnName(field), read(field, this));
        }
        mId = database(getClass()).insertWithOnConflict(tableName(getClass()), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        synchronized (sRows) {
            sRows.put(key(getClass(), mId), this);
        }
        return mId;
    }

    public final void delete() {
        database(getClass()).delete(tableName(getClass()), ID + " = ?", new String[]{String.valueOf(mId)});
        synchronized (sRows) {
            sRows.remove(key(getClass(), mId));
        }
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        List<T> rows = query(type, ID + " = ?", new Object[]{id});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The rows of type whose foreignKey column holds this row's id.
     */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        if (mId == null) {
            return new ArrayList<>();
        }
        return query(type, foreignKey + " = ?", new Object[]{mId});
    }

    /**
     * Runs a select on type's table; where may be null, and its ? take args in order.
     */
    public static <T extends Model> List<T> query(Class<T> type, String where, Object[] args) {
        String sql = "SELECT * FROM " + tableName(type) + (where == null ? "" : " WHERE " + where);
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = database(type).rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                rows.add(fromCursor(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    static void reset() {
        synchronized (sRows) {
            sRows.clear();
            sTables.clear();
        }
    }

    private static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
        T row;
        synchronized (sRows) {
            row = type.cast(sRows.get(key(type, id)));
            if (row == null) {
                try {
                    java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    row = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + type.getName(), e);
                }
                ((Model) row).mId = id;
                sRows.put(key(type, id), row);
            }
        }
        for (Field field : columns(type)) {
            int index = cursor.getColumnIndexOrThrow(columnName(field));
            Class<?> fieldType = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                value = fieldType.isPrimitive() ? read(field, row) : null;
            } else if (fieldType == String.class) {
                value = cursor.getString(index);
            } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (Model.class.isAssignableFrom(fieldType)) {
                value = load(fieldType.asSubclass(Model.class), cursor.getLong(index));
            } else {
                throw new IllegalArgumentException("Unsupported column type " + fieldType);
            }
            try {
                field.set(row, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return row;
    }

    private static SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        synchronized (sRows) {
            // The table is created the first time its class is used after initialize, and because
            // of IF NOT EXISTS a table already on disk keeps its old columns; ActiveAndroid
            // instead creates the tables of its models when the database is created.
            if (sTables.add(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                        .append(tableName(type)).append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(type)) {
                    String sqlType = field.getType() == String.class ? "TEXT" : "INTEGER";
                    sql.append(", ").append(columnName(field)).append(' ').append(sqlType);
                }
                db.execSQL(sql.append(')').toString());
            }
        }
        return db;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table == null ? type.getSimpleName() : table.name();
    }

    private static String key(Class<?> type, long id) {
        return tableName(type) + ":" + id;
    }

    private static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Model) {
            values.put(column, ((Model) value).getId());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else {
            // Values other than null, Model and Boolean are stored as their toString text, where
            // ActiveAndroid stores numeric fields as numbers.
            values.put(column, value.toString());
        }
    }
}
