// Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.Selector: the entity class, an optional condition,
// an optional order and an optional limit of a DbUtils query.
package com.lidroid.xutils.db.sqlite;

public class Selector {
    public final Class<?> entityType;
    public WhereBuilder whereBuilder;
    public String orderBy;
    public boolean desc;
    public int limit;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        whereBuilder = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        this.orderBy = column;
        this.desc = desc;
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }
}
