/*
 * Stores and reads `reported_data` rows and their `reported_set_details` children on a Room SQLite
 * database. Every write runs inside a transaction on the shared RoomDatabase. Rows are written
 * through two INSERT OR REPLACE adapters, and two shared UPDATE statements clear `is_local` for
 * every row or for one `_id`. Reads acquire a RoomSQLiteQuery, bind arguments by position, copy
 * cursor rows into entities or small dashboard holders, then close the cursor and release the
 * query. Rows with `is_local=1` are what the count and sync queries return, and the updates set
 * that flag to 0 so those rows drop out.
 */
package cyvorio.helthcius.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cyvorio.helthcius.dao.dashboard.ReportedMaxTimeValue;
import cyvorio.helthcius.dao.dashboard.TaskListLastReportedDao;
import cyvorio.helthcius.room.databse.DateConverter;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.entitis.ReportedSetDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the abstract ReportedDataDao. The two list-insert methods still call the superclass
 * bodies, but only after opening a transaction here, so all of their inner inserts commit or roll
 * back together.
 */
public class ReportedDataDao_Impl extends ReportedDataDao {
  /**
   * Database that every query, transaction and prepared statement in this class runs against; the
   * adapters and shared statements are built on it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes ReportedData objects into `reported_data`. It is used by insertParameter for one row
   * and by insertAllParameter for a list.
   */
  private final EntityInsertionAdapter __insertionAdapterOfReportedData;

  /**
   * Writes ReportedSetDetails objects into `reported_set_details`; used by
   * insertReportedSetDetails.
   */
  private final EntityInsertionAdapter __insertionAdapterOfReportedSetDetails;

