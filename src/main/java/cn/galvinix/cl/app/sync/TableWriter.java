/*
 * Turns header-first string tables into SQLite REPLACE statements on the app's writable database.
 * insertRows treats the first list entry as the header and finds each wanted column in it,
 * ignoring case, with findColumn. It then binds the matching cell of every later row, or an empty
 * string when the header lacks that column. insertRow does the same for a single map keyed by
 * column name. buildReplaceSql and join build the statement text that both methods compile, and
 * valueAt and toText turn cells into the strings that get bound.
 */
package cn.galvinix.cl.app.sync;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import cn.galvinix.cl.app.AppAplication;
import cn.galvinix.cl.app.util.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TableWriter {
    /**
     * Scans the header and returns the first index whose text equals colName ignoring case, so
     * "ID" matches "id". With no match it logs and returns -1. insertRows calls it for every
     * column of every data row, so a missing column logs once per row.
     */
    public static int findColumn(ArrayList<String> row, String colName) {
        for (int i = 0; i < row.size(); i++) {
            if (colName.equalsIgnoreCase(row.get(i))) {
                return i;
            }
        }
        LogUtils.logInfo("**************", "can't find fields" + colName);
        return -1;
    }

    public static ArrayList<String> toArrayList(String[] txt) {
        ArrayList<String> result = new ArrayList<>();
        Collections.addAll(result, txt);
        return result;
    }

    /**
     * Returns an empty string for an empty table name or column list. For table t with columns id
     * and name it yields REPLACE INTO t ([id],[name]) VALUES (?,?), with one placeholder per
     * column in bind order.
     */
    public static String buildReplaceSql(
            String tableName, ArrayList<String> colNames) {
        if (TextUtils.isEmpty(tableName) || colNames == null || colNames.size() == 0)
            return "";
        StringBuilder sql = new StringBuilder();
        sql.append("REPLACE INTO ").append(tableName)
                .append(" (").append(join(colNames, ","))
                .append(") VALUES (");
        for (int i = 0; i < colNames.size(); i++) {
            if (i > 0) sql.append(",");
            sql.append("?");
        }
        sql.append(")");
        return sql.toString();
    }

    /**
     * Wraps each item in square brackets, which SQLite reads as a quoted identifier. The first
     * item gets no delimiter. On the next pass the builder is non-empty, firstTime turns false,
     * and each later item is preceded by the delimiter, giving [id],[name]. An empty collection
     * yields "".
     */
    public static String join(
            Collection<?> collection, String delimiter) {
        StringBuilder builder = new StringBuilder();
        boolean firstTime = true;
        for (Object item : collection) {
            if (firstTime && builder.length() > 0)
                firstTime = false;
            if (!firstTime) builder.append(delimiter);
            builder.append("[").append(item).append("]");
        }
        return builder.toString();
    }

    /**
     * Requires rows to hold at least the header, which callers check first. One compiled statement
     * is reused for all rows, and REPLACE overwrites any row whose key already exists instead of
     * duplicating it.
     */
    public static void insertRows(String tableName, String[] columns,
                                  List<ArrayList<String>> rows) throws SQLException {
        ArrayList<String> colNames = rows.get(0);
        SQLiteDatabase db = AppAplication.getDataHelper().getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(buildReplaceSql(tableName, toArrayList(columns)));
        ArrayList<String> strings = new ArrayList<>();
        // Index 0 is the header and is skipped, so a list holding only the header inserts nothing.
        for (int row_index = 1; row_index < rows.size(); row_index++) {
            ArrayList<String> row = rows.get(row_index);
            strings.clear();
            for (int column_index = 0; column_index < columns.length; column_index++) {
                // A data row shorter than the found header index makes valueAt throw
                // IndexOutOfBoundsException.
                strings.add(valueAt(row, findColumn(colNames, columns[column_index])));
            }
            // Every value, numbers included, is bound as text, in the same order as the
            // placeholders.
            statement.bindAllArgsAsStrings(strings.toArray(new String[strings.size()]));
            statement.execute();
        }
    }

    /**
     * Looks values up by exact column name, unlike the case-insensitive header match in
     * insertRows. A missing key or null value binds an empty string.
     */
    public static void insertRow(String tableName, String[] columns,
                                 Map<String, Object> row) throws SQLException {
        SQLiteDatabase db = AppAplication.getDataHelper().getWritableDatabase();
        ArrayList<String> columnsList = toArrayList(columns);
        SQLiteStatement statement = db.compileStatement(buildReplaceSql(tableName, columnsList));
        ArrayList<String> values = new ArrayList<>();
        int columnSize = columnsList.size();
        for (int i = 0; i < columnSize; i++)
            values.add(toText(row.get(columnsList.get(i))));
        statement.bindAllArgsAsStrings(values.toArray(new String[values.size()]));
        statement.execute();
    }

    /**
     * -1 means the header lacks the column, so an empty string is returned without reading the
     * row.
     */
    public static String valueAt(ArrayList<String> row, int column_index) {
        return column_index == -1 ? "" : toText(row.get(column_index));
    }

    /**
     * Null yields an empty string. If toString throws, the trace is printed and "" is still
     * returned, so a single bad cell does not stop the insert.
     */
    public static String toText(Object obj) {
        String str = "";
        if (obj != null) {
            try {
                str = obj.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return str;
    }

}
