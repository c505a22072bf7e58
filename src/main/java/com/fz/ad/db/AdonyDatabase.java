package com.fz.ad.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import ad.dao.AdDao;

/**
 * The ad record's database (file adony.db, table Adony). Room builds AdonyDatabase_Impl; queries may run on
 * the main thread, where AdManager2.getAdStatus asks whether an ad may be served.
 */
public abstract class AdonyDatabase extends RoomDatabase {
    private static volatile AdonyDatabase instance;

    public abstract AdDao aggAdDao();

    public static AdonyDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AdonyDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AdonyDatabase.class, "adony.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
