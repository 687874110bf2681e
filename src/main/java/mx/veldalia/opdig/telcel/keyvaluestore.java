/*
 * Keeps string values under string keys in one SQLite table, where the primary key on key lets
 * each key hold at most one value. _initialize must run before the other methods, since they all
 * use the database it opens.
 */
package mx.veldalia.opdig.telcel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Class module: a store of text values by key, in the table "main" of an SQLite file.
 */
public class keyvaluestore {
private SQLiteDatabase _sql1 = null;
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dir,String _filename) throws Exception{
_sql1 = SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir,_filename),null);
_sql1.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value TEXT)");
return "";
}
public String  _putsimple(String _key,String _value) throws Exception{
// OR REPLACE overwrites the row that an existing key already holds.
_sql1.execSQL("INSERT OR REPLACE INTO main VALUES(?, ?)",new Object[]{_key,_value});
return "";
}
/**
 * Returns Null for a key that the store doesn't hold.
 */
public String  _getsimple(String _key) throws Exception{
Cursor _cur = _sql1.rawQuery("SELECT value FROM main WHERE key = ?",new String[]{_key});
try {
return _cur.moveToFirst() ? _cur.getString(0) : null;
} finally {
// Closed even when reading throws.
_cur.close();
}
}
public String  _deleteall() throws Exception{
_sql1.execSQL("DELETE FROM main");
return "";
}
}
