/*
 * Maps EventRatings rows to and from SQLite for the EventRatingDao interface on top of a
 * RoomDatabase. The constructor builds three statement adapters (insert-or-replace, delete by id,
 * update by id) that bind entity fields to numbered parameters, and each of the five EventGrade
 * fields goes through one shared EventGradeConverter as an Integer. Each write method checks that
 * no suspending transaction is active, wraps its adapter call in a transaction, and marks it
 * successful only if the call returns. The three reads run a SELECT, look up column indexes by
 * name, and rebuild entities, turning grade integers back into EventGrade values with the same
 * converter.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventRatingDao_CopilotExampleDatabase_Impl implements EventRatingDao {
  // Database that every adapter and query in this class runs against; it is set once in the
  // constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventRatings> __insertionAdapterOfEventRatings;

  // One converter instance serves both the binds and the reads, so an EventGrade written by insert
  // or update is read back through the matching toEventGrade call.
  private final EventGradeConverter __eventGradeConverter = new EventGradeConverter();

  private final EntityDeletionOrUpdateAdapter<EventRatings> __deletionAdapterOfEventRatings;

  private final EntityDeletionOrUpdateAdapter<EventRatings> __updateAdapterOfEventRatings;

  public EventRatingDao_CopilotExampleDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter whose SQL and bind order must stay in step: the column list fixes which
    // entity field goes to which numbered parameter.
    this.__insertionAdapterOfEventRatings = new EntityInsertionAdapter<EventRatings>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so for example id 0 binds NULL and the database
        // may assign the key, while id 7 stays 7; OR REPLACE makes an insert with an existing id
        // replace that row instead of failing.
        return "INSERT OR REPLACE INTO `EventRatings` (`id`,`driverScoreId`,`tripId`,`hardBrake`,`phoneUse`,`rapidAcceleration`,`hardTurn`,`overSpeeding`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventRatings value) {
        // The id is a primitive long, so it is always bound; positions 1 to 8 follow the column
        // order in the query above.
        stmt.bindLong(1, value.getId());
        if (value.getDriverScoreId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDriverScoreId());
        }
        // getTripId returns a boxed Long, and unboxing null into bindLong would throw
        // NullPointerException, so a null trip goes through bindNull instead.
        if (value.getTripId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTripId());
        }
        final Integer _tmp;
        // The converter may return null for a grade, and that case is stored as SQL NULL rather
        // than unboxed into bindLong.
        _tmp = __eventGradeConverter.fromEventGrade(value.getHardBrake());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = __eventGradeConverter.fromEventGrade(value.getPhoneUse());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = __eventGradeConverter.fromEventGrade(value.getRapidAcceleration());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = __eventGradeConverter.fromEventGrade(value.getHardTurn());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = __eventGradeConverter.fromEventGrade(value.getOverSpeeding());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
      }
    };
    // Deletion only needs the key, so every other field of the entity is ignored when matching the
    // row.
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
    // UPDATE OR ABORT stops the statement if a constraint conflicts. The query has nine
    // parameters: eight SET values plus the WHERE key.
    this.__updateAdapterOfEventRatings = new EntityDeletionOrUpdateAdapter<EventRatings>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `EventRatings` SET `id` = ?,`driverScoreId` = ?,`tripId` = ?,`hardBrake` = ?,`phoneUse` = ?,`rapidAcceleration` = ?,`hardTurn` = ?,`overSpeeding` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventRatings value) {
        // Position 1 (SET id) and position 9 (WHERE id) both receive getId(), so the key is
        // rewritten to itself; an entity whose id has no row changes nothing.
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
        final Integer _tmp;
        _tmp = __eventGradeConverter.fromEventGrade(value.getHardBrake());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = __eventGradeConverter.fromEventGrade(value.getPhoneUse());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = __eventGradeConverter.fromEventGrade(value.getRapidAcceleration());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Integer _tmp_3;
        _tmp_3 = __eventGradeConverter.fromEventGrade(value.getHardTurn());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = __eventGradeConverter.fromEventGrade(value.getOverSpeeding());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        stmt.bindLong(9, value.getId());
      }
    };
  }

  // Returns the row id reported by insertAndReturnId; with OR REPLACE, this also holds when an
  // existing row is replaced.
  @Override
  public long insert(final EventRatings eventRatings) {
    // Fails fast if a suspending transaction is active, because this blocking call would otherwise
    // run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEventRatings.insertAndReturnId(eventRatings);
      // Reached only when the adapter returns normally; if it throws, endTransaction in the
      // finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // handle returns a row count that is dropped here, so deleting an entity whose id has no row is
  // silent.
  @Override
  public void delete(final EventRatings eventRatings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventRatings.handle(eventRatings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // As with delete, a missing row is not reported; a constraint conflict aborts the update and the
  // exception leaves the transaction unmarked.
  @Override
  public void update(final EventRatings eventRatings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventRatings.handle(eventRatings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row whose driverScoreId matches, or null when none does.
  @Override
  public EventRatings getEventsByDriverScoreId(final String driverScoreId) {
    // The query uses = rather than IS, and in SQL NULL = NULL is not true, so passing a null
    // driverScoreId binds NULL, matches no row and yields null.
    final String _sql = "SELECT * FROM EventRatings WHERE driverScoreId = ?";
    // The statement is acquired here and returned by release in the finally block below, so every
    // path must reach that block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (driverScoreId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverScoreId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name because SELECT * does not fix column order in this code; a
      // missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDriverScoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverScoreId");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfHardBrake = CursorUtil.getColumnIndexOrThrow(_cursor, "hardBrake");
      final int _cursorIndexOfPhoneUse = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneUse");
      final int _cursorIndexOfRapidAcceleration = CursorUtil.getColumnIndexOrThrow(_cursor, "rapidAcceleration");
      final int _cursorIndexOfHardTurn = CursorUtil.getColumnIndexOrThrow(_cursor, "hardTurn");
      final int _cursorIndexOfOverSpeeding = CursorUtil.getColumnIndexOrThrow(_cursor, "overSpeeding");
      final EventRatings _result;
      // Only the first row is used; without ORDER BY, which of several rows sharing a
      // driverScoreId comes first is not fixed.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDriverScoreId;
        _tmpDriverScoreId = _cursor.getString(_cursorIndexOfDriverScoreId);
        final Long _tmpTripId;
        // isNull is checked first because getLong on a NULL column returns 0, which would be
        // indistinguishable from trip 0.
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final Integer _tmpHardBrake;
        if (_cursor.isNull(_cursorIndexOfHardBrake)) {
          _tmpHardBrake = null;
        } else {
          _tmpHardBrake = _cursor.getInt(_cursorIndexOfHardBrake);
        }
        final EventGrade _tmpHardBrake_1;
        // A NULL column reaches the converter as a null Integer, so the converter decides the
        // EventGrade for a missing grade.
        _tmpHardBrake_1 = __eventGradeConverter.toEventGrade(_tmpHardBrake);
        final Integer _tmpPhoneUse;
        if (_cursor.isNull(_cursorIndexOfPhoneUse)) {
          _tmpPhoneUse = null;
        } else {
          _tmpPhoneUse = _cursor.getInt(_cursorIndexOfPhoneUse);
        }
        final EventGrade _tmpPhoneUse_1;
        _tmpPhoneUse_1 = __eventGradeConverter.toEventGrade(_tmpPhoneUse);
        final Integer _tmpRapidAcceleration;
        if (_cursor.isNull(_cursorIndexOfRapidAcceleration)) {
          _tmpRapidAcceleration = null;
        } else {
          _tmpRapidAcceleration = _cursor.getInt(_cursorIndexOfRapidAcceleration);
        }
        final EventGrade _tmpRapidAcceleration_1;
        _tmpRapidAcceleration_1 = __eventGradeConverter.toEventGrade(_tmpRapidAcceleration);
        final Integer _tmpHardTurn;
        if (_cursor.isNull(_cursorIndexOfHardTurn)) {
          _tmpHardTurn = null;
        } else {
          _tmpHardTurn = _cursor.getInt(_cursorIndexOfHardTurn);
        }
        final EventGrade _tmpHardTurn_1;
        _tmpHardTurn_1 = __eventGradeConverter.toEventGrade(_tmpHardTurn);
        final Integer _tmpOverSpeeding;
        if (_cursor.isNull(_cursorIndexOfOverSpeeding)) {
          _tmpOverSpeeding = null;
        } else {
          _tmpOverSpeeding = _cursor.getInt(_cursorIndexOfOverSpeeding);
        }
        final EventGrade _tmpOverSpeeding_1;
        _tmpOverSpeeding_1 = __eventGradeConverter.toEventGrade(_tmpOverSpeeding);
        _result = new EventRatings(_tmpId,_tmpDriverScoreId,_tmpTripId,_tmpHardBrake_1,_tmpPhoneUse_1,_tmpRapidAcceleration_1,_tmpHardTurn_1,_tmpOverSpeeding_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including an exception
      // thrown during conversion.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as the driverScoreId lookup, but keyed on tripId; it returns the first
  // matching row or null.
  @Override
  public EventRatings getEventsByTripId(final long tripId) {
    final String _sql = "SELECT * FROM EventRatings WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // tripId is a primitive long, so unlike the string lookup there is no null branch.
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
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDriverScoreId;
        _tmpDriverScoreId = _cursor.getString(_cursorIndexOfDriverScoreId);
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final Integer _tmpHardBrake;
        if (_cursor.isNull(_cursorIndexOfHardBrake)) {
          _tmpHardBrake = null;
        } else {
          _tmpHardBrake = _cursor.getInt(_cursorIndexOfHardBrake);
        }
        final EventGrade _tmpHardBrake_1;
        _tmpHardBrake_1 = __eventGradeConverter.toEventGrade(_tmpHardBrake);
        final Integer _tmpPhoneUse;
        if (_cursor.isNull(_cursorIndexOfPhoneUse)) {
          _tmpPhoneUse = null;
        } else {
          _tmpPhoneUse = _cursor.getInt(_cursorIndexOfPhoneUse);
        }
        final EventGrade _tmpPhoneUse_1;
        _tmpPhoneUse_1 = __eventGradeConverter.toEventGrade(_tmpPhoneUse);
        final Integer _tmpRapidAcceleration;
        if (_cursor.isNull(_cursorIndexOfRapidAcceleration)) {
          _tmpRapidAcceleration = null;
        } else {
          _tmpRapidAcceleration = _cursor.getInt(_cursorIndexOfRapidAcceleration);
        }
        final EventGrade _tmpRapidAcceleration_1;
        _tmpRapidAcceleration_1 = __eventGradeConverter.toEventGrade(_tmpRapidAcceleration);
        final Integer _tmpHardTurn;
        if (_cursor.isNull(_cursorIndexOfHardTurn)) {
          _tmpHardTurn = null;
        } else {
          _tmpHardTurn = _cursor.getInt(_cursorIndexOfHardTurn);
        }
        final EventGrade _tmpHardTurn_1;
        _tmpHardTurn_1 = __eventGradeConverter.toEventGrade(_tmpHardTurn);
        final Integer _tmpOverSpeeding;
        if (_cursor.isNull(_cursorIndexOfOverSpeeding)) {
          _tmpOverSpeeding = null;
        } else {
          _tmpOverSpeeding = _cursor.getInt(_cursorIndexOfOverSpeeding);
        }
        final EventGrade _tmpOverSpeeding_1;
        _tmpOverSpeeding_1 = __eventGradeConverter.toEventGrade(_tmpOverSpeeding);
        _result = new EventRatings(_tmpId,_tmpDriverScoreId,_tmpTripId,_tmpHardBrake_1,_tmpPhoneUse_1,_tmpRapidAcceleration_1,_tmpHardTurn_1,_tmpOverSpeeding_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds an IN query sized to the list, so the SQL text differs for each list length.
  @Override
  public List<EventRatings> getEventsByTripId(final List<Long> tripIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM EventRatings WHERE tripId IN (");
    // tripIds must not be null because size() is called on it; an empty list yields IN (), which
    // SQLite accepts and which matches nothing, giving an empty list.
    final int _inputSize = tripIds.size();
    // For three ids this appends "?,?,?", giving "... WHERE tripId IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Parameters are bound in list order, starting at 1, to match the placeholders; a null element
    // binds NULL, which IN never matches.
    for (Long _item : tripIds) {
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
      // The list is presized to the row count; an id repeated in tripIds does not repeat rows,
      // because IN tests membership.
      final List<EventRatings> _result = new ArrayList<EventRatings>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once and is skipped
      // when there are none.
      while(_cursor.moveToNext()) {
        final EventRatings _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDriverScoreId;
        _tmpDriverScoreId = _cursor.getString(_cursorIndexOfDriverScoreId);
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final Integer _tmpHardBrake;
        if (_cursor.isNull(_cursorIndexOfHardBrake)) {
          _tmpHardBrake = null;
        } else {
          _tmpHardBrake = _cursor.getInt(_cursorIndexOfHardBrake);
        }
        final EventGrade _tmpHardBrake_1;
        _tmpHardBrake_1 = __eventGradeConverter.toEventGrade(_tmpHardBrake);
        final Integer _tmpPhoneUse;
        if (_cursor.isNull(_cursorIndexOfPhoneUse)) {
          _tmpPhoneUse = null;
        } else {
          _tmpPhoneUse = _cursor.getInt(_cursorIndexOfPhoneUse);
        }
        final EventGrade _tmpPhoneUse_1;
        _tmpPhoneUse_1 = __eventGradeConverter.toEventGrade(_tmpPhoneUse);
        final Integer _tmpRapidAcceleration;
        if (_cursor.isNull(_cursorIndexOfRapidAcceleration)) {
          _tmpRapidAcceleration = null;
        } else {
          _tmpRapidAcceleration = _cursor.getInt(_cursorIndexOfRapidAcceleration);
        }
        final EventGrade _tmpRapidAcceleration_1;
        _tmpRapidAcceleration_1 = __eventGradeConverter.toEventGrade(_tmpRapidAcceleration);
        final Integer _tmpHardTurn;
        if (_cursor.isNull(_cursorIndexOfHardTurn)) {
          _tmpHardTurn = null;
        } else {
          _tmpHardTurn = _cursor.getInt(_cursorIndexOfHardTurn);
        }
        final EventGrade _tmpHardTurn_1;
        _tmpHardTurn_1 = __eventGradeConverter.toEventGrade(_tmpHardTurn);
        final Integer _tmpOverSpeeding;
        if (_cursor.isNull(_cursorIndexOfOverSpeeding)) {
          _tmpOverSpeeding = null;
        } else {
          _tmpOverSpeeding = _cursor.getInt(_cursorIndexOfOverSpeeding);
        }
        final EventGrade _tmpOverSpeeding_1;
        _tmpOverSpeeding_1 = __eventGradeConverter.toEventGrade(_tmpOverSpeeding);
        _item_1 = new EventRatings(_tmpId,_tmpDriverScoreId,_tmpTripId,_tmpHardBrake_1,_tmpPhoneUse_1,_tmpRapidAcceleration_1,_tmpHardTurn_1,_tmpOverSpeeding_1);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
