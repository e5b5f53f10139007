/*
 * Stores integer results as rows of one SQLite table, which SQLiteOpenHelper creates through
 * onCreate the first time the database is opened.
 */
package de.fenrator.mathespa;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
* CLASSNAME: ResultDatabaseHelper
* DESCRIPTION: This Database Helper saves the results in a database
*
*/
public class ResultDatabaseHelper extends SQLiteOpenHelper
{
    ResultDatabaseHelper(Context context)
    {
        // The database file name and schema version 1; raising the version sends existing
        // databases through onUpgrade.
        super(context, "test.db", null, 1);
    }

    void saveResult(int result)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("wert1", result);
        // Each call appends a new row with an id from AUTOINCREMENT, so saving the same value
        // twice gives two rows.
        db.insert("test", null, cv);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE 'test' ('id' INTEGER PRIMARY KEY AUTOINCREMENT, 'wert1' INTEGER);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {


    }
}
