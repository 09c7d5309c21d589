/*
 * Keeps saved form links in one SQLite table. saveForm inserts a row, updateForm rewrites a row by
 * _id, and loadFavorites returns the rows marked favorite as Tile objects. Thumbnails are stored
 * as PNG bytes and decoded on load, and favorite is a text column compared with the string true.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.model.Tile;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class SavedFormsDatabase extends SQLiteOpenHelper {

    public SavedFormsDatabase( Context context) {
        // This is version 1; raising the version runs onUpgrade, which drops the table with all
        // saved rows.
        super(context, "com.example.gformtools.savedForms.db", null, 1);
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so the quality argument has no effect. If compress throws, for
            // example on a null bitmap, an empty array is returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toByteArray();
    }

    public final void saveForm(String formTitle, String formUrl, Bitmap thumbnail, String dateCreated, String favorite) {

        SQLiteDatabase db;
        try {
            db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put("form_title", formTitle);
            cv.put("form_url", formUrl);
            cv.put("form_thumbnail", toPngBytes(thumbnail));
            cv.put("date_created", dateCreated);
            cv.put("favorite", favorite);

            // No _id is supplied, so SQLite assigns the next rowid to the INTEGER PRIMARY KEY.
            db.insert("saved_gform_links", null, cv);

            db.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    public final ArrayList<Tile> loadFavorites() {

        ArrayList<Tile> tiles = new ArrayList<>();
        SQLiteDatabase db;


        try {
            db = getReadableDatabase();

            Cursor cursor = db.rawQuery("select * from saved_gform_links where favorite = \"true\"", null);
            // On an empty result moveToFirst fails and isAfterLast is already true, so the list
            // comes back empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                byte[] thumbnail = cursor.getBlob(cursor.getColumnIndex("form_thumbnail"));
                // A null blob makes thumbnail.length throw; the catch below then returns the tiles
                // collected so far.
                Bitmap formThumbnail = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);

                Tile tile = new Tile(cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("form_title")),
                        cursor.getString(cursor.getColumnIndex("form_url")), formThumbnail,
                        cursor.getString(cursor.getColumnIndex("date_created")),
                        cursor.getString(cursor.getColumnIndex("favorite")));
                tiles.add(tile);

                cursor.moveToNext();
            }
            cursor.close();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return tiles;
    }

    public final void updateForm(Integer row_id, String formTitle, String formUrl, Bitmap thumbnail, String dateModified, String favorite) {
        SQLiteDatabase db;

        try {
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("form_title", formTitle);
            cv.put("form_url", formUrl);
            cv.put("form_thumbnail", toPngBytes(thumbnail));
            // The modified date overwrites date_created, so the creation date is not kept.
            cv.put("date_created", dateModified);
            cv.put("favorite", favorite);


            // Integer.toString takes an int, so a null row_id fails while unboxing with a
            // NullPointerException, which the SQLException handler does not catch.
            db.update("saved_gform_links", cv, "_id = ? ", new String[]{Integer.toString(row_id)});

        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS saved_gform_links (_id INTEGER PRIMARY KEY,form_title TEXT,form_url TEXT,form_thumbnail BLOB,date_created TEXT,favorite TEXT );");

    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        try {
            // Dropping before recreating discards every saved form on upgrade.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS saved_gform_links");
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS saved_gform_links (_id INTEGER PRIMARY KEY,form_title TEXT,form_url TEXT,form_thumbnail BLOB,date_created TEXT,favorite TEXT );");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
