/*
 * Maps PedometerResult objects to and from the pedometer_result table, which holds at most one row
 * per user. Inserts and deletes reuse statements built once in the constructor and run them inside
 * a transaction. A lookup builds a new query on each call and reads back at most one row.
 */
package cyvorio.helthcius.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cyvorio.helthcius.room.entitis.PedometerResult;

/**
 * Room access object for the pedometer_result table. Writes run in a transaction; reads close
 * their cursor and release their query in a finally block.
 */
@SuppressWarnings("unchecked")
public class PedometerResultDao_Impl extends PedometerResultDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPedometerResult;

  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  public PedometerResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPedometerResult = new EntityInsertionAdapter<PedometerResult>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE applies to the id and to the unique user_id index alike, so writing a result
        // for a user who has one replaces it.
        return "INSERT OR REPLACE INTO `pedometer_result`(`id`,`user_id`,`type`,`duration`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PedometerResult value) {
        // Bind positions follow the column list in createQuery. id is bound as a number, so an id
        // of 0 reaches nullif and becomes NULL.
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        // Boxed fields are null-checked first, because unboxing null for bindLong would throw; a
        // null field is written as SQL NULL.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getType());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDuration());
        }
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from pedometer_result";
        return _query;
      }
    };
  }

  /**
   * Returns the id of the stored row. Suppose the user already has a row with id 3 and a new
   * result with id 0 is written. The unique user_id conflict deletes the old row, the new row gets
   * a fresh id, and that fresh id comes back rather than 3.
   */
  @Override
  public long insertPedometerResult(final PedometerResult pedometerResult) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPedometerResult.insertAndReturnId(pedometerResult);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData() {
    // The statement is released in the finally after endTransaction, so it is handed back even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    __db.beginTransaction();
    try {
      // Clears the results of every user.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public PedometerResult getPedometerResult(final String userId) {
    // A null userId is bound as NULL, and user_id=NULL never matches in SQL, so a null userId
    // makes this return null.
    final String _sql = "SELECT * from pedometer_result where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final PedometerResult _result;
      // Only the first row is read, because the unique user_id index leaves no second row to skip.
      // With no matching row, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new PedometerResult();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final Integer _tmpType;
        // type and duration keep a stored NULL as null, instead of the 0 that getInt or getLong
        // would give.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Long _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether or not mapping threw: it closes the cursor and returns the query to Room's
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
