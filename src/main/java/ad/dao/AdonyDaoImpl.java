/*
 * Maps AdEntity objects to and from rows of the SQLite table Adony through Room. The constructor
 * builds three write statements once and keeps them for reuse. Each write method then runs its
 * statement inside its own transaction, so a failure rolls back that call's changes. The read
 * methods bind title and description as query arguments, run the query through DBUtil and rebuild
 * each AdEntity column by column. The nine AdParam fields are stored flat in the same row as the
 * entity's own columns. Every read closes its cursor and releases its pooled query in a finally
 * block, on success or failure.
 */
package ad.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import e.i.adcore.model.AdEntity;
import e.i.adcore.model.AdParam;

import java.util.ArrayList;
import java.util.List;

public final class AdonyDaoImpl implements AdDao {
  /**
   * Shared by the adapters, the delete statement and every query; each public method asserts on it
   * before touching the database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AdEntity> __insertionAdapterOfAdEntity;

  private final EntityDeletionOrUpdateAdapter<AdEntity> __updateAdapterOfAdEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdony;

  /**
   * The adapters and the delete statement only hold SQL text and binding logic here; Room compiles
   * and caches the statements when they are first used.
   */
  public AdonyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdEntity = new EntityInsertionAdapter<AdEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces any existing row that conflicts on a unique key instead of
        // failing. nullif(?, 0) binds a rowId of 0 as NULL, so rowId 0 inserts NULL while rowId 7
        // inserts 7.
        return "INSERT OR REPLACE INTO `Adony` (`row_id`,`title`,`description`,`show_count`,`click`,`id`,`source`,`appId`,`adsId`,`adsCode`,`adCount`,`adType`,`adRemark`,`track_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdEntity value) {
        // Index 1 feeds the nullif placeholder, so this is where a rowId of 0 becomes NULL.
        stmt.bindLong(1, value.getRowId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getShowCount());
        // The boolean is stored as 1 or 0; the readers turn any nonzero value back into true.
        final int _tmp = value.isClick() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // The AdParam fields fill placeholders 6 to 14 in the order the column list names them.
        final AdParam _tmpAdParam = value.getAdParam();
        if (_tmpAdParam != null) {
          stmt.bindLong(6, _tmpAdParam.getId());
          stmt.bindLong(7, _tmpAdParam.getSource());
          if (_tmpAdParam.getAppId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpAdParam.getAppId());
          }
          if (_tmpAdParam.getAdsId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAdParam.getAdsId());
          }
          if (_tmpAdParam.getAdsCode() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpAdParam.getAdsCode());
          }
          stmt.bindLong(11, _tmpAdParam.getAdCount());
          stmt.bindLong(12, _tmpAdParam.getAdType());
          if (_tmpAdParam.getAdRemark() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpAdParam.getAdRemark());
          }
          stmt.bindLong(14, _tmpAdParam.getTrack_id());
        } else {
          // A null AdParam leaves all nine embedded columns NULL, which is exactly the case the
          // readers turn back into a null AdParam.
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    this.__updateAdapterOfAdEntity = new EntityDeletionOrUpdateAdapter<AdEntity>(__db) {
      @Override
      public String createQuery() {
        // Uses the same column order as the insert, plus a 15th placeholder for the WHERE key. OR
        // REPLACE means a unique-key conflict caused by the new values deletes the other row
        // rather than failing.
        return "UPDATE OR REPLACE `Adony` SET `row_id` = ?,`title` = ?,`description` = ?,`show_count` = ?,`click` = ?,`id` = ?,`source` = ?,`appId` = ?,`adsId` = ?,`adsCode` = ?,`adCount` = ?,`adType` = ?,`adRemark` = ?,`track_id` = ? WHERE `row_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdEntity value) {
        // Unlike the insert, there is no nullif here, so a rowId of 0 is written as 0 and can only
        // match a row whose row_id is 0.
        stmt.bindLong(1, value.getRowId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getShowCount());
        final int _tmp = value.isClick() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final AdParam _tmpAdParam = value.getAdParam();
        if (_tmpAdParam != null) {
          stmt.bindLong(6, _tmpAdParam.getId());
          stmt.bindLong(7, _tmpAdParam.getSource());
          if (_tmpAdParam.getAppId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpAdParam.getAppId());
          }
          if (_tmpAdParam.getAdsId() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpAdParam.getAdsId());
          }
          if (_tmpAdParam.getAdsCode() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpAdParam.getAdsCode());
          }
          stmt.bindLong(11, _tmpAdParam.getAdCount());
          stmt.bindLong(12, _tmpAdParam.getAdType());
          if (_tmpAdParam.getAdRemark() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpAdParam.getAdRemark());
          }
          stmt.bindLong(14, _tmpAdParam.getTrack_id());
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // Binding the same rowId as placeholder 1 selects the row and leaves its row_id unchanged.
        stmt.bindLong(15, value.getRowId());
      }
    };
    this.__preparedStmtOfDeleteAllAdony = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every cached row is removed.
        final String _query = "DELETE FROM Adony";
        return _query;
      }
    };
  }

  @Override
  public void insertAdony(AdEntity adEntity) {
    // Room throws here if the call runs inside a coroutine-style suspending transaction, which a
    // blocking call must not enter.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdEntity.insert(adEntity);
      // Only reached when the insert did not throw; otherwise endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAdony(AdEntity adEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of updated rows is discarded, so an entity whose row_id matches no row changes
      // nothing and reports nothing.
      __updateAdapterOfAdEntity.handle(adEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAdonyList(List<AdEntity> adEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so an exception on any element rolls back the
      // updates already made for earlier elements.
      __updateAdapterOfAdEntity.handleMultiple(adEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAdony() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released in finally after it ends, so the shared
    // statement goes back to its pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdony.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAdony.release(_stmt);
    }
  }

  @Override
  public AdEntity findAdony(String title, String description) {
    // SQL compares NULL with = as unknown, so a null title or description binds NULL and matches
    // no row, and the method returns null.
    final String _sql = "SELECT * FROM Adony WHERE title = ? AND description = ? LIMIT 1";
    // Takes a pooled query sized for two arguments; it must be released exactly once, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (description == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, description);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are looked up by name because SELECT * gives no fixed column order; a missing
      // column throws here before any row is read.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_count");
      final int _cursorIndexOfClick = CursorUtil.getColumnIndexOrThrow(_cursor, "click");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAdsId = CursorUtil.getColumnIndexOrThrow(_cursor, "adsId");
      final int _cursorIndexOfAdsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "adsCode");
      final int _cursorIndexOfAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adCount");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "adRemark");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final AdEntity _result;
      // moveToFirst is false for an empty result, so no match yields null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final AdParam _tmpAdParam;
        // An AdParam is built unless all nine embedded columns are NULL. A row with even one
        // non-null embedded column gets an AdParam, whose other fields are whatever the cursor
        // returns for those columns.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfAdsId) && _cursor.isNull(_cursorIndexOfAdsCode) && _cursor.isNull(_cursorIndexOfAdCount) && _cursor.isNull(_cursorIndexOfAdType) && _cursor.isNull(_cursorIndexOfAdRemark) && _cursor.isNull(_cursorIndexOfTrackId))) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          final String _tmpAppId;
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
          final String _tmpAdsId;
          _tmpAdsId = _cursor.getString(_cursorIndexOfAdsId);
          final String _tmpAdsCode;
          _tmpAdsCode = _cursor.getString(_cursorIndexOfAdsCode);
          final int _tmpAdCount;
          _tmpAdCount = _cursor.getInt(_cursorIndexOfAdCount);
          final int _tmpAdType;
          _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
          final String _tmpAdRemark;
          _tmpAdRemark = _cursor.getString(_cursorIndexOfAdRemark);
          final long _tmpTrack_id;
          _tmpTrack_id = _cursor.getLong(_cursorIndexOfTrackId);
          _tmpAdParam = new AdParam(_tmpId,_tmpSource,_tmpAppId,_tmpAdsId,_tmpAdsCode,_tmpAdCount,_tmpAdType,_tmpAdRemark,_tmpTrack_id);
        }  else  {
          _tmpAdParam = null;
        }
        // The AdParam is passed to the constructor; the entity's own columns are set afterwards
        // through setters.
        _result = new AdEntity(_tmpAdParam);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpShowCount;
        _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
        _result.setShowCount(_tmpShowCount);
        final boolean _tmpClick;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfClick);
        // Any nonzero stored value counts as clicked; for example 1 gives true and 0 gives false.
        _tmpClick = _tmp != 0;
        _result.setClick(_tmpClick);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement lets the pooled query be reused by later
      // calls.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AdEntity> findShow5TimeAdony() {
    // The threshold is inclusive: a show_count of 5 is returned and a show_count of 4 is not.
    final String _sql = "SELECT * FROM Adony WHERE show_count >= 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_count");
      final int _cursorIndexOfClick = CursorUtil.getColumnIndexOrThrow(_cursor, "click");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAdsId = CursorUtil.getColumnIndexOrThrow(_cursor, "adsId");
      final int _cursorIndexOfAdsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "adsCode");
      final int _cursorIndexOfAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adCount");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "adRemark");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      // Sized to the row count up front; an empty table gives an empty list, not null.
      final List<AdEntity> _result = new ArrayList<AdEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, in the order
      // SQLite returns them.
      while(_cursor.moveToNext()) {
        final AdEntity _item;
        final AdParam _tmpAdParam;
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfAdsId) && _cursor.isNull(_cursorIndexOfAdsCode) && _cursor.isNull(_cursorIndexOfAdCount) && _cursor.isNull(_cursorIndexOfAdType) && _cursor.isNull(_cursorIndexOfAdRemark) && _cursor.isNull(_cursorIndexOfTrackId))) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          final String _tmpAppId;
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
          final String _tmpAdsId;
          _tmpAdsId = _cursor.getString(_cursorIndexOfAdsId);
          final String _tmpAdsCode;
          _tmpAdsCode = _cursor.getString(_cursorIndexOfAdsCode);
          final int _tmpAdCount;
          _tmpAdCount = _cursor.getInt(_cursorIndexOfAdCount);
          final int _tmpAdType;
          _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
          final String _tmpAdRemark;
          _tmpAdRemark = _cursor.getString(_cursorIndexOfAdRemark);
          final long _tmpTrack_id;
          _tmpTrack_id = _cursor.getLong(_cursorIndexOfTrackId);
          _tmpAdParam = new AdParam(_tmpId,_tmpSource,_tmpAppId,_tmpAdsId,_tmpAdsCode,_tmpAdCount,_tmpAdType,_tmpAdRemark,_tmpTrack_id);
        }  else  {
          _tmpAdParam = null;
        }
        // Each row is rebuilt exactly as in findAdony, with a null AdParam when all nine embedded
        // columns are NULL.
        _item = new AdEntity(_tmpAdParam);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.setRowId(_tmpRowId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpShowCount;
        _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
        _item.setShowCount(_tmpShowCount);
        final boolean _tmpClick;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfClick);
        _tmpClick = _tmp != 0;
        _item.setClick(_tmpClick);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdEntity findInvalidAdony(String title, String description) {
    // Matches a row with the same title and description that was either shown at least 5 times or
    // clicked. For example, show_count 3 with click 1 matches, show_count 5 with click 0 matches,
    // and show_count 4 with click 0 does not.
    final String _sql = "SELECT * FROM Adony WHERE title = ? AND description = ? AND (show_count >= 5 OR click = 1) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (description == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, description);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfShowCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_count");
      final int _cursorIndexOfClick = CursorUtil.getColumnIndexOrThrow(_cursor, "click");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAdsId = CursorUtil.getColumnIndexOrThrow(_cursor, "adsId");
      final int _cursorIndexOfAdsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "adsCode");
      final int _cursorIndexOfAdCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adCount");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "adRemark");
      final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
      final AdEntity _result;
      if(_cursor.moveToFirst()) {
        final AdParam _tmpAdParam;
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfAppId) && _cursor.isNull(_cursorIndexOfAdsId) && _cursor.isNull(_cursorIndexOfAdsCode) && _cursor.isNull(_cursorIndexOfAdCount) && _cursor.isNull(_cursorIndexOfAdType) && _cursor.isNull(_cursorIndexOfAdRemark) && _cursor.isNull(_cursorIndexOfTrackId))) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          final String _tmpAppId;
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
          final String _tmpAdsId;
          _tmpAdsId = _cursor.getString(_cursorIndexOfAdsId);
          final String _tmpAdsCode;
          _tmpAdsCode = _cursor.getString(_cursorIndexOfAdsCode);
          final int _tmpAdCount;
          _tmpAdCount = _cursor.getInt(_cursorIndexOfAdCount);
          final int _tmpAdType;
          _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
          final String _tmpAdRemark;
          _tmpAdRemark = _cursor.getString(_cursorIndexOfAdRemark);
          final long _tmpTrack_id;
          _tmpTrack_id = _cursor.getLong(_cursorIndexOfTrackId);
          _tmpAdParam = new AdParam(_tmpId,_tmpSource,_tmpAppId,_tmpAdsId,_tmpAdsCode,_tmpAdCount,_tmpAdType,_tmpAdRemark,_tmpTrack_id);
        }  else  {
          _tmpAdParam = null;
        }
        _result = new AdEntity(_tmpAdParam);
        final int _tmpRowId;
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        _result.setRowId(_tmpRowId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final int _tmpShowCount;
        _tmpShowCount = _cursor.getInt(_cursorIndexOfShowCount);
        _result.setShowCount(_tmpShowCount);
        final boolean _tmpClick;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfClick);
        _tmpClick = _tmp != 0;
        _result.setClick(_tmpClick);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryAdonyShowCount(String title, String description) {
    // Selects only show_count, so the value is read by position 0 rather than by column name.
    final String _sql = "SELECT show_count FROM Adony WHERE title = ? AND description = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (description == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, description);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // No matching row gives 0, so callers cannot tell a missing ad from one with a count of
        // zero.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
