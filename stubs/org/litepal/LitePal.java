/*
 * Stand-in for LitePal (org.litepal.LitePal), written for this project from its callers in
 * manager/FilterDBManager: a small ORM on Android's SQLite. Each model class (a LitePalSupport)
 * has one table named after its simple name in lower case, created on first use, with an
 * "id INTEGER PRIMARY KEY AUTOINCREMENT" key and one column per non-static, non-transient field of
 * type String, int, long, float, double or boolean (booleans stored as 1/0; other types are not
 * stored). Column names are the field names. Saving an object updates the row its "id" field names,
 * or, when no row has that id (a new object has id 0), inserts it and writes the new row id back
 * into that field.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    /** Called by LitePalApplication.onCreate: later calls use this application's database. */
    static synchronized void initialize(Context appContext) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        createdTables.clear();
        context = appContext;
    }

    /**
     * A row that fails to save throws here after the rollback, whereas LitePal's saveAll catches
     * the error and returns false.
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        if (models.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = database();
        String table = table(models.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : models) {
                save(db, table, model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(final Collection<T> models) {
        return new SaveExecutor(() -> saveAll(models));
    }

    public static int deleteAll(Class<?> modelClass) {
        return database().delete(table(modelClass), null, null);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return find(modelClass, null, null);
    }

    /** sql[0] is the statement, the rest are its "?" arguments. */
    public static Cursor findBySQL(String... sql) {
        return database().rawQuery(sql[0], Arrays.copyOfRange(sql, 1, sql.length));
    }

    /** conditions[0] is the where clause (column names are field names), the rest its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(database(), table(modelClass));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return database().update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static UpdateOrDeleteExecutor updateAllAsync(final Class<?> modelClass, final ContentValues values,
                                                        final String... conditions) {
        // With no conditions this throws inside the task and 0 is reported, whereas LitePal
        // updates every row.
        return new UpdateOrDeleteExecutor(() -> database().update(table(modelClass), values, conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length)));
    }

    static int count(Class<?> modelClass, String where, String[] args) {
        return (int) DatabaseUtils.queryNumEntries(database(), table(modelClass), where, args);
    }

    static <T> List<T> find(Class<T> modelClass, String where, String[] args) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try (Cursor cursor = database().query(table(modelClass), null, where, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !(cursor.isNull(index) && field.getType().isPrimitive())) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * The name and version are fixed here and onUpgrade does nothing. LitePal takes the name, the
     * version and the mapped classes from litepal.xml, and changes the tables when the version
     * rises.
     */
    private static synchronized SQLiteDatabase database() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Returns the table of the model class, creating it the first time. */
    private static synchronized String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        if (createdTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                if (!field.getName().equals("id")) {
                    sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
                }
            }
            database().execSQL(sql.append(')').toString());
        }
        return table;
    }

    private static void save(SQLiteDatabase db, String table, Object model) {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : fields(model.getClass())) {
                if (field.getName().equals("id")) {
                    idField = field;
                    continue;
                }
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
            long id = idField == null ? 0 : ((Number) idField.get(model)).longValue();
            if (id <= 0 || db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) == 0) {
                id = db.insertOrThrow(table, null, values);
                if (idField != null) {
                    idField.setLong(model, id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The persistable fields of the model class and its superclasses below LitePalSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    /** The column's value as the field's type, or null for NULL. */
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }
}
