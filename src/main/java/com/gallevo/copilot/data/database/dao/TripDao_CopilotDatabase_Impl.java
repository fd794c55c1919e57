/*
 * Maps the Trip table and its three point and event tables to and from entity objects for the
 * TripDao interface, running SQLite statements on the given RoomDatabase. Writes go through four
 * insertion adapters, one update adapter and four shared statements, all built once in the
 * constructor, and each write runs in its own transaction so a failure commits nothing. Reads run
 * a SELECT, find each column by name and copy the row into a new entity, turning stored integers
 * and text back into their types with the same converter instances used when binding. Each Trip
 * address is spread over five columns and rebuilt only when at least one of them is not NULL.
 * Several queries and updates pick rows by startTimestamp or by bits of processingState rather
 * than by id.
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
 * Every public method opens and closes its own transaction or cursor, so no method depends on an
 * earlier call having been made. The only instance state is the database, the prebuilt statements
 * and the converters.
 */
public final class TripDao_CopilotDatabase_Impl implements TripDao {
  /**
   * The database that every adapter, shared statement, transaction and query in this class runs
   * on. All statements are tied to it in the constructor, so one DAO instance never touches
   * another database.
   */
  private final RoomDatabase __db;

  /**
   * Prepared Trip insert that binds all 32 columns. Only insert uses it, and its binder must stay
   * in step with the column list in its SQL.
   */
  private final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;

  /**
   * Prepared EventDataPoint insert, run once for each list element by saveEventDataPoints.
   */
  private final EntityInsertionAdapter<EventDataPoint> __insertionAdapterOfEventDataPoint;

  /**
   * Prepared DataPoint insert, run once for each list element by savePredictedStartDataPoints.
   */
  private final EntityInsertionAdapter<DataPoint> __insertionAdapterOfDataPoint;

  /**
   * Prepared DrivingEvent insert, run once for each list element by saveDrivingEvents.
   */
  private final EntityInsertionAdapter<DrivingEvent> __insertionAdapterOfDrivingEvent;

  /**
   * Prepared full-row Trip update keyed by id. Only update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<Trip> __updateAdapterOfTrip;

  /**
   * Reusable statement for updateTripTypeAndVehicleDetail. A caller must acquire it, bind, execute
   * and then release it, in that order, as that method does.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTripTypeAndVehicleDetail;

  /**
   * Reusable statement behind updateTransit, with the same acquire, bind, execute and release
   * order.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTransit;

  /**
   * Reusable statement behind updateExtrapolation, which takes five arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateExtrapolation;

  /**
   * Reusable statement with no parameters, behind deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Each converter is created once per DAO and used on both the write path and the read path. A
   * value written by one of its methods is therefore read back by its partner method on the same
   * instance.
   */
  private final GallevoDriveTypeConverter __gallevoDriveTypeConverter = new GallevoDriveTypeConverter();

  private final GallevoUserModeConverter __gallevoUserModeConverter = new GallevoUserModeConverter();

  /**
   * The insurance period is the only converted column stored as text. The other converted columns
   * are stored as integers.
   */
  private final GallevoInsurancePeriodConverter __gallevoInsurancePeriodConverter = new GallevoInsurancePeriodConverter();

  private final UserTripTypeConverter __userTripTypeConverter = new UserTripTypeConverter();

  /**
   * Its write method returns a primitive int, so vehicleType is always bound as a number and never
   * as NULL.
   */
  private final VehicleTypeConverter __vehicleTypeConverter = new VehicleTypeConverter();

  /**
   * Used only for the drivingEventType column: when DrivingEvent rows are bound and when
   * getDrivingEvents reads them.
   */
  private final DrivingEventTypeEnumConverter __drivingEventTypeEnumConverter = new DrivingEventTypeEnumConverter();

