/*
 * Stores NotificationMessage rows keyed by a string id and exposes the whole table as LiveData.
 * The constructor prepares three entity adapters and two shared delete statements. Each write
 * method asserts that no suspending transaction is active and runs inside a transaction; the
 * shared statements are released afterwards. getMessages registers its query with the invalidation
 * tracker, so the returned LiveData reruns it when the NotificationMessage table changes.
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

import com.gallevo.copilot.data.entities.NotificationMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationMessageDao_Impl implements NotificationMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationMessage> __insertionAdapterOfNotificationMessage;

  private final EntityDeletionOrUpdateAdapter<NotificationMessage> __deletionAdapterOfNotificationMessage;

  private final EntityDeletionOrUpdateAdapter<NotificationMessage> __updateAdapterOfNotificationMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationMessage = new EntityInsertionAdapter<NotificationMessage>(__db) {
      @Override
      public String createQuery() {
        // Unlike a numeric key, the string id is bound as is with no nullif; OR REPLACE overwrites
        // a row that has the same id.
        return "INSERT OR REPLACE INTO `NotificationMessage` (`id`,`message`,`icon`,`color`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // message, icon and color are ints that bindLong widens, and they are read back with
        // getInt.
        stmt.bindLong(2, value.getMessage());
        stmt.bindLong(3, value.getIcon());
        stmt.bindLong(4, value.getColor());
      }
    };
    this.__deletionAdapterOfNotificationMessage = new EntityDeletionOrUpdateAdapter<NotificationMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NotificationMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfNotificationMessage = new EntityDeletionOrUpdateAdapter<NotificationMessage>(__db) {
      @Override
      public String createQuery() {
        // The id fills both SET position 1 and WHERE position 5, so an update keeps the key and
        // changes only the three int columns.
        return "UPDATE OR ABORT `NotificationMessage` SET `id` = ?,`message` = ?,`icon` = ?,`color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationMessage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getMessage());
        stmt.bindLong(3, value.getIcon());
        stmt.bindLong(4, value.getColor());
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
    // A SharedSQLiteStatement reuses one compiled statement; acquire and release must be paired,
    // as the delete methods do in their finally blocks.
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotificationMessage WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotificationMessage";
        return _query;
      }
    };
  }

  // Returns the row id from insertAndReturnId, not the string id of the message.
  @Override
  public long insert(final NotificationMessage notificationMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfNotificationMessage.insertAndReturnId(notificationMessage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NotificationMessage notificationMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotificationMessage.handle(notificationMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NotificationMessage notificationMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotificationMessage.handle(notificationMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The id is bound before the transaction opens; a null id binds NULL, which = never matches, so
  // nothing is deleted.
  @Override
  public void deleteMessage(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in the finally block, so the shared statement is returned
      // even when the delete throws.
      __preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // With no WHERE clause, this empties the table in one statement inside its own transaction.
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

  // No query runs at call time; the Callable runs when the LiveData is observed and again after
  // each change to the table.
  @Override
  public LiveData<List<NotificationMessage>> getMessages() {
    final String _sql = "SELECT * FROM NotificationMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what the tracker watches, and false means the query is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NotificationMessage"}, false, new Callable<List<NotificationMessage>>() {
      @Override
      public List<NotificationMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final List<NotificationMessage> _result = new ArrayList<NotificationMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotificationMessage _item;
            final String _tmpId;
            // getString gives null for a NULL id, while getInt gives 0 for a NULL int column.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpMessage;
            _tmpMessage = _cursor.getInt(_cursorIndexOfMessage);
            final int _tmpIcon;
            _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            _item = new NotificationMessage(_tmpId,_tmpMessage,_tmpIcon,_tmpColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement lives as long as this Callable may rerun it, so it is released only when the
      // Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
