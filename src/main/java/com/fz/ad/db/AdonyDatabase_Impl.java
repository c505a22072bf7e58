package com.fz.ad.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import ad.dao.AdDao;
import ad.dao.AdonyDaoImpl;

/**
 * The AdonyDatabase that Room instantiates: it creates the Adony table (the columns AdonyDaoImpl binds and
 * reads, the ad's AdParam embedded) and hands out the AdonyDaoImpl.
 */
public final class AdonyDatabase_Impl extends AdonyDatabase {
    static final String CREATE_ADONY = "CREATE TABLE IF NOT EXISTS `Adony` ("
            + "`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `description` TEXT, "
            + "`show_count` INTEGER NOT NULL, `click` INTEGER NOT NULL, `id` INTEGER, `source` INTEGER, "
            + "`appId` TEXT, `adsId` TEXT, `adsCode` TEXT, `adCount` INTEGER, `adType` INTEGER, "
            + "`adRemark` TEXT, `track_id` INTEGER)";

    private volatile AdDao adDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_ADONY);
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return configuration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(callback)
                        .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "Adony");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Adony`");
    }

    @Override
    public AdDao aggAdDao() {
        if (adDao == null) {
            synchronized (this) {
                if (adDao == null) {
                    adDao = new AdonyDaoImpl(this);
                }
            }
        }
        return adDao;
    }
}
