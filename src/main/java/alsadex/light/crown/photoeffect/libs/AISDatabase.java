/*
 * Thin helpers over SQLiteDatabase that turn parallel column and value lists into ContentValues
 * and argument lists into arrays. Each method except executeQuery checks its inputs first. On bad
 * input, insertData, updateData and deleteData log an error and return 0, and getData returns
 * null, without touching the database. A where clause and its argument list must either both be
 * given or both be null.
 */
package alsadex.light.crown.photoeffect.libs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AISDatabase {
    /**
     * The context is ignored; every method takes the database to use as a parameter.
     */
    public AISDatabase(Context context) {
    }

    public void executeQuery(SQLiteDatabase database, String query) {
        database.execSQL(query);
    }

    public long insertData(SQLiteDatabase database, String TABLENAME, ArrayList<String> columnList, ArrayList<String> valueList) {
        String Error;
        if (columnList != null && valueList != null) {
            if (columnList.size() == valueList.size()) {
                ContentValues contentValues = new ContentValues();
                // Columns and values pair by index: columns [name, age] with values [Ann, 3] give
                // name=Ann and age=3, all stored as strings.
                for (int i = 0; i < columnList.size(); i++) {
                    contentValues.put(columnList.get(i), valueList.get(i));
                }
                // Returns the new row id, or -1 if SQLite rejects the insert.
                return database.insert(TABLENAME, null, contentValues);
            }
            Error = "Number of columns and number of values doesn't match.";
        } else {
            Error = "columneList and valueList must not be null";
        }
        Log.e("AIS Insert Error:", Error);
        return 0;
    }

    public int updateData(SQLiteDatabase database, String TABLENAME, ArrayList<String> columnList, ArrayList<String> valueList, String whereclause, ArrayList<String> whereList) {
        String Error, ErrorTitle;
        if (columnList != null && valueList != null) {
            if (columnList.size() != valueList.size()) {
                ErrorTitle = "Update Error:";
                Error = "Number of columns and number of values doesn't match.";
            } else if ((whereclause != null || whereList == null) && (whereclause == null || whereList != null)) {
                String[] whereStringArray = null;
                if (whereList != null) {
                    whereStringArray = whereList.toArray(new String[whereList.size()]);
                }
                ContentValues contentValues = new ContentValues();
                for (int i = 0; i < columnList.size(); i++) {
                    contentValues.put(columnList.get(i), valueList.get(i));
                }
                // Returns the number of rows changed; with a null where clause every row of the
                // table is updated.
                return database.update(TABLENAME, contentValues, whereclause, whereStringArray);

            } else {
                ErrorTitle = "AIS update data Error";
                Error = "whereClause and whereArgs mismatch";
            }
        } else {
            ErrorTitle = "AIS Update Error:";
            Error = "columneList and valueList must not be null";
        }
        Log.e(ErrorTitle, Error);
        return 0;
    }

    public int deleteData(SQLiteDatabase database, String TABLENAME, String whereClause, ArrayList<String> whereArgsList) {
        if ((whereClause == null && whereArgsList != null) || (whereClause != null && whereArgsList == null)) {
            Log.e("AIS delete data Error", "whereClause and whereArgs mismatch");
            return 0;
        }
        String[] whereStringArray = null;
        if (whereArgsList != null) {
            whereStringArray = whereArgsList.toArray(new String[whereArgsList.size()]);
        }
        // When both are null, every row of the table is deleted; the result is the number of rows
        // removed.
        return database.delete(TABLENAME, whereClause, whereStringArray);
    }

    public Cursor getData(SQLiteDatabase database, String TABLENAME, ArrayList<String> columnsList, String selection, ArrayList<String> selectionArgsList) {
        String[] columnsStringArray = null;
        if (columnsList != null) {
            columnsStringArray = columnsList.toArray(new String[columnsList.size()]);
        }
        String[] selectionArgsStringArray = null;
        if ((selection != null || selectionArgsList == null) && (selection == null || selectionArgsList != null)) {
            if (selectionArgsList != null) {
                selectionArgsStringArray = selectionArgsList.toArray(new String[selectionArgsList.size()]);
            }
            // A null column list selects all columns, and no grouping or ordering is applied; the
            // caller owns the returned cursor and must close it.
            return database.query(TABLENAME, columnsStringArray, selection, selectionArgsStringArray, null, null,
                    null);
        } else {
            Log.e("AIS get data Error", "selection and selectionArgs mismatch");
            return null;
        }
    }
}
