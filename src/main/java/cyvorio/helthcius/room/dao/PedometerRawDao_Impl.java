/*
 * Maps PedometerRaw objects to and from the pedometer_raw table through Room's prepared
 * statements. The constructor builds one insert adapter and two shared statements, and every later
 * call reuses them. Each write method acquires its statement, runs it inside a transaction and
 * then releases it. The read builds a fresh query on each call and turns each cursor row into a
 * new PedometerRaw. Bind positions and cursor column names must stay in step with the SQL strings,
 * since nothing checks that they line up.
 */
package cyvorio.helthcius.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cyvorio.helthcius.room.entitis.PedometerRaw;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access object for the pedometer_raw table. Writes run in a transaction; reads close their
 * cursor and release their query in a finally block.
 */
@SuppressWarnings("unchecked")
public class PedometerRawDao_Impl extends PedometerRawDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPedometerRaw;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePedometerResultColumn;

  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  public PedometerRawDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds one entity at a time and reuses its compiled insert for later calls.
    this.__insertionAdapterOfPedometerRaw = new EntityInsertionAdapter<PedometerRaw>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 goes in as NULL, so SQLite assigns a new row id; any other id replaces that
        // row.
        return "INSERT OR REPLACE INTO `pedometer_raw`(`id`,`user_id`,`type`,`name`,`status`,`time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PedometerRaw value) {
        // Positions 1 to 6 follow the column list in createQuery, and swapping two binds would
        // write values into the wrong columns without any error. id is a primitive, so it is
        // always bound as a number and an id of 0 reaches nullif.
        stmt.bindLong(1, value.getId());
        // Each boxed field is null-checked first, because unboxing a null Integer or Long for
        // bindLong would throw; a null field is written as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStatus());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTime());
        }
      }
    };
    // A shared statement holds one compiled statement that acquire hands out and release takes
    // back, so the same SQL is not compiled on every call.
    this.__preparedStmtOfUpdatePedometerResultColumn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update pedometer_raw set time=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from pedometer_raw";
        return _query;
      }
    };
  }

  /**
   * Returns the row id SQLite used. For an entity with id 0, nullif turns it into NULL and a newly
   * assigned id such as 12 comes back. For an entity with id 12, the existing row 12 is replaced
   * and 12 is returned.
   */
  @Override
  public long insertPedometer(final PedometerRaw pedometerRaw) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPedometerRaw.insertAndReturnId(pedometerRaw);
      // Without this call, endTransaction rolls the insert back, and that is what happens when the
      // insert throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePedometerResultColumn(final int id, final String time) {
    // The statement is acquired before the transaction and released in the finally after
    // endTransaction, so it is handed back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePedometerResultColumn.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The column has INTEGER affinity, so a numeric string is stored as a number.
      if (time == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, time);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // If no row has this id, nothing changes and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePedometerResultColumn.release(_stmt);
    }
  }

  @Override
  public void deleteData() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    __db.beginTransaction();
    try {
      // Removes the rows of every user, not only the current one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public List<PedometerRaw> getPedometerRawData(final String userId, final String type, final String status) {
    // A null argument is bound as NULL, and user_id=NULL is never true in SQL, so a null userId,
    // type or status returns an empty list.
    final String _sql = "SELECT * from pedometer_raw where user_id=? and type=? and status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // type and status are bound as text; SQLite compares them as numbers against the INTEGER
    // columns.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 3;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // Columns are looked up by name rather than by position, so SELECT * maps correctly whatever
    // the table's column order. A missing column makes getColumnIndexOrThrow throw.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // The list is sized from the row count up front. When no rows match, the method returns this
      // empty list, never null.
      final List<PedometerRaw> _result = new ArrayList<PedometerRaw>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PedometerRaw _item;
        _item = new PedometerRaw();
        final int _tmpId;
        // The primary key always holds a value, so id is read without a null check.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        // getString returns null for a NULL column, so user_id and name need no isNull check.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final Integer _tmpType;
        // The boxed columns check isNull first, because getInt alone would turn a stored NULL into
        // 0.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the query goes back to
      // Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
