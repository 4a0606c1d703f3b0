// Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.WhereBuilder: one condition "column op value";
// DbUtils checks the column against the entity's fields and binds the value as a parameter.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
    public final String column;
    public final String op;
    public final Object value;

    private WhereBuilder(String column, String op, Object value) {
        this.column = column;
        this.op = op;
        this.value = value;
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder(column, op, value);
    }
}
