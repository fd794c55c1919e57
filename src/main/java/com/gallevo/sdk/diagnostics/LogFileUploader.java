/*
 * Uploads gzip-compressed SDK log files to the debug_data endpoint, first for this uploader's
 * driver id and then for logs stored without one. For each retention level,
 * uploadLogForNonNullAndNullDriverID decides from the server config, the local log level, the
 * upload policies and the device snapshot whether the level qualifies and what cutoff time
 * applies. It then walks the level's files in name order, turns each into a JSON request with
 * buildUploadPayload, posts it and renames it with an uploaded_ prefix on success.
 * buildUploadPayload writes pointCount and lastPointTimestamp, which the calling loop reads right
 * after it returns.
 */
package com.gallevo.sdk.diagnostics;

import android.content.Context;

import com.gallevo.sdk.GallevoConfiguration;
import com.gallevo.sdk.data.SdkLogEntry;
import com.gallevo.sdk.data.SdkLogMeta;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.thrift.AlternateUploadPolicy;
import com.gallevo.sdk.thrift.LogLevel;
import com.gallevo.sdk.thrift.LogUploadConfig;
import com.gallevo.sdk.thrift.UploadPolicy;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.FileLocator;
import com.gallevo.sdk.utilities.FileUtility;
import com.gallevo.sdk.utilities.LogRetentionPolicy;
import com.gallevo.sdk.utilities.Logger;
import com.gallevo.sdk.utilities.UploadHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import kotlinx.coroutines.Job;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFileUploader {
    private final String driverId;
    private final Context context;

    /**
     * Commas inserted by buildUploadPayload for the current file; set to 0 before each file and
     * added to pointsUploaded only after a successful post.
     */
    private int pointCount = 0;
    /**
     * Failed posts, counted across every file, level and both driver passes of one uploadLog call
     * and reset only at its start; once it reaches 3, the next file with content returns RETRY
     * without another attempt.
     */
    private int retryCount = 0;
    /**
     * Per-level totals from here through lastUploadedFileTime are cleared when a level starts
     * uploading and are only used in the summary log line.
     */
    private int pointsUploaded = 0;
    private int filesUploaded = 0;
    private long bytesUploaded = 0;
    private long lastUploadedFileTime = 0;
    /**
     * Timestamp of the first parsable entry in the most recently built payload, compared against
     * the level's cutoff before posting.
     */
    private long lastPointTimestamp = 0;
    /**
     * Set at the start of each level and cleared when a file's first entry is newer than the
     * cutoff, which stops the file loop for that level.
     */
    private boolean uploading = false;

    /**
     * Successful posts within one uploadLog call.
     */
    private int successfulUploads = 0;

    public LogFileUploader(Context context, String driverId) {
        this.driverId = driverId;
        this.context = context;
    }

    //Parses the filename to get timestamp if possible. If file name does not parse we return -1 and file is deleted
    private long parseFileTimestamp(File file) {
        // Example: "12345.txt" yields 12345, while "log.txt" or "abc.txt" is deleted and yields
        // -1. "0.txt" yields 0 and is kept, but the caller still skips it because it requires a
        // positive value.
        String fileName = file.getName();
        if (fileName.endsWith(".txt")) {
            try {
                return Long.parseLong(fileName.substring(0, fileName.length() - 4));
            } catch (NumberFormatException nfe) {
                deleteFile(file);
            }
        } else {
            deleteFile(file);
        }
        return -1;
    }

    /**
     * Uploads the saved SDK log files of the current driver and the log files saved without a driver id.
     */
    public GallevoWorker.WorkResult uploadLog(LogUploadConfig conf, DeviceStateSnapshot deviceStateSnapshot,
                                                 Job job) {
        // Both counters are per call, so a new run gets a fresh set of three failures.
        retryCount = 0;
        successfulUploads = 0;
        String uri = "/v1/debug_data?encoding_format=gzjson";
        // Without a save config there is nothing to upload, and the work is reported as done
        // rather than failed.
        if (conf.saveConfig == null) {
            Logger.debug("LogFileUploader", "uploadLogForNonNullAndNullDriverID",
                          "Log's Save Config is not set", new Object[0]);
            return GallevoWorker.WorkResult.SUCCESS;
        }
        final GallevoConfiguration configuration = GallevoSharedPreferences
                                      .getInstance(context)
                                      .getGallevoConfiguration();
        if (configuration == null) {
            return GallevoWorker.WorkResult.FAILURE;
        }
        final String sdkKey = configuration.getSdkKey();
        LogLevel serverLogLevels = conf.logLevel;
        LogLevel configLogLevels = Logger.getLogLevel();

        // The driver's own logs go first; the cancellation check stops the run before the logs
        // without a driver id are touched.
        final GallevoWorker.WorkResult result =
                uploadLogForNonNullAndNullDriverID(uri, driverId, serverLogLevels,
                                                   configLogLevels, deviceStateSnapshot, conf,
                                                   sdkKey, job);
        if (job.isCancelled()) {
            return GallevoWorker.WorkResult.FAILURE;
        }
        // The null-driver pass runs only when that directory exists. Otherwise its result stays
        // SUCCESS so it doesn't affect the combined status.
        File logFileWithoutDriverId = FileLocator.getDriverLogDirectory(context, null);
        GallevoWorker.WorkResult resultForNullDriverId = GallevoWorker.WorkResult.SUCCESS;
        if (logFileWithoutDriverId.exists()) {
            resultForNullDriverId =
                    uploadLogForNonNullAndNullDriverID(uri, null, serverLogLevels,
                                                       configLogLevels, deviceStateSnapshot, conf,
                                                       sdkKey, job);
        }
        return SdkHelper.combineStatus(result, resultForNullDriverId);
    }

    /**
     * Handles one directory owner, the given driver id or null, across all retention levels. It
     * returns FAILURE on cancellation, RETRY after the shared failure count reaches three, and
     * SUCCESS otherwise, including when no level qualifies.
     */
    GallevoWorker.WorkResult uploadLogForNonNullAndNullDriverID(String uri, String currentDriverId,
                                                                   LogLevel serverLogLevels,
                                                                   LogLevel configLogLevels,
                                                                   DeviceStateSnapshot deviceStateSnapshot,
                                                                   LogUploadConfig conf,
                                                                   String sdkKey, Job job) {
        for (LogRetentionPolicy level : LogRetentionPolicy.values()) {
            // Cutoff timestamp for this level; it stays -1 when no rule below lets the level
            // upload, and the level is then skipped.
            long end = -1;
            uploading = true;
            // flushLogFiles is called only on the executor thread, and only when the level reports
            // files.
            if (SdkHelper.isOnExecutorThread()) {
                if (level.getFiles().size() > 0) {
                    new FileLocator().flushLogFiles(level);
                }
            }
            if (job.isCancelled()) {
                return GallevoWorker.WorkResult.FAILURE;
            }
            // A level qualifies when its level value is at most the server log level's
            // value. Otherwise the local log level is used, and only with a positive debugId.
            if (serverLogLevels != null && level.getLevel() <= serverLogLevels.value) {
                if (UploadConditions.isSatisfied(conf.uploadPolicy != UploadPolicy.Never,
                         conf.alternateUploadPolicy != AlternateUploadPolicy.Never,
                         deviceStateSnapshot)) {
                    // Normal policy path: the cutoff is now, so any file whose first entry is not
                    // in the future qualifies.
                    end = Clock.now();
                } else if (deviceStateSnapshot.debugId > 0 &&
                           UploadConditions.isSatisfied(conf.uploadPolicy == UploadPolicy.Always,
                                          conf.alternateUploadPolicy == AlternateUploadPolicy.Always,
                                          deviceStateSnapshot)) {
                    // Debug path: debugId doubles as the cutoff. With debugId 5000, a file whose
                    // first entry is at 6000 halts the level.
                    end = deviceStateSnapshot.debugId;
                }
            } else if (deviceStateSnapshot.debugId > 0 &&
                       level.getLevel() <= configLogLevels.value &&
                       UploadConditions.isSatisfied(conf.uploadPolicy == UploadPolicy.Always,
                                      conf.alternateUploadPolicy == AlternateUploadPolicy.Always,
                                      deviceStateSnapshot)) {
                end = deviceStateSnapshot.debugId;
            }
            if (end >= 0) {
                // The directory is prepared before it is looked up, and a level whose directory
                // still doesn't exist is skipped.
                FileLocator.prepareLevelLogDirectory(context, currentDriverId, level);
                final File dir = FileLocator.getLevelLogDirectory(context, currentDriverId, level);
                if (!dir.exists()) {
                    continue;
                }
                final File[] files = dir.listFiles();
                // Files are processed in name order, and names are numeric timestamps followed by
                // .txt.
                Arrays.sort(files);
                pointsUploaded = 0;
                filesUploaded = 0;
                bytesUploaded = 0;
                lastUploadedFileTime = 0;
                for (int i = 0; i < files.length && uploading; i++) {
                    // Skip already uploaded files, the file being written and files without a timestamp name
                    while (i < files.length) {
                        File f = files[i];
                        if (f.getName().startsWith("uploaded_") ||
                            f.getName().startsWith("current.txt")) {
                            i++;
                        } else if (this.parseFileTimestamp(f) <= 0) {
                            i++;
                        } else {
                            break;
                        }
                    }
                    // Every remaining file was skipped; the continue increments i past the end,
                    // which ends the outer loop.
                    if (i >= files.length) {
                        continue;
                    }
                    File currentFile = files[i];
                    final long fileTimestamp = this.parseFileTimestamp(currentFile);
                    pointCount = 0;
                    String logContents;
                    // The stream is closed by try-with-resources. A read or JSON error leaves the
                    // file in place untouched and moves on, because empty contents count as
                    // SUCCESS.
                    try (InputStream stream = new FileInputStream(currentFile)) {
                        logContents =
                                buildUploadPayload(level.getLevel(), stream);
                    } catch (IOException e) {
                        Logger.e("LogFileUploader", "readFromFile",
                                      "Unable to read in a File:" + level);
                        logContents = "";
                    } catch (JSONException e) {
                        Logger.e("LogFileUploader", "readFromFile",
                                      "Unable to make jsonObject of Sdklog:" + level);
                        logContents = "";
                    }
                    GallevoWorker.WorkResult uploadStatus = GallevoWorker.WorkResult.SUCCESS;
                    if (logContents.length() != 0) {
                        // Example: cutoff 1000 and a first entry at 1200 stops this level, leaving
                        // the file and every later one for a future run.
                        if (end >= lastPointTimestamp) {
                            // The loop ends after a successful post or once the call-wide failure
                            // count reaches 3.
                            while (retryCount < 3) {
                                if (job.isCancelled()) {
                                    return GallevoWorker.WorkResult.FAILURE;
                                }
                                final int uploadStatusCode = UploadHelper
                                                                      .upload("sdkLog", context, uri,
                                                                                   logContents,
                                                                                   sdkKey).statusCode;
                                if (uploadStatusCode != 200) {
                                    retryCount += 1;
                                    Logger.e("LogFileUploader", "uploadFile",
                                                  "SdkLog upload failed with status: %d",
                                                  uploadStatusCode);
                                } else {
                                    lastUploadedFileTime = fileTimestamp;
                                    pointsUploaded  += pointCount;
                                    filesUploaded += 1;
                                    successfulUploads += 1;
                                    bytesUploaded += currentFile.length();
                                    // The uploaded_ prefix makes later runs skip this file. A
                                    // failed rename is only logged, so the file may be posted
                                    // again.
                                    boolean success=currentFile
                                                        .renameTo(new File(dir, "uploaded_" + currentFile.getName()));
                                    if(!success){
                                        Logger.e("LogFileUploader","uploadFile","Unable to rename Current file:"+currentFile.getName());
                                    }
                                    break;
                                }
                            }
                            if (retryCount >= 3) {
                                uploadStatus = GallevoWorker.WorkResult.RETRY;
                            }
                        } else {
                            uploading = false;
                        }
                    }
                    if (job.isCancelled()) {
                        return GallevoWorker.WorkResult.FAILURE;
                    }
                    // A RETRY ends the whole method at once, so the remaining files and levels
                    // wait for the next run.
                    if (uploadStatus != GallevoWorker.WorkResult.SUCCESS) {
                        return uploadStatus;
                    }
                }
                // The summary is logged only when at least one comma was counted, so a level where
                // only single-entry files were uploaded logs nothing.
                if (pointsUploaded > 0) {
                    Logger.debug("LogFileUploader", "uploadLog",
                                  "Uploaded Log data: points: %d  files: %d  " +
                                  "bytes: %d  lastTimestampUploaded: %d  for Level %s ",
                                  new Object[]{pointsUploaded, filesUploaded, bytesUploaded,
                                  lastUploadedFileTime, level.name()});
                }
            }
        }
        return GallevoWorker.WorkResult.SUCCESS;
    }

    /**
     * Decompresses one log file whose first line is metadata and whose remaining lines are JSON
     * entries, and wraps the entries as a JSON array under a key spanning the first and last
     * parsable entry timestamps. It returns "" when the file is empty, has no newline, has
     * unreadable metadata, has nothing after the metadata, or has no parsable entry line ending in
     * a newline.
     */
    private String buildUploadPayload(int level, InputStream stream)
        throws IOException, JSONException {
        final String sdklog =
                FileUtility.readString(new GZIPInputStream(stream));
        if (sdklog.length() <= 0) {
            return "";
        }
        int firstNewLine = sdklog.indexOf('\n');
        if (firstNewLine == -1) {
            return "";
        }
        SdkLogMeta sdkLogMeta = SdkLogMeta
                                .fromJson(sdklog.substring(0, firstNewLine));
        if (sdkLogMeta == null) {
            return "";
        }
        SdkLogMeta fullLogMeta = SdkLogMeta
                                 .complete(context, sdkLogMeta);
        // A newline as the last character means there are no entry lines at all.
        if (firstNewLine == sdklog.length() - 1) {
            return "";
        }
        // The first line holds the metadata, the remaining lines are log entries
        final String logBody = sdklog.substring(firstNewLine + 1);
        SdkLogEntry firstLog = null;
        int begin = -1;
        // Scans forward for the first line that parses. begin starts at -1 and is set to each
        // newline, so the increment lands on the next line's first character. A final line without
        // a newline is never tried, and the method returns "".
        while (firstLog == null) {
            begin++;
            int lineEnd = logBody.indexOf('\n', begin);
            if (lineEnd == -1) {
                return "";
            }
            final String firstLogString = logBody.substring(begin, lineEnd);
            try {
                firstLog = SdkLogEntry.fromJson(firstLogString);
            } catch (JSONException je) {
                firstLog = null;
            }
            begin = lineEnd;
        }
        int end = logBody.length();
        SdkLogEntry lastLog = null;
        // Scans backward from the end for the last line that parses. Example: body "A\nB\n" first
        // tries the empty text after the final newline, then "B". The body's first line has no
        // newline before it, so reaching it falls back to firstLog.
        while (lastLog == null) {
            end--;
            int endNewline = logBody.lastIndexOf('\n', end);
            if (endNewline == -1) {
                lastLog = firstLog;
            } else {
                final String lastLogString = logBody.substring(endNewline + 1, end + 1);
                end = endNewline;
                try {
                    lastLog = SdkLogEntry.fromJson(lastLogString);
                } catch (JSONException je) {
                    // try the line before
                }
            }
        }
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("[");
        // Inserts a comma before each newline except a final one. Example: "A\nB\n" becomes
        // "[A,\nB\n" with pointCount 1.
        for (int i = 0; i < logBody.length(); i++) {
            if (logBody.charAt(i) == '\n' && i != logBody.length() - 1) {
                jsonBuilder.append(',');
                pointCount++;
            }
            jsonBuilder.append(logBody.charAt(i));
        }
        final String fullJsonLog = jsonBuilder.toString();
        // Drops the last character and closes the array, so "[A,\nB\n" becomes "[A,\nB]".
        String trimmedJsonLog = fullJsonLog.substring(0, fullJsonLog.length() - 1) + "]";

        JSONObject uploadRequest = new JSONObject();
        // The key uses this uploader's driverId field, not the directory owner being processed,
        // together with the level and the first and last entry timestamps.
        JSONObject uploadKey = fullLogMeta.buildUploadKey(this.driverId,
                                                              level, firstLog.getTimestamp(),
                                                              lastLog.getTimestamp());
        uploadRequest.put("type", "SdkLog");
        uploadRequest.put("key", uploadKey);
        uploadRequest.put("value", trimmedJsonLog);
        // Published for the caller's cutoff check, which runs right after this returns.
        lastPointTimestamp = firstLog.getTimestamp();
        return uploadRequest.toString();
    }

    private void deleteFile(File file) {
        // Called only for file names that don't parse. A failed delete is logged but not retried,
        // so the caller still treats the file as skipped.
        Logger.e("LogFileUploader", "deleteFile", "Improper File Name " + file.getName());
        if (!file.delete()) {
            Logger.e("LogFileUploader", "deleteFile",
                          "Unable to delete " + file.getName() + "file");
        }
    }
}
