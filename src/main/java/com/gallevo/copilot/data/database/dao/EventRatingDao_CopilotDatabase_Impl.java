/*
 * Stores, updates, removes and loads EventRatings rows in a SQLite table through the RoomDatabase
 * given to the constructor, implementing EventRatingDao. The constructor builds three statement
 * adapters once, for insert, delete and update, and each write method runs its adapter inside a
 * transaction. A single EventGradeConverter instance handles the five grade columns both ways:
 * grades become Integers when binding and Integers become grades when reading rows. The three read
 * methods run SELECT * by driverScoreId, by one tripId or by a list of tripIds. Each maps the
 * columns, looked up by name, into a new EventRatings.
 */
package com.gallevo.copilot.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallevo.copilot.data.database.typeconverter.EventGradeConverter;
import com.gallevo.copilot.data.entities.EventGrade;
import com.gallevo.copilot.data.entities.EventRatings;

import java.util.ArrayList;
import java.util.List;

public final class EventRatingDao_CopilotDatabase_Impl implements EventRatingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventRatings> __insertionAdapterOfEventRatings;

  /**
   * One converter instance is used by all three adapters and all three queries, so a grade is
   * written and read back through the same mapping.
   */
  private final EventGradeConverter __eventGradeConverter = new EventGradeConverter();

  private final EntityDeletionOrUpdateAdapter<EventRatings> __deletionAdapterOfEventRatings;

  private final EntityDeletionOrUpdateAdapter<EventRatings> __updateAdapterOfEventRatings;

  public EventRatingDao_CopilotDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion, deletion and update adapters all capture the same database and compile their
    // SQL from createQuery, so each query string and its bind method must stay in step.
    this.__insertionAdapterOfEventRatings = new EntityInsertionAdapter<EventRatings>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of the id when the entity's id is 0, and binds any other
        // id as given. OR REPLACE makes a row that clashes with an existing one replace it rather
        // than fail. The column list fixes the placeholder order that bind below follows.
        return "INSERT OR REPLACE INTO `EventRatings` (`id`,`driverScoreId`,`tripId`,`hardBrake`,`phoneUse`,`rapidAcceleration`,`hardTurn`,`overSpeeding`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventRatings value) {
        // The id is a primitive long and is always bound. Positions 2 to 8 may hold NULL, and each
        // must match its column's place in the INSERT list, or values land in the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getDriverScoreId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDriverScoreId());
        }
        if (value.getTripId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTripId());
        }
        // Whatever Integer the converter returns for a grade is stored as it is, and a null result
        // becomes SQL NULL. The same pattern repeats for positions 5 to 8.
        final Integer _tmp = __eventGradeConverter.fromEventGrade(value.getHardBrake());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1 = __eventGradeConverter.fromEventGrade(value.getPhoneUse());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2 = __eventGradeConverter.fromEventGrade(value.getRapidAcceleration());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Integer _tmp_3 = __eventGradeConverter.fromEventGrade(value.getHardTurn());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final Integer _tmp_4 = __eventGradeConverter.fromEventGrade(value.getOverSpeeding());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
      }
    };
    // Deletion matches on id alone, so the other fields of the passed entity have no effect on
    // which row is removed.
    this.__deletionAdapterOfEventRatings = new EntityDeletionOrUpdateAdapter<EventRatings>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EventRatings` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventRatings value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEventRatings = new EntityDeletionOrUpdateAdapter<EventRatings>(__db) {
      @Override
      public String createQuery() {
        // Position 1 sets id to the same value that position 9 matches in WHERE, so an update
        // never changes a row's id. OR ABORT stops this one statement on a constraint violation.
        return "UPDATE OR ABORT `EventRatings` SET `id` = ?,`driverScoreId` = ?,`tripId` = ?,`hardBrake` = ?,`phoneUse` = ?,`rapidAcceleration` = ?,`hardTurn` = ?,`overSpeeding` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventRatings value) {
        stmt.bindLong(1, value.getId());
        if (value.getDriverScoreId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDriverScoreId());
        }
        if (value.getTripId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTripId());
        }
        final Integer _tmp = __eventGradeConverter.fromEventGrade(value.getHardBrake());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1 = __eventGradeConverter.fromEventGrade(value.getPhoneUse());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2 = __eventGradeConverter.fromEventGrade(value.getRapidAcceleration());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Integer _tmp_3 = __eventGradeConverter.fromEventGrade(value.getHardTurn());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final Integer _tmp_4 = __eventGradeConverter.fromEventGrade(value.getOverSpeeding());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        // The ninth placeholder is the WHERE id, bound again from the same getter as position 1.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public long insert(final EventRatings eventRatings) {
    // Room's check that fails when this blocking call is made from inside a suspending
    // transaction. The same guard precedes every method here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert. When an id of 0 is bound as NULL, this
      // is the only way the caller learns the id the row received.
      long _result = __insertionAdapterOfEventRatings.insertAndReturnId(eventRatings);
      // Marked successful only after the adapter returns. If it throws, endTransaction in the
      // finally block rolls the write back and the exception propagates.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EventRatings eventRatings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports the number of rows changed, and this method discards it. Deleting an entity
      // whose id matches no row is therefore silent.
      __deletionAdapterOfEventRatings.handle(eventRatings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EventRatings eventRatings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an entity whose id is not in the table changes nothing and raises no
      // error.
      __updateAdapterOfEventRatings.handle(eventRatings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EventRatings getEventsByDriverScoreId(final String driverScoreId) {
    // A null driverScoreId binds NULL. In SQL, `driverScoreId = NULL` is never true, so that call
    // finds no row and returns null.
    final String _sql = "SELECT * FROM EventRatings WHERE driverScoreId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (driverScoreId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverScoreId);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory, so the finally block must
    // close it. No cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name rather than by index, so SELECT * keeps working if
      // the column order changes. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverScoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverScoreId");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfHardBrake = CursorUtil.getColumnIndexOrThrow(_cursor, "hardBrake");
      final int _cursorIndexOfPhoneUse = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneUse");
      final int _cursorIndexOfRapidAcceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidAcceleration");
      final int _cursorIndexOfHardTurn = CursorUtil.getColumnIndexOrThrow(_cursor, "hardTurn");
      final int _cursorIndexOfOverSpeeding = CursorUtil.getColumnIndexOrThrow(_cursor, "overSpeeding");
      final EventRatings _result;
      // Only the first row is read. If several rows share the driverScoreId, the rest are ignored,
      // and with no ORDER BY the query does not fix which row comes first. When no row matches,
      // the result is null rather than an exception.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        // id is read without a null check because the entity takes a primitive long.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDriverScoreId;
        if (_cursor.isNull(_cursorIndexOfDriverScoreId)) {
          _tmpDriverScoreId = null;
        } else {
          _tmpDriverScoreId = _cursor.getString(_cursorIndexOfDriverScoreId);
        }
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final EventGrade _tmpHardBrake;
        // Each grade column is read into a nullable Integer first, so a NULL cell reaches the
        // converter as null. The converter, not this method, decides what a missing grade becomes.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHardBrake)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHardBrake);
        }
        _tmpHardBrake = __eventGradeConverter.toEventGrade(_tmp);
        final EventGrade _tmpPhoneUse;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhoneUse)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPhoneUse);
        }
        _tmpPhoneUse = __eventGradeConverter.toEventGrade(_tmp_1);
        final EventGrade _tmpRapidAcceleration;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRapidAcceleration)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfRapidAcceleration);
        }
        _tmpRapidAcceleration = __eventGradeConverter.toEventGrade(_tmp_2);
        final EventGrade _tmpHardTurn;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHardTurn)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHardTurn);
        }
        _tmpHardTurn = __eventGradeConverter.toEventGrade(_tmp_3);
        final EventGrade _tmpOverSpeeding;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOverSpeeding)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfOverSpeeding);
        }
        _tmpOverSpeeding = __eventGradeConverter.toEventGrade(_tmp_4);
        // Constructor arguments follow the entity's parameter order, which must match the order
        // the cursor values were read in.
        _result = new EventRatings(_tmpId,_tmpDriverScoreId,_tmpTripId,_tmpHardBrake,_tmpPhoneUse,_tmpRapidAcceleration,_tmpHardTurn,_tmpOverSpeeding);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws, because both
      // acquire resources that the caller never sees.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventRatings getEventsByTripId(final long tripId) {
    // tripId is a primitive here, so no NULL branch is needed when binding it.
    final String _sql = "SELECT * FROM EventRatings WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverScoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverScoreId");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfHardBrake = CursorUtil.getColumnIndexOrThrow(_cursor, "hardBrake");
      final int _cursorIndexOfPhoneUse = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneUse");
      final int _cursorIndexOfRapidAcceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidAcceleration");
      final int _cursorIndexOfHardTurn = CursorUtil.getColumnIndexOrThrow(_cursor, "hardTurn");
      final int _cursorIndexOfOverSpeeding = CursorUtil.getColumnIndexOrThrow(_cursor, "overSpeeding");
      final EventRatings _result;
      // The single-tripId lookup has the same first-row-only rule as the driverScoreId lookup. A
      // trip with several rating rows yields just one of them, and a trip with none yields null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDriverScoreId;
        if (_cursor.isNull(_cursorIndexOfDriverScoreId)) {
          _tmpDriverScoreId = null;
        } else {
          _tmpDriverScoreId = _cursor.getString(_cursorIndexOfDriverScoreId);
        }
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final EventGrade _tmpHardBrake;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHardBrake)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHardBrake);
        }
        _tmpHardBrake = __eventGradeConverter.toEventGrade(_tmp);
        final EventGrade _tmpPhoneUse;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhoneUse)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPhoneUse);
        }
        _tmpPhoneUse = __eventGradeConverter.toEventGrade(_tmp_1);
        final EventGrade _tmpRapidAcceleration;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRapidAcceleration)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfRapidAcceleration);
        }
        _tmpRapidAcceleration = __eventGradeConverter.toEventGrade(_tmp_2);
        final EventGrade _tmpHardTurn;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHardTurn)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHardTurn);
        }
        _tmpHardTurn = __eventGradeConverter.toEventGrade(_tmp_3);
        final EventGrade _tmpOverSpeeding;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOverSpeeding)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfOverSpeeding);
        }
        _tmpOverSpeeding = __eventGradeConverter.toEventGrade(_tmp_4);
        _result = new EventRatings(_tmpId,_tmpDriverScoreId,_tmpTripId,_tmpHardBrake,_tmpPhoneUse,_tmpRapidAcceleration,_tmpHardTurn,_tmpOverSpeeding);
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
  public List<EventRatings> getEventsByTripId(final List<Long> tripId) {
    // The IN list is built with one placeholder per element. For example, three ids give "IN
    // (?,?,?)", and an empty list gives "IN ()" with no arguments.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM EventRatings WHERE tripId IN (");
    final int _inputSize = tripId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, so the RoomSQLiteQuery taken from the pool has
    // exactly as many bind slots as placeholders written above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : tripId) {
      // A null element binds NULL, which never equals any tripId, so it matches nothing. Binding
      // it still keeps the later indexes aligned with their placeholders.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverScoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverScoreId");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfHardBrake = CursorUtil.getColumnIndexOrThrow(_cursor, "hardBrake");
      final int _cursorIndexOfPhoneUse = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneUse");
      final int _cursorIndexOfRapidAcceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidAcceleration");
      final int _cursorIndexOfHardTurn = CursorUtil.getColumnIndexOrThrow(_cursor, "hardTurn");
      final int _cursorIndexOfOverSpeeding = CursorUtil.getColumnIndexOrThrow(_cursor, "overSpeeding");
      // The list is presized to the row count, and every matching row is appended in cursor order.
      // No match gives an empty list, never null, and duplicate ids in the input do not repeat
      // rows.
      final List<EventRatings> _result = new ArrayList<EventRatings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventRatings _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDriverScoreId;
        if (_cursor.isNull(_cursorIndexOfDriverScoreId)) {
          _tmpDriverScoreId = null;
        } else {
          _tmpDriverScoreId = _cursor.getString(_cursorIndexOfDriverScoreId);
        }
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final EventGrade _tmpHardBrake;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHardBrake)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHardBrake);
        }
        _tmpHardBrake = __eventGradeConverter.toEventGrade(_tmp);
        final EventGrade _tmpPhoneUse;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPhoneUse)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfPhoneUse);
        }
        _tmpPhoneUse = __eventGradeConverter.toEventGrade(_tmp_1);
        final EventGrade _tmpRapidAcceleration;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRapidAcceleration)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfRapidAcceleration);
        }
        _tmpRapidAcceleration = __eventGradeConverter.toEventGrade(_tmp_2);
        final EventGrade _tmpHardTurn;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHardTurn)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHardTurn);
        }
        _tmpHardTurn = __eventGradeConverter.toEventGrade(_tmp_3);
        final EventGrade _tmpOverSpeeding;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfOverSpeeding)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfOverSpeeding);
        }
        _tmpOverSpeeding = __eventGradeConverter.toEventGrade(_tmp_4);
        // Each row maps through the same converter path as the single-row lookups, so all three
        // readers return identical entities for identical rows.
        _item_1 = new EventRatings(_tmpId,_tmpDriverScoreId,_tmpTripId,_tmpHardBrake,_tmpPhoneUse,_tmpRapidAcceleration,_tmpHardTurn,_tmpOverSpeeding);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed in finally as above, after the list is fully
      // built, so the returned list stays valid once the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }
}
