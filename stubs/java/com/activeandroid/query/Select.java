/*
 * Stand-in for ActiveAndroid, which no registry serves: a small working replacement of the members
 * this app calls, on Android's SQLite. See stubs/README.md.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

/**
 * new Select().from(Type.class).where("column = ?", value).execute() lists the matching rows.
 */
public final class Select {

    private Class<? extends Model> mType;
    private String mWhere;
    private Object[] mArgs = new Object[0];

    public Select from(Class<? extends Model> type) {
        mType = type;
        return this;
    }

    public Select where(String clause, Object... args) {
        mWhere = clause;
        mArgs = args;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return (List<T>) Model.query(mType, mWhere, mArgs);
    }
}
