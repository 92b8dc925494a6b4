/*
 * Caches JSON response text by request URL in the JSONCACHE table of cache.db. The URL key has any
 * accessToken parameter removed, so the same request made with different tokens reads and writes
 * the same row. init creates the shared static instance, and the worker threads in setJson,
 * getJson and clear use it, so init must run before any of them. Each call starts its own thread,
 * and getJson returns its result through a Handler Message.
 */
package fensaro.xqsmanager.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

public class CacheHelper extends SQLiteOpenHelper {
    private final static String URL = "URL";
    private final static String JSON = "JSON";
    private final static String DATE = "DATE";
    private final static String tableName = "JSONCACHE";
    /**
     * Shared instance that the background threads use in place of this; it stays null until init
     * runs.
     */
    private static CacheHelper helper;

    public CacheHelper(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version would keep the old
        // table as it is.
        super(context, "cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // URL is not unique in the schema; at most one row per key is kept only because setJson
        // deletes before it inserts.
        String sql = "CREATE TABLE " + tableName + " (ID INTEGER PRIMARY KEY " +
                "AUTOINCREMENT, " + URL + " TEXT NOT NULL, " + JSON + " TEXT " +
                "NOT NULL, " + DATE + " INTEGER NOT NULL )";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public static CacheHelper init(Context context){
        // Not synchronized; the first Context passed is the one kept.
        if(helper == null) helper = new CacheHelper(context);
        return helper;
    }

    public void setJson(final String url, final String json){
        new Thread() {
            @Override
            public void run() {
                String cacheUrl = withoutAccessToken(url);
                ContentValues cv = new ContentValues();
                cv.put(URL, cacheUrl);
                cv.put(JSON, json);
                // Stored in milliseconds since the epoch; none of the code here reads it back.
                cv.put(DATE, System.currentTimeMillis());

                String[] whereArgs = {cacheUrl};

                SQLiteDatabase db = helper.getReadableDatabase();
                // Removes older rows for this key so that getJson finds a single current value;
                // the delete and the insert are separate steps.
                db.delete(tableName, URL + "=?", whereArgs);
                db = helper.getWritableDatabase();

                db.insert(tableName, null, cv);
            }
        }.start();
    }

    public void getJson(final String url, final Handler handler){
        new Thread() {
            @Override
            public void run() {
                Cursor cursor = null;
                String json = null;

                try {
                    String cacheUrl = withoutAccessToken(url);

                    String[] whereArgs = {cacheUrl};

                    SQLiteDatabase db = helper.getReadableDatabase();
                    cursor = db.query(tableName, null, URL + "=?", whereArgs, null, null, null);

                    // Only the first matching row is read; the break ends the loop after one
                    // iteration.
                    while (cursor.moveToNext()) {
                        json = cursor.getString(cursor.getColumnIndex(JSON));
                        break;
                    }
                    // Sent even when no row matched, with obj null; if an exception is thrown
                    // first, the handler gets no message.
                    Message message = Message.obtain();
                    message.obj = json;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(cursor != null){
                        cursor.close();
                    }
                }
            }
        }.start();
    }

    public void clear(){
        new Thread() {
            @Override
            public void run() {
                SQLiteDatabase db = helper.getReadableDatabase();
                // AUTOINCREMENT ids start at 1, so ID > 0 matches and deletes every row.
                db.delete(tableName, "ID" + ">?", new String[]{"0"});
            }
        }.start();
    }

    private String withoutAccessToken(final String url){
        // For "a?accessToken=x&b=1" this removes "accessToken=x&" and gives "a?b=1"; a token with
        // no "&" after it is left for the next step.
        String stripped = url.replaceAll("accessToken.*?\\&", "");
        if(stripped.contains("accessToken")){
            // For "a?b=1&accessToken=x" this trims the trailing "&accessToken=x"; a token that is
            // the only parameter has no "&" on either side and is kept.
            stripped = stripped.replaceAll("\\&accessToken.*?$", "");
        }
        return stripped;
    }
}
