/*
 * Keeps the SDK's GPS fixes, trips, events and debug entries in four SQLite tables that
 * SQLiteOpenHelper creates on first open. Each add method copies a record's fields into a
 * ContentValues row. Reads call tableOf to pick the table from the requested class, then call
 * read, which rebuilds the object from the cursor by column name. Debug entries are read oldest
 * first and deleted up to a timestamp once DebugDataStore reports them uploaded. An event's values
 * map is stored as JSON text and parsed back into doubles.
 */
package com.gallevo.sdk.diagnostics

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.thrift.EventType
import com.gallevo.sdk.thrift.ZDRTripType
import org.json.JSONObject

/** The SDK's recorded data (fixes, trips, events and debug data), in its own SQLite database. */
class DataFiles internal constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {

    /**
     * Runs only when the database file does not exist yet. The column names here must match the
     * keys the add methods put and the names read looks up.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE gps (timestamp INTEGER, latitude REAL, longitude REAL, raw_speed REAL, " +
            "heading REAL, course REAL, altitude REAL, horizontal_accuracy REAL, vertical_accuracy REAL)")
        // The timestamp index serves the range query in getRecords and the exact-time lookup in
        // getRecord; the other tables have no index.
        db.execSQL("CREATE INDEX gps_timestamp ON gps (timestamp)")
        db.execSQL("CREATE TABLE trip (timestamp INTEGER, timestamp_end INTEGER, drive_id TEXT, distance REAL, " +
            "trip_type INTEGER, end_reason TEXT, vehicle_id TEXT, feedback_category TEXT)")
        // An event's drive_id is an INTEGER, read back with getLong, while a trip's is TEXT, read
        // back as a string.
        db.execSQL("CREATE TABLE event (timestamp INTEGER, timestamp_end INTEGER, drive_id INTEGER, event_type INTEGER, " +
            "start_latitude REAL, start_longitude REAL, end_latitude REAL, end_longitude REAL, prod INTEGER, event_values TEXT)")
        db.execSQL("CREATE TABLE debug_data (timestamp INTEGER, type TEXT, key TEXT, value TEXT)")
    }

    /** Whether records were added since the last upload. */
    @Volatile
    var dirty = false

    fun addEvent(event: Event) {
        writableDatabase.insert("event", null, ContentValues().apply {
            put("timestamp", event.timestamp); put("timestamp_end", event.timestampEnd); put("drive_id", event.driveId)
            put("event_type", event.eventType.value); put("start_latitude", event.startLatitude)
            put("start_longitude", event.startLongitude); put("end_latitude", event.endLatitude)
            // SQLite has no boolean type, so prod is stored as 1 or 0, and read treats any
            // non-zero value as true.
            put("end_longitude", event.endLongitude); put("prod", if (event.prod) 1 else 0)
            // The values map becomes one JSON object, e.g. {"speed":12.5}. Read parses each key
            // back with getDouble, so every value returns as a double.
            put("event_values", JSONObject(event.values as Map<*, *>).toString())
        })
    }

    fun addDebugData(entry: DebugDataStore.Entry) {
        writableDatabase.insert("debug_data", null, ContentValues().apply {
            put("timestamp", entry.getTimestamp()); put("type", entry.getType()); put("key", entry.getKey()); put("value", entry.getValue())
        })
    }

    /**
     * Reads columns by position in onCreate's order (0 timestamp, 1 type, 2 key, 3 value), so the
     * Entry arguments are reordered. generateSequence ends at the first null, once the cursor runs
     * out, and use closes the cursor after toList.
     */
    fun getDebugData(): List<DebugDataStore.Entry> =
        readableDatabase.query("debug_data", null, null, null, null, null, "timestamp ASC").use { c ->
            generateSequence { if (c.moveToNext()) DebugDataStore.Entry(c.getString(1), c.getString(2), c.getString(3), c.getLong(0)) else null }.toList()
        }

