/*
 * Persists and queries Vehicle rows. Deletions come in two kinds: hard deletes through the shared
 * DELETE statements, and a soft-delete flag, isDeleted, which the "active" queries filter out.
 * Every write runs in its own transaction and returns the row id or a count of affected rows.
 * bindVehicle maps a Vehicle to the seven column placeholders shared by insert and update.
 * readVehicles builds Vehicle objects back from any cursor over the full column set. The LiveData
 * queries re-run whenever the vehicle table is invalidated.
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

import com.gallevo.copilot.data.entities.Vehicle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the Vehicle table. Writes run in their own transaction; the LiveData reads re-run
 * whenever the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle;

  private final EntityDeletionOrUpdateAdapter<Vehicle> __updateAdapterOfVehicle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVehicle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVehicleById;

  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before the insert. OR IGNORE skips a row that
        // conflicts with a constraint instead of failing.
        return "INSERT OR IGNORE INTO `Vehicle` (`id`,`makeAndModel`,`nickname`,`bluetoothId`,`vehicleId`,`bluetoothName`,`isDeleted`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        bindVehicle(stmt, value);
      }
    };
    this.__updateAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE resolves a uniqueness conflict by removing the conflicting existing row, then
        // applying the update. The eighth placeholder holds the id that selects the row.
        return "UPDATE OR REPLACE `Vehicle` SET `id` = ?,`makeAndModel` = ?,`nickname` = ?,`bluetoothId` = ?,`vehicleId` = ?,`bluetoothName` = ?,`isDeleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        bindVehicle(stmt, value);
        // Slots 1 to 7 are the new values. Slot 8 repeats the id for the WHERE clause, so the
        // match is on the id the object already carries.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllVehicle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vehicle";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVehicleById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM vehicle WHERE id = ?";
        return _query;
      }
    };
  }

  // Lets nullable text fields such as the nickname be stored as SQL NULL. Binding a null string
  // directly is not used.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindVehicle(SupportSQLiteStatement stmt, Vehicle value) {
    stmt.bindLong(1, value.getId());
    bindString(stmt, 2, value.getMakeAndModel());
    bindString(stmt, 3, value.getNickname());
    bindString(stmt, 4, value.getBluetoothId());
    bindString(stmt, 5, value.getVehicleId());
    bindString(stmt, 6, value.getBluetoothName());
    // The boolean is stored as an integer: true becomes 1 and false becomes 0. The "isDeleted = 0"
    // queries and readVehicles rely on this encoding.
    stmt.bindLong(7, value.isDeleted() ? 1 : 0);
  }

  @Override
  public long insert(final Vehicle value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When OR IGNORE skips the row, this returns -1 instead of a new row id.
      final long _result = __insertionAdapterOfVehicle.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Vehicle vehicle) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed. It is 0 when no stored row has this vehicle's id.
      _total +=__updateAdapterOfVehicle.handle(vehicle);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllVehicle() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVehicle.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, including soft-deleted ones, and returns how many were removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVehicle.release(_stmt);
    }
  }

  @Override
  public int deleteVehicleById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVehicleById.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts. The statement is released after the
    // transaction ends, even when the delete throws.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVehicleById.release(_stmt);
    }
  }

  @Override
  public List<Vehicle> getAllActiveVehicles() {
    // Skips rows flagged as deleted. getAllVehicles below is the same query without the filter.
    final String _sql = "SELECT * from vehicle where isDeleted = 0 ORDER BY vehicleId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readVehicles(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Vehicle> getAllVehicles() {
    final String _sql = "SELECT * from vehicle ORDER BY vehicleId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readVehicles(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Vehicle>> getAllActiveVehiclesLiveData() {
    final String _sql = "SELECT * FROM vehicle where isDeleted = 0 ORDER BY vehicleId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query re-runs whenever the vehicle table is invalidated, for example after an insert,
    // update or delete through this class. The statement stays acquired for as long as the
    // callable lives.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vehicle"}, false, new Callable<List<Vehicle>>() {
      @Override
      public List<Vehicle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readVehicles(_cursor);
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

  @Override
  public LiveData<Integer> getCount() {
    final String _sql = "SELECT COUNT(id) FROM vehicle WHERE isDeleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"vehicle"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always yields one non-null row, so in practice the value is the number of active
          // vehicles, for example 0 when the table is empty. The null branches only apply to an
          // empty cursor.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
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

  @Override
  public Vehicle get(final String vehicleId) {
    final String _sql = "SELECT * FROM vehicle WHERE vehicleId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vehicleId is bound as NULL. In SQL, "vehicleId = NULL" is never true, so this call
    // then returns null.
    if (vehicleId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vehicleId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Vehicle> _result = readVehicles(_cursor);
      // When several rows share a vehicleId, the first row the cursor returns wins.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static List<Vehicle> readVehicles(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfMakeAndModel = CursorUtil.getColumnIndexOrThrow(_cursor, "makeAndModel");
    final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
    final int _cursorIndexOfBluetoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothId");
    final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
    final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothName");
    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
    final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      // The constructor takes the fields in column order. isDeleted is rebuilt from its integer,
      // so any nonzero value counts as deleted.
      final Vehicle _item = new Vehicle(_cursor.getLong(_cursorIndexOfId),
          _cursor.getString(_cursorIndexOfMakeAndModel),
          _cursor.getString(_cursorIndexOfNickname),
          _cursor.getString(_cursorIndexOfBluetoothId),
          _cursor.getString(_cursorIndexOfVehicleId),
          _cursor.getString(_cursorIndexOfBluetoothName),
          _cursor.getInt(_cursorIndexOfIsDeleted) != 0);
      _result.add(_item);
    }
    return _result;
  }
}
