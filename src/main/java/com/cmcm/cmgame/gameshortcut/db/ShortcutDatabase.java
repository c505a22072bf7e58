/*
 * Keeps one record per game in a SQLite table: the game id, a last time and a count, with gameId
 * as primary key. queryByGameId reads a record into a PromptInfo. savePromptInfo writes one back,
 * overwriting any earlier record for that game. Each method opens its own database handle and
 * closes it before returning.
 */
package com.cmcm.cmgame.gameshortcut.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.gameshortcut.info.PromptInfo;
import com.cmcm.cmgame.log.LogFacade;

public class ShortcutDatabase extends SQLiteOpenHelper {
    public ShortcutDatabase(@Nullable Context context) {
        super(context, "cmgame_shortcut_guide.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // gameId is the primary key, so the table never holds two rows for one game.
        db.execSQL("CREATE TABLE IF NOT EXISTS prompt_info(gameId VARCHAR(64) PRIMARY KEY, lastTime TIMESTAMP, count INTEGER)");

    }

    /**
     * 根据游戏id查询游戏引导属性
     *
     * @param gameId 游戏id
     * @return 游戏引导属性
     */
    public PromptInfo queryByGameId(String gameId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Stays null when no row matches or the query fails, so callers must handle null.
        PromptInfo promptInfo = null;
        try {
            db = getReadableDatabase();
            cursor = db.query("prompt_info", new String[]{
                            "gameId", "lastTime", "count"},
                    "gameId=?", new String[]{gameId}, null,
                    null, null);
            // Reads only the first row; the primary key allows at most one.
            if (cursor.moveToFirst()) {
                promptInfo = new PromptInfo();
                promptInfo.setGameId(cursor.getString(cursor.getColumnIndex("gameId")));
                promptInfo.setLastTime(cursor.getLong(cursor.getColumnIndex("lastTime")));
                promptInfo.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            }

        } catch (Exception e) {
            LogFacade.errorWithThrowable("GameShortcutSQLite", "queryWithGameId 异常", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                // Closing here means every call reopens the database.
                db.close();
            }
        }
        return promptInfo;
    }

    /**
     * 添加游戏引导属性
     *
     * @param promptInfo 游戏引导属性
     */
    public void savePromptInfo(@NonNull PromptInfo promptInfo) {
        // Opened outside the try, so a failure to open propagates to the caller instead of being
        // logged.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("gameId", promptInfo.getGameId());
            contentValues.put("lastTime", promptInfo.getLastTime());
            contentValues.put("count", promptInfo.getCount());
            // replace deletes any row with the same gameId and inserts the new one, so a save acts
            // as an insert or a full overwrite.
            db.replace("prompt_info", null, contentValues);
        } catch (Exception e) {
            LogFacade.error("GameShortcutSQLite", "insert异常：" + e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
