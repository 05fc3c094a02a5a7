package com.dornera.android.eznetscan.plus.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the table, selection and projection of one query, update or delete. Each where call is
 * AND-joined to the ones before it; an empty selection adds nothing.
 */
public final class QueryBuilder {

    private String table;

    /**
     * Column name to the expression it stands for, e.g. a live count subquery or "table.column".
     */
    private final Map<String, String> projectionMap = new LinkedHashMap<String, String>();

    private final StringBuilder selection = new StringBuilder();

    private final ArrayList<String> selectionArgs = new ArrayList<String>();

    public QueryBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * A null or empty selection is ignored, so a caller's missing selection leaves the others as
     * they are. For example where("a=?", "1") then where("b=?", "2") gives "(a=?) AND (b=?)".
     */
    public QueryBuilder where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }
        this.selection.append('(').append(selection).append(')');
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                this.selectionArgs.add(arg);
            }
        }
        return this;
    }

    /**
     * Requesting column yields "expression AS column".
     */
    public QueryBuilder map(String column, String expression) {
        projectionMap.put(column, expression + " AS " + column);
        return this;
    }

    /**
     * Requesting column yields "table.column AS column", for a column name that two joined tables
     * share.
     */
    public QueryBuilder mapToTable(String column, String table) {
        projectionMap.put(column, table + "." + column + " AS " + column);
        return this;
    }

    /**
     * A null projection returns every column and, after them, every mapped column, so a mapped
     * name is also the last column of that name.
     */
    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        String[] projection;
        if (columns == null) {
            if (projectionMap.isEmpty()) {
                projection = null;
            } else {
                projection = new String[projectionMap.size() + 1];
                projection[0] = "*";
                int i = 1;
                for (String expression : projectionMap.values()) {
                    projection[i++] = expression;
                }
            }
        } else {
            projection = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                String expression = projectionMap.get(columns[i]);
                projection[i] = expression != null ? expression : columns[i];
            }
        }
        return db.query(table, projection, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }

    private String getSelection() {
        return selection.length() > 0 ? selection.toString() : null;
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[selectionArgs.size()]);
    }
}
