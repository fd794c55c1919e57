/*
 * Maps the Trip, EventDataPoint, DataPoint and DrivingEvent tables of a Room database to entity
 * objects and back, implementing TripDao. The constructor builds one insert adapter per entity,
 * one update adapter for Trip and four shared SQL statements, all tied to the RoomDatabase passed
 * in. Each write method runs its statement inside a database transaction that commits only if the
 * statement finishes without throwing. Reads bind their arguments into a pooled RoomSQLiteQuery,
 * walk the cursor and rebuild each row column by column. Columns that need conversion go through
 * the same converter fields the writes use, so each stored value must survive its converter pair
 * in both directions. Trip's two addresses are flattened into five prefixed columns each, one
 * query is exposed as LiveData that reruns when Trip changes, and every other method is blocking
 * and runs on the caller's thread.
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

import com.gallevo.copilot.data.database.typeconverter.DrivingEventTypeEnumConverter;
import com.gallevo.copilot.data.database.typeconverter.UserTripTypeConverter;
import com.gallevo.copilot.data.database.typeconverter.VehicleTypeConverter;
import com.gallevo.copilot.data.database.typeconverter.GallevoDriveTypeConverter;
import com.gallevo.copilot.data.database.typeconverter.GallevoInsurancePeriodConverter;
import com.gallevo.copilot.data.database.typeconverter.GallevoUserModeConverter;
import com.gallevo.copilot.data.entities.DataPoint;
import com.gallevo.copilot.data.entities.DrivingEvent;
import com.gallevo.copilot.data.entities.EventDataPoint;
import com.gallevo.copilot.data.entities.Trip;
import com.gallevo.copilot.data.entities.TripAddress;
import com.gallevo.copilot.data.entities.UserTripType;
import com.gallevo.sdk.GallevoDriveType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Apart from the converters, adapters and shared statements built once in the constructor, the
 * class keeps no state between calls; every public method overrides TripDao.
 */
public final class TripDao_CopilotExampleDatabase_Impl implements TripDao {
  /**
   * Each converter is created once with the DAO and used for its column both when binding a write
   * and when mapping a read, so changing either direction of a converter changes how rows already
   * on disk come back.
   */
  private final GallevoDriveTypeConverter __gallevoDriveTypeConverter = new GallevoDriveTypeConverter();

  /**
   * User mode travels through a nullable integer column: a null from gallevoUserModeToInt binds
   * SQL NULL, and a NULL cell is handed back to intToGallevoUserMode as null.
   */
  private final GallevoUserModeConverter __gallevoUserModeConverter = new GallevoUserModeConverter();

  /**
   * Used only for the insurancePeriod column, the one converted Trip column stored as text rather
   * than an integer; its gallevoDriveTypeToString and stringToGallevoDriveType pair serve that
   * column alone.
   */
  private final GallevoInsurancePeriodConverter __gallevoInsurancePeriodConverter = new GallevoInsurancePeriodConverter();

  /**
   * Converts userTripType both for whole-row inserts and updates and for
   * updateTripTypeAndVehicleDetail, so every write path stores the same integer for a given
   * UserTripType.
   */
  private final UserTripTypeConverter __userTripTypeConverter = new UserTripTypeConverter();

  /**
   * Its write-side result is bound straight to a long with no null branch, and its read side
   * receives a primitive int from getInt.
   */
  private final VehicleTypeConverter __vehicleTypeConverter = new VehicleTypeConverter();

  /**
   * Serves only the drivingEventType column of the DrivingEvent table, in saveDrivingEvents and
   * getDrivingEvents.
   */
  private final DrivingEventTypeEnumConverter __drivingEventTypeEnumConverter = new DrivingEventTypeEnumConverter();

  /**
   * The database every adapter, shared statement and query here runs against; the same instance
   * opens, marks and ends each transaction.
   */
  private final RoomDatabase __db;

  /**
   * Holds the 32-column Trip insert; its compiled statement is acquired, bound and released on
   * each insert call.
   */
  private final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;

  private final EntityInsertionAdapter<EventDataPoint> __insertionAdapterOfEventDataPoint;

  private final EntityInsertionAdapter<DataPoint> __insertionAdapterOfDataPoint;

  private final EntityInsertionAdapter<DrivingEvent> __insertionAdapterOfDrivingEvent;

  /**
   * Binds all 32 Trip columns plus the id once more for the WHERE clause, so an update rewrites
   * every column of the matched row.
   */
  private final EntityDeletionOrUpdateAdapter<Trip> __updateAdapterOfTrip;

