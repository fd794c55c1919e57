/*
 * Static helpers with no shared state: they read nested, possibly-null fields of a Thrift-decoded
 * SdkConfig and fall back to defaults, decode Base64 or raw bytes into SdkKey and SdkConfig
 * through an in-memory binary protocol, evolve SQLite schemas, and build or stop beacon scans. The
 * column helpers chain as addColumnWithStringDefault → addColumnAndSetValue → addColumnIfNotExists
 * → columnExists. The OS feature checks read through getFeatureConfig, which never returns null.
 * Other helpers cover merging work results, power-saver tracking, reflection over record fields
 * and small numeric and set utilities.
 */
package com.gallevo.sdk.diagnostics;

import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.microsoft.thrifty.ThriftException;
import com.microsoft.thrifty.protocol.BinaryProtocol;
import com.microsoft.thrifty.transport.BufferTransport;
import com.gallevo.sdk.data.UploadableRecord;
import com.gallevo.sdk.receiver.BeaconReceiver;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.Logger;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class SdkHelper {
    /**
     * Merges two worker results: equal inputs return that value, and SUCCESS on either side yields
     * the other side. Two different non-success results collapse to FAILURE; for example (SUCCESS,
     * FAILURE) gives FAILURE and (FAILURE, SUCCESS) gives FAILURE.
     */
    public static GallevoWorker.WorkResult combineStatus(@Nullable GallevoWorker.WorkResult first, @Nullable GallevoWorker.WorkResult second) {
        GallevoWorker.WorkResult success = GallevoWorker.WorkResult.SUCCESS;
        if (first == second) {
            return second;
        }
        if (first == success) {
            return second;
        }
        return second == success ? first : GallevoWorker.WorkResult.FAILURE;
    }

    public static void addColumnWithStringDefault(SQLiteDatabase database, String table, String column, String type, String value) {
        // Wraps the value in single quotes so the UPDATE receives an SQL string literal; value abc
        // becomes SET column = 'abc'.
        addColumnAndSetValue(database, table, column, type, "'" + value + "'");
    }

    @NonNull
    public static com.gallevo.sdk.thrift.LoggingConfig getLogConfig(@NonNull com.gallevo.sdk.thrift.SdkConfig config) {
        com.gallevo.sdk.thrift.LoggingConfig loggingConfig = config.loggingConfig;
        // Without a logging config, Debug level and 7 days' retention are used.
        return loggingConfig != null ? loggingConfig : new com.gallevo.sdk.thrift.LoggingConfig.Builder().logLevel(com.gallevo.sdk.thrift.LogLevel.Debug).retentionDays((short) 7).build();
    }

    @NonNull
    public static List<com.gallevo.sdk.thrift.SupportedType> getSupportedTypes(@Nullable com.gallevo.sdk.thrift.SdkConfig config) {
        com.gallevo.sdk.thrift.BaseConfig baseConfig;
        com.gallevo.sdk.thrift.SupportedType defaultType = com.gallevo.sdk.thrift.SupportedType.Default;
        if (config != null && (baseConfig = config.baseConfig) != null) {
            List<com.gallevo.sdk.thrift.SupportedType> list = baseConfig.supportedTypes;
            if (list != null && !list.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                for (com.gallevo.sdk.thrift.SupportedType type : baseConfig.supportedTypes) {
                    if (type != null) {
                        arrayList.add(type);
                    }
                }
                return arrayList;
            }
        }
        return new ArrayList(Collections.singletonList(defaultType));
    }

    /**
     * True only when baseConfig.featureToggle.enabled is Boolean.TRUE; a null at any level, or a
     * null flag, gives false.
     */
    public static boolean isEnabledInBaseFlags(@Nullable com.gallevo.sdk.thrift.SdkConfig config) {
        com.gallevo.sdk.thrift.BaseConfig baseConfig;
        if (config == null || (baseConfig = config.baseConfig) == null) {
            return false;
        }
        com.gallevo.sdk.thrift.FeatureToggle toggle = baseConfig.featureToggle;
        if (toggle != null) {
            return Boolean.TRUE.equals(toggle.enabled);
        }
        return false;
    }

    /**
     * True only when tripConfig.tripFlagEnabled is Boolean.TRUE; a null config, trip config or
     * flag all give false.
     */
    public static boolean isEnabledInTripFlags(@Nullable com.gallevo.sdk.thrift.SdkConfig config) {
        com.gallevo.sdk.thrift.TripConfig tripConfig;
        return (config == null || (tripConfig = config.tripConfig) == null || !Boolean.TRUE.equals(tripConfig.tripFlagEnabled)) ? false : true;
    }

    /**
     * Same null handling as the trip check, but reads baseConfig.flagEnabled.
     */
    public static boolean isBoolFlagTrueInBaseFlags(@Nullable com.gallevo.sdk.thrift.SdkConfig config) {
        com.gallevo.sdk.thrift.BaseConfig baseConfig;
        return (config == null || (baseConfig = config.baseConfig) == null || !Boolean.TRUE.equals(baseConfig.flagEnabled)) ? false : true;
    }

    /**
     * A missing config or version counts as 0, so only an explicit version of 3 or more returns
     * true.
     */
    public static boolean isVersionAtLeastThree(@Nullable com.gallevo.sdk.thrift.SdkConfig config) {
        int version = 0;
        if (config != null) {
            Integer num = config.version;
            if (num != null) {
                version = num.intValue();
            }
        }
        return version >= 3;
    }

    /**
     * The config itself is dereferenced directly, so it must be non-null; every nested level
     * (settings, featureSettings, feature) may be null and then gives false.
     */
    public static boolean isSdkFeatureEnabled(@NonNull com.gallevo.sdk.thrift.SdkConfig config) {
        com.gallevo.sdk.thrift.SdkFeature feature;
        com.gallevo.sdk.thrift.SdkSettings settings = config.settings;
        if (settings == null) {
            return false;
        }
        com.gallevo.sdk.thrift.SdkFeatureSettings featureSettings = settings.featureSettings;
        if (featureSettings != null && (feature = featureSettings.feature) != null) {
            return Boolean.TRUE.equals(feature.enabled);
        }
        return false;
    }

    /**
     * Two routes to true. The trip-level osFeatureEnabled flag wins on its own, without any OS
     * check. Otherwise the OS must be supported and the feature config's enabled flag must be
     * TRUE. When the feature config is missing, its value is read from a freshly built empty one.
     */
    public static boolean isFeatureEnabledForOs(@Nullable com.gallevo.sdk.thrift.SdkConfig config) {
        Boolean bool;
        if (config == null) {
            return false;
        }
        com.gallevo.sdk.thrift.TripConfig tripConfig = config.tripConfig;
        if (tripConfig != null && (bool = tripConfig.osFeatureEnabled) != null && bool.booleanValue()) {
            return true;
        }
        if (com.gallevo.sdk.utilities.OsUtility.isSupportedOs() && Boolean.TRUE.equals(getFeatureConfig(config).enabled)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the check above, there is no trip-level shortcut: both the OS check and the allowed
     * flag must pass.
     */
    public static boolean isFeatureEnabledForOsAllowed(@NonNull com.gallevo.sdk.thrift.SdkConfig config) {
        Boolean allowed = getFeatureConfig(config).allowed;
        return com.gallevo.sdk.utilities.OsUtility.isSupportedOs() && Boolean.TRUE.equals(allowed);
    }

    public static void stopBeaconScan(@NonNull Context context) {
        if (!com.gallevo.sdk.utilities.VersionUtility.isBeaconScanSupported()) {
            return;
        }
        Intent intent = new Intent(context, (Class<?>) BeaconReceiver.class);
        // FLAG_NO_CREATE returns the existing PendingIntent or null and never creates one. The
        // system matches PendingIntents on the receiver class and request code, so 100 and
        // BeaconReceiver must match what was used when the scan was started.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_NO_CREATE);
        if (broadcast == null) {
            Logger.log("BeaconScanner", "stopBeaconScan", "Pending intent unavailable for stopping beacon scan.", new Object[0]);
            return;
        }
        BluetoothLeScanner scanner = com.gallevo.sdk.utilities.BluetoothUtility.getLeScanner(context);
        if (scanner == null) {
            Logger.log("BeaconScanner", "stopBeaconScan", "Failed to stop beacon scanning. Bluetooth not available", new Object[0]);
        } else {
            scanner.stopScan(broadcast);
            Logger.log("BeaconScanner", "stopBeaconScan", "Beacon Scan Stopped", new Object[0]);
        }
    }

    /**
     * True on the background executor's looper thread, or on any thread whose name starts with the
     * given prefix.
     */
    public static boolean isOnExecutorThread() {
        return Looper.myLooper() == BackgroundExecutor.getLooper() || Thread.currentThread().getName().startsWith("ZDExecService1");
    }

    @Nullable
    public static com.gallevo.sdk.thrift.SdkKey parseSdkKey(@NonNull String encodedKey) {
        com.gallevo.sdk.thrift.SdkKey sdkKey;
        try {
            BufferTransport transport = new BufferTransport();
            try {
                // Flag 0 is Base64.DEFAULT. Invalid input makes decode throw
                // IllegalArgumentException, which is handled by the outer catch.
                transport.write(Base64.decode(encodedKey, 0));
                BinaryProtocol protocol = new BinaryProtocol(transport);
                sdkKey = com.gallevo.sdk.thrift.SdkKey.ADAPTER.read(protocol);
            } catch (Throwable error) {
                // Acts like try-with-resources: the transport is closed on failure, any close
                // error is attached as suppressed, and the original error is rethrown to the outer
                // catches.
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    try {
                        transport.close();
                    } catch (Throwable closeError) {
                        rethrown.addSuppressed(closeError);
                    }
                    throw rethrown;
                }
            }
            // On the success path the transport is closed before the key is returned.
            transport.close();
            return sdkKey;
        } catch (IllegalArgumentException e) {
            Logger.log("SdkKeyUtil", "parse", "Error decoding base64 string for sdkkey: %s", e.getMessage());
            return null;
        } catch (IOException e) {
            Logger.log("SdkKeyUtil", "parse", "Unable to write sdkKey to transport: " + e.getMessage(), new Object[0]);
            return null;
        } catch (ThriftException e) {
            Logger.log("SdkKeyUtil", "parse", "Unable to read sdkKey from binary protocol: " + e.getMessage(), new Object[0]);
            return null;
        }
    }

    @Nullable
    public static Integer getIntervalSeconds(@Nullable com.gallevo.sdk.thrift.SdkConfig config) {
        com.gallevo.sdk.thrift.IntervalConfig intervalConfig;
        Short minutes;
        if (config == null || (intervalConfig = config.intervalConfig) == null || (minutes = intervalConfig.intervalMinutes) == null) {
            return null;
        }
        // Converts minutes to seconds; 15 becomes 900. Even the largest short, 32767, gives
        // 1,966,020, which fits in an int.
        return Integer.valueOf(minutes.shortValue() * 60);
    }

    public static void addColumnIfNotExists(@NonNull SQLiteDatabase database, @NonNull String table, @NonNull String column, @NonNull String type) {
        // On a closed database the exception is only built to form the log message; it is never
        // thrown, so the call returns quietly.
        if (!database.isOpen()) {
            Logger.log("SQLiteUtility", "addColumnIfNotExists", new IllegalStateException("DB is not open. Cannot execute addColumnIfNotExists for " + table + "," + column).getMessage(), new Object[0]);
        } else if (columnExists(database, table, column)) {
        } else {
            // A type such as INTEGER produces "ALTER TABLE t ADD COLUMN c INTEGER;". The type
            // string may also carry a DEFAULT clause.
            database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s;", table, column, type));
        }
    }

    /**
     * Cursor.getColumnIndex returns -1 for an unknown column; that case is turned into an
     * IndexOutOfBoundsException that names the column.
     */
    public static int getColumnIndexOrThrow(@NonNull Cursor cursor, @NonNull String column) {
        int columnIndex = cursor.getColumnIndex(column);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        throw new IndexOutOfBoundsException("Column \"" + column + "\" does not exist.");
    }

    public static void syncPowerSaveMode(Context context) {
        if (!com.gallevo.sdk.utilities.VersionUtility.isPowerSaveModeSupported()) {
            return;
        }
        SdkDataProvider sdkDataProvider = SdkDataProvider.getDataProvider(context);
        if (sdkDataProvider == null) {
            return;
        }
        // "power" is the value of Context.POWER_SERVICE.
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (powerManager == null) {
            return;
        }
        boolean isPowerSaveMode = powerManager.isPowerSaveMode();
        GallevoSharedPreferences preferences = sdkDataProvider.getPreferences();
        // The last seen state is stored in preferences, so only a change is logged; repeated calls
        // with the same mode are silent.
        if (isPowerSaveMode != preferences.getLastPowerSaverModeStatus()) {
            Logger.log("BatteryUtility", "maybeLogPowerSaverModeStatus", "Power saver mode changed, with current enabled mode set to: " + isPowerSaveMode, new Object[0]);
            preferences.setLastPowerSaverModeStatus(isPowerSaveMode);
        }
    }

    @NonNull
    public static Field[] getDataPointFields(@NonNull Class<?> cls) {
        HashSet hashSet = new HashSet();
        try {
            // Walks up the hierarchy, stopping below RecordBase and after UploadableRecord.
            for (Class<?> current = cls; current != com.gallevo.sdk.data.RecordBase.class && current != null; current = current.getSuperclass()) {
                Field[] declaredFields = current.getDeclaredFields();
                for (Field field : declaredFields) {
                    boolean isTransient = Modifier.isTransient(field.getModifiers());
                    if (!Modifier.isStatic(field.getModifiers()) && !isTransient && !"serialVersionUID".equals(field.getName())) {
                        hashSet.add(field);
                    }
                }
                if (current == UploadableRecord.class) {
                    break;
                }
            }
            return (Field[]) hashSet.toArray(new Field[hashSet.size()]);
        } catch (SecurityException e) {
            Logger.log("ReflectionUtility", "getDataPointFields", "Security Exception in " + cls.getName(), new Object[0]);
            throw e;
        }
    }

    /**
     * The value goes into the SQL as-is, so callers pass a ready-made literal or expression. The
     * UPDATE has no WHERE clause, so every row is overwritten, including when the column already
     * existed.
     */
    public static void addColumnAndSetValue(@NonNull SQLiteDatabase database, @NonNull String table, @NonNull String column, @NonNull String type, @NonNull String value) {
        addColumnIfNotExists(database, table, column, type);
        database.execSQL("UPDATE " + table + " SET " + column + " = " + value);
    }

    public static void dropTable(@NonNull SQLiteDatabase database, @NonNull String table) {
        // IF EXISTS makes dropping a missing table a no-op rather than an error.
        database.execSQL("DROP TABLE IF EXISTS " + table);
    }

    @Nullable
    public static com.gallevo.sdk.thrift.SdkConfig parseSdkConfig(@NonNull byte[] bytes) {
        try {
            BufferTransport transport = new BufferTransport();
            transport.write(bytes);
            BinaryProtocol protocol = new BinaryProtocol(transport);
            return com.gallevo.sdk.thrift.SdkConfig.ADAPTER.read(protocol);
        } catch (IOException e) {
            Logger.log("SdkConfigUtil", "fromBinary", "Unable to write SDKConfig bytes to transport: " + e.getMessage(), new Object[0]);
            return null;
        } catch (ThriftException e) {
            Logger.log("SdkConfigUtil", "fromBinary", "Couldn't read SdkConfig from binary protocol" + e.getMessage(), new Object[0]);
            return null;
        }
    }

    @RequiresApi(api = 21)
    public static ScanFilter buildBeaconScanFilter(UUID uuid, int first, int second) {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        // Manufacturer data and its mask: UUID bytes at offset 2, optional values at 18 and 20.
        byte[] data = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte[] mask = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int flag = com.gallevo.sdk.utilities.BluetoothUtility.scanFilterFlag;
        // Strips the dashes, leaving 32 hex characters that pack into 16 bytes. Each pair forms a
        // byte with the first digit as the high nibble, so "a3" becomes 0xA3.
        String hex = uuid.toString().replace("-", "");
        int length = hex.length();
        byte[] uuidBytes = new byte[length / 2];
        for (int index = 0; index < length; index += 2) {
            uuidBytes[index / 2] = (byte) ((Character.digit(hex.charAt(index), 16) << 4) + Character.digit(hex.charAt(index + 1), 16));
        }
        System.arraycopy(uuidBytes, 0, data, 2, 16);
        // A mask of 0xFF over bytes 2–17 requires an exact UUID match. Bytes 0–1 keep a zero mask,
        // so any value is accepted there.
        for (int index = 2; index < 18; index++) {
            mask[index] = -1;
        }
        // The value -1 leaves a slot unfiltered; any other value is written as two bytes at 18–19
        // and fully masked. The second value at 20–21 follows the same rule.
        if (first != -1) {
            System.arraycopy(com.gallevo.sdk.utilities.BluetoothUtility.toBytes(first), 0, data, 18, 2);
            mask[19] = -1;
            mask[18] = -1;
        }
        if (second != -1) {
            System.arraycopy(com.gallevo.sdk.utilities.BluetoothUtility.toBytes(second), 0, data, 20, 2);
            mask[21] = -1;
            mask[20] = -1;
        }
        builder.setManufacturerData(76, data, mask);
        return builder.build();
    }

    public static boolean columnExists(@NonNull SQLiteDatabase database, @NonNull String table, @NonNull String column) {
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            boolean missing = true;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                // The comparison is case-sensitive, although SQLite column names are not.
                if (column.equals(cursor.getString(1))) {
                    missing = false;
                    break;
                }
            }
            if (!missing) {
                return true;
            }
            return false;
        } finally {
            // The cursor is closed on every path, including an early return.
            cursor.close();
        }
    }

    @Nullable
    public static Double averageOf(@Nullable List<Double> list) {
        if (list != null && list.size() != 0) {
            double sum = 0.0d;
            for (Double value : list) {
                sum += value.doubleValue();
            }
            return Double.valueOf(sum / list.size());
        }
        return null;
    }

    @NonNull
    public static Set<String> getStringIds(@NonNull com.gallevo.sdk.thrift.IdentifierList identifierList) {
        HashSet hashSet = new HashSet();
        List<com.gallevo.sdk.thrift.Identifier> list = identifierList.identifiers;
        if (list != null) {
            for (com.gallevo.sdk.thrift.Identifier identifier : list) {
                String id = identifier.id;
                if (id != null) {
                    hashSet.add(id);
                }
            }
        }
        return hashSet;
    }

    public static boolean containsSupportedType(@Nullable com.gallevo.sdk.thrift.SdkConfig config, @NonNull com.gallevo.sdk.thrift.SupportedType type) {
        // A null config returns false directly. A non-null config with no types falls back to
        // [Default], so Default then counts as supported.
        return config != null && getSupportedTypes(config).contains(type);
    }

    @NonNull
    public static com.gallevo.sdk.thrift.FeatureConfig getFeatureConfig(@Nullable com.gallevo.sdk.thrift.SdkConfig config) {
        com.gallevo.sdk.thrift.FeatureConfig featureConfig;
        com.gallevo.sdk.thrift.TripConfig tripConfig;
        return (config == null || (tripConfig = config.tripConfig) == null || (featureConfig = tripConfig.featureConfig) == null) ? new com.gallevo.sdk.thrift.FeatureConfig.Builder().build() : featureConfig;
    }
}
