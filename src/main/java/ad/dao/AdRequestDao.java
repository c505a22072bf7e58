package ad.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded ad requests (file ad_request.db), newest first.
 */
public class AdRequestDao extends SQLiteOpenHelper {

    public AdRequestDao(Context context) {
        super(context, "ad_request.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ad_request (_id INTEGER PRIMARY KEY AUTOINCREMENT, adsPosition TEXT, "
                + "createTime TEXT, adsCode TEXT, adsPlatform TEXT, adsId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertAdRequest(AdRequest request) {
        ContentValues values = new ContentValues();
        values.put("adsPosition", request.getAdsPosition());
        values.put("createTime", request.getCreateTime());
        values.put("adsCode", request.getAdsCode());
        values.put("adsPlatform", request.getAdsPlatform());
        values.put("adsId", request.getAdsId());
        getWritableDatabase().insert("ad_request", null, values);
    }

    /** At most limit requests, newest first, after skipping offset of them. */
    public List<AdRequest> queryAdRequest(int offset, int limit) {
        List<AdRequest> result = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT adsPosition, createTime, adsCode, adsPlatform, adsId FROM ad_request ORDER BY _id DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(limit), String.valueOf(offset)})) {
            while (cursor.moveToNext()) {
                result.add(new AdRequest(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return result;
    }
}
