// Stand-in for xUtils 2's com.lidroid.xutils.DbUtils: stores beans in the app's SQLite database
// ("xUtils.db") through android.database.sqlite. A table per entity class is made on first use from its
// declared non-static, non-transient fields (String -> TEXT, int/long/boolean -> INTEGER,
// double/float -> REAL, other types such as List left out); a field named "id" is the
// INTEGER PRIMARY KEY AUTOINCREMENT and is set on the entity after an insert. Values are bound as
// parameters; column names come from the entity's field names only.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
    private static final List<String> OPS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=");

    private static SQLiteDatabase shared;

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Every DbUtils of an app shares one open database.
     */
    public static synchronized DbUtils create(Context context) {
        String path = context.getDatabasePath("xUtils.db").getPath();
        if (shared == null || !shared.isOpen() || !shared.getPath().equals(path)) {
            shared = context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
        }
        return new DbUtils(shared);
    }

    public void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        Field idField = null;
        try {
            for (Field f : columns(type)) {
                if (f.getName().equals("id")) {
                    idField = f;
                    continue;
                }
                names.append(names.length() > 0 ? ", " : "").append(quote(f.getName()));
                marks.append(marks.length() > 0 ? ", " : "").append("?");
                args.add(f.get(entity));
            }
            SQLiteStatement st = statement("INSERT INTO " + table(type) + " (" + names + ") VALUES (" + marks + ")", args);
            long rowId;
            try {
                rowId = st.executeInsert();
            } finally {
                st.close();
            }
            if (idField != null) {
                Class<?> t = idField.getType();
                idField.set(entity, t == long.class || t == Long.class ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /**
     * Writes every column but "id" of the entity into the rows that match where.
     */
    public void update(Object entity, WhereBuilder where) throws DbException {
        Class<?> type = entity.getClass();
        StringBuilder sets = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        try {
            List<Field> fields = columns(type);
            for (Field f : fields) {
                if (!f.getName().equals("id")) {
                    sets.append(sets.length() > 0 ? ", " : "").append(quote(f.getName())).append(" = ?");
                    args.add(f.get(entity));
                }
            }
            String sql = "UPDATE " + table(type) + " SET " + sets + " WHERE " + condition(fields, where, args);
            SQLiteStatement st = statement(sql, args);
            try {
                st.executeUpdateDelete();
            } finally {
                st.close();
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        List<Object> args = new ArrayList<Object>();
        try {
            String sql = "DELETE FROM " + table(type) + " WHERE " + condition(columns(type), where, args);
            SQLiteStatement st = statement(sql, args);
            try {
                st.executeUpdateDelete();
            } finally {
                st.close();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * All matching rows as new instances of the selector's class; an empty list when none match.
     */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, selector.limit);
    }

    /**
     * The first matching row, or null when none matches.
     */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, int limit) throws DbException {
        Class<?> type = selector.entityType;
        List<Object> args = new ArrayList<Object>();
        try {
            List<Field> fields = columns(type);
            String sql = "SELECT * FROM " + table(type);
            if (selector.whereBuilder != null) {
                sql += " WHERE " + condition(fields, selector.whereBuilder, args);
            }
            if (selector.orderBy != null) {
                sql += " ORDER BY " + column(fields, selector.orderBy) + (selector.desc ? " DESC" : " ASC");
            }
            if (limit > 0) {
                sql += " LIMIT " + limit;
            }
            String[] texts = new String[args.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = String.valueOf(args.get(i));
            }
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<T> list = new ArrayList<T>();
            Cursor c = db.rawQuery(sql, texts);
            try {
                while (c.moveToNext()) {
                    Object entity = constructor.newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndex(f.getName());
                        if (i >= 0 && !c.isNull(i)) {
                            f.set(entity, read(c, i, f.getType()));
                        }
                    }
                    list.add((T) entity);
                }
            } finally {
                c.close();
            }
            return list;
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /**
     * The stored fields of the class, made accessible.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        return c.getFloat(i);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /**
     * The quoted table name of the class; the table is made the first time this DbUtils uses it.
     */
    private synchronized String table(Class<?> type) {
        String name = quote(type.getName().replace('.', '_'));
        if (!tables.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
            List<Field> fields = columns(type);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sql.append(i > 0 ? ", " : "").append(quote(f.getName())).append(" ")
                        .append(f.getName().equals("id") ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
            }
            db.execSQL(sql.append(")").toString());
            tables.add(type);
        }
        return name;
    }

    /**
     * The quoted column of the name, which must be one of the entity's stored fields.
     */
    private static String column(List<Field> fields, String name) throws DbException {
        for (Field f : fields) {
            if (f.getName().equals(name)) {
                return quote(name);
            }
        }
        throw new DbException("no column " + name);
    }

    /**
     * The SQL of the condition; its value, if any, is added to args.
     */
    private static String condition(List<Field> fields, WhereBuilder where, List<Object> args) throws DbException {
        if (!OPS.contains(where.op)) {
            throw new DbException("unsupported operator " + where.op);
        }
        if (where.value == null && where.op.equals("=")) {
            return column(fields, where.column) + " IS NULL";
        }
        args.add(where.value);
        return column(fields, where.column) + " " + where.op + " ?";
    }

    private SQLiteStatement statement(String sql, List<Object> args) {
        SQLiteStatement st = db.compileStatement(sql);
        for (int i = 0; i < args.size(); i++) {
            Object v = args.get(i);
            if (v == null) {
                st.bindNull(i + 1);
            } else if (v instanceof Double || v instanceof Float) {
                st.bindDouble(i + 1, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                st.bindLong(i + 1, ((Number) v).longValue());
            } else if (v instanceof Boolean) {
                st.bindLong(i + 1, (Boolean) v ? 1 : 0);
            } else {
                st.bindString(i + 1, v.toString());
            }
        }
        return st;
    }
}
