/*
 * Deletes log files in each LogRetentionPolicy directory that are leftovers, misnamed, older than
 * the retention window, or beyond the size and count limits. cleanUp runs this on the configured
 * subdirectory and then, only if the current log file exists, on the directories found with no
 * subdirectory, combining both results through SdkHelper.combineStatus. A job cancellation seen
 * between files stops the pass with FAILURE. A failed delete is only logged.
 */
package com.gallevo.sdk.diagnostics;

import android.content.Context;

import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.thrift.LoggingConfig;
import com.gallevo.sdk.utilities.Clock;
import com.gallevo.sdk.utilities.FileLocator;
import com.gallevo.sdk.utilities.LogRetentionPolicy;
import com.gallevo.sdk.utilities.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Job;

public class LogFileCleaner {
  private Context context;
  private final String fileSubdir;

  LogFileCleaner(final Context context, final String fileSubdir) {
    this.context = context;
    this.fileSubdir = fileSubdir;
  }

  private void deleteInvalidFile(File file) {
    Logger.error("LogFileCleanUpTask", "deleteInvalidFile",
            "Invalid file name: " + file.getName());
    deleteFile(file);
  }

  GallevoWorker.WorkResult cleanUp(Job job) {
    GallevoWorker.WorkResult result;

    result = cleanUpDirectory(this.fileSubdir, job);

    if (job.isCancelled()) {
      return GallevoWorker.WorkResult.FAILURE;
    }

    File file = FileLocator.getCurrentLogFile(this.context, null);
    GallevoWorker.WorkResult currentFileResult;
    if (file.exists()) {
      currentFileResult =  cleanUpDirectory(null, job);
    } else {
      // If there is no failure on deletion of folders, return success
      currentFileResult = GallevoWorker.WorkResult.SUCCESS;
    }
    return SdkHelper.combineStatus(result, currentFileResult);
  }

  GallevoWorker.WorkResult cleanUpDirectory(String dirName, Job job) {
    LoggingConfig logConfig = SdkHelper.getLogConfig(
            GallevoSharedPreferences.getInstance(this.context).getSdkConfig());

    // Retention comes from the stored SDK logging config. For example, 7 days gives a window of
    // 604,800,000 ms.
    long retentionWindow =
            TimeUnit.DAYS.toMillis(logConfig.retentionDays.shortValue());

    for (LogRetentionPolicy type : LogRetentionPolicy.values()) {
      File dir = FileLocator.getDirectory(this.context, dirName, type);
      if (!dir.exists()) {
        continue;
      }

      long beginRetentionTimestamp = Clock.now() - retentionWindow;

      File[] files = dir.listFiles();
      long runningSize = 0;
      ArrayList<File> sortedFiles = new ArrayList<File>();

      for (File file: files) {
        if (job.isCancelled()) {
          return GallevoWorker.WorkResult.FAILURE;
        }

        // Do not delete files named current.txt that are currently in use.
        if (file.getName().equals("current.txt")) {
          continue;
        }

        // Files marked uploaded_ are deleted without any age or size check.
        if (file.getName().startsWith("uploaded_")) {
          deleteFile(file);
          continue;
        }

        // Any other name not ending in .txt is logged as invalid and deleted.
        if (!file.getName().endsWith(".txt")) {
          deleteInvalidFile(file);
          continue;
        }

        String[] parts = file.getName().split(".txt");
        if (parts.length > 0) {
          try {
            // The name before .txt must parse as a millisecond timestamp, and names that don't are
            // deleted as invalid. With the 7-day window above, a file named for a time more than
            // seven days before now is removed.
            long fileTimestamp = Long.parseLong(parts[0]);
            if (fileTimestamp < beginRetentionTimestamp) {
              // Delete all files older than the retention window.
              deleteFile(file);
              continue;
            }

            // Only kept, parsable files count toward the size and count limits below.
            sortedFiles.add(file);
            runningSize += file.length();
          } catch (NumberFormatException ex) {
            deleteInvalidFile(file);
          }
        } else {
          deleteInvalidFile(file);
        }
      }

      int runningCount = sortedFiles.size();

      // Sort the list in reverse alphabetical order -> newest files will be on the top.
      Collections.sort(sortedFiles, Collections.reverseOrder());
      // Removes files from the end of the list, the oldest first, until the total size fits the
      // policy maximum or no files remain.
      while (runningCount > 0 &&
              runningSize > type.getMaxTotalSize(this.context)) {
        if (job.isCancelled()) {
          return GallevoWorker.WorkResult.FAILURE;
        }
        // delete the oldest file
        runningSize -= sortedFiles.get(runningCount - 1).length();
        deleteFile(sortedFiles.get(runningCount - 1));
        sortedFiles.remove(runningCount - 1);
        --runningCount;
      }

      // if there are still more files than the allowed max count, delete the oldest
      // such files.
      int maxFileCount = type.getMaxFileCount(this.context);
      // After the size pass, files past the policy's maximum count are removed oldest first. With
      // 12 files and a maximum of 10, indexes 11 and 10 are deleted.
      for (int i = runningCount - 1; i >= maxFileCount; --i) {
        if (job.isCancelled()) {
          return GallevoWorker.WorkResult.FAILURE;
        }
        deleteFile(sortedFiles.get(i));
        sortedFiles.remove(i);
      }
    }
    // SUCCESS is returned even when individual deletes failed.
    return GallevoWorker.WorkResult.SUCCESS;
  }

  private void deleteFile(File file) {
    if (!file.delete()) {
      Logger.error("LogFileCleanUpTask", "deleteFile",
              "Unable to delete file:" + file.getName());
    }
  }

}