  /**
   * Each SharedSQLiteStatement compiles its SQL on first acquire and reuses that compiled
   * statement while no other caller holds it, which is why every method using one releases it in a
   * finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTripTypeAndVehicleDetail;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTransit;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExtrapolation;

  /**
   * Backs deleteAll; the SQL names only the Trip table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Takes the RoomDatabase that owns this DAO and prepares every write statement against it; no
   * SQL runs here, each adapter only supplies its query text and bind logic for later calls.
   */
  public TripDao_CopilotExampleDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrip = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id, while any
        // other id is stored as given. Example: a Trip with id 0 gets the next free id, one with
        // id 42 is stored as 42, and if 42 is already taken the key clash makes OR ABORT throw and
        // nothing is written.
        return "INSERT OR ABORT INTO `Trip` (`id`,`distance`,`predictedStartTimestamp`,`startTimestamp`,`endTimestamp`,`mount`,`score`,`driveType`,`userMode`,`averageSpeed`,`maxSpeed`,`trackingId`,`sessionId`,`insurancePeriod`,`userTripType`,`driveId`,`processingState`,`extrapolatedDistance`,`totalDistance`,`vehicleId`,`feedbackVehicleId`,`vehicleType`,`start_address_firstLineAddress`,`start_address_streetName`,`start_address_state`,`start_address_country`,`start_address_countryCode`,`end_address_firstLineAddress`,`end_address_streetName`,`end_address_state`,`end_address_country`,`end_address_countryCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getDistance());
        stmt.bindLong(3, value.getPredictedStartTimestamp());
        stmt.bindLong(4, value.getStartTimestamp());
        stmt.bindLong(5, value.getEndTimestamp());
        final int _tmp;
        // The boolean is stored as 1 or 0; reads treat any non-zero value as true.
        _tmp = value.getMount() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getScore());
        final Integer _tmp_1;
        // A null from the converter writes SQL NULL instead of a number, and the reads later pass
        // that NULL back into intToGallevoDriveType as null rather than 0.
        _tmp_1 = __gallevoDriveTypeConverter.gallevoDriveTypeToInt(value.getDriveType());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = __gallevoUserModeConverter.gallevoUserModeToInt(value.getUserMode());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // Both speeds are bound as doubles and read back with getDouble, so they keep full double
        // precision, unlike the float distance columns.
        stmt.bindDouble(10, value.getAverageSpeed());
        stmt.bindDouble(11, value.getMaxSpeed());
        // Each nullable text column gets an explicit branch because bindString does not accept
        // null; NULL is bound instead.
        if (value.getTrackingId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTrackingId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSessionId());
        }
        final String _tmp_3;
        // The insurance period is stored as text through gallevoDriveTypeToString. A null result
        // writes NULL.
        _tmp_3 = __gallevoInsurancePeriodConverter.gallevoDriveTypeToString(value.getInsurancePeriod());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final Integer _tmp_4;
        // A null UserTripType, or one the converter maps to null, is stored as NULL, and on read a
        // NULL cell is given back to toUserTripType as null.
        _tmp_4 = __userTripTypeConverter.fromUserTripType(value.getUserTripType());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        // driveId, vehicleId and feedbackVehicleId follow the same text-or-NULL rule;
        // feedbackVehicleId is also written on its own by updateTripTypeAndVehicleDetail.
        if (value.getDriveId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDriveId());
        }
        // processingState is a nullable Integer used as a bit field; binding NULL keeps the row
        // out of every bitmask query below, because NULL & n yields NULL, which never compares
        // equal to 0 or 2.
        if (value.getProcessingState() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getProcessingState());
        }
        // Both distances are bound as doubles but read back through getFloat, so they come out at
        // float precision.
        stmt.bindDouble(18, value.getExtrapolatedDistance());
        stmt.bindDouble(19, value.getTotalDistance());
        if (value.getVehicleId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVehicleId());
        }
        if (value.getFeedbackVehicleId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFeedbackVehicleId());
        }
        // vehicleType has no null branch: the converter's result is bound directly as a long, and
        // the reads fetch it with getInt.
        stmt.bindLong(22, __vehicleTypeConverter.fromVehicleType(value.getVehicleType()));
        // The embedded start address fills placeholders 23 to 27, each field written as text or
        // NULL on its own.
        final TripAddress _tmpStartAddress = value.getStartAddress();
        if (_tmpStartAddress != null) {
          if (_tmpStartAddress.getFirstLineAddress() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpStartAddress.getFirstLineAddress());
          }
          if (_tmpStartAddress.getStreetName() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpStartAddress.getStreetName());
          }
          if (_tmpStartAddress.getState() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpStartAddress.getState());
          }
          if (_tmpStartAddress.getCountry() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpStartAddress.getCountry());
          }
          if (_tmpStartAddress.getCountryCode() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpStartAddress.getCountryCode());
          }
        } else {
          // A missing start address writes NULL into all five columns, exactly the state the reads
          // map back to a null address; an address whose five fields are all null is stored the
          // same way and so also reads back as null.
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // The end address fills placeholders 28 to 32 under the same rules as the start address.
        final TripAddress _tmpEndAddress = value.getEndAddress();
        if (_tmpEndAddress != null) {
          if (_tmpEndAddress.getFirstLineAddress() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpEndAddress.getFirstLineAddress());
          }
          if (_tmpEndAddress.getStreetName() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpEndAddress.getStreetName());
          }
          if (_tmpEndAddress.getState() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpEndAddress.getState());
          }
          if (_tmpEndAddress.getCountry() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpEndAddress.getCountry());
          }
          if (_tmpEndAddress.getCountryCode() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpEndAddress.getCountryCode());
          }
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
      }
    };
    // EventDataPoint insert: the same nullif id rule as Trip, with two nullable links, tripId and
    // drivingEventId.
    this.__insertionAdapterOfEventDataPoint = new EntityInsertionAdapter<EventDataPoint>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders in column order; only the first goes through nullif, so only the id can
        // be assigned by SQLite.
        return "INSERT OR ABORT INTO `EventDataPoint` (`id`,`tripId`,`drivingEventId`,`latitude`,`longitude`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventDataPoint value) {
        // getId yields a primitive, so a point that should get a fresh id must carry 0.
        stmt.bindLong(1, value.getId());
        // Each link is bound as NULL when absent; these binds accept a point tied to a trip, to a
        // driving event, to both or to neither.
        if (value.getTripId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTripId());
        }
        if (value.getDrivingEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDrivingEventId());
        }
        // Latitude, longitude and timestamp are primitives and are always bound as values, never
        // NULL.
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindDouble(5, value.getLongitude());
        stmt.bindLong(6, value.getTimestamp());
      }
    };
    // DataPoint rows carry only an id, a nullable trip link and a coordinate pair;
    // savePredictedStartDataPoints writes them and getPredictedStartDataPoints reads them back by
    // tripId.
    this.__insertionAdapterOfDataPoint = new EntityInsertionAdapter<DataPoint>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `DataPoint` (`id`,`tripId`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPoint value) {
        // Placeholder 1 again passes through nullif, so a DataPoint with id 0 receives a new id.
        stmt.bindLong(1, value.getId());
        if (value.getTripId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTripId());
        }
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
      }
    };
    // DrivingEvent insert; the event type goes through the enum converter and may end up NULL.
    this.__insertionAdapterOfDrivingEvent = new EntityInsertionAdapter<DrivingEvent>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders: id through nullif, then tripId, type, speedLimit and maxSpeed in that
        // order.
        return "INSERT OR ABORT INTO `DrivingEvent` (`id`,`tripId`,`drivingEventType`,`speedLimit`,`maxSpeed`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DrivingEvent value) {
        stmt.bindLong(1, value.getId());
        if (value.getTripId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTripId());
        }
        final Integer _tmp;
        // A null type, or one the converter maps to null, stores NULL, and getDrivingEvents hands
        // that back to intToDrivingEventTypeEnum as null.
        _tmp = __drivingEventTypeEnumConverter.drivingEventTypeEnumToInt(value.getDrivingEventType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // speedLimit and maxSpeed are stored as doubles with no null case.
        stmt.bindDouble(4, value.getSpeedLimit());
        stmt.bindDouble(5, value.getMaxSpeed());
      }
    };
    // Update adapter for Trip: rewrites every column of the row whose id matches, so a Trip object
    // that was only partly filled overwrites stored values with whatever its unset fields hold.
    this.__updateAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint conflict; a Trip whose id matches no row updates
        // nothing and raises no error.
        return "UPDATE OR ABORT `Trip` SET `id` = ?,`distance` = ?,`predictedStartTimestamp` = ?,`startTimestamp` = ?,`endTimestamp` = ?,`mount` = ?,`score` = ?,`driveType` = ?,`userMode` = ?,`averageSpeed` = ?,`maxSpeed` = ?,`trackingId` = ?,`sessionId` = ?,`insurancePeriod` = ?,`userTripType` = ?,`driveId` = ?,`processingState` = ?,`extrapolatedDistance` = ?,`totalDistance` = ?,`vehicleId` = ?,`feedbackVehicleId` = ?,`vehicleType` = ?,`start_address_firstLineAddress` = ?,`start_address_streetName` = ?,`start_address_state` = ?,`start_address_country` = ?,`start_address_countryCode` = ?,`end_address_firstLineAddress` = ?,`end_address_streetName` = ?,`end_address_state` = ?,`end_address_country` = ?,`end_address_countryCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // Placeholders 1 to 32 mirror the insert adapter's bind exactly; the two must stay in step
        // whenever the entity gains or loses a column.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getDistance());
        stmt.bindLong(3, value.getPredictedStartTimestamp());
        stmt.bindLong(4, value.getStartTimestamp());
        stmt.bindLong(5, value.getEndTimestamp());
        final int _tmp;
        _tmp = value.getMount() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getScore());
        final Integer _tmp_1;
        _tmp_1 = __gallevoDriveTypeConverter.gallevoDriveTypeToInt(value.getDriveType());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = __gallevoUserModeConverter.gallevoUserModeToInt(value.getUserMode());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        stmt.bindDouble(10, value.getAverageSpeed());
        stmt.bindDouble(11, value.getMaxSpeed());
        if (value.getTrackingId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTrackingId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSessionId());
        }
        final String _tmp_3;
        // The insurance period goes through the same text conversion as on insert.
        _tmp_3 = __gallevoInsurancePeriodConverter.gallevoDriveTypeToString(value.getInsurancePeriod());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = __userTripTypeConverter.fromUserTripType(value.getUserTripType());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_4);
        }
        if (value.getDriveId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDriveId());
        }
        if (value.getProcessingState() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getProcessingState());
        }
        stmt.bindDouble(18, value.getExtrapolatedDistance());
        stmt.bindDouble(19, value.getTotalDistance());
        if (value.getVehicleId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVehicleId());
        }
        if (value.getFeedbackVehicleId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFeedbackVehicleId());
        }
        // As on insert, vehicleType is bound from the converter with no null branch.
        stmt.bindLong(22, __vehicleTypeConverter.fromVehicleType(value.getVehicleType()));
        final TripAddress _tmpStartAddress = value.getStartAddress();
        if (_tmpStartAddress != null) {
          if (_tmpStartAddress.getFirstLineAddress() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpStartAddress.getFirstLineAddress());
          }
          if (_tmpStartAddress.getStreetName() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpStartAddress.getStreetName());
          }
          if (_tmpStartAddress.getState() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpStartAddress.getState());
          }
          if (_tmpStartAddress.getCountry() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpStartAddress.getCountry());
          }
          if (_tmpStartAddress.getCountryCode() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpStartAddress.getCountryCode());
          }
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        final TripAddress _tmpEndAddress = value.getEndAddress();
        if (_tmpEndAddress != null) {
          if (_tmpEndAddress.getFirstLineAddress() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpEndAddress.getFirstLineAddress());
          }
          if (_tmpEndAddress.getStreetName() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpEndAddress.getStreetName());
          }
          if (_tmpEndAddress.getState() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpEndAddress.getState());
          }
          if (_tmpEndAddress.getCountry() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpEndAddress.getCountry());
          }
          if (_tmpEndAddress.getCountryCode() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpEndAddress.getCountryCode());
          }
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // Placeholder 33 feeds WHERE id = ?, and since placeholder 1 binds the same getId, the row
        // keeps its id. Example: a Trip with id 7 binds 7 at both ends and rewrites row 7 in
        // place.
        stmt.bindLong(33, value.getId());
      }
    };
    // The three update statements below match on startTimestamp rather than id, so each changes
    // every row that shares that start time and silently changes nothing when none does.
    this.__preparedStmtOfUpdateTripTypeAndVehicleDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is userTripType, feedbackVehicleId, then the startTimestamp match.
        final String _query = "UPDATE Trip SET userTripType = ?, feedbackVehicleId = ? WHERE startTimestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTransit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets driveType and replaces processingState with the bound value; the stored bits are
        // not combined with it.
        final String _query = "UPDATE Trip SET driveType = ?, processingState = ? WHERE startTimestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExtrapolation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Five placeholders: four SET values, then the startTimestamp match last.
        final String _query = "UPDATE Trip SET predictedStartTimestamp = ?, extrapolatedDistance = ?, totalDistance = ?, processingState = ? WHERE startTimestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no arguments, so the shared statement runs exactly as compiled on every call.
        final String _query = "DELETE FROM Trip";
        return _query;
      }
    };
  }

  /**
   * Inserts one Trip in its own transaction and returns the row id from insertAndReturnId; for a
   * Trip with id 0 that is the id SQLite assigned.
   */
  @Override
  public long insert(final Trip trip) {
    // Throws IllegalStateException when this thread carries the context of a suspending Room
    // transaction without being inside it, instead of running the statement outside that
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's compiled statement, binds this Trip, executes it
      // and releases the statement again.
      long _result = __insertionAdapterOfTrip.insertAndReturnId(trip);
      // Marking success before endTransaction is what commits; an exception in the line above
      // skips this, and the finally block then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the points in list order inside one transaction and returns their row ids in the same
   * order; if any insert throws, points already written in this call are rolled back too. An empty
   * list writes nothing and returns an empty list.
   */
  @Override
  public List<Long> saveEventDataPoints(final List<EventDataPoint> eventDataPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsList acquires the statement once and rebinds it for each element before
      // executing.
      List<Long> _result = __insertionAdapterOfEventDataPoint.insertAndReturnIdsList(eventDataPoints);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The same all-or-nothing list insert for DataPoint rows; ids come back in input order, so three
   * points give three ids, the i-th for the i-th point.
   */
  @Override
  public List<Long> savePredictedStartDataPoints(final List<DataPoint> dataPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDataPoint.insertAndReturnIdsList(dataPoints);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All-or-nothing list insert for DrivingEvent rows. The returned ids are the values
   * getEventDataPointsByDrivingEventId matches against EventDataPoint.drivingEventId, so a point
   * can be found by event only once it carries one of them.
   */
  @Override
  public List<Long> saveDrivingEvents(final List<DrivingEvent> drivingEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDrivingEvent.insertAndReturnIdsList(drivingEvents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row with this Trip's id inside a transaction; the row count from handle is
   * discarded, so a missing row is not reported to the caller.
   */
  @Override
  public void update(final Trip trip) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the Trip through the update adapter and runs the UPDATE once.
      __updateAdapterOfTrip.handle(trip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets userTripType and feedbackVehicleId on every trip whose startTimestamp equals timestamp.
   * All three arguments are bound before the transaction opens, and only execution happens inside
   * it.
   */
  @Override
  public void updateTripTypeAndVehicleDetail(final long timestamp, final UserTripType userTripType,
      final String feedbackVehicleId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; it goes back through release in the finally
    // block, otherwise later calls would each compile a fresh statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTripTypeAndVehicleDetail.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // A null UserTripType, or one the converter maps to null, writes NULL into userTripType.
    _tmp = __userTripTypeConverter.fromUserTripType(userTripType);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null feedbackVehicleId clears that column rather than leaving it unchanged.
    if (feedbackVehicleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, feedbackVehicleId);
    }
    _argIndex = 3;
    // Third placeholder is the WHERE match and must equal the stored start time exactly; a value
    // off by one unit matches nothing.
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      // The number of changed rows is ignored, so zero matches completes normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction inside finally, so the statement goes back whether the
      // update succeeded or threw.
      __preparedStmtOfUpdateTripTypeAndVehicleDetail.release(_stmt);
    }
  }

  /**
   * Stores a drive type and a new processingState for the trips starting at timestamp. The state
   * replaces the stored value, so a caller setting one bit must also pass the bits it wants to
   * keep: passing 4 over a stored 6 leaves 4, dropping the 2 bit.
   */
  @Override
  public void updateTransit(final long timestamp, final GallevoDriveType driveType,
      final int processingState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransit.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // A null drive type, or one the converter maps to null, stores NULL, which the reads hand back
    // to intToGallevoDriveType as null.
    _tmp = __gallevoDriveTypeConverter.gallevoDriveTypeToInt(driveType);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // processingState is a primitive int here, so this path always writes a number; only an insert
    // or update of a Trip whose processingState is null stores NULL.
    _stmt.bindLong(_argIndex, processingState);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTransit.release(_stmt);
    }
  }

  /**
   * Records extrapolation output for the trips starting at timestamp: predicted start time,
   * extrapolated and total distance, and a replacement processingState under the same whole-value
   * rule as updateTransit.
   */
  @Override
  public void updateExtrapolation(final long timestamp, final long predictedStartTimestamp,
      final float extrapolated, final float total, final int processingState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExtrapolation.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, predictedStartTimestamp);
    _argIndex = 2;
    // Floats widen exactly to double for binding, and the reads narrow them back with getFloat, so
    // the float value comes back unchanged.
    _stmt.bindDouble(_argIndex, extrapolated);
    _argIndex = 3;
    _stmt.bindDouble(_argIndex, total);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, processingState);
    _argIndex = 5;
    // The match key is bound last because the WHERE placeholder follows the four SET placeholders
    // in the SQL.
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateExtrapolation.release(_stmt);
    }
  }

  /**
   * Deletes every Trip row in one transaction; this statement names no other table.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Room's invalidation tracking marks Trip as changed, so an observed getTripsByDesc reruns
      // after this commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a LiveData that reruns the newest-first Trip query whenever the Trip table is
   * invalidated while the LiveData is active; the query runs on Room's background executor, not on
   * the caller's thread.
   */
  @Override
  public LiveData<List<Trip>> getTripsByDesc() {
    // Same SQL as getAllTrips; the two differ only in being observed rather than read once.
    final String _sql = "SELECT * FROM Trip ORDER BY startTimestamp DESC";
    // No arguments, so the pooled query is acquired with zero bind slots. It is not released after
    // each run because every rerun reuses it; finalize below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only Trip is in the table list, so writes to EventDataPoint, DataPoint or DrivingEvent do
    // not trigger a rerun; false means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Trip"}, false, new Callable<List<Trip>>() {
      @Override
      public List<Trip> call() throws Exception {
        // maybeCopy false returns the live cursor itself, and the null cancellation signal means a
        // running query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws when
          // the result set lacks a column this mapping expects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfPredictedStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "predictedStartTimestamp");
          final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
          final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
          final int _cursorIndexOfMount = CursorUtil.getColumnIndexOrThrow(_cursor, "mount");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "driveType");
          final int _cursorIndexOfUserMode = CursorUtil.getColumnIndexOrThrow(_cursor, "userMode");
          final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
          final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
          final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfInsurancePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "insurancePeriod");
          final int _cursorIndexOfUserTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "userTripType");
          final int _cursorIndexOfDriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveId");
          final int _cursorIndexOfProcessingState = CursorUtil.getColumnIndexOrThrow(_cursor, "processingState");
          final int _cursorIndexOfExtrapolatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "extrapolatedDistance");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
          final int _cursorIndexOfFeedbackVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackVehicleId");
          final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
          // Embedded address columns carry start_address_ and end_address_ prefixes; the _1 suffix
          // on the local names marks the end address.
          final int _cursorIndexOfFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
          final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
          final int _cursorIndexOfFirstLineAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
          final int _cursorIndexOfStreetName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
          final int _cursorIndexOfState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
          final int _cursorIndexOfCountry_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
          final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
          // getCount presizes the list; an empty table gives an empty list, never null.
          final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Trip _item;
            _item = new com.gallevo.copilot.data.entities.Trip();
            final long _tmpId;
            // Each Trip is built with its no-argument constructor and filled by setters, one
            // column at a time.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final float _tmpDistance;
            _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
            _item.setDistance(_tmpDistance);
            final long _tmpPredictedStartTimestamp;
            _tmpPredictedStartTimestamp = _cursor.getLong(_cursorIndexOfPredictedStartTimestamp);
            _item.setPredictedStartTimestamp(_tmpPredictedStartTimestamp);
            final long _tmpStartTimestamp;
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
            _item.setStartTimestamp(_tmpStartTimestamp);
            final long _tmpEndTimestamp;
            _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
            _item.setEndTimestamp(_tmpEndTimestamp);
            final boolean _tmpMount;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMount);
            // Any non-zero stored value counts as mounted, so 1, 2 or -1 all read as true.
            _tmpMount = _tmp != 0;
            _item.setMount(_tmpMount);
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            _item.setScore(_tmpScore);
            final Integer _tmpDriveType;
            // isNull is checked first because getInt cannot return null; a NULL driveType
            // therefore reaches the converter as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfDriveType)) {
              _tmpDriveType = null;
            } else {
              _tmpDriveType = _cursor.getInt(_cursorIndexOfDriveType);
            }
            final GallevoDriveType _tmp_1;
            // intToGallevoDriveType receives null for a NULL cell and the stored int otherwise;
            // its result, null included, is set on the Trip as is.
            _tmp_1 = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmpDriveType);
            _item.setDriveType(_tmp_1);
            final Integer _tmpUserMode;
            if (_cursor.isNull(_cursorIndexOfUserMode)) {
              _tmpUserMode = null;
            } else {
              _tmpUserMode = _cursor.getInt(_cursorIndexOfUserMode);
            }
            _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmpUserMode));
            final double _tmpAverageSpeed;
            _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
            _item.setAverageSpeed(_tmpAverageSpeed);
            final double _tmpMaxSpeed;
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            _item.setMaxSpeed(_tmpMaxSpeed);
            final String _tmpTrackingId;
            _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
            _item.setTrackingId(_tmpTrackingId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            _item.setSessionId(_tmpSessionId);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfInsurancePeriod);
            // The stored text is passed back to stringToGallevoDriveType, so that pair must
            // round-trip for the value to survive.
            _item.setInsurancePeriod(__gallevoInsurancePeriodConverter.stringToGallevoDriveType(_tmp_3));
            final UserTripType _tmpUserTripType;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUserTripType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfUserTripType);
            }
            _tmpUserTripType = __userTripTypeConverter.toUserTripType(_tmp_4);
            _item.setUserTripType(_tmpUserTripType);
            final String _tmpDriveId;
            _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
            _item.setDriveId(_tmpDriveId);
            final Integer _tmpProcessingState;
            // A NULL processingState stays null, so callers can tell an unset state from 0.
            if (_cursor.isNull(_cursorIndexOfProcessingState)) {
              _tmpProcessingState = null;
            } else {
              _tmpProcessingState = _cursor.getInt(_cursorIndexOfProcessingState);
            }
            _item.setProcessingState(_tmpProcessingState);
            final float _tmpExtrapolatedDistance;
            _tmpExtrapolatedDistance = _cursor.getFloat(_cursorIndexOfExtrapolatedDistance);
            _item.setExtrapolatedDistance(_tmpExtrapolatedDistance);
            final float _tmpTotalDistance;
            _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
            _item.setTotalDistance(_tmpTotalDistance);
            final String _tmpVehicleId;
            _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
            _item.setVehicleId(_tmpVehicleId);
            final String _tmpFeedbackVehicleId;
            _tmpFeedbackVehicleId = _cursor.getString(_cursorIndexOfFeedbackVehicleId);
            _item.setFeedbackVehicleId(_tmpFeedbackVehicleId);
            final int _tmpVehicleType;
            _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
            // vehicleType is read as a primitive int, with no NULL check before conversion.
            _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmpVehicleType));
            final TripAddress _tmpStartAddress;
            // The start address is rebuilt unless all five prefixed columns are NULL; if even one
            // holds a value, a TripAddress is created with the rest null. Example: only
            // start_address_country set gives a TripAddress whose other four fields are null.
            if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode))) {
              final String _tmpFirstLineAddress;
              _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfFirstLineAddress);
              final String _tmpStreetName;
              _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfState);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              final String _tmpCountryCode;
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
              // TripAddress takes its fields in column order: first line, street, state, country,
              // country code.
              _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
            }  else  {
              _tmpStartAddress = null;
            }
            _item.setStartAddress(_tmpStartAddress);
            final TripAddress _tmpEndAddress;
            // The same all-NULL test decides whether an end address exists.
            if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress_1) && _cursor.isNull(_cursorIndexOfStreetName_1) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfCountry_1) && _cursor.isNull(_cursorIndexOfCountryCode_1))) {
              final String _tmpFirstLineAddress_1;
              _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfFirstLineAddress_1);
              final String _tmpStreetName_1;
              _tmpStreetName_1 = _cursor.getString(_cursorIndexOfStreetName_1);
              final String _tmpState_1;
              _tmpState_1 = _cursor.getString(_cursorIndexOfState_1);
              final String _tmpCountry_1;
              _tmpCountry_1 = _cursor.getString(_cursorIndexOfCountry_1);
              final String _tmpCountryCode_1;
              _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
              _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
            }  else  {
              _tmpEndAddress = null;
            }
            _item.setEndAddress(_tmpEndAddress);
            // Rows are added in cursor order, so the list runs from the newest start time to the
            // oldest.
            _result.add(_item);
          }
          // The cursor is closed after each run while the pooled query stays acquired for the next
          // rerun.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is garbage collected, since the LiveData
      // may rerun it at any time before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking form of getTripsByDesc: same query and row mapping, run once on the caller's thread,
   * returning a snapshot that does not follow later changes.
   */
  @Override
  public List<Trip> getAllTrips() {
    final String _sql = "SELECT * FROM Trip ORDER BY startTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Room's query call throws on the main thread unless the database was built to allow
    // main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfPredictedStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "predictedStartTimestamp");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfMount = CursorUtil.getColumnIndexOrThrow(_cursor, "mount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "driveType");
      final int _cursorIndexOfUserMode = CursorUtil.getColumnIndexOrThrow(_cursor, "userMode");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfInsurancePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "insurancePeriod");
      final int _cursorIndexOfUserTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "userTripType");
      final int _cursorIndexOfDriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveId");
      final int _cursorIndexOfProcessingState = CursorUtil.getColumnIndexOrThrow(_cursor, "processingState");
      final int _cursorIndexOfExtrapolatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "extrapolatedDistance");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfFeedbackVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfFirstLineAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfStreetName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfCountry_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      // The list is presized from the cursor and stays empty, not null, when the table has no
      // rows.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new com.gallevo.copilot.data.entities.Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final float _tmpDistance;
        // distance is read as a float, the type setDistance takes.
        _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final long _tmpPredictedStartTimestamp;
        _tmpPredictedStartTimestamp = _cursor.getLong(_cursorIndexOfPredictedStartTimestamp);
        _item.setPredictedStartTimestamp(_tmpPredictedStartTimestamp);
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        _item.setStartTimestamp(_tmpStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        _item.setEndTimestamp(_tmpEndTimestamp);
        final boolean _tmpMount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMount);
        _tmpMount = _tmp != 0;
        _item.setMount(_tmpMount);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final Integer _tmpDriveType;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmpDriveType = null;
        } else {
          _tmpDriveType = _cursor.getInt(_cursorIndexOfDriveType);
        }
        final GallevoDriveType _tmp_1;
        _tmp_1 = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmpDriveType);
        _item.setDriveType(_tmp_1);
        final Integer _tmpUserMode;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmpUserMode = null;
        } else {
          _tmpUserMode = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmpUserMode));
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final String _tmpTrackingId;
        _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
        _item.setTrackingId(_tmpTrackingId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInsurancePeriod);
        // No isNull branch here: the cell goes straight to the converter as whatever getString
        // returns.
        _item.setInsurancePeriod(__gallevoInsurancePeriodConverter.stringToGallevoDriveType(_tmp_3));
        final UserTripType _tmpUserTripType;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserTripType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUserTripType);
        }
        _tmpUserTripType = __userTripTypeConverter.toUserTripType(_tmp_4);
        _item.setUserTripType(_tmpUserTripType);
        final String _tmpDriveId;
        _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
        _item.setDriveId(_tmpDriveId);
        final Integer _tmpProcessingState;
        if (_cursor.isNull(_cursorIndexOfProcessingState)) {
          _tmpProcessingState = null;
        } else {
          _tmpProcessingState = _cursor.getInt(_cursorIndexOfProcessingState);
        }
        _item.setProcessingState(_tmpProcessingState);
        final float _tmpExtrapolatedDistance;
        _tmpExtrapolatedDistance = _cursor.getFloat(_cursorIndexOfExtrapolatedDistance);
        _item.setExtrapolatedDistance(_tmpExtrapolatedDistance);
        final float _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
        _item.setTotalDistance(_tmpTotalDistance);
        final String _tmpVehicleId;
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpFeedbackVehicleId;
        _tmpFeedbackVehicleId = _cursor.getString(_cursorIndexOfFeedbackVehicleId);
        _item.setFeedbackVehicleId(_tmpFeedbackVehicleId);
        final int _tmpVehicleType;
        _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmpVehicleType));
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        _item.setStartAddress(_tmpStartAddress);
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress_1) && _cursor.isNull(_cursorIndexOfStreetName_1) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfCountry_1) && _cursor.isNull(_cursorIndexOfCountryCode_1))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfFirstLineAddress_1);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfStreetName_1);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfState_1);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfCountry_1);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned here whether mapping finished or threw,
      // including when a column lookup fails.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns trips whose start time lies strictly between from and to, newest first. Both bounds
   * are exclusive: with from 100 and to 200, starts of 150 and 199 are included but 100 and 200
   * are not, and from 100 to 101 or any from not below to gives an empty list.
   */
  @Override
  public List<Trip> getTrips(final long from, final long to) {
    final String _sql = "SELECT * FROM Trip WHERE startTimestamp > ? AND startTimestamp < ? ORDER BY startTimestamp DESC";
    // Two bind slots, filled in placeholder order: from first, then to.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfPredictedStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "predictedStartTimestamp");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfMount = CursorUtil.getColumnIndexOrThrow(_cursor, "mount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "driveType");
      final int _cursorIndexOfUserMode = CursorUtil.getColumnIndexOrThrow(_cursor, "userMode");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfInsurancePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "insurancePeriod");
      final int _cursorIndexOfUserTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "userTripType");
      final int _cursorIndexOfDriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveId");
      final int _cursorIndexOfProcessingState = CursorUtil.getColumnIndexOrThrow(_cursor, "processingState");
      final int _cursorIndexOfExtrapolatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "extrapolatedDistance");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfFeedbackVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfFirstLineAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfStreetName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfCountry_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      // Only rows inside the range reach this loop, so the list is empty, not null, when none
      // qualify.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new com.gallevo.copilot.data.entities.Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final float _tmpDistance;
        _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final long _tmpPredictedStartTimestamp;
        _tmpPredictedStartTimestamp = _cursor.getLong(_cursorIndexOfPredictedStartTimestamp);
        _item.setPredictedStartTimestamp(_tmpPredictedStartTimestamp);
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        _item.setStartTimestamp(_tmpStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        _item.setEndTimestamp(_tmpEndTimestamp);
        final boolean _tmpMount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMount);
        _tmpMount = _tmp != 0;
        _item.setMount(_tmpMount);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final Integer _tmpDriveType;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmpDriveType = null;
        } else {
          _tmpDriveType = _cursor.getInt(_cursorIndexOfDriveType);
        }
        final GallevoDriveType _tmp_1;
        _tmp_1 = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmpDriveType);
        _item.setDriveType(_tmp_1);
        final Integer _tmpUserMode;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmpUserMode = null;
        } else {
          _tmpUserMode = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmpUserMode));
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final String _tmpTrackingId;
        _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
        _item.setTrackingId(_tmpTrackingId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInsurancePeriod);
        _item.setInsurancePeriod(__gallevoInsurancePeriodConverter.stringToGallevoDriveType(_tmp_3));
        final UserTripType _tmpUserTripType;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserTripType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUserTripType);
        }
        _tmpUserTripType = __userTripTypeConverter.toUserTripType(_tmp_4);
        _item.setUserTripType(_tmpUserTripType);
        final String _tmpDriveId;
        _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
        _item.setDriveId(_tmpDriveId);
        final Integer _tmpProcessingState;
        if (_cursor.isNull(_cursorIndexOfProcessingState)) {
          _tmpProcessingState = null;
        } else {
          _tmpProcessingState = _cursor.getInt(_cursorIndexOfProcessingState);
        }
        _item.setProcessingState(_tmpProcessingState);
        final float _tmpExtrapolatedDistance;
        _tmpExtrapolatedDistance = _cursor.getFloat(_cursorIndexOfExtrapolatedDistance);
        _item.setExtrapolatedDistance(_tmpExtrapolatedDistance);
        final float _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
        _item.setTotalDistance(_tmpTotalDistance);
        final String _tmpVehicleId;
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpFeedbackVehicleId;
        _tmpFeedbackVehicleId = _cursor.getString(_cursorIndexOfFeedbackVehicleId);
        _item.setFeedbackVehicleId(_tmpFeedbackVehicleId);
        final int _tmpVehicleType;
        _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmpVehicleType));
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        _item.setStartAddress(_tmpStartAddress);
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress_1) && _cursor.isNull(_cursorIndexOfStreetName_1) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfCountry_1) && _cursor.isNull(_cursorIndexOfCountryCode_1))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfFirstLineAddress_1);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfStreetName_1);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfState_1);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfCountry_1);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks a trip up by exact start time and returns the first matching row, or null when none
   * matches. The SQL has no ORDER BY, so when several trips share a start time, which one comes
   * back is not fixed.
   */
  @Override
  public Trip getTripByTimestamp(final long timestamp) {
    final String _sql = "SELECT * FROM Trip WHERE startTimestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Exact equality on a long; a timestamp that differs by one unit finds nothing.
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfPredictedStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "predictedStartTimestamp");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfMount = CursorUtil.getColumnIndexOrThrow(_cursor, "mount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "driveType");
      final int _cursorIndexOfUserMode = CursorUtil.getColumnIndexOrThrow(_cursor, "userMode");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfInsurancePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "insurancePeriod");
      final int _cursorIndexOfUserTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "userTripType");
      final int _cursorIndexOfDriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveId");
      final int _cursorIndexOfProcessingState = CursorUtil.getColumnIndexOrThrow(_cursor, "processingState");
      final int _cursorIndexOfExtrapolatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "extrapolatedDistance");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfFeedbackVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfFirstLineAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfStreetName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfCountry_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      // Only the first cursor row is mapped; further matches are ignored.
      final Trip _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new com.gallevo.copilot.data.entities.Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final float _tmpDistance;
        _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final long _tmpPredictedStartTimestamp;
        _tmpPredictedStartTimestamp = _cursor.getLong(_cursorIndexOfPredictedStartTimestamp);
        _result.setPredictedStartTimestamp(_tmpPredictedStartTimestamp);
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        _result.setStartTimestamp(_tmpStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        _result.setEndTimestamp(_tmpEndTimestamp);
        final boolean _tmpMount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMount);
        _tmpMount = _tmp != 0;
        _result.setMount(_tmpMount);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        _result.setScore(_tmpScore);
        final Integer _tmpDriveType;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmpDriveType = null;
        } else {
          _tmpDriveType = _cursor.getInt(_cursorIndexOfDriveType);
        }
        final GallevoDriveType _tmp_1;
        _tmp_1 = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmpDriveType);
        _result.setDriveType(_tmp_1);
        final Integer _tmpUserMode;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmpUserMode = null;
        } else {
          _tmpUserMode = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _result.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmpUserMode));
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final String _tmpTrackingId;
        _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
        _result.setTrackingId(_tmpTrackingId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _result.setSessionId(_tmpSessionId);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInsurancePeriod);
        _result.setInsurancePeriod(__gallevoInsurancePeriodConverter.stringToGallevoDriveType(_tmp_3));
        final UserTripType _tmpUserTripType;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserTripType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUserTripType);
        }
        _tmpUserTripType = __userTripTypeConverter.toUserTripType(_tmp_4);
        _result.setUserTripType(_tmpUserTripType);
        final String _tmpDriveId;
        _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
        _result.setDriveId(_tmpDriveId);
        final Integer _tmpProcessingState;
        if (_cursor.isNull(_cursorIndexOfProcessingState)) {
          _tmpProcessingState = null;
        } else {
          _tmpProcessingState = _cursor.getInt(_cursorIndexOfProcessingState);
        }
        _result.setProcessingState(_tmpProcessingState);
        final float _tmpExtrapolatedDistance;
        _tmpExtrapolatedDistance = _cursor.getFloat(_cursorIndexOfExtrapolatedDistance);
        _result.setExtrapolatedDistance(_tmpExtrapolatedDistance);
        final float _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
        _result.setTotalDistance(_tmpTotalDistance);
        final String _tmpVehicleId;
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        _result.setVehicleId(_tmpVehicleId);
        final String _tmpFeedbackVehicleId;
        _tmpFeedbackVehicleId = _cursor.getString(_cursorIndexOfFeedbackVehicleId);
        _result.setFeedbackVehicleId(_tmpFeedbackVehicleId);
        final int _tmpVehicleType;
        _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
        _result.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmpVehicleType));
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        _result.setStartAddress(_tmpStartAddress);
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress_1) && _cursor.isNull(_cursorIndexOfStreetName_1) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfCountry_1) && _cursor.isNull(_cursorIndexOfCountryCode_1))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfFirstLineAddress_1);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfStreetName_1);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfState_1);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfCountry_1);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _result.setEndAddress(_tmpEndAddress);
      } else {
        // No match yields null rather than an exception, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns trips whose processingState has the 4 bit clear, newest first. In SQLite & binds
   * tighter than ==, so the test reads (processingState & 4) == 0: a state of 3 qualifies, 6 does
   * not, and a NULL state never does because NULL & 4 is NULL.
   */
  @Override
  public List<Trip> getPendingTransitTrips() {
    final String _sql = "SELECT * FROM Trip WHERE (processingState & 4 == 0) ORDER BY startTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfPredictedStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "predictedStartTimestamp");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfMount = CursorUtil.getColumnIndexOrThrow(_cursor, "mount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "driveType");
      final int _cursorIndexOfUserMode = CursorUtil.getColumnIndexOrThrow(_cursor, "userMode");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfInsurancePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "insurancePeriod");
      final int _cursorIndexOfUserTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "userTripType");
      final int _cursorIndexOfDriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveId");
      final int _cursorIndexOfProcessingState = CursorUtil.getColumnIndexOrThrow(_cursor, "processingState");
      final int _cursorIndexOfExtrapolatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "extrapolatedDistance");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfFeedbackVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfFirstLineAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfStreetName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfCountry_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      // The bit filter runs before ORDER BY, so only qualifying rows arrive here, newest first.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new com.gallevo.copilot.data.entities.Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final float _tmpDistance;
        _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final long _tmpPredictedStartTimestamp;
        _tmpPredictedStartTimestamp = _cursor.getLong(_cursorIndexOfPredictedStartTimestamp);
        _item.setPredictedStartTimestamp(_tmpPredictedStartTimestamp);
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        _item.setStartTimestamp(_tmpStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        _item.setEndTimestamp(_tmpEndTimestamp);
        final boolean _tmpMount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMount);
        _tmpMount = _tmp != 0;
        _item.setMount(_tmpMount);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final Integer _tmpDriveType;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmpDriveType = null;
        } else {
          _tmpDriveType = _cursor.getInt(_cursorIndexOfDriveType);
        }
        final GallevoDriveType _tmp_1;
        _tmp_1 = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmpDriveType);
        _item.setDriveType(_tmp_1);
        final Integer _tmpUserMode;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmpUserMode = null;
        } else {
          _tmpUserMode = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmpUserMode));
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final String _tmpTrackingId;
        _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
        _item.setTrackingId(_tmpTrackingId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInsurancePeriod);
        _item.setInsurancePeriod(__gallevoInsurancePeriodConverter.stringToGallevoDriveType(_tmp_3));
        final UserTripType _tmpUserTripType;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserTripType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUserTripType);
        }
        _tmpUserTripType = __userTripTypeConverter.toUserTripType(_tmp_4);
        _item.setUserTripType(_tmpUserTripType);
        final String _tmpDriveId;
        _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
        _item.setDriveId(_tmpDriveId);
        final Integer _tmpProcessingState;
        if (_cursor.isNull(_cursorIndexOfProcessingState)) {
          _tmpProcessingState = null;
        } else {
          _tmpProcessingState = _cursor.getInt(_cursorIndexOfProcessingState);
        }
        _item.setProcessingState(_tmpProcessingState);
        final float _tmpExtrapolatedDistance;
        _tmpExtrapolatedDistance = _cursor.getFloat(_cursorIndexOfExtrapolatedDistance);
        _item.setExtrapolatedDistance(_tmpExtrapolatedDistance);
        final float _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
        _item.setTotalDistance(_tmpTotalDistance);
        final String _tmpVehicleId;
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpFeedbackVehicleId;
        _tmpFeedbackVehicleId = _cursor.getString(_cursorIndexOfFeedbackVehicleId);
        _item.setFeedbackVehicleId(_tmpFeedbackVehicleId);
        final int _tmpVehicleType;
        _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmpVehicleType));
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        _item.setStartAddress(_tmpStartAddress);
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress_1) && _cursor.isNull(_cursorIndexOfStreetName_1) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfCountry_1) && _cursor.isNull(_cursorIndexOfCountryCode_1))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfFirstLineAddress_1);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfStreetName_1);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfState_1);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfCountry_1);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Selects trips with the 8 bit of processingState clear. Example: state 6 gives 6 & 8 == 0, so
   * it is listed here even though getPendingTransitTrips skips it; state 12 is skipped here, and
   * NULL is always skipped.
   */
  @Override
  public List<Trip> getPendingExtrapolationTrips() {
    final String _sql = "SELECT * FROM Trip WHERE (processingState & 8 == 0) ORDER BY startTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfPredictedStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "predictedStartTimestamp");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfMount = CursorUtil.getColumnIndexOrThrow(_cursor, "mount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "driveType");
      final int _cursorIndexOfUserMode = CursorUtil.getColumnIndexOrThrow(_cursor, "userMode");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfInsurancePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "insurancePeriod");
      final int _cursorIndexOfUserTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "userTripType");
      final int _cursorIndexOfDriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveId");
      final int _cursorIndexOfProcessingState = CursorUtil.getColumnIndexOrThrow(_cursor, "processingState");
      final int _cursorIndexOfExtrapolatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "extrapolatedDistance");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfFeedbackVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfFirstLineAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfStreetName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfCountry_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      // The mapping below is identical to the other Trip reads; only the WHERE clause differs.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new com.gallevo.copilot.data.entities.Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final float _tmpDistance;
        _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final long _tmpPredictedStartTimestamp;
        _tmpPredictedStartTimestamp = _cursor.getLong(_cursorIndexOfPredictedStartTimestamp);
        _item.setPredictedStartTimestamp(_tmpPredictedStartTimestamp);
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        _item.setStartTimestamp(_tmpStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        _item.setEndTimestamp(_tmpEndTimestamp);
        final boolean _tmpMount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMount);
        _tmpMount = _tmp != 0;
        _item.setMount(_tmpMount);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final Integer _tmpDriveType;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmpDriveType = null;
        } else {
          _tmpDriveType = _cursor.getInt(_cursorIndexOfDriveType);
        }
        final GallevoDriveType _tmp_1;
        _tmp_1 = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmpDriveType);
        _item.setDriveType(_tmp_1);
        final Integer _tmpUserMode;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmpUserMode = null;
        } else {
          _tmpUserMode = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmpUserMode));
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final String _tmpTrackingId;
        _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
        _item.setTrackingId(_tmpTrackingId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInsurancePeriod);
        _item.setInsurancePeriod(__gallevoInsurancePeriodConverter.stringToGallevoDriveType(_tmp_3));
        final UserTripType _tmpUserTripType;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserTripType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUserTripType);
        }
        _tmpUserTripType = __userTripTypeConverter.toUserTripType(_tmp_4);
        _item.setUserTripType(_tmpUserTripType);
        final String _tmpDriveId;
        _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
        _item.setDriveId(_tmpDriveId);
        final Integer _tmpProcessingState;
        if (_cursor.isNull(_cursorIndexOfProcessingState)) {
          _tmpProcessingState = null;
        } else {
          _tmpProcessingState = _cursor.getInt(_cursorIndexOfProcessingState);
        }
        _item.setProcessingState(_tmpProcessingState);
        final float _tmpExtrapolatedDistance;
        _tmpExtrapolatedDistance = _cursor.getFloat(_cursorIndexOfExtrapolatedDistance);
        _item.setExtrapolatedDistance(_tmpExtrapolatedDistance);
        final float _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
        _item.setTotalDistance(_tmpTotalDistance);
        final String _tmpVehicleId;
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpFeedbackVehicleId;
        _tmpFeedbackVehicleId = _cursor.getString(_cursorIndexOfFeedbackVehicleId);
        _item.setFeedbackVehicleId(_tmpFeedbackVehicleId);
        final int _tmpVehicleType;
        _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmpVehicleType));
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        _item.setStartAddress(_tmpStartAddress);
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress_1) && _cursor.isNull(_cursorIndexOfStreetName_1) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfCountry_1) && _cursor.isNull(_cursorIndexOfCountryCode_1))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfFirstLineAddress_1);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfStreetName_1);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfState_1);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfCountry_1);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Selects trips with the 16 bit clear: 15 qualifies, 16 and 31 do not, and NULL never does. A
   * row can appear in several pending lists at once, one for each clear bit.
   */
  @Override
  public List<Trip> getPendingReverseGeocodingTrips() {
    final String _sql = "SELECT * FROM Trip WHERE (processingState & 16 == 0) ORDER BY startTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfPredictedStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "predictedStartTimestamp");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfMount = CursorUtil.getColumnIndexOrThrow(_cursor, "mount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "driveType");
      final int _cursorIndexOfUserMode = CursorUtil.getColumnIndexOrThrow(_cursor, "userMode");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfInsurancePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "insurancePeriod");
      final int _cursorIndexOfUserTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "userTripType");
      final int _cursorIndexOfDriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveId");
      final int _cursorIndexOfProcessingState = CursorUtil.getColumnIndexOrThrow(_cursor, "processingState");
      final int _cursorIndexOfExtrapolatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "extrapolatedDistance");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfFeedbackVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfFirstLineAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfStreetName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfCountry_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      // Empty when every trip has the 16 bit set or a NULL state.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new com.gallevo.copilot.data.entities.Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final float _tmpDistance;
        _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.setDistance(_tmpDistance);
        final long _tmpPredictedStartTimestamp;
        _tmpPredictedStartTimestamp = _cursor.getLong(_cursorIndexOfPredictedStartTimestamp);
        _item.setPredictedStartTimestamp(_tmpPredictedStartTimestamp);
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        _item.setStartTimestamp(_tmpStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        _item.setEndTimestamp(_tmpEndTimestamp);
        final boolean _tmpMount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMount);
        _tmpMount = _tmp != 0;
        _item.setMount(_tmpMount);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final Integer _tmpDriveType;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmpDriveType = null;
        } else {
          _tmpDriveType = _cursor.getInt(_cursorIndexOfDriveType);
        }
        final GallevoDriveType _tmp_1;
        _tmp_1 = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmpDriveType);
        _item.setDriveType(_tmp_1);
        final Integer _tmpUserMode;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmpUserMode = null;
        } else {
          _tmpUserMode = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmpUserMode));
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        final String _tmpTrackingId;
        _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
        _item.setTrackingId(_tmpTrackingId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInsurancePeriod);
        _item.setInsurancePeriod(__gallevoInsurancePeriodConverter.stringToGallevoDriveType(_tmp_3));
        final UserTripType _tmpUserTripType;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserTripType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUserTripType);
        }
        _tmpUserTripType = __userTripTypeConverter.toUserTripType(_tmp_4);
        _item.setUserTripType(_tmpUserTripType);
        final String _tmpDriveId;
        _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
        _item.setDriveId(_tmpDriveId);
        final Integer _tmpProcessingState;
        if (_cursor.isNull(_cursorIndexOfProcessingState)) {
          _tmpProcessingState = null;
        } else {
          _tmpProcessingState = _cursor.getInt(_cursorIndexOfProcessingState);
        }
        _item.setProcessingState(_tmpProcessingState);
        final float _tmpExtrapolatedDistance;
        _tmpExtrapolatedDistance = _cursor.getFloat(_cursorIndexOfExtrapolatedDistance);
        _item.setExtrapolatedDistance(_tmpExtrapolatedDistance);
        final float _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
        _item.setTotalDistance(_tmpTotalDistance);
        final String _tmpVehicleId;
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final String _tmpFeedbackVehicleId;
        _tmpFeedbackVehicleId = _cursor.getString(_cursorIndexOfFeedbackVehicleId);
        _item.setFeedbackVehicleId(_tmpFeedbackVehicleId);
        final int _tmpVehicleType;
        _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmpVehicleType));
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        _item.setStartAddress(_tmpStartAddress);
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress_1) && _cursor.isNull(_cursorIndexOfStreetName_1) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfCountry_1) && _cursor.isNull(_cursorIndexOfCountryCode_1))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfFirstLineAddress_1);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfStreetName_1);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfState_1);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfCountry_1);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the trip with the given id, or null when no row has it; unlike getTripByTimestamp it
   * matches the id column, so at most one row is expected.
   */
  @Override
  public Trip getTrip(final long id) {
    final String _sql = "SELECT * FROM Trip WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfPredictedStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "predictedStartTimestamp");
      final int _cursorIndexOfStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimestamp");
      final int _cursorIndexOfEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimestamp");
      final int _cursorIndexOfMount = CursorUtil.getColumnIndexOrThrow(_cursor, "mount");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfDriveType = CursorUtil.getColumnIndexOrThrow(_cursor, "driveType");
      final int _cursorIndexOfUserMode = CursorUtil.getColumnIndexOrThrow(_cursor, "userMode");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfTrackingId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingId");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfInsurancePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "insurancePeriod");
      final int _cursorIndexOfUserTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "userTripType");
      final int _cursorIndexOfDriveId = CursorUtil.getColumnIndexOrThrow(_cursor, "driveId");
      final int _cursorIndexOfProcessingState = CursorUtil.getColumnIndexOrThrow(_cursor, "processingState");
      final int _cursorIndexOfExtrapolatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "extrapolatedDistance");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
      final int _cursorIndexOfFeedbackVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackVehicleId");
      final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
      final int _cursorIndexOfFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfFirstLineAddress_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfStreetName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfState_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfCountry_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfCountryCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      final Trip _result;
      // moveToFirst is false when no row has this id, leading to the null below.
      if(_cursor.moveToFirst()) {
        _result = new com.gallevo.copilot.data.entities.Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final float _tmpDistance;
        _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
        _result.setDistance(_tmpDistance);
        final long _tmpPredictedStartTimestamp;
        _tmpPredictedStartTimestamp = _cursor.getLong(_cursorIndexOfPredictedStartTimestamp);
        _result.setPredictedStartTimestamp(_tmpPredictedStartTimestamp);
        final long _tmpStartTimestamp;
        _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
        _result.setStartTimestamp(_tmpStartTimestamp);
        final long _tmpEndTimestamp;
        _tmpEndTimestamp = _cursor.getLong(_cursorIndexOfEndTimestamp);
        _result.setEndTimestamp(_tmpEndTimestamp);
        final boolean _tmpMount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMount);
        _tmpMount = _tmp != 0;
        _result.setMount(_tmpMount);
        final int _tmpScore;
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        _result.setScore(_tmpScore);
        final Integer _tmpDriveType;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmpDriveType = null;
        } else {
          _tmpDriveType = _cursor.getInt(_cursorIndexOfDriveType);
        }
        final GallevoDriveType _tmp_1;
        _tmp_1 = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmpDriveType);
        _result.setDriveType(_tmp_1);
        final Integer _tmpUserMode;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmpUserMode = null;
        } else {
          _tmpUserMode = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _result.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmpUserMode));
        final double _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getDouble(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _result.setMaxSpeed(_tmpMaxSpeed);
        final String _tmpTrackingId;
        _tmpTrackingId = _cursor.getString(_cursorIndexOfTrackingId);
        _result.setTrackingId(_tmpTrackingId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _result.setSessionId(_tmpSessionId);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInsurancePeriod);
        _result.setInsurancePeriod(__gallevoInsurancePeriodConverter.stringToGallevoDriveType(_tmp_3));
        final UserTripType _tmpUserTripType;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUserTripType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUserTripType);
        }
        _tmpUserTripType = __userTripTypeConverter.toUserTripType(_tmp_4);
        _result.setUserTripType(_tmpUserTripType);
        final String _tmpDriveId;
        _tmpDriveId = _cursor.getString(_cursorIndexOfDriveId);
        _result.setDriveId(_tmpDriveId);
        final Integer _tmpProcessingState;
        if (_cursor.isNull(_cursorIndexOfProcessingState)) {
          _tmpProcessingState = null;
        } else {
          _tmpProcessingState = _cursor.getInt(_cursorIndexOfProcessingState);
        }
        _result.setProcessingState(_tmpProcessingState);
        final float _tmpExtrapolatedDistance;
        _tmpExtrapolatedDistance = _cursor.getFloat(_cursorIndexOfExtrapolatedDistance);
        _result.setExtrapolatedDistance(_tmpExtrapolatedDistance);
        final float _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getFloat(_cursorIndexOfTotalDistance);
        _result.setTotalDistance(_tmpTotalDistance);
        final String _tmpVehicleId;
        _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
        _result.setVehicleId(_tmpVehicleId);
        final String _tmpFeedbackVehicleId;
        _tmpFeedbackVehicleId = _cursor.getString(_cursorIndexOfFeedbackVehicleId);
        _result.setFeedbackVehicleId(_tmpFeedbackVehicleId);
        final int _tmpVehicleType;
        _tmpVehicleType = _cursor.getInt(_cursorIndexOfVehicleType);
        _result.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmpVehicleType));
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress) && _cursor.isNull(_cursorIndexOfStreetName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        _result.setStartAddress(_tmpStartAddress);
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfFirstLineAddress_1) && _cursor.isNull(_cursorIndexOfStreetName_1) && _cursor.isNull(_cursorIndexOfState_1) && _cursor.isNull(_cursorIndexOfCountry_1) && _cursor.isNull(_cursorIndexOfCountryCode_1))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfFirstLineAddress_1);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfStreetName_1);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfState_1);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfCountry_1);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfCountryCode_1);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _result.setEndAddress(_tmpEndAddress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the id of the newest trip that starts strictly before timestamp and has the 2 bit of
   * processingState set, or null. Example: trips starting at 100 with state 3, 200 with state 1
   * and 300 with state 2, queried with 300, give the id of the trip at 100, since 200 lacks bit 2
   * and 300 is not before 300.
   */
  @Override
  public Long getLastAnalysedTrip(final long timestamp) {
    // Comparing with 2 works because the mask has a single bit; NULL states fail the test, and
    // LIMIT 1 keeps only the newest match.
    final String _sql = "SELECT id FROM Trip WHERE (startTimestamp < ?) AND (processingState & 2 == 2) ORDER BY startTimestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    // Only the id column is selected, so it is read by position 0 rather than by name.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // A NULL id maps to null rather than 0, and the same null is returned when no row
        // qualifies, so the caller cannot tell these two cases apart.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every EventDataPoint whose tripId equals id; points with a NULL tripId never match.
   * There is no ORDER BY, so the order is whatever SQLite returns, not necessarily timestamp
   * order.
   */
  @Override
  public List<EventDataPoint> getEventDataPoints(final long id) {
    final String _sql = "SELECT * FROM EventDataPoint WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfDrivingEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingEventId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Presized from the cursor, and empty rather than null for a trip without points.
      final List<EventDataPoint> _result = new ArrayList<EventDataPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventDataPoint _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final Long _tmpDrivingEventId;
        if (_cursor.isNull(_cursorIndexOfDrivingEventId)) {
          _tmpDrivingEventId = null;
        } else {
          _tmpDrivingEventId = _cursor.getLong(_cursorIndexOfDrivingEventId);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // EventDataPoint is built through its six-argument constructor, so the argument order must
        // stay id, tripId, drivingEventId, latitude, longitude, timestamp.
        _item = new com.gallevo.copilot.data.entities.EventDataPoint(_tmpId,_tmpTripId,_tmpDrivingEventId,_tmpLatitude,_tmpLongitude,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the DataPoint rows linked to trip id, in no fixed order since the SQL has no ORDER BY;
   * an unknown id gives an empty list.
   */
  @Override
  public List<DataPoint> getPredictedStartDataPoints(final long id) {
    final String _sql = "SELECT * FROM DataPoint WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final List<DataPoint> _result = new ArrayList<DataPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataPoint _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        // Constructor order is id, tripId, latitude, longitude.
        _item = new DataPoint(_tmpId,_tmpTripId,_tmpLatitude,_tmpLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks points up by their driving-event link instead of their trip; a point saved with a NULL
   * drivingEventId is never returned here.
   */
  @Override
  public List<EventDataPoint> getEventDataPointsByDrivingEventId(final long drivingEventId) {
    final String _sql = "SELECT * FROM EventDataPoint WHERE drivingEventId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, drivingEventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfDrivingEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingEventId");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<EventDataPoint> _result = new ArrayList<EventDataPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventDataPoint _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        final Long _tmpDrivingEventId;
        if (_cursor.isNull(_cursorIndexOfDrivingEventId)) {
          _tmpDrivingEventId = null;
        } else {
          _tmpDrivingEventId = _cursor.getLong(_cursorIndexOfDrivingEventId);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new com.gallevo.copilot.data.entities.EventDataPoint(_tmpId,_tmpTripId,_tmpDrivingEventId,_tmpLatitude,_tmpLongitude,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the DrivingEvent rows of one trip in no fixed order; each type passes back through
   * intToDrivingEventTypeEnum.
   */
  @Override
  public List<DrivingEvent> getDrivingEvents(final long tripId) {
    final String _sql = "SELECT * FROM DrivingEvent WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfDrivingEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingEventType");
      final int _cursorIndexOfSpeedLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "speedLimit");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final List<DrivingEvent> _result = new ArrayList<DrivingEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DrivingEvent _item;
        // Unlike the two point entities, DrivingEvent is built empty and filled by setters.
        _item = new com.gallevo.copilot.data.entities.DrivingEvent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmpTripId = null;
        } else {
          _tmpTripId = _cursor.getLong(_cursorIndexOfTripId);
        }
        _item.setTripId(_tmpTripId);
        final Integer _tmpDrivingEventType;
        // A NULL type stays null before conversion, matching the NULL written when the converter
        // returned null on insert.
        if (_cursor.isNull(_cursorIndexOfDrivingEventType)) {
          _tmpDrivingEventType = null;
        } else {
          _tmpDrivingEventType = _cursor.getInt(_cursorIndexOfDrivingEventType);
        }
        _item.setDrivingEventType(__drivingEventTypeEnumConverter.intToDrivingEventTypeEnum(_tmpDrivingEventType));
        final double _tmpSpeedLimit;
        _tmpSpeedLimit = _cursor.getDouble(_cursorIndexOfSpeedLimit);
        _item.setSpeedLimit(_tmpSpeedLimit);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled query are released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
