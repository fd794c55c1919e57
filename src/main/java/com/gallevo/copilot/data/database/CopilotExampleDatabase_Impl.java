/*
 * Opens a second Room database with five tables, laid out column for column like the Trip,
 * EventDataPoint, DataPoint, DrivingEvent and EventRatings tables in CopilotDatabase_Impl, at
 * schema version 7 and with its own identity hash. createOpenHelper wires a RoomOpenHelper
 * delegate that creates the tables on a fresh file, checks them against the expected TableInfo
 * maps, and turns on foreign keys at every open. The CREATE statements, the drop list, the
 * validation maps, the tracker list and clearAllTables must all name the same five tables. The two
 * DAO getters each build their DAO once, locking on this database instance.
 */
package com.gallevo.copilot.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.gallevo.copilot.data.database.dao.TripDao;
import com.gallevo.copilot.data.database.dao.TripDao_CopilotExampleDatabase_Impl;
import com.gallevo.copilot.data.database.dao.EventRatingDao;
import com.gallevo.copilot.data.database.dao.EventRatingDao_CopilotExampleDatabase_Impl;

import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of CopilotExampleDatabase: creates the version 7 tables, checks the schema after each
 * migration, and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CopilotExampleDatabase_Impl extends CopilotExampleDatabase {
  // Null until tripDao() first runs; volatile so that a DAO assigned inside the synchronized block
  // is seen fully built by readers that skip the lock.
  private volatile TripDao _tripDao;

  // Built on demand by eventRatingDao() under the same rule as _tripDao.
  private volatile EventRatingDao _eventRatingDao;

  // Called once while Room builds this database. The returned helper opens the file named in
  // configuration, or an in-memory database when the name is null, and passes SQLite's lifecycle
  // events to the callback built here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 7 is this database's schema version, compared on open with the version stored in the file to
    // decide between creating, migrating or falling back.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs for a new file or after a destructive fallback; IF NOT EXISTS keeps a repeated run
      // harmless.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must stay identical, column for column, to _columnsTrip in onValidateSchema; otherwise
        // validation rejects the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Trip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `distance` REAL NOT NULL, `predictedStartTimestamp` INTEGER NOT NULL, `startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `mount` INTEGER NOT NULL, `score` INTEGER NOT NULL, `driveType` INTEGER NOT NULL, `userMode` INTEGER, `averageSpeed` REAL NOT NULL, `maxSpeed` REAL NOT NULL, `trackingId` TEXT, `sessionId` TEXT, `insurancePeriod` TEXT, `userTripType` INTEGER NOT NULL, `driveId` TEXT NOT NULL, `processingState` INTEGER, `extrapolatedDistance` REAL NOT NULL, `totalDistance` REAL NOT NULL, `vehicleId` TEXT, `feedbackVehicleId` TEXT, `vehicleType` INTEGER NOT NULL, `start_address_firstLineAddress` TEXT, `start_address_streetName` TEXT NOT NULL, `start_address_state` TEXT NOT NULL, `start_address_country` TEXT NOT NULL, `start_address_countryCode` TEXT NOT NULL, `end_address_firstLineAddress` TEXT, `end_address_streetName` TEXT NOT NULL, `end_address_state` TEXT NOT NULL, `end_address_country` TEXT NOT NULL, `end_address_countryCode` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventDataPoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER, `drivingEventId` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
        // The cascade from Trip to DataPoint works only while foreign_keys is on, which onOpen
        // sets for each connection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataPoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, FOREIGN KEY(`tripId`) REFERENCES `Trip`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index name and column must match _indicesDataPoint for validation to pass.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DataPoint_tripId` ON `DataPoint` (`tripId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DrivingEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER, `drivingEventType` INTEGER NOT NULL, `speedLimit` REAL NOT NULL, `maxSpeed` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EventRatings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverScoreId` TEXT, `tripId` INTEGER, `hardBrake` INTEGER NOT NULL, `phoneUse` INTEGER NOT NULL, `rapidAcceleration` INTEGER NOT NULL, `hardTurn` INTEGER NOT NULL, `overSpeeding` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores this database's identity hash in row 42. On later opens, Room compares it with
        // the first hash string passed to RoomOpenHelper below and refuses to open the file if
        // they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b2e4d6f8a1c3e5b7d9f0a2c4e6b8d1f')");
      }

      // Drops only the five data tables; room_master_table stays, and createAllTables rewrites its
      // row afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Trip`");
        _db.execSQL("DROP TABLE IF EXISTS `EventDataPoint`");
        _db.execSQL("DROP TABLE IF EXISTS `DataPoint`");
        _db.execSQL("DROP TABLE IF EXISTS `DrivingEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `EventRatings`");
      }

      // Runs once after the first table creation and forwards to each callback registered on the
      // builder; mCallbacks may be null, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open. It stores the connection, enables foreign keys for it (SQLite leaves
      // them off by default), and initialises the tracker before the callbacks run, so that their
      // writes are observed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS sync triggers before migrating; no FTS tables are declared here, so
      // normally there are none.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: there are no FTS tables or views to restore after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the five tables in creation order and returns at the first whose live shape differs
      // from the expected one. RoomOpenHelper throws on an invalid result, so a faulty migration
      // to version 7 stops the database from opening.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 32 matches the Trip column count. In each Column, true means NOT NULL, 1
        // marks the sole primary-key column, 0 marks the others, and a null default means no
        // DEFAULT clause is expected.
        final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(32);
        _columnsTrip.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("predictedStartTimestamp", new TableInfo.Column("predictedStartTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("endTimestamp", new TableInfo.Column("endTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("mount", new TableInfo.Column("mount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("driveType", new TableInfo.Column("driveType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("userMode", new TableInfo.Column("userMode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("averageSpeed", new TableInfo.Column("averageSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("trackingId", new TableInfo.Column("trackingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("insurancePeriod", new TableInfo.Column("insurancePeriod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("userTripType", new TableInfo.Column("userTripType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("driveId", new TableInfo.Column("driveId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("processingState", new TableInfo.Column("processingState", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("extrapolatedDistance", new TableInfo.Column("extrapolatedDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("totalDistance", new TableInfo.Column("totalDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("feedbackVehicleId", new TableInfo.Column("feedbackVehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("vehicleType", new TableInfo.Column("vehicleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("start_address_firstLineAddress", new TableInfo.Column("start_address_firstLineAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("start_address_streetName", new TableInfo.Column("start_address_streetName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("start_address_state", new TableInfo.Column("start_address_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("start_address_country", new TableInfo.Column("start_address_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("start_address_countryCode", new TableInfo.Column("start_address_countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("end_address_firstLineAddress", new TableInfo.Column("end_address_firstLineAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("end_address_streetName", new TableInfo.Column("end_address_streetName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("end_address_state", new TableInfo.Column("end_address_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("end_address_country", new TableInfo.Column("end_address_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("end_address_countryCode", new TableInfo.Column("end_address_countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean Trip must have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrip = new TableInfo("Trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
        // Reads the table's current columns, foreign keys and indices from the file for comparison
        // with the expected shape.
        final TableInfo _existingTrip = TableInfo.read(_db, "Trip");
        if (! _infoTrip.equals(_existingTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "Trip(Trip).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip);
        }
        // tripId and drivingEventId are nullable and carry no foreign key, so these rows survive
        // the deletion of their Trip.
        final HashMap<String, TableInfo.Column> _columnsEventDataPoint = new HashMap<String, TableInfo.Column>(6);
        _columnsEventDataPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDataPoint.put("tripId", new TableInfo.Column("tripId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDataPoint.put("drivingEventId", new TableInfo.Column("drivingEventId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDataPoint.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDataPoint.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventDataPoint.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventDataPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventDataPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventDataPoint = new TableInfo("EventDataPoint", _columnsEventDataPoint, _foreignKeysEventDataPoint, _indicesEventDataPoint);
        final TableInfo _existingEventDataPoint = TableInfo.read(_db, "EventDataPoint");
        if (! _infoEventDataPoint.equals(_existingEventDataPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "EventDataPoint(EventDataPoint).\n"
                  + " Expected:\n" + _infoEventDataPoint + "\n"
                  + " Found:\n" + _existingEventDataPoint);
        }
        final HashMap<String, TableInfo.Column> _columnsDataPoint = new HashMap<String, TableInfo.Column>(4);
        _columnsDataPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPoint.put("tripId", new TableInfo.Column("tripId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPoint.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataPoint.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataPoint = new HashSet<TableInfo.ForeignKey>(1);
        // Referenced table, ON DELETE, ON UPDATE, child columns and parent columns; these must
        // match the CREATE statement's FOREIGN KEY clause exactly.
        _foreignKeysDataPoint.add(new TableInfo.ForeignKey("Trip", "CASCADE", "NO ACTION",Arrays.asList("tripId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDataPoint = new HashSet<TableInfo.Index>(1);
        // false means non-unique, since many DataPoint rows share one tripId.
        _indicesDataPoint.add(new TableInfo.Index("index_DataPoint_tripId", false, Arrays.asList("tripId")));
        final TableInfo _infoDataPoint = new TableInfo("DataPoint", _columnsDataPoint, _foreignKeysDataPoint, _indicesDataPoint);
        final TableInfo _existingDataPoint = TableInfo.read(_db, "DataPoint");
        if (! _infoDataPoint.equals(_existingDataPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "DataPoint(DataPoint).\n"
                  + " Expected:\n" + _infoDataPoint + "\n"
                  + " Found:\n" + _existingDataPoint);
        }
        final HashMap<String, TableInfo.Column> _columnsDrivingEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsDrivingEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrivingEvent.put("tripId", new TableInfo.Column("tripId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrivingEvent.put("drivingEventType", new TableInfo.Column("drivingEventType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrivingEvent.put("speedLimit", new TableInfo.Column("speedLimit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrivingEvent.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrivingEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrivingEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrivingEvent = new TableInfo("DrivingEvent", _columnsDrivingEvent, _foreignKeysDrivingEvent, _indicesDrivingEvent);
        final TableInfo _existingDrivingEvent = TableInfo.read(_db, "DrivingEvent");
        if (! _infoDrivingEvent.equals(_existingDrivingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "DrivingEvent(DrivingEvent).\n"
                  + " Expected:\n" + _infoDrivingEvent + "\n"
                  + " Found:\n" + _existingDrivingEvent);
        }
        // driverScoreId and tripId are both nullable with no constraint, while the five rating
        // columns are non-null INTEGER.
        final HashMap<String, TableInfo.Column> _columnsEventRatings = new HashMap<String, TableInfo.Column>(8);
        _columnsEventRatings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventRatings.put("driverScoreId", new TableInfo.Column("driverScoreId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventRatings.put("tripId", new TableInfo.Column("tripId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventRatings.put("hardBrake", new TableInfo.Column("hardBrake", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventRatings.put("phoneUse", new TableInfo.Column("phoneUse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventRatings.put("rapidAcceleration", new TableInfo.Column("rapidAcceleration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventRatings.put("hardTurn", new TableInfo.Column("hardTurn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventRatings.put("overSpeeding", new TableInfo.Column("overSpeeding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventRatings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventRatings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventRatings = new TableInfo("EventRatings", _columnsEventRatings, _foreignKeysEventRatings, _indicesEventRatings);
        final TableInfo _existingEventRatings = TableInfo.read(_db, "EventRatings");
        if (! _infoEventRatings.equals(_existingEventRatings)) {
          return new RoomOpenHelper.ValidationResult(false, "EventRatings(EventRatings).\n"
                  + " Expected:\n" + _infoEventRatings + "\n"
                  + " Found:\n" + _existingEventRatings);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b2e4d6f8a1c3e5b7d9f0a2c4e6b8d1f", "f1d8b6e4c2a0f9d7b5e3c1a8f6d4e2b9");
    // Combines the context, the file name and the callback; the builder's factory then creates the
    // helper that Room uses for every later read and write.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers the five tables so that observable queries re-run after writes to any of them. The
  // empty maps mean there are no FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Trip","EventDataPoint","DataPoint","DrivingEvent","EventRatings");
  }

  // Deletes every row from the five tables in one transaction, keeping the schema; it throws when
  // called on the main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys lasts only for the current transaction, so it is set after
        // beginTransaction.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With keys on, clearing Trip first removes its DataPoint rows through the cascade, and the
      // deferred checks pass at commit once every table is empty.
      _db.execSQL("DELETE FROM `Trip`");
      _db.execSQL("DELETE FROM `EventDataPoint`");
      _db.execSQL("DELETE FROM `DataPoint`");
      _db.execSQL("DELETE FROM `DrivingEvent`");
      _db.execSQL("DELETE FROM `EventRatings`");
      super.setTransactionSuccessful();
    } finally {
      // Closes the transaction even when a DELETE fails; it commits only if
      // setTransactionSuccessful ran, and re-enables foreign keys on older devices.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // In write-ahead-log mode, this copies the log back into the main file; the cursor is closed
      // immediately.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM shrinks the file, but SQLite refuses it inside a transaction, so it is skipped when
      // an outer transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The fast path returns the cached DAO. Otherwise the method locks on this database and checks
  // again, so concurrent first calls share one DAO.
  @Override
  public TripDao tripDao() {
    if (_tripDao != null) {
      return _tripDao;
    } else {
      synchronized(this) {
        if(_tripDao == null) {
          _tripDao = new TripDao_CopilotExampleDatabase_Impl(this);
        }
        return _tripDao;
      }
    }
  }

  // Same lock-and-recheck pattern as tripDao.
  @Override
  public EventRatingDao eventRatingDao() {
    if (_eventRatingDao != null) {
      return _eventRatingDao;
    } else {
      synchronized(this) {
        if(_eventRatingDao == null) {
          _eventRatingDao = new EventRatingDao_CopilotExampleDatabase_Impl(this);
        }
        return _eventRatingDao;
      }
    }
  }
}
