package com.telnoria.common.database;

/**
 * The base of every bean: it holds the primary key, an Integer for most tables and a String for
 * a few (languages).
 */
public class BaseBean {

    private Object primaryKey;

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Object primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * The key as an Integer; a number of any type or the text of one is converted.
     */
    public Integer getPrimaryKeyInteger() {
        if (primaryKey == null || primaryKey instanceof Integer) {
            return (Integer) primaryKey;
        }
        if (primaryKey instanceof Number) {
            return ((Number) primaryKey).intValue();
        }
        return Integer.valueOf(primaryKey.toString());
    }

    public String getPrimaryKeyString() {
        return primaryKey == null ? null : primaryKey.toString();
    }
}
