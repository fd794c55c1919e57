/*
 * Stores, updates, removes and reads driver score rows in the driver_score table. Each write
 * helper runs in its own transaction, reusing one prepared adapter or shared statement that is
 * built once in the constructor. Reads go through readDriverScores, which maps cursor rows to
 * DriverScore objects. bindDriverScore fills the six column placeholders used by both insert and
 * update. The start and end dates pass through the single CalendarConverter instance in both
 * directions.
 */
package com.gallevo.copilot.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallevo.copilot.data.database.typeconverter.CalendarConverter;
import com.gallevo.copilot.data.entities.DriverScore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the driver_score table, keyed by a string id. The dates are stored as epoch
 * milliseconds through CalendarConverter; the events are not stored here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DriverScoreDao_Impl implements DriverScoreDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DriverScore> __insertionAdapterOfDriverScore;

  // One converter instance serves every bind and every read, turning Calendar values into Long
  // values and back.
  private final CalendarConverter __calendarConverter = new CalendarConverter();

  private final EntityDeletionOrUpdateAdapter<DriverScore> __deletionAdapterOfDriverScore;

  private final EntityDeletionOrUpdateAdapter<DriverScore> __updateAdapterOfDriverScore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnusedRecords;

  public DriverScoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriverScore = new EntityInsertionAdapter<DriverScore>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an id that already exists replaces that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `driver_score` (`id`,`score`,`distance`,`tripCount`,`startDate`,`endDate`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverScore value) {
        bindDriverScore(stmt, value);
      }
    };
    this.__deletionAdapterOfDriverScore = new EntityDeletionOrUpdateAdapter<DriverScore>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `driver_score` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverScore value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfDriverScore = new EntityDeletionOrUpdateAdapter<DriverScore>(__db) {
      @Override
      public String createQuery() {
        // The seventh placeholder is the old id in the WHERE clause. OR ABORT makes a constraint
        // conflict abort this statement.
        return "UPDATE OR ABORT `driver_score` SET `id` = ?,`score` = ?,`distance` = ?,`tripCount` = ?,`startDate` = ?,`endDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DriverScore value) {
        bindDriverScore(stmt, value);
        // bindDriverScore fills placeholders 1 to 6, so the key for the WHERE clause must go in
        // slot 7 afterwards.
        stmt.bindString(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteUnusedRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The "is not null" filter matters. If the subquery returned a NULL, "id NOT IN (...)"
        // would never be true, and no row would be deleted at all.
        final String _query = "Delete FROM driver_score WHERE id NOT IN(SELECT driverScoreId From EventRatings WHERE driverScoreId is not null)";
        return _query;
      }
    };
  }

  // Binds by position in column order: id, score, distance, tripCount, startDate, endDate. Both
  // the insert and the update SQL depend on this order.
  private void bindDriverScore(SupportSQLiteStatement stmt, DriverScore value) {
    stmt.bindString(1, value.getId());
    stmt.bindLong(2, value.getScore());
    stmt.bindDouble(3, value.getDistance());
    stmt.bindLong(4, value.getTripCount());
    final Long _tmpStart = __calendarConverter.fromCalendar(value.getStartDate());
    // When the converter yields null, the column is stored as SQL NULL, so no number is written.
    if (_tmpStart == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, _tmpStart);
    }
    final Long _tmpEnd = __calendarConverter.fromCalendar(value.getEndDate());
    if (_tmpEnd == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, _tmpEnd);
    }
  }

  @Override
  public long insert(final DriverScore value) {
    // Blocking call. The assert rejects use from inside a suspending transaction. The returned
    // value is the row id from the insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDriverScore.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DriverScore value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id only, so the other fields of value are ignored.
      __deletionAdapterOfDriverScore.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DriverScore value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDriverScore.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUnusedRecords() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released only after it ends, in
    // the finally block, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnusedRecords.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnusedRecords.release(_stmt);
    }
  }

  @Override
  public int checkIfDriverScoreExist(final String id) {
    final String _sql = "SELECT COUNT(id) FROM driver_score WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT returns one row even when nothing matches, so the value is 0 in that case. The 0
      // fallback covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DriverScore getDriverScore(final String id) {
    final String _sql = "SELECT * FROM driver_score WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DriverScore> _result = readDriverScores(_cursor);
      // Returns only the first matching row, or null when no row has this id.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DriverScore>> getDriverScores() {
    final String _sql = "SELECT * FROM driver_score ORDER BY score DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query re-runs on a background thread whenever driver_score changes, and emits rows
    // highest score first. Because it re-runs, the statement is kept for the life of the callable
    // and released only in finalize, not after each call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"driver_score"}, false, new Callable<List<DriverScore>>() {
      @Override
      public List<DriverScore> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readDriverScores(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Column indexes are looked up by name once, before the loop. A missing column throws instead of
  // reading the wrong field.
  private List<DriverScore> readDriverScores(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
    final int _cursorIndexOfTripCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tripCount");
    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
    final List<DriverScore> _result = new ArrayList<DriverScore>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final DriverScore _item = new DriverScore();
      _item.setId(_cursor.getString(_cursorIndexOfId));
      _item.setScore(_cursor.getInt(_cursorIndexOfScore));
      // Distance is bound as a double but read back as a float, so it may lose precision on a
      // round trip.
      _item.setDistance(_cursor.getFloat(_cursorIndexOfDistance));
      _item.setTripCount(_cursor.getInt(_cursorIndexOfTripCount));
      // The isNull check hands the converter a null instead of a number, so an empty date stays
      // empty.
      final Calendar _tmpStartDate = __calendarConverter.toCalendar(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate));
      _item.setStartDate(_tmpStartDate);
      final Calendar _tmpEndDate = __calendarConverter.toCalendar(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate));
      _item.setEndDate(_tmpEndDate);
      _result.add(_item);
    }
    return _result;
  }
}
