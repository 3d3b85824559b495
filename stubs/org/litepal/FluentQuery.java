/*
 * Stand-in for LitePal's FluentQuery (org.litepal.FluentQuery), written for this project: the
 * result of LitePal.where(...), used by manager/FilterDBManager for find(Class) and count(Class).
 */
package org.litepal;

import java.util.Arrays;
import java.util.List;

/**
 * Only find and count are here; LitePal's FluentQuery can also chain select, order, limit and
 * offset.
 */
public class FluentQuery {

    private final String where;
    private final String[] args;

    FluentQuery(String[] conditions) {
        where = conditions[0];
        args = Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.find(modelClass, where, args);
    }

    public int count(Class<?> modelClass) {
        return LitePal.count(modelClass, where, args);
    }
}