  /**
   * Only creates the adapter and statement objects. Each one supplies its SQL through createQuery,
   * which Room calls when the statement is first compiled, so a bad SQL string shows up on first
   * use rather than here.
   */
  public TripDao_CopilotDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrip = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes bind indices 1 to 32 below, so adding or moving a
        // column means renumbering every bind. nullif(?, 0) turns an id of 0 into NULL, so a Trip
        // whose id is still 0 is inserted without a literal 0 key. OR ABORT makes a constraint
        // clash throw and back out this statement.
        return "INSERT OR ABORT INTO `Trip` (`id`,`distance`,`predictedStartTimestamp`,`startTimestamp`,`endTimestamp`,`mount`,`score`,`driveType`,`userMode`,`averageSpeed`,`maxSpeed`,`trackingId`,`sessionId`,`insurancePeriod`,`userTripType`,`driveId`,`processingState`,`extrapolatedDistance`,`totalDistance`,`vehicleId`,`feedbackVehicleId`,`vehicleType`,`start_address_firstLineAddress`,`start_address_streetName`,`start_address_state`,`start_address_country`,`start_address_countryCode`,`end_address_firstLineAddress`,`end_address_streetName`,`end_address_state`,`end_address_country`,`end_address_countryCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // The id is bound as it is, 0 included. The nullif in the SQL, not this line, decides
        // whether 0 becomes NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getDistance());
        stmt.bindLong(3, value.getPredictedStartTimestamp());
        stmt.bindLong(4, value.getStartTimestamp());
        stmt.bindLong(5, value.getEndTimestamp());
        final int _tmp;
        // SQLite has no boolean type, so mount is stored as 1 or 0. The readers treat any nonzero
        // value as true, so a stored 5 would also read as mounted.
        _tmp = value.getMount() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // score is a primitive int and is always bound. The readers take it back with getInt.
        stmt.bindLong(7, value.getScore());
        final Integer _tmp_1;
        // The drive type converter returns an Integer, and a null result binds NULL. The readers
        // hand a NULL column back to intToGallevoDriveType as null, so it stays distinct from a
        // stored 0.
        _tmp_1 = __gallevoDriveTypeConverter.gallevoDriveTypeToInt(value.getDriveType());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        // The user mode uses the same nullable integer scheme as the drive type above, with its
        // own converter.
        _tmp_2 = __gallevoUserModeConverter.gallevoUserModeToInt(value.getUserMode());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // The speeds are primitive doubles, so they are bound without conversion or a null check.
        stmt.bindDouble(10, value.getAverageSpeed());
        stmt.bindDouble(11, value.getMaxSpeed());
        // bindString throws on a null argument, which is why each nullable string column here has
        // a bindNull branch.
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
        // The insurance period is stored as text through gallevoDriveTypeToString, and a null
        // result binds NULL. The readers convert it back with stringToGallevoDriveType from the
        // same converter instance.
        _tmp_3 = __gallevoInsurancePeriodConverter.gallevoDriveTypeToString(value.getInsurancePeriod());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final Integer _tmp_4;
        // The user trip type is written as the Integer from the converter.
        // updateTripTypeAndVehicleDetail later rewrites this column through the same converter
        // method.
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
        // A null processingState binds NULL. A row holding NULL is never returned by the pending
        // queries or by getLastAnalysedTrip, because a bit test on NULL gives NULL, not true.
        if (value.getProcessingState() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getProcessingState());
        }
        // Float fields are widened to double when bound, and the readers narrow them back with
        // getFloat, so a value such as 12.5f comes back unchanged.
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
        final int _tmp_5;
        // The primitive result is bound with no null branch, unlike the other converted columns.
        _tmp_5 = __vehicleTypeConverter.fromVehicleType(value.getVehicleType());
        stmt.bindLong(22, _tmp_5);
        // The start address is flattened into columns 23 to 27. A null address binds all five as
        // NULL. The readers map five NULLs back to a null address, so a non-null TripAddress whose
        // fields are all null also reads back as null.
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
        // The end address follows the same five-column rule in columns 28 to 32, independently of
        // the start address.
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
    // EventDataPoint insert: six columns, with nullable links to a trip and to a driving event.
    this.__insertionAdapterOfEventDataPoint = new EntityInsertionAdapter<EventDataPoint>(__db) {
      @Override
      public String createQuery() {
        // Same nullif(?, 0) id rule as Trip: a point whose id is 0 is inserted with a NULL id.
        return "INSERT OR ABORT INTO `EventDataPoint` (`id`,`tripId`,`drivingEventId`,`latitude`,`longitude`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventDataPoint value) {
        stmt.bindLong(1, value.getId());
        // tripId and drivingEventId are boxed Longs and either may be null. A point stored with a
        // NULL link is never found by getEventDataPoints or getEventDataPointsByDrivingEventId,
        // since an = comparison never matches NULL.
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
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindDouble(5, value.getLongitude());
        // timestamp is a primitive long, so every stored event point carries a numeric time.
        stmt.bindLong(6, value.getTimestamp());
      }
    };
    // DataPoint insert: a position linked to a trip by a nullable tripId.
    this.__insertionAdapterOfDataPoint = new EntityInsertionAdapter<DataPoint>(__db) {
      @Override
      public String createQuery() {
        // The table has no time column. getPredictedStartDataPoints reads these rows with no ORDER
        // BY, so the order in which they come back is left to SQLite.
        return "INSERT OR ABORT INTO `DataPoint` (`id`,`tripId`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataPoint value) {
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
    // DrivingEvent insert, with a nullable trip link and an event type stored through its
    // converter.
    this.__insertionAdapterOfDrivingEvent = new EntityInsertionAdapter<DrivingEvent>(__db) {
      @Override
      public String createQuery() {
        // Same nullif(?, 0) id rule as the other inserts, so a new event whose id is 0 is stored
        // without a literal 0 key.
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
        // If the converter returns null, the column binds NULL. getDrivingEvents hands that NULL
        // back to the converter as a null Integer.
        _tmp = __drivingEventTypeEnumConverter.drivingEventTypeEnumToInt(value.getDrivingEventType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // speedLimit and maxSpeed are primitive doubles and are always bound.
        stmt.bindDouble(4, value.getSpeedLimit());
        stmt.bindDouble(5, value.getMaxSpeed());
      }
    };
    // Full-row update of a Trip, located by its id. Used only by update.
    this.__updateAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, id included, on the row whose id matches placeholder 33. id is set to
        // its own value, so the key does not change. There is no nullif here, so an id of 0
        // matches only a row actually stored with id 0.
        return "UPDATE OR ABORT `Trip` SET `id` = ?,`distance` = ?,`predictedStartTimestamp` = ?,`startTimestamp` = ?,`endTimestamp` = ?,`mount` = ?,`score` = ?,`driveType` = ?,`userMode` = ?,`averageSpeed` = ?,`maxSpeed` = ?,`trackingId` = ?,`sessionId` = ?,`insurancePeriod` = ?,`userTripType` = ?,`driveId` = ?,`processingState` = ?,`extrapolatedDistance` = ?,`totalDistance` = ?,`vehicleId` = ?,`feedbackVehicleId` = ?,`vehicleType` = ?,`start_address_firstLineAddress` = ?,`start_address_streetName` = ?,`start_address_state` = ?,`start_address_country` = ?,`start_address_countryCode` = ?,`end_address_firstLineAddress` = ?,`end_address_streetName` = ?,`end_address_state` = ?,`end_address_country` = ?,`end_address_countryCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // Placeholders 1 to 32 repeat the insert binding exactly, so the two binders must change
        // together when the entity changes.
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
        final int _tmp_5;
        _tmp_5 = __vehicleTypeConverter.fromVehicleType(value.getVehicleType());
        stmt.bindLong(22, _tmp_5);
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
        // Placeholder 33 is the WHERE id. It comes from the same getter as placeholder 1, so
        // update can never move a row to another id.
        stmt.bindLong(33, value.getId());
      }
    };
    this.__preparedStmtOfUpdateTripTypeAndVehicleDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on startTimestamp rather than id, so every Trip with that start time is changed.
        // The placeholders are userTripType, feedbackVehicleId and startTimestamp, in that order.
        final String _query = "UPDATE Trip SET userTripType = ?, feedbackVehicleId = ? WHERE startTimestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTransit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces driveType and the whole processingState value on every row with the given
        // startTimestamp; no bits are combined in SQL.
        final String _query = "UPDATE Trip SET driveType = ?, processingState = ? WHERE startTimestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExtrapolation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Five placeholders in this order: predictedStartTimestamp, extrapolatedDistance,
        // totalDistance, processingState, then the startTimestamp that picks the rows.
        final String _query = "UPDATE Trip SET predictedStartTimestamp = ?, extrapolatedDistance = ?, totalDistance = ?, processingState = ? WHERE startTimestamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every Trip row in one statement. The SQL names only the Trip table.
        final String _query = "DELETE FROM Trip";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Trip trip) {
    // Room's guard that throws IllegalStateException if this blocking call is made from a
    // coroutine context inherited from a suspending transaction that the current thread does not
    // hold.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTrip.insertAndReturnId(trip);
      // Marks the transaction for commit. It must run after the insert and before endTransaction,
      // or the insert is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, so the transaction is closed whether the insert succeeded or threw.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveEventDataPoints(final List<EventDataPoint> eventDataPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfEventDataPoint.insertAndReturnIdsList(eventDataPoints);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> savePredictedStartDataPoints(final List<DataPoint> dataPoints) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfDataPoint.insertAndReturnIdsList(dataPoints);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> saveDrivingEvents(final List<DrivingEvent> drivingEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfDrivingEvent.insertAndReturnIdsList(drivingEvents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Trip trip) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTrip.handle(trip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTripTypeAndVehicleDetail(final long startTimeStamp,
      final UserTripType userTripType, final String feedbackVehicleId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement, or a new one when another caller already
    // holds it, so every acquire here must be paired with the release below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTripTypeAndVehicleDetail.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // A null userTripType, or one the converter maps to null, binds NULL, which the readers pass
    // back to toUserTripType as null.
    _tmp = __userTripTypeConverter.fromUserTripType(userTripType);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // feedbackVehicleId may be null, in which case the column is cleared to NULL rather than left
    // as it was.
    if (feedbackVehicleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, feedbackVehicleId);
    }
    _argIndex = 3;
    // The start time is the only row selector. If no Trip has this exact value, nothing changes
    // and no error is raised.
    _stmt.bindLong(_argIndex, startTimeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfUpdateTripTypeAndVehicleDetail.release(_stmt);
    }
  }

  @Override
  public void updateTransit(final long startTimeStamp, final GallevoDriveType driveType,
      final int processingState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTransit.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // A null drive type, or one the converter maps to null, binds NULL. The readers keep that
    // distinct from 0.
    _tmp = __gallevoDriveTypeConverter.gallevoDriveTypeToInt(driveType);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // processingState is a primitive int here, so this update can never store NULL in that column.
    _stmt.bindLong(_argIndex, processingState);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, startTimeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTransit.release(_stmt);
    }
  }

  @Override
  public void updateExtrapolation(final long startTimeStamp, final long predictedStartTimestamp,
      final float extrapolatedDistance, final float totalDistance, final int processingState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExtrapolation.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, predictedStartTimestamp);
    _argIndex = 2;
    // The float arguments widen to double for binding, and the readers narrow them back with
    // getFloat without loss.
    _stmt.bindDouble(_argIndex, extrapolatedDistance);
    _argIndex = 3;
    _stmt.bindDouble(_argIndex, totalDistance);
    _argIndex = 4;
    // As in updateTransit, this overwrites the whole processingState value, so a caller that wants
    // to keep other bits must pass them in the value.
    _stmt.bindLong(_argIndex, processingState);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, startTimeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateExtrapolation.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Trip>> getTripsByDesc() {
    final String _sql = "SELECT * FROM Trip ORDER BY startTimestamp DESC";
    // The query object is created once and reused by every rerun of the callable, so it is
    // released in finalize below rather than after the first read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the Trip table. The false flag means the callable is not wrapped in a
    // transaction of its own.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Trip"}, false, new Callable<List<Trip>>() {
      @Override
      public List<Trip> call() throws Exception {
        // Opens a fresh cursor on each rerun. The false argument asks for the cursor as it is, not
        // copied into memory first, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order of
          // SELECT *. A column missing from the result makes this throw before any row is read.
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
          final int _cursorIndexOfStartAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
          final int _cursorIndexOfStartAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
          final int _cursorIndexOfStartAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
          final int _cursorIndexOfStartAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
          final int _cursorIndexOfStartAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
          final int _cursorIndexOfEndAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
          final int _cursorIndexOfEndAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
          final int _cursorIndexOfEndAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
          final int _cursorIndexOfEndAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
          final int _cursorIndexOfEndAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
          // Sized from the row count, so the list does not grow while rows are added.
          final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Trip _item;
            final TripAddress _tmpStartAddress;
            // The start address is rebuilt when any one of its five columns is non-NULL. For
            // example, a row with only start_address_country set gives a TripAddress with that
            // country and four null fields.
            if (! (_cursor.isNull(_cursorIndexOfStartAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfStartAddressStreetName) && _cursor.isNull(_cursorIndexOfStartAddressState) && _cursor.isNull(_cursorIndexOfStartAddressCountry) && _cursor.isNull(_cursorIndexOfStartAddressCountryCode))) {
              final String _tmpFirstLineAddress;
              _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfStartAddressFirstLineAddress);
              final String _tmpStreetName;
              _tmpStreetName = _cursor.getString(_cursorIndexOfStartAddressStreetName);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfStartAddressState);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfStartAddressCountry);
              final String _tmpCountryCode;
              _tmpCountryCode = _cursor.getString(_cursorIndexOfStartAddressCountryCode);
              _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
            }  else  {
              _tmpStartAddress = null;
            }
            final TripAddress _tmpEndAddress;
            // The end address is tested separately, so a Trip can come back with a start address
            // and no end address, or the reverse.
            if (! (_cursor.isNull(_cursorIndexOfEndAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfEndAddressStreetName) && _cursor.isNull(_cursorIndexOfEndAddressState) && _cursor.isNull(_cursorIndexOfEndAddressCountry) && _cursor.isNull(_cursorIndexOfEndAddressCountryCode))) {
              final String _tmpFirstLineAddress_1;
              _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfEndAddressFirstLineAddress);
              final String _tmpStreetName_1;
              _tmpStreetName_1 = _cursor.getString(_cursorIndexOfEndAddressStreetName);
              final String _tmpState_1;
              _tmpState_1 = _cursor.getString(_cursorIndexOfEndAddressState);
              final String _tmpCountry_1;
              _tmpCountry_1 = _cursor.getString(_cursorIndexOfEndAddressCountry);
              final String _tmpCountryCode_1;
              _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfEndAddressCountryCode);
              _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
            }  else  {
              _tmpEndAddress = null;
            }
            // Trip is built empty and filled through its setters. The addresses decoded above are
            // set last, once all scalar fields are in place.
            _item = new Trip();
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
            // Any nonzero value reads as true, matching the 1 or 0 written by the binders.
            _tmpMount = _tmp != 0;
            _item.setMount(_tmpMount);
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            _item.setScore(_tmpScore);
            final GallevoDriveType _tmpDriveType;
            final Integer _tmp_1;
            // The NULL check comes first because getInt on a NULL column would return 0, and the
            // converter must get null to tell a missing drive type apart from a stored 0.
            if (_cursor.isNull(_cursorIndexOfDriveType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDriveType);
            }
            _tmpDriveType = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmp_1);
            _item.setDriveType(_tmpDriveType);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfUserMode)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfUserMode);
            }
            _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmp_2));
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
            // getString already returns null for a NULL column, so the insurance period needs no
            // separate isNull test before its converter.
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
            // processingState stays a boxed Integer, so a NULL column reaches the Trip as null
            // rather than as 0.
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
            final int _tmp_5;
            // vehicleType is read with getInt and no NULL test, so a NULL in that column would
            // reach the converter as 0.
            _tmp_5 = _cursor.getInt(_cursorIndexOfVehicleType);
            _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmp_5));
            _item.setStartAddress(_tmpStartAddress);
            _item.setEndAddress(_tmpEndAddress);
            _result.add(_item);
          }
          // Each rerun returns a new list. Observers receive it through the LiveData, and no list
          // is shared between runs.
          return _result;
        } finally {
          // Closes the cursor after every run while keeping the query object for the next one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query object to Room's pool only when the callable itself is garbage
        // collected, because reruns can happen at any time before that.
        _statement.release();
      }
    });
  }

  @Override
  public List<Trip> getAllTrips() {
    final String _sql = "SELECT * FROM Trip ORDER BY startTimestamp DESC";
    // Takes a query object from Room's shared pool. The count 0 means no arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard runs before the query, so a call from the wrong coroutine context fails before any
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread, so this method blocks until every row has been read.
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
      final int _cursorIndexOfStartAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStartAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfStartAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfStartAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfStartAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfEndAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfEndAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfEndAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfEndAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfEndAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      // An empty table gives an empty list, never null.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfStartAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfStartAddressStreetName) && _cursor.isNull(_cursorIndexOfStartAddressState) && _cursor.isNull(_cursorIndexOfStartAddressCountry) && _cursor.isNull(_cursorIndexOfStartAddressCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfStartAddressFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStartAddressStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfStartAddressState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfStartAddressCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfStartAddressCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfEndAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfEndAddressStreetName) && _cursor.isNull(_cursorIndexOfEndAddressState) && _cursor.isNull(_cursorIndexOfEndAddressCountry) && _cursor.isNull(_cursorIndexOfEndAddressCountryCode))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfEndAddressFirstLineAddress);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfEndAddressStreetName);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfEndAddressState);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfEndAddressCountry);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfEndAddressCountryCode);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        // Row decoding matches getTripsByDesc field for field, so a change to the Trip columns has
        // to be made in every reader in this class.
        _item = new Trip();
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
        final GallevoDriveType _tmpDriveType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDriveType);
        }
        _tmpDriveType = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmp_1);
        _item.setDriveType(_tmpDriveType);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmp_2));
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
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmp_5));
        _item.setStartAddress(_tmpStartAddress);
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      // Ordering comes from ORDER BY startTimestamp DESC. Rows with the same start time are
      // returned in an order SQLite leaves unspecified.
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to the pool. It must not be used after this point.
      _statement.release();
    }
  }

  @Override
  public List<Trip> getTrips(final long from, final long to) {
    final String _sql = "SELECT * FROM Trip WHERE startTimestamp > ? AND startTimestamp < ? ORDER BY startTimestamp DESC";
    // Two arguments, matching the two placeholders bound next in SQL order: from first, then to.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    // Arguments are bound before the guard runs. The guard only checks the calling context, so the
    // order makes no difference to the query.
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
      final int _cursorIndexOfStartAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStartAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfStartAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfStartAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfStartAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfEndAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfEndAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfEndAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfEndAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfEndAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      // No matches give an empty list rather than null.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfStartAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfStartAddressStreetName) && _cursor.isNull(_cursorIndexOfStartAddressState) && _cursor.isNull(_cursorIndexOfStartAddressCountry) && _cursor.isNull(_cursorIndexOfStartAddressCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfStartAddressFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStartAddressStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfStartAddressState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfStartAddressCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfStartAddressCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfEndAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfEndAddressStreetName) && _cursor.isNull(_cursorIndexOfEndAddressState) && _cursor.isNull(_cursorIndexOfEndAddressCountry) && _cursor.isNull(_cursorIndexOfEndAddressCountryCode))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfEndAddressFirstLineAddress);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfEndAddressStreetName);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfEndAddressState);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfEndAddressCountry);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfEndAddressCountryCode);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _item = new Trip();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final float _tmpDistance;
        // Distances come back through getFloat, which narrows the stored double to the float width
        // used when it was written.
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
        final GallevoDriveType _tmpDriveType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDriveType);
        }
        _tmpDriveType = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmp_1);
        _item.setDriveType(_tmpDriveType);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmp_2));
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
        final int _tmp_5;
        // As elsewhere, vehicleType has no NULL branch, so the converter always receives a
        // primitive int.
        _tmp_5 = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmp_5));
        _item.setStartAddress(_tmpStartAddress);
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Trip getTripByTimestamp(final long startTimeStamp) {
    final String _sql = "SELECT * FROM Trip WHERE startTimestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The start time is bound as a 64-bit integer and compared with = against startTimestamp, so
    // it must match the stored value exactly.
    _statement.bindLong(_argIndex, startTimeStamp);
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
      final int _cursorIndexOfStartAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStartAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfStartAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfStartAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfStartAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfEndAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfEndAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfEndAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfEndAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfEndAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      final Trip _result;
      // moveToFirst is false on an empty result, which leads to the null return below. Any rows
      // after the first are ignored.
      if(_cursor.moveToFirst()) {
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfStartAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfStartAddressStreetName) && _cursor.isNull(_cursorIndexOfStartAddressState) && _cursor.isNull(_cursorIndexOfStartAddressCountry) && _cursor.isNull(_cursorIndexOfStartAddressCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfStartAddressFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStartAddressStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfStartAddressState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfStartAddressCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfStartAddressCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfEndAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfEndAddressStreetName) && _cursor.isNull(_cursorIndexOfEndAddressState) && _cursor.isNull(_cursorIndexOfEndAddressCountry) && _cursor.isNull(_cursorIndexOfEndAddressCountryCode))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfEndAddressFirstLineAddress);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfEndAddressStreetName);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfEndAddressState);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfEndAddressCountry);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfEndAddressCountryCode);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        // Built with the same field mapping as the list readers, but into _result directly since
        // only one row is read.
        _result = new Trip();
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
        final GallevoDriveType _tmpDriveType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDriveType);
        }
        _tmpDriveType = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmp_1);
        _result.setDriveType(_tmpDriveType);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _result.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmp_2));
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
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfVehicleType);
        _result.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmp_5));
        _result.setStartAddress(_tmpStartAddress);
        _result.setEndAddress(_tmpEndAddress);
      } else {
        // A missing trip is reported as null rather than by an exception, so callers must check
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Trip> getPendingTransitTrips() {
    // In SQLite, & binds more tightly than ==, so this tests (processingState & 4) == 0. A NULL
    // processingState gives NULL and is never returned.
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
      final int _cursorIndexOfStartAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStartAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfStartAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfStartAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfStartAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfEndAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfEndAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfEndAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfEndAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfEndAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      // Decoding follows getTripsByDesc exactly. Only the WHERE clause sets this method apart from
      // getAllTrips.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfStartAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfStartAddressStreetName) && _cursor.isNull(_cursorIndexOfStartAddressState) && _cursor.isNull(_cursorIndexOfStartAddressCountry) && _cursor.isNull(_cursorIndexOfStartAddressCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfStartAddressFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStartAddressStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfStartAddressState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfStartAddressCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfStartAddressCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfEndAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfEndAddressStreetName) && _cursor.isNull(_cursorIndexOfEndAddressState) && _cursor.isNull(_cursorIndexOfEndAddressCountry) && _cursor.isNull(_cursorIndexOfEndAddressCountryCode))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfEndAddressFirstLineAddress);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfEndAddressStreetName);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfEndAddressState);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfEndAddressCountry);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfEndAddressCountryCode);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _item = new Trip();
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
        final GallevoDriveType _tmpDriveType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDriveType);
        }
        _tmpDriveType = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmp_1);
        _item.setDriveType(_tmpDriveType);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmp_2));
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
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmp_5));
        _item.setStartAddress(_tmpStartAddress);
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      // An empty list means no row with a non-NULL processingState has bit 4 clear.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Trip> getPendingExtrapolationTrips() {
    // Same precedence rule as the transit query: (processingState & 8) == 0, with NULL states left
    // out.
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
      final int _cursorIndexOfStartAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStartAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfStartAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfStartAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfStartAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfEndAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfEndAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfEndAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfEndAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfEndAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfStartAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfStartAddressStreetName) && _cursor.isNull(_cursorIndexOfStartAddressState) && _cursor.isNull(_cursorIndexOfStartAddressCountry) && _cursor.isNull(_cursorIndexOfStartAddressCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfStartAddressFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStartAddressStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfStartAddressState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfStartAddressCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfStartAddressCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfEndAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfEndAddressStreetName) && _cursor.isNull(_cursorIndexOfEndAddressState) && _cursor.isNull(_cursorIndexOfEndAddressCountry) && _cursor.isNull(_cursorIndexOfEndAddressCountryCode))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfEndAddressFirstLineAddress);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfEndAddressStreetName);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfEndAddressState);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfEndAddressCountry);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfEndAddressCountryCode);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _item = new Trip();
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
        final GallevoDriveType _tmpDriveType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDriveType);
        }
        _tmpDriveType = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmp_1);
        _item.setDriveType(_tmpDriveType);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmp_2));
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
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmp_5));
        _item.setStartAddress(_tmpStartAddress);
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      // Rows with bit 8 set are left out even when other bits are clear, so this list and the
      // transit list can overlap or differ freely.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Trip> getPendingReverseGeocodingTrips() {
    // Tested as (processingState & 16) == 0. A NULL state never matches, as in the other pending
    // queries.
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
      final int _cursorIndexOfStartAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStartAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfStartAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfStartAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfStartAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfEndAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfEndAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfEndAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfEndAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfEndAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfStartAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfStartAddressStreetName) && _cursor.isNull(_cursorIndexOfStartAddressState) && _cursor.isNull(_cursorIndexOfStartAddressCountry) && _cursor.isNull(_cursorIndexOfStartAddressCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfStartAddressFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStartAddressStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfStartAddressState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfStartAddressCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfStartAddressCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfEndAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfEndAddressStreetName) && _cursor.isNull(_cursorIndexOfEndAddressState) && _cursor.isNull(_cursorIndexOfEndAddressCountry) && _cursor.isNull(_cursorIndexOfEndAddressCountryCode))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfEndAddressFirstLineAddress);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfEndAddressStreetName);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfEndAddressState);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfEndAddressCountry);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfEndAddressCountryCode);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _item = new Trip();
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
        final GallevoDriveType _tmpDriveType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDriveType);
        }
        _tmpDriveType = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmp_1);
        _item.setDriveType(_tmpDriveType);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _item.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmp_2));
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
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfVehicleType);
        _item.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmp_5));
        _item.setStartAddress(_tmpStartAddress);
        _item.setEndAddress(_tmpEndAddress);
        _result.add(_item);
      }
      // No matches give an empty list, so callers can loop over the result without a null check.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Trip getTrip(final long tripId) {
    // id is the key that update also matches on, so this is the lookup to pair with update. The
    // timestamp-keyed methods can touch more than one row.
    final String _sql = "SELECT * FROM Trip WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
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
      final int _cursorIndexOfStartAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_firstLineAddress");
      final int _cursorIndexOfStartAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_streetName");
      final int _cursorIndexOfStartAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_state");
      final int _cursorIndexOfStartAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_country");
      final int _cursorIndexOfStartAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "start_address_countryCode");
      final int _cursorIndexOfEndAddressFirstLineAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_firstLineAddress");
      final int _cursorIndexOfEndAddressStreetName = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_streetName");
      final int _cursorIndexOfEndAddressState = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_state");
      final int _cursorIndexOfEndAddressCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_country");
      final int _cursorIndexOfEndAddressCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "end_address_countryCode");
      final Trip _result;
      // An empty cursor leaves moveToFirst false and the method returns null.
      if(_cursor.moveToFirst()) {
        final TripAddress _tmpStartAddress;
        if (! (_cursor.isNull(_cursorIndexOfStartAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfStartAddressStreetName) && _cursor.isNull(_cursorIndexOfStartAddressState) && _cursor.isNull(_cursorIndexOfStartAddressCountry) && _cursor.isNull(_cursorIndexOfStartAddressCountryCode))) {
          final String _tmpFirstLineAddress;
          _tmpFirstLineAddress = _cursor.getString(_cursorIndexOfStartAddressFirstLineAddress);
          final String _tmpStreetName;
          _tmpStreetName = _cursor.getString(_cursorIndexOfStartAddressStreetName);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfStartAddressState);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfStartAddressCountry);
          final String _tmpCountryCode;
          _tmpCountryCode = _cursor.getString(_cursorIndexOfStartAddressCountryCode);
          _tmpStartAddress = new TripAddress(_tmpFirstLineAddress,_tmpStreetName,_tmpState,_tmpCountry,_tmpCountryCode);
        }  else  {
          _tmpStartAddress = null;
        }
        final TripAddress _tmpEndAddress;
        if (! (_cursor.isNull(_cursorIndexOfEndAddressFirstLineAddress) && _cursor.isNull(_cursorIndexOfEndAddressStreetName) && _cursor.isNull(_cursorIndexOfEndAddressState) && _cursor.isNull(_cursorIndexOfEndAddressCountry) && _cursor.isNull(_cursorIndexOfEndAddressCountryCode))) {
          final String _tmpFirstLineAddress_1;
          _tmpFirstLineAddress_1 = _cursor.getString(_cursorIndexOfEndAddressFirstLineAddress);
          final String _tmpStreetName_1;
          _tmpStreetName_1 = _cursor.getString(_cursorIndexOfEndAddressStreetName);
          final String _tmpState_1;
          _tmpState_1 = _cursor.getString(_cursorIndexOfEndAddressState);
          final String _tmpCountry_1;
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfEndAddressCountry);
          final String _tmpCountryCode_1;
          _tmpCountryCode_1 = _cursor.getString(_cursorIndexOfEndAddressCountryCode);
          _tmpEndAddress = new TripAddress(_tmpFirstLineAddress_1,_tmpStreetName_1,_tmpState_1,_tmpCountry_1,_tmpCountryCode_1);
        }  else  {
          _tmpEndAddress = null;
        }
        _result = new Trip();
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
        final GallevoDriveType _tmpDriveType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDriveType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDriveType);
        }
        _tmpDriveType = __gallevoDriveTypeConverter.intToGallevoDriveType(_tmp_1);
        _result.setDriveType(_tmpDriveType);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUserMode)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfUserMode);
        }
        _result.setUserMode(__gallevoUserModeConverter.intToGallevoUserMode(_tmp_2));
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
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfVehicleType);
        _result.setVehicleType(__vehicleTypeConverter.toVehicleType(_tmp_5));
        _result.setStartAddress(_tmpStartAddress);
        _result.setEndAddress(_tmpEndAddress);
      } else {
        // Null here means only that no row has this id. The column mapping itself never yields a
        // null Trip.
        _result = null;
      }
      // The Trip is a new object, detached from the database. Changes to it are stored only by
      // passing it to update.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getLastAnalysedTrip(final long timestamp) {
    // Only the id column is selected and LIMIT 1 keeps the newest qualifying row, so no Trip is
    // built.
    final String _sql = "SELECT id FROM Trip WHERE (startTimestamp < ?) AND (processingState & 2 == 2) ORDER BY startTimestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // An empty result leaves moveToFirst false and the result null.
      if(_cursor.moveToFirst()) {
        // Column 0 is id, the only selected column. The NULL check keeps the boxed Long null
        // instead of turning it into 0.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      // Both the no-row case and a NULL id return null, so a caller cannot tell them apart from
      // the result alone.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventDataPoint> getEventDataPoints(final long tripId) {
    // The comparison uses tripId only, so a point linked to a driving event is returned here only
    // if it also carries this trip id.
    final String _sql = "SELECT * FROM EventDataPoint WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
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
        // tripId is nullable in the entity, so a NULL column becomes a null Long rather than 0.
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
        // EventDataPoint is built through its constructor, with arguments in the column order id,
        // tripId, drivingEventId, latitude, longitude, timestamp. Reordering those parameters
        // would silently swap values of the same type.
        _item = new EventDataPoint(_tmpId,_tmpTripId,_tmpDrivingEventId,_tmpLatitude,_tmpLongitude,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataPoint> getPredictedStartDataPoints(final long tripId) {
    final String _sql = "SELECT * FROM DataPoint WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tripId);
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
        // The constructor order is id, tripId, latitude, longitude. Latitude and longitude are
        // both doubles, so swapping them would still compile.
        _item = new DataPoint(_tmpId,_tmpTripId,_tmpLatitude,_tmpLongitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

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
        // The driving event link is boxed, and NULL stays null, matching how saveEventDataPoints
        // binds it.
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
        _item = new EventDataPoint(_tmpId,_tmpTripId,_tmpDrivingEventId,_tmpLatitude,_tmpLongitude,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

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
        // DrivingEvent is built empty and filled through setters, unlike the point entities, which
        // take every field in their constructors.
        _item = new DrivingEvent();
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
        final Integer _tmp;
        // The NULL check keeps a missing event type as a null Integer, so the converter can tell
        // it apart from a stored 0.
        if (_cursor.isNull(_cursorIndexOfDrivingEventType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDrivingEventType);
        }
        _item.setDrivingEventType(__drivingEventTypeEnumConverter.intToDrivingEventTypeEnum(_tmp));
        final double _tmpSpeedLimit;
        // Speed values are read with getDouble and have no NULL branch, matching the primitive
        // doubles always bound on insert.
        _tmpSpeedLimit = _cursor.getDouble(_cursorIndexOfSpeedLimit);
        _item.setSpeedLimit(_tmpSpeedLimit);
        final double _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
        _item.setMaxSpeed(_tmpMaxSpeed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