    /**
     * The bound is inclusive: with upTo = 1000, an entry at 1000 is deleted and one at 1001 is
     * kept.
     */
    fun deleteDebugData(upTo: Long) {
        writableDatabase.delete("debug_data", "timestamp <= ?", arrayOf(upTo.toString()))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun addGps(gps: GPS) {
        writableDatabase.insert("gps", null, ContentValues().apply {
            put("timestamp", gps.timestamp); put("latitude", gps.latitude); put("longitude", gps.longitude)
            put("raw_speed", gps.rawSpeed); put("heading", gps.heading); put("course", gps.course)
            put("altitude", gps.altitude); put("horizontal_accuracy", gps.horizontalAccuracy)
            put("vertical_accuracy", gps.verticalAccuracy)
        })
    }

    fun addTrip(trip: Trip) {
        writableDatabase.insert("trip", null, ContentValues().apply {
            put("timestamp", trip.timestamp); put("timestamp_end", trip.timestampEnd); put("drive_id", trip.driveId)
            // A null tripTypeV2 is stored as SQL NULL, which read checks with isNull before
            // mapping the value back.
            put("distance", trip.distanceMeters); put("trip_type", trip.tripTypeV2?.value)
            put("end_reason", trip.endReason); put("vehicle_id", trip.vehicleId)
            put("feedback_category", trip.feedbackCategory)
        })
    }

    /** Keeps the user's word on what the trip was with the trip's record. */
    fun setTripFeedback(driveId: String, category: String) {
        // Changes every trip row with that drive_id; if none matches, nothing is written.
        writableDatabase.update("trip", ContentValues().apply { put("feedback_category", category) },
            "drive_id = ?", arrayOf(driveId))
    }

    /** Records of the type from `from` to `to` (inclusive, ms), oldest first, at most limit of them. */
    fun <T> getRecords(type: Class<T>, from: Long, to: Long, limit: Int): List<T> {
        val table = tableOf(type)
        // Both bounds are inclusive, and a limit of zero or less passes no LIMIT. For example,
        // from = 1000, to = 2000, limit = 0 returns every record stamped 1000 through 2000.
        readableDatabase.query(table, null, "timestamp >= ? AND timestamp <= ?", arrayOf(from.toString(), to.toString()),
            null, null, "timestamp ASC", if (limit > 0) limit.toString() else null).use { cursor ->
            val records = ArrayList<T>()
            // read picks the object by table name, and cast checks it against the requested class.
            while (cursor.moveToNext()) records.add(type.cast(read(table, cursor)))
            return records
        }
    }

    /**
     * Same result as getRecords, with the same arguments.
     */
    fun <T> query(type: Class<T>, from: Long, to: Long, limit: Int): List<T> = getRecords(type, from, to, limit)

    /** The record whose time span holds the timestamp (a fix: the one at that time). */
    fun <T> getRecord(type: Class<T>, timestamp: Long): T? {
        val table = tableOf(type)
        // For trips this is a span match: a trip from 1000 to 5000 holds timestamp 3000. Other
        // tables need an exact timestamp. The condition repeats the timestamp so both selections
        // take the same two-argument array.
        val selection = if (table == "trip") "timestamp <= ? AND timestamp_end >= ?" else "timestamp = ? AND timestamp = ?"
        // Newest start first with a limit of 1, so when trips overlap, the one that began latest
        // is returned.
        readableDatabase.query(table, null, selection, arrayOf(timestamp.toString(), timestamp.toString()),
            null, null, "timestamp DESC", "1").use { cursor ->
            return if (cursor.moveToNext()) type.cast(read(table, cursor)) else null
        }
    }

    /**
     * Matches the class exactly, so any class not listed throws IllegalArgumentException, a
     * subclass included.
     */
    private fun tableOf(type: Class<*>): String = when (type) {
        GPS::class.java -> "gps"
        Trip::class.java -> "trip"
        Event::class.java -> "event"
        else -> throw IllegalArgumentException("No records of type ${type.name}")
    }

    /**
     * The query selects every column, so each value is found by name; a missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private fun read(table: String, c: Cursor): Any {
        fun d(column: String) = c.getDouble(c.getColumnIndexOrThrow(column))
        fun s(column: String) = c.getString(c.getColumnIndexOrThrow(column))
        if (table == "event") return Event(EventType.findByValue(c.getInt(c.getColumnIndexOrThrow("event_type")))).apply {
            timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"))
            timestampEnd = c.getLong(c.getColumnIndexOrThrow("timestamp_end"))
            driveId = c.getLong(c.getColumnIndexOrThrow("drive_id"))
            startLatitude = d("start_latitude"); startLongitude = d("start_longitude")
            endLatitude = d("end_latitude"); endLongitude = d("end_longitude")
            prod = c.getInt(c.getColumnIndexOrThrow("prod")) != 0
            val json = JSONObject(s("event_values"))
            // getDouble throws JSONException for a value that is not numeric.
            json.keys().forEach { values[it] = json.getDouble(it) }
        }
        // Any table other than event and gps is read as a trip; tableOf only yields these three
        // names.
        return if (table == "gps") GPS().apply {
            timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp")); latitude = d("latitude"); longitude = d("longitude")
            rawSpeed = d("raw_speed"); heading = d("heading"); course = d("course"); altitude = d("altitude")
            horizontalAccuracy = d("horizontal_accuracy"); verticalAccuracy = d("vertical_accuracy")
        } else Trip().apply {
            timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"))
            timestampEnd = c.getLong(c.getColumnIndexOrThrow("timestamp_end"))
            driveId = s("drive_id"); distanceMeters = d("distance")
            val type = c.getColumnIndexOrThrow("trip_type")
            // Checks for NULL first so a missing type stays null instead of becoming getInt's 0.
            tripTypeV2 = if (c.isNull(type)) null else ZDRTripType.findByValue(c.getInt(type))
            endReason = s("end_reason"); vehicleId = s("vehicle_id"); feedbackCategory = s("feedback_category")
        }
    }

    companion object {
        /**
         * DatabaseFileLocator also uses this name to find the database directory.
         */
        const val DATABASE_NAME = "gallevo_sdk_data.db"
    }
}