  /**
   * One converter used both ways: Calendar to long when binding inserts, and long back to Calendar
   * when reading rows in the sync queries. The stored and read formats therefore always match.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Reusable statement that clears `is_local` on every row. It is acquired and released around
   * each call to the no-argument updateLocalParameterByServer.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalParameterByServer;

  /**
   * Reusable statement that clears `is_local` on a single row chosen by `_id`; it has one
   * positional argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalParameterByServer_1;

  /**
   * Builds the two insertion adapters and the two shared statements once, so later calls reuse
   * their SQL instead of rebuilding it.
   */
  public ReportedDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportedData = new EntityInsertionAdapter<ReportedData>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` sends NULL instead of an id of 0, so a new object whose id is still 0
        // gets a key from SQLite rather than the literal 0. OR REPLACE means an existing row with
        // the same key is overwritten instead of raising a conflict.
        return "INSERT OR REPLACE INTO `reported_data`(`_id`,`param_id`,`param_name`,`category`,`reported_on`,`reported_at`,`is_task_list`,`configured_reporting_time`,`reported_data1`,`reported_data2`,`attachment`,`reported_uploads`,`is_reported_by_captain`,`reported_by`,`is_local`,`color_code`,`local_file_path`,`is_system_parameter`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportedData value) {
        // Placeholders are bound in the same order as the column list above. Position 1 is `_id`
        // and position 18 is `is_system_parameter`; changing the column list means renumbering
        // every bind.
        stmt.bindLong(1, value.getId());
        // Nullable text fields bind SQL NULL explicitly when absent. The same pattern repeats for
        // each String column below.
        if (value.getParameterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParameterId());
        }
        if (value.getParameterName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParameterName());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategory());
        }
        final long _tmp;
        // The three Calendar fields (`reported_on`, `reported_at`, `configured_reporting_time`)
        // are stored as the long returned by the converter. Range queries such as
        // getReportedDataByTaskList compare these numbers directly.
        _tmp = __dateConverter.calendarToDateStamp(value.getReportedOn());
        stmt.bindLong(5, _tmp);
        final long _tmp_1;
        _tmp_1 = __dateConverter.calendarToDateStamp(value.getReportedAt());
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        // Booleans are stored as 1 or 0, for example `isTaskList() == true` becomes 1. The read
        // side turns any non-zero value back into true, and the sync queries filter on `=1`.
        _tmp_2 = value.isTaskList() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final long _tmp_3;
        _tmp_3 = __dateConverter.calendarToDateStamp(value.getConfiguredReportingTime());
        stmt.bindLong(8, _tmp_3);
        if (value.getReportedData1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReportedData1());
        }
        if (value.getReportedData2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReportedData2());
        }
        if (value.getAttachment() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAttachment());
        }
        if (value.getReportedUploads() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReportedUploads());
        }
        final int _tmp_4;
        _tmp_4 = value.isReportedByCaptain() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        if (value.getReportedBy() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReportedBy());
        }
        final int _tmp_5;
        _tmp_5 = value.isLocal() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        if (value.getColorCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getColorCode());
        }
        if (value.getLocalFilePath() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLocalFilePath());
        }
        final int _tmp_6;
        _tmp_6 = value.isSystemParameter() ? 1 : 0;
        stmt.bindLong(18, _tmp_6);
      }
    };
    this.__insertionAdapterOfReportedSetDetails = new EntityInsertionAdapter<ReportedSetDetails>(__db) {
      @Override
      public String createQuery() {
        // Same `nullif` key handling as the reported_data adapter. The `index` column name is
        // backquoted because INDEX is an SQL keyword.
        return "INSERT OR REPLACE INTO `reported_set_details`(`id`,`configure_id`,`repetition`,`weight`,`index`,`is_selected`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportedSetDetails value) {
        // `configure_id` links a set detail to its parent; getReportedSetDetails later reads the
        // sets back by this value.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getConfigureId());
        if (value.getRepetition() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRepetition());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWeight());
        }
        stmt.bindLong(5, value.getIndex());
        final int _tmp;
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfUpdateLocalParameterByServer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row's `is_local` becomes 0 and getCountLocalReportedData would
        // then return 0.
        final String _query = "update reported_data set is_local=0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalParameterByServer_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the flag only for the row whose `_id` matches the bound argument. An id that
        // matches nothing updates zero rows without error.
        final String _query = "update reported_data set is_local=0 where _id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces a single row and returns the row id that SQLite reports for the insert. If
   * the bind or insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
   * write back.
   */
  @Override
  public long insertParameter(final ReportedData data) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfReportedData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on every path. It commits only when setTransactionSuccessful was
      // reached, and otherwise rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so a failure on any element undoes the earlier
   * elements too. An empty list commits nothing.
   */
  @Override
  public void insertReportedSetDetails(final List<ReportedSetDetails> reportedSetDetails) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportedSetDetails.insert(reportedSetDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears `is_local` on all rows. The shared statement is acquired before the transaction and
   * released in finally, so it is returned for reuse even when the update throws.
   */
  @Override
  public void updateLocalParameterByServer() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalParameterByServer.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction so the statement stays valid for the whole
      // transaction.
      __preparedStmtOfUpdateLocalParameterByServer.release(_stmt);
    }
  }

  /**
   * Clears `is_local` for one `_id`. The id is bound on each call before executing, because the
   * shared statement is reused across calls.
   */
  @Override
  public void updateLocalParameterByServer(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalParameterByServer_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLocalParameterByServer_1.release(_stmt);
    }
  }

  /**
   * Counts rows still flagged local. `count(*)` always yields exactly one row, so the else branch
   * that returns 0 is only a fallback; an empty table already gives a count of 0.
   */
  @Override
  public int getCountLocalReportedData() {
    final String _sql = "select count(*) from reported_data where is_local=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the superclass implementation inside a transaction opened here. Any insert it performs
   * through this DAO's methods joins this outer transaction and commits only when the whole call
   * finishes without throwing.
   */
  @Override
  public void insertReportedData(List<ReportedData> caseList) {
    __db.beginTransaction();
    try {
      super.insertReportedData(caseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same wrapping as insertReportedData: the superclass body, which presumably writes rows and
   * their sets, either commits entirely or is rolled back as a unit.
   */
  @Override
  public void insertAllReportedDataWithSets(List<ReportedData> caseList) {
    __db.beginTransaction();
    try {
      super.insertAllReportedDataWithSets(caseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insertParameter. Each element goes through the same INSERT OR REPLACE, so
   * duplicates by key leave the last one written.
   */
  @Override
  public void insertAllParameter(final List<ReportedData> caseList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportedData.insert(caseList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the largest `reported_on` stamp wrapped in a ReportedMaxTimeValue. MAX over the table
   * always returns one row, so the result is non-null. On an empty table the column is NULL, and
   * the long read from it depends on the cursor.
   */
  @Override
  public ReportedMaxTimeValue getMaxReportedOn() {
    // The alias `reportedAt` matches the holder's field name and the column looked up below, even
    // though the value comes from `reported_on`.
    final String _sql = "select MAX(reported_on) as reportedAt from  reported_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reportedAt");
      final ReportedMaxTimeValue _result;
      if(_cursor.moveToFirst()) {
        _result = new ReportedMaxTimeValue();
        _result.reportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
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
   * Finds a reported value for one parameter inside an inclusive stamp range; BETWEEN includes
   * both `from` and `to`. It returns null when nothing matches and otherwise the first row
   * returned. The SQL has no ORDER BY, so with several matches the row taken follows SQLite's scan
   * order.
   */
  @Override
  public TaskListLastReportedDao getReportedDataByTaskList(int parameterId, long from, long to) {
    // Aliases rename the columns to the holder's field names. Only three columns are fetched into
    // a TaskListLastReportedDao, not a full ReportedData.
    final String _sql = "select reported_data1 as reportedData1,param_id as parameterId, color_code as colorCode from reported_data where reported_on BETWEEN ? and ? and param_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    // Argument positions follow the placeholders left to right: 1 and 2 are the range bounds and 3
    // is `param_id`.
    _statement.bindLong(_argIndex, parameterId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfReportedData1 = _cursor.getColumnIndexOrThrow("reportedData1");
      final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameterId");
      final int _cursorIndexOfColorCode = _cursor.getColumnIndexOrThrow("colorCode");
      final TaskListLastReportedDao _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new TaskListLastReportedDao();
        _result.reportedData1 = _cursor.getString(_cursorIndexOfReportedData1);
        _result.parameterId = _cursor.getInt(_cursorIndexOfParameterId);
        _result.colorCode = _cursor.getString(_cursorIndexOfColorCode);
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
   * Same as getMaxReportedOn but over `reported_at`. The result is aliased to the same
   * `reportedAt` name so one holder type serves both queries.
   */
  @Override
  public ReportedMaxTimeValue getMaxReportedTime() {
    final String _sql = "select MAX(reported_at) as reportedAt from  reported_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reportedAt");
      final ReportedMaxTimeValue _result;
      if(_cursor.moveToFirst()) {
        _result = new ReportedMaxTimeValue();
        _result.reportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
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
   * Returns every row still flagged local, oldest `reported_on` first, as full ReportedData
   * objects. It returns an empty list, never null, when nothing is pending.
   */
  @Override
  public List<ReportedData> getReportedDataForSync() {
    // `select *` depends on the column names looked up below. Renaming a column in the table
    // without updating these lookups makes getColumnIndexOrThrow throw.
    final String _sql = "select * from reported_data where is_local=1 order by reported_on ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("param_id");
      final int _cursorIndexOfParameterName = _cursor.getColumnIndexOrThrow("param_name");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfReportedOn = _cursor.getColumnIndexOrThrow("reported_on");
      final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reported_at");
      final int _cursorIndexOfIsTaskList = _cursor.getColumnIndexOrThrow("is_task_list");
      final int _cursorIndexOfConfiguredReportingTime = _cursor.getColumnIndexOrThrow("configured_reporting_time");
      final int _cursorIndexOfReportedData1 = _cursor.getColumnIndexOrThrow("reported_data1");
      final int _cursorIndexOfReportedData2 = _cursor.getColumnIndexOrThrow("reported_data2");
      final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfReportedUploads = _cursor.getColumnIndexOrThrow("reported_uploads");
      final int _cursorIndexOfIsReportedByCaptain = _cursor.getColumnIndexOrThrow("is_reported_by_captain");
      final int _cursorIndexOfReportedBy = _cursor.getColumnIndexOrThrow("reported_by");
      final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
      final int _cursorIndexOfColorCode = _cursor.getColumnIndexOrThrow("color_code");
      final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("local_file_path");
      final int _cursorIndexOfIsSystemParameter = _cursor.getColumnIndexOrThrow("is_system_parameter");
      // The list is pre-sized to the cursor's row count, and rows are copied in cursor order so
      // the ascending `reported_on` order is kept.
      final List<ReportedData> _result = new ArrayList<ReportedData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportedData _item;
        _item = new ReportedData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpParameterId;
        _tmpParameterId = _cursor.getString(_cursorIndexOfParameterId);
        _item.setParameterId(_tmpParameterId);
        final String _tmpParameterName;
        _tmpParameterName = _cursor.getString(_cursorIndexOfParameterName);
        _item.setParameterName(_tmpParameterName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfReportedOn);
        final Calendar _tmpReportedOn;
        // Stored longs are turned back into Calendar through the same converter the insert adapter
        // used.
        _tmpReportedOn = __dateConverter.dateStampToCalendar(_tmp);
        _item.setReportedOn(_tmpReportedOn);
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfReportedAt);
        final Calendar _tmpReportedAt;
        _tmpReportedAt = __dateConverter.dateStampToCalendar(_tmp_1);
        _item.setReportedAt(_tmpReportedAt);
        final boolean _tmpIsTaskList;
        // Any non-zero integer reads as true, matching the 1 or 0 written by the adapter.
        _tmpIsTaskList = _cursor.getInt(_cursorIndexOfIsTaskList) != 0;
        _item.setTaskList(_tmpIsTaskList);
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfConfiguredReportingTime);
        final Calendar _tmpConfiguredReportingTime;
        _tmpConfiguredReportingTime = __dateConverter.dateStampToCalendar(_tmp_2);
        _item.setConfiguredReportingTime(_tmpConfiguredReportingTime);
        final String _tmpReportedData1;
        _tmpReportedData1 = _cursor.getString(_cursorIndexOfReportedData1);
        _item.setReportedData1(_tmpReportedData1);
        final String _tmpReportedData2;
        _tmpReportedData2 = _cursor.getString(_cursorIndexOfReportedData2);
        _item.setReportedData2(_tmpReportedData2);
        final String _tmpAttachment;
        _tmpAttachment = _cursor.getString(_cursorIndexOfAttachment);
        _item.setAttachment(_tmpAttachment);
        final String _tmpReportedUploads;
        _tmpReportedUploads = _cursor.getString(_cursorIndexOfReportedUploads);
        _item.setReportedUploads(_tmpReportedUploads);
        final boolean _tmpIsReportedByCaptain;
        _tmpIsReportedByCaptain = _cursor.getInt(_cursorIndexOfIsReportedByCaptain) != 0;
        _item.setReportedByCaptain(_tmpIsReportedByCaptain);
        final String _tmpReportedBy;
        _tmpReportedBy = _cursor.getString(_cursorIndexOfReportedBy);
        _item.setReportedBy(_tmpReportedBy);
        final boolean _tmpIsLocal;
        _tmpIsLocal = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
        _item.setLocal(_tmpIsLocal);
        final String _tmpColorCode;
        _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
        _item.setColorCode(_tmpColorCode);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        _item.setLocalFilePath(_tmpLocalFilePath);
        final boolean _tmpIsSystemParameter;
        _tmpIsSystemParameter = _cursor.getInt(_cursorIndexOfIsSystemParameter) != 0;
        _item.setSystemParameter(_tmpIsSystemParameter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getReportedDataForSync, narrowed to task-list rows. Its result is therefore
   * always a subset of that method's result at the same moment.
   */
  @Override
  public List<ReportedData> getReportedDataTaskListForSync() {
    // Both flags must be 1; a local row with `is_task_list=0` is left out.
    final String _sql = "select * from reported_data where is_task_list=1 and is_local=1 order by reported_on ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("param_id");
      final int _cursorIndexOfParameterName = _cursor.getColumnIndexOrThrow("param_name");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfReportedOn = _cursor.getColumnIndexOrThrow("reported_on");
      final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reported_at");
      final int _cursorIndexOfIsTaskList = _cursor.getColumnIndexOrThrow("is_task_list");
      final int _cursorIndexOfConfiguredReportingTime = _cursor.getColumnIndexOrThrow("configured_reporting_time");
      final int _cursorIndexOfReportedData1 = _cursor.getColumnIndexOrThrow("reported_data1");
      final int _cursorIndexOfReportedData2 = _cursor.getColumnIndexOrThrow("reported_data2");
      final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfReportedUploads = _cursor.getColumnIndexOrThrow("reported_uploads");
      final int _cursorIndexOfIsReportedByCaptain = _cursor.getColumnIndexOrThrow("is_reported_by_captain");
      final int _cursorIndexOfReportedBy = _cursor.getColumnIndexOrThrow("reported_by");
      final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
      final int _cursorIndexOfColorCode = _cursor.getColumnIndexOrThrow("color_code");
      final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("local_file_path");
      final int _cursorIndexOfIsSystemParameter = _cursor.getColumnIndexOrThrow("is_system_parameter");
      final List<ReportedData> _result = new ArrayList<ReportedData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportedData _item;
        _item = new ReportedData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpParameterId;
        _tmpParameterId = _cursor.getString(_cursorIndexOfParameterId);
        _item.setParameterId(_tmpParameterId);
        final String _tmpParameterName;
        _tmpParameterName = _cursor.getString(_cursorIndexOfParameterName);
        _item.setParameterName(_tmpParameterName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfReportedOn);
        final Calendar _tmpReportedOn;
        _tmpReportedOn = __dateConverter.dateStampToCalendar(_tmp);
        _item.setReportedOn(_tmpReportedOn);
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfReportedAt);
        final Calendar _tmpReportedAt;
        _tmpReportedAt = __dateConverter.dateStampToCalendar(_tmp_1);
        _item.setReportedAt(_tmpReportedAt);
        final boolean _tmpIsTaskList;
        _tmpIsTaskList = _cursor.getInt(_cursorIndexOfIsTaskList) != 0;
        _item.setTaskList(_tmpIsTaskList);
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfConfiguredReportingTime);
        final Calendar _tmpConfiguredReportingTime;
        _tmpConfiguredReportingTime = __dateConverter.dateStampToCalendar(_tmp_2);
        _item.setConfiguredReportingTime(_tmpConfiguredReportingTime);
        final String _tmpReportedData1;
        _tmpReportedData1 = _cursor.getString(_cursorIndexOfReportedData1);
        _item.setReportedData1(_tmpReportedData1);
        final String _tmpReportedData2;
        _tmpReportedData2 = _cursor.getString(_cursorIndexOfReportedData2);
        _item.setReportedData2(_tmpReportedData2);
        final String _tmpAttachment;
        _tmpAttachment = _cursor.getString(_cursorIndexOfAttachment);
        _item.setAttachment(_tmpAttachment);
        final String _tmpReportedUploads;
        _tmpReportedUploads = _cursor.getString(_cursorIndexOfReportedUploads);
        _item.setReportedUploads(_tmpReportedUploads);
        final boolean _tmpIsReportedByCaptain;
        _tmpIsReportedByCaptain = _cursor.getInt(_cursorIndexOfIsReportedByCaptain) != 0;
        _item.setReportedByCaptain(_tmpIsReportedByCaptain);
        final String _tmpReportedBy;
        _tmpReportedBy = _cursor.getString(_cursorIndexOfReportedBy);
        _item.setReportedBy(_tmpReportedBy);
        final boolean _tmpIsLocal;
        _tmpIsLocal = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
        _item.setLocal(_tmpIsLocal);
        final String _tmpColorCode;
        _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
        _item.setColorCode(_tmpColorCode);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        _item.setLocalFilePath(_tmpLocalFilePath);
        final boolean _tmpIsSystemParameter;
        _tmpIsSystemParameter = _cursor.getInt(_cursorIndexOfIsSystemParameter) != 0;
        _item.setSystemParameter(_tmpIsSystemParameter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every set detail with the given `configure_id`, in the order SQLite returns them, since
   * there is no ORDER BY. It returns an empty list when there are none.
   */
  @Override
  public List<ReportedSetDetails> getReportedSetDetails(long configureId) {
    final String _sql = "select * from reported_set_details where configure_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, configureId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
      final int _cursorIndexOfRepetition = _cursor.getColumnIndexOrThrow("repetition");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("is_selected");
      final List<ReportedSetDetails> _result = new ArrayList<ReportedSetDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportedSetDetails _item;
        final long _tmpConfigureId;
        _tmpConfigureId = _cursor.getLong(_cursorIndexOfConfigureId);
        final String _tmpRepetition;
        _tmpRepetition = _cursor.getString(_cursorIndexOfRepetition);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final boolean _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        // The constructor takes its values in the order configureId, index, weight, repetition,
        // isSelected, which differs from the column order in the table. Swapping weight and
        // repetition here would silently exchange the two strings.
        _item = new ReportedSetDetails(_tmpConfigureId,_tmpIndex,_tmpWeight,_tmpRepetition,_tmpIsSelected);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // `id` is not a constructor argument, so it is set afterwards. Without this step every
        // loaded item would keep its default id, and re-inserting it would add a new row instead
        // of replacing the stored one.
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
