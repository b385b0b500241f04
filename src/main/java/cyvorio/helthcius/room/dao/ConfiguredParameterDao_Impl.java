/*
 * Stores configured parameters and their child rows (reporting times, exercise sets, media, VAS
 * details and MCQ options) through Room, and reads them back either alone or joined with
 * reported_data for a given day. Each insert runs one adapter inside its own transaction, and
 * updateSelfParameter reuses one compiled UPDATE that clears is_local on all rows. Each public
 * read binds its arguments, maps cursor columns onto a model by name, and closes the cursor and
 * releases the query in finally. The richer reads give every row an empty child list per parameter
 * id. After the main cursor is read, they fill all those lists with one IN (...) query per child
 * table, batched for large key sets.
 */
package cyvorio.helthcius.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import cyvorio.helthcius.room.databse.DateConverter;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ConfiguredReportingTime;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.ParameterMedia;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.room.relation.ConfiguredReportingTimes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * The EntityInsertionAdapter fields below are raw types, so calls such as insert(...) on them are
 * unchecked. rethrow$ also casts a Throwable to a type parameter without a runtime check. These
 * suppressions cover both, along with any deprecation warnings from the library calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  // The single database that every query, transaction and prepared statement in this class runs
  // against. The adapters and the shared UPDATE are tied to it in the constructor, so a
  // transaction begun on it covers their writes.
  private final RoomDatabase __db;

  // One converter instance serves both directions. calendarToDateStamp turns Calendar fields into
  // the long values bound for due_time, valid_from, valid_to and last_updated_on.
  // dateStampToCalendar turns long columns read back, including reporting_time, reported_on and
  // reported_at, into Calendar objects.
  private final DateConverter __dateConverter = new DateConverter();

  // Writes configured_parameter rows with INSERT OR REPLACE, so inserting a parameter whose key
  // already exists replaces the stored row instead of failing. insertConfigureParameter is its
  // only user in this class.
  private final EntityInsertionAdapter __insertionAdapterOfConfiguredParameter;

  // Writes configured_reporting_time rows with INSERT OR ABORT: a key conflict throws and the
  // statement's change is undone. insertConfigureTime uses it.
  private final EntityInsertionAdapter __insertionAdapterOfConfiguredReportingTime;

  // Writes exercise_set_details rows with INSERT OR ABORT for insertParameterSetDetails. The same
  // table is read back by the set-details relationship helper, grouped by configure_id.
  private final EntityInsertionAdapter __insertionAdapterOfConfiguredSetDetails;

  // Writes parameter_media rows with INSERT OR ABORT for insertParameterMedia. The media
  // relationship helper reads them back by configure_id.
  private final EntityInsertionAdapter __insertionAdapterOfParameterMedia;

  // Writes parameters_vas_details rows with INSERT OR ABORT for insertParameterVasDetails. The VAS
  // relationship helper reads them back by configure_id.
  private final EntityInsertionAdapter __insertionAdapterOfParametersVasDetails;

  // Writes mcq_details rows with INSERT OR ABORT for insertParameterMCQDetails. The MCQ
  // relationship helper reads them back by configure_id.
  private final EntityInsertionAdapter __insertionAdapterOfMCQDetails;

  // Holds the one UPDATE used by updateSelfParameter. SharedSQLiteStatement lets repeated calls
  // reuse a compiled statement between acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSelfParameter;

  // Builds every adapter and the shared statement as anonymous subclasses bound to __db. Nothing
  // runs against the database here; the SQL returned by each createQuery is used when the library
  // first needs that statement.
  public ConfiguredParameterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The 47 columns listed in createQuery and the 47 bind positions in bind must stay in the same
    // order. Adding a field means editing the column list, the VALUES placeholders and the bind
    // indices together; otherwise every later value lands in the wrong column.
    this.__insertionAdapterOfConfiguredParameter = new EntityInsertionAdapter<ConfiguredParameter>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. A parameter with id 0 therefore gets its key
        // chosen by SQLite when id is the table's integer primary key. A nonzero id is written as
        // given and, under OR REPLACE, overwrites the row with that id. The VALUES list holds that
        // one nullif plus 46 plain placeholders, 47 in total.
        return "INSERT OR REPLACE INTO `configured_parameter`(`id`,`user_id`,`parameter_id`,`parameter_name`,`frequency`,`frequency_unit`,`param_category`,`sub_category`,`display_name`,`value_label1`,`value_label2`,`data_type`,`unit`,`icon`,`scale_input1`,`scale_input2`,`scale_input3`,`is_all_day`,`is_dual_type`,`is_pvt_upload`,`is_read_only`,`is_pvt_param`,`is_system_variable`,`is_self_assigned`,`is_summation_param`,`is_disappearing_param`,`is_task_list`,`is_mandatory_upload`,`min_upload`,`dose`,`special_instruction`,`target`,`normal_lower_limit1`,`normal_upper_limit1`,`normal_lower_limit2`,`normal_upper_limit2`,`reminder_before_hours`,`doctor_name`,`due_time`,`valid_from`,`valid_to`,`reporting_date_month`,`week_day`,`once_date`,`is_valid_today`,`is_local`,`last_updated_on`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfiguredParameter value) {
        // Position 1 feeds the nullif in the query: binding 0 here stores NULL, while binding 15
        // stores 15.
        stmt.bindLong(1, value.getId());
        // The user_id column is filled from the memberProfile field. Every reader maps user_id
        // back through setMemberProfile, so the two names refer to the same value.
        if (value.getMemberProfile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberProfile());
        }
        // parameter_id has no null branch, unlike the text fields around it, and is bound as a
        // long.
        stmt.bindLong(3, value.getParameterId());
        if (value.getParameterName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParameterName());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrequency());
        }
        if (value.getFrequencyUnit() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFrequencyUnit());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategory());
        }
        if (value.getSubCategory() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubCategory());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplayName());
        }
        if (value.getValueLabel1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getValueLabel1());
        }
        if (value.getValueLabel2() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getValueLabel2());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDataType());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUnit());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIcon());
        }
        if (value.getScaleInput1() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getScaleInput1());
        }
        if (value.getScaleInput2() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getScaleInput2());
        }
        if (value.getScaleInput3() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getScaleInput3());
        }
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0. This flag goes to
        // position 18 (is_all_day), and the same pattern fills positions 19 through 28.
        _tmp = value.isAllDayParameter() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDualType() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPrivateUpload() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isReadOnly() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isPrivateParameter() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isSystemParameter() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isSelfAssigned() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isSummationParameter() ? 1 : 0;
        stmt.bindLong(25, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isDisappearingParameter() ? 1 : 0;
        stmt.bindLong(26, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isTaskList() ? 1 : 0;
        stmt.bindLong(27, _tmp_9);
        final int _tmp_10;
        // This getter is getIsMandatoryUpload rather than an is-prefixed one. Its 1/0 value goes
        // to is_mandatory_upload at position 28.
        _tmp_10 = value.getIsMandatoryUpload() ? 1 : 0;
        stmt.bindLong(28, _tmp_10);
        // min_upload at position 29 is bound straight from the getter, with no null branch.
        stmt.bindLong(29, value.getMinimumUploads());
        if (value.getDose() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDose());
        }
        if (value.getSpecialInstruction() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSpecialInstruction());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTarget());
        }
        // The four normal limits are nullable Integers. A null is stored as SQL NULL rather than
        // 0, and the readers check isNull before getInt. As a result, a missing limit comes back
        // as null and a limit of 0 comes back as 0.
        if (value.getNormalLowerLimit1() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getNormalLowerLimit1());
        }
        if (value.getNormalUpperLimit1() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getNormalUpperLimit1());
        }
        if (value.getNormalLowerLimit2() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getNormalLowerLimit2());
        }
        if (value.getNormalUpperLimit2() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getNormalUpperLimit2());
        }
        // reminder_before_hours at position 37 is bound as a long with no null branch.
        stmt.bindLong(37, value.getReminderBeforeHours());
        if (value.getDoctorName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getDoctorName());
        }
        // due_time, valid_from and valid_to (positions 39 to 41) are stored as the long stamps
        // that calendarToDateStamp produces. There is no null branch here, so how a missing
        // Calendar is handled depends entirely on the converter.
        stmt.bindLong(39, __dateConverter.calendarToDateStamp(value.getDueTime()));
        stmt.bindLong(40, __dateConverter.calendarToDateStamp(value.getValidFrom()));
        stmt.bindLong(41, __dateConverter.calendarToDateStamp(value.getValidTill()));
        // Positions 42 to 45 are free-text schedule fields. is_valid_today is kept as a string,
        // not as a 0/1 flag like the booleans above.
        if (value.getReporting_date_month() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getReporting_date_month());
        }
        if (value.getWeekDay() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getWeekDay());
        }
        if (value.getOnceDate() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getOnceDate());
        }
        if (value.getIsValidToday() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getIsValidToday());
        }
        final int _tmp_14;
        // is_local at position 46 follows the 1/0 boolean rule. updateSelfParameter later resets
        // it to 0 on every row, and getSelfConfigureParameter selects only rows where it is 1.
        _tmp_14 = value.getIsLocal() ? 1 : 0;
        stmt.bindLong(46, _tmp_14);
        // last_updated_on ends the list at position 47, matching the last column and the 47th
        // placeholder.
        stmt.bindLong(47, __dateConverter.calendarToDateStamp(value.getLastUpdatedOn()));
      }
    };
    // Reporting times are keyed by id with no nullif, so an id of 0 is stored as 0. The read
    // queries join configured_reporting_time on cp.id = crt.id, so this id is expected to hold the
    // id of the owning configured_parameter row.
    this.__insertionAdapterOfConfiguredReportingTime = new EntityInsertionAdapter<ConfiguredReportingTime>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: if the row conflicts with an existing key, the insert throws.
        // insertConfigureTime's transaction then ends without being marked successful.
        return "INSERT OR ABORT INTO `configured_reporting_time`(`id`,`reporting_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfiguredReportingTime value) {
        stmt.bindLong(1, value.getId());
        if (value.getReportingTime() == null) {
          stmt.bindNull(2);
        } else {
          // reporting_time is bound as text here, and the reporting-time helper reads it back with
          // getString.
          stmt.bindString(2, value.getReportingTime());
        }
      }
    };
    // Exercise set rows link to their parameter through configure_id. The set-details helper uses
    // that key to group them when attaching them to read results.
    this.__insertionAdapterOfConfiguredSetDetails = new EntityInsertionAdapter<ConfiguredSetDetails>(__db) {
      @Override
      public String createQuery() {
        // `index` is quoted with backticks because INDEX is an SQL keyword. As in the parameter
        // adapter, nullif lets an id of 0 become a key chosen by SQLite.
        return "INSERT OR ABORT INTO `exercise_set_details`(`id`,`configure_id`,`repetition`,`weight`,`index`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfiguredSetDetails value) {
        // id, configure_id and `index` (positions 1, 2 and 5) are bound as longs without null
        // branches. repetition and weight are nullable text.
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
      }
    };
    // Media rows carry 13 columns, all text except id and configure_id. configure_id ties each row
    // to the parameter id that the media helper groups by.
    this.__insertionAdapterOfParameterMedia = new EntityInsertionAdapter<ParameterMedia>(__db) {
      @Override
      public String createQuery() {
        // One nullif placeholder plus twelve plain ones, matching the 13 columns and bind
        // positions 1 to 13.
        return "INSERT OR ABORT INTO `parameter_media`(`id`,`configure_id`,`group_name`,`url_label`,`video_start_time`,`video_url`,`video_play_list_id`,`type`,`web_url`,`video_type`,`video_id`,`group_icon`,`image_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParameterMedia value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getConfigureId());
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        if (value.getUrlLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrlLabel());
        }
        if (value.getVideoStartTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoStartTime());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVideoUrl());
        }
        if (value.getVideoPlayListId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoPlayListId());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        if (value.getWebUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWebUrl());
        }
        if (value.getVideoType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoType());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVideoId());
        }
        if (value.getGroupIcon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupIcon());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImageName());
        }
      }
    };
    // VAS detail rows hold id, configure_id and four nullable text columns. number is stored as
    // text, not as an integer.
    this.__insertionAdapterOfParametersVasDetails = new EntityInsertionAdapter<ParametersVasDetails>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `parameters_vas_details`(`id`,`configure_id`,`number`,`label`,`emoji`,`emoji_name`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParametersVasDetails value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getConfigureId());
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabel());
        }
        if (value.getEmoji() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmoji());
        }
        if (value.getEmojiName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmojiName());
        }
      }
    };
    // MCQ option rows hold id, configure_id and three nullable text columns. option_id is text
    // even though configure_id is numeric.
    this.__insertionAdapterOfMCQDetails = new EntityInsertionAdapter<MCQDetails>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `mcq_details`(`id`,`configure_id`,`option_id`,`option_emoji`,`option_text`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MCQDetails value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getConfigureId());
        if (value.getOptionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOptionId());
        }
        if (value.getOptionEmoji() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOptionEmoji());
        }
        if (value.getOptionText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOptionText());
        }
      }
    };
    // The UPDATE has no WHERE clause. Each execution sets is_local to 0 on every
    // configured_parameter row, not only the self-assigned ones.
    this.__preparedStmtOfUpdateSelfParameter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update configured_parameter set is_local=0";
        return _query;
      }
    };
  }

  // Fills the reporting-time lists in _map, which is keyed by configured_reporting_time.id. It
  // selects every reporting time whose id is one of the map's keys and appends each row to the
  // list stored under that id. The lists are filled in place, so result items already holding
  // those list objects see the times appear without further work. Rows for ids not in the map and
  // rows with a NULL id are skipped.
  private void __fetchRelationshipconfiguredReportingTimeAshealthciusHelthciusRoomEntitisConfiguredReportingTime(
      ArrayMap<Long, ArrayList<ConfiguredReportingTime>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // An empty map issues no query at all, which also covers a main query that returned no rows.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are split into batches of at most 999 bound arguments.
    if (_map.size() > 999) {
      ArrayMap<Long, ArrayList<ConfiguredReportingTime>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ConfiguredReportingTime>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk maps hold the same list objects as _map, so filling a chunk fills the caller's
        // lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Each full chunk of 999 keys is queried at once, then replaced by a fresh map for the
        // next keys.
        if (_tmpIndex == 999) {
          __fetchRelationshipconfiguredReportingTimeAshealthciusHelthciusRoomEntitisConfiguredReportingTime(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<ConfiguredReportingTime>>(999);
          _tmpIndex = 0;
        }
      }
      // Queries the last partial chunk. When the key count is an exact multiple of 999, _tmpIndex
      // is 0 here and no further query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipconfiguredReportingTimeAshealthciusHelthciusRoomEntitisConfiguredReportingTime(_tmpInnerMap);
      }
      // The oversized map itself is never queried; all the work happened in the recursive calls.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one ? per key. For example, three keys build SELECT ... WHERE `id` IN
    // (?,?,?).
    _stringBuilder.append("SELECT `id`,`reporting_time` FROM `configured_reporting_time` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count because the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    // RoomSQLiteQuery.acquire takes a query object from Room's shared pool, sized for _argCount
    // bound arguments.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order into positions 1 to n. A null key binds
    // NULL, which never matches inside an IN list, so it only produces no rows.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs against __db directly. The callers invoke this helper only after their own main cursor
    // has been read to the end.
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 when the column is absent. In that case the method returns with
      // every list left empty instead of throwing.
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The key column and the id column are both named id here, so these lookups resolve the same
      // name as _itemKeyIndex.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfReportingTime = _cursor.getColumnIndexOrThrow("reporting_time");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        // A NULL key cannot be matched to any list, so the row is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // get returns null for an id that is not a key, and such rows are dropped. A matching row
        // becomes a ConfiguredReportingTime built from its id and reporting_time.
        final ArrayList<ConfiguredReportingTime> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ConfiguredReportingTime _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpReportingTime;
          _tmpReportingTime = _cursor.getString(_cursorIndexOfReportingTime);
          _item_1 = new ConfiguredReportingTime(_tmpId,_tmpReportingTime);
          // Rows are appended in cursor order. The query has no ORDER BY, so the list order is
          // whatever order SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even when reading a row throws.
      _cursor.close();
    }
  }


  // Fills exercise set lists keyed by configure_id. It follows the same steps as the
  // reporting-time helper: empty check, batching, IN query and in-place append. Here the batch
  // size is RoomDatabase.MAX_BIND_PARAMETER_CNT, Room's cap on bound arguments per statement,
  // instead of a literal.
  private void __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _map) {
    final Set<Long> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // For example, a map larger than the cap is split into full chunks of MAX_BIND_PARAMETER_CNT
    // keys plus one smaller chunk with the rest. Each chunk runs the single IN query.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selecting by configure_id means one parameter id can gather many set rows, one per stored
    // set.
    _stringBuilder.append("SELECT `id`,`configure_id`,`repetition`,`weight`,`index` FROM `exercise_set_details` WHERE `configure_id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // The grouping column is configure_id, not id. If the cursor lacks it, the method returns
      // with the lists untouched.
      final int _itemKeyIndex = _cursor.getColumnIndex("configure_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
      final int _cursorIndexOfRepetition = _cursor.getColumnIndexOrThrow("repetition");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
      // Each set row is checked for a NULL configure_id before its key is read, because a NULL
      // could not pick a list.
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        // The configure_id value selects the target list. A set whose parent id was not requested
        // finds no list and is ignored.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<ConfiguredSetDetails> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ConfiguredSetDetails _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpRepetition;
          _tmpRepetition = _cursor.getString(_cursorIndexOfRepetition);
          final String _tmpWeight;
          _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
          final int _tmpIndex_1;
          _tmpIndex_1 = _cursor.getInt(_cursorIndexOfIndex);
          // The constructor takes (id, index, weight, repetition), which differs from the column
          // order. weight and repetition are both Strings, so swapping them here would still
          // compile but would exchange the two values.
          _item_1 = new ConfiguredSetDetails(_tmpId,_tmpIndex_1,_tmpWeight,_tmpRepetition);
          final int _tmpConfigureId;
          _tmpConfigureId = _cursor.getInt(_cursorIndexOfConfigureId);
          // configure_id is not a constructor argument, so it is set afterwards from the same row.
          _item_1.setConfigureId(_tmpConfigureId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills MCQ option lists keyed by configure_id, with the same batching and in-place filling as
  // the set-details helper. Options are appended in cursor order because the query has no ORDER
  // BY.
  private void __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(ArrayMap<Long, ArrayList<MCQDetails>> _map) {
    final Set<Long> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<MCQDetails>> _tmpInnerMap = new ArrayMap<Long, ArrayList<MCQDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<MCQDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`configure_id`,`option_id`,`option_emoji`,`option_text` FROM `mcq_details` WHERE `configure_id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // Returns early, leaving every list empty, when configure_id is missing from the result.
      final int _itemKeyIndex = _cursor.getColumnIndex("configure_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
      final int _cursorIndexOfOptionId = _cursor.getColumnIndexOrThrow("option_id");
      final int _cursorIndexOfOptionEmoji = _cursor.getColumnIndexOrThrow("option_emoji");
      final int _cursorIndexOfOptionText = _cursor.getColumnIndexOrThrow("option_text");
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<MCQDetails> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MCQDetails _item_1;
          final int _tmpConfigureId;
          _tmpConfigureId = _cursor.getInt(_cursorIndexOfConfigureId);
          final String _tmpOptionId;
          _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
          final String _tmpOptionEmoji;
          _tmpOptionEmoji = _cursor.getString(_cursorIndexOfOptionEmoji);
          final String _tmpOptionText;
          _tmpOptionText = _cursor.getString(_cursorIndexOfOptionText);
          // The constructor takes (configureId, optionId, optionEmoji, optionText). The row id is
          // not among its arguments and is applied through setId right after.
          _item_1 = new MCQDetails(_tmpConfigureId,_tmpOptionId,_tmpOptionEmoji,_tmpOptionText);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills media lists keyed by configure_id. The batching and filling match the other helpers, but
  // each ParameterMedia is built with a no-argument constructor and thirteen setters, one per
  // selected column.
  private void __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(ArrayMap<Long, ArrayList<ParameterMedia>> _map) {
    final Set<Long> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<ParameterMedia>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ParameterMedia>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<ParameterMedia>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`configure_id`,`group_name`,`url_label`,`video_start_time`,`video_url`,`video_play_list_id`,`type`,`web_url`,`video_type`,`video_id`,`group_icon`,`image_name` FROM `parameter_media` WHERE `configure_id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // If configure_id is missing, the method returns without touching the lists.
      final int _itemKeyIndex = _cursor.getColumnIndex("configure_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfUrlLabel = _cursor.getColumnIndexOrThrow("url_label");
      final int _cursorIndexOfVideoStartTime = _cursor.getColumnIndexOrThrow("video_start_time");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoPlayListId = _cursor.getColumnIndexOrThrow("video_play_list_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfWebUrl = _cursor.getColumnIndexOrThrow("web_url");
      final int _cursorIndexOfVideoType = _cursor.getColumnIndexOrThrow("video_type");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfGroupIcon = _cursor.getColumnIndexOrThrow("group_icon");
      final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("image_name");
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<ParameterMedia> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ParameterMedia _item_1;
          // Unlike the other child types, every column, including id and configure_id, is copied
          // through its own setter.
          _item_1 = new ParameterMedia();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          final int _tmpConfigureId;
          _tmpConfigureId = _cursor.getInt(_cursorIndexOfConfigureId);
          _item_1.setConfigureId(_tmpConfigureId);
          final String _tmpGroupName;
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
          _item_1.setGroupName(_tmpGroupName);
          final String _tmpUrlLabel;
          _tmpUrlLabel = _cursor.getString(_cursorIndexOfUrlLabel);
          _item_1.setUrlLabel(_tmpUrlLabel);
          final String _tmpVideoStartTime;
          _tmpVideoStartTime = _cursor.getString(_cursorIndexOfVideoStartTime);
          _item_1.setVideoStartTime(_tmpVideoStartTime);
          final String _tmpVideoUrl;
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
          _item_1.setVideoUrl(_tmpVideoUrl);
          final String _tmpVideoPlayListId;
          _tmpVideoPlayListId = _cursor.getString(_cursorIndexOfVideoPlayListId);
          _item_1.setVideoPlayListId(_tmpVideoPlayListId);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          _item_1.setType(_tmpType);
          final String _tmpWebUrl;
          _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
          _item_1.setWebUrl(_tmpWebUrl);
          final String _tmpVideoType;
          _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
          _item_1.setVideoType(_tmpVideoType);
          final String _tmpVideoId;
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
          _item_1.setVideoId(_tmpVideoId);
          final String _tmpGroupIcon;
          _tmpGroupIcon = _cursor.getString(_cursorIndexOfGroupIcon);
          _item_1.setGroupIcon(_tmpGroupIcon);
          final String _tmpImageName;
          _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
          _item_1.setImageName(_tmpImageName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills VAS detail lists keyed by configure_id, in the same way as the other relationship
  // helpers.
  private void __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(ArrayMap<Long, ArrayList<ParametersVasDetails>> _map) {
    final Set<Long> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<ParametersVasDetails>> _tmpInnerMap = new ArrayMap<Long, ArrayList<ParametersVasDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<ParametersVasDetails>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`configure_id`,`number`,`label`,`emoji`,`emoji_name` FROM `parameters_vas_details` WHERE `configure_id` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("configure_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfConfigureId = _cursor.getColumnIndexOrThrow("configure_id");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("label");
      final int _cursorIndexOfEmoji = _cursor.getColumnIndexOrThrow("emoji");
      final int _cursorIndexOfEmojiName = _cursor.getColumnIndexOrThrow("emoji_name");
      while(_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<ParametersVasDetails> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ParametersVasDetails _item_1;
          final int _tmpConfigureId;
          _tmpConfigureId = _cursor.getInt(_cursorIndexOfConfigureId);
          final String _tmpNumber;
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          final String _tmpEmoji;
          _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji);
          // The constructor takes (configureId, number, label, emoji). id and emoji_name are not
          // among its arguments and are applied through setters afterwards.
          _item_1 = new ParametersVasDetails(_tmpConfigureId,_tmpNumber,_tmpLabel,_tmpEmoji);
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          final String _tmpEmojiName;
          _tmpEmojiName = _cursor.getString(_cursorIndexOfEmojiName);
          _item_1.setEmojiName(_tmpEmojiName);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }


  // Returns every configured_parameter row as a plain ConfiguredParameter, with no reporting
  // times, child lists or reported data attached. An empty table yields an empty list, never null.
  @Override
  public List<ConfiguredParameter> getAllConfigureParameter() {
    // Rows are sorted by param_category from high to low. SQLite treats NULL as smaller than any
    // value, so parameters without a category come last.
    final String _sql = "select * from configured_parameter order by param_category DESC";
    // No arguments are bound, so the query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query goes through Room's RoomDatabase.query, which by default refuses to run on the
    // main thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the column order produced
      // by select * does not matter. A renamed or missing column makes getColumnIndexOrThrow throw
      // instead of reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMemberProfile = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
      final int _cursorIndexOfParameterName = _cursor.getColumnIndexOrThrow("parameter_name");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfFrequencyUnit = _cursor.getColumnIndexOrThrow("frequency_unit");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("param_category");
      final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("sub_category");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfValueLabel1 = _cursor.getColumnIndexOrThrow("value_label1");
      final int _cursorIndexOfValueLabel2 = _cursor.getColumnIndexOrThrow("value_label2");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfScaleInput1 = _cursor.getColumnIndexOrThrow("scale_input1");
      final int _cursorIndexOfScaleInput2 = _cursor.getColumnIndexOrThrow("scale_input2");
      final int _cursorIndexOfScaleInput3 = _cursor.getColumnIndexOrThrow("scale_input3");
      final int _cursorIndexOfIsAllDayParameter = _cursor.getColumnIndexOrThrow("is_all_day");
      final int _cursorIndexOfIsDualType = _cursor.getColumnIndexOrThrow("is_dual_type");
      final int _cursorIndexOfIsPrivateUpload = _cursor.getColumnIndexOrThrow("is_pvt_upload");
      final int _cursorIndexOfIsReadOnly = _cursor.getColumnIndexOrThrow("is_read_only");
      final int _cursorIndexOfIsPrivateParameter = _cursor.getColumnIndexOrThrow("is_pvt_param");
      final int _cursorIndexOfIsSystemParameter = _cursor.getColumnIndexOrThrow("is_system_variable");
      final int _cursorIndexOfSelfAssigned = _cursor.getColumnIndexOrThrow("is_self_assigned");
      final int _cursorIndexOfIsSummationParameter = _cursor.getColumnIndexOrThrow("is_summation_param");
      final int _cursorIndexOfIsDisappearingParameter = _cursor.getColumnIndexOrThrow("is_disappearing_param");
      final int _cursorIndexOfIsTaskList = _cursor.getColumnIndexOrThrow("is_task_list");
      final int _cursorIndexOfIsMandatoryUpload = _cursor.getColumnIndexOrThrow("is_mandatory_upload");
      final int _cursorIndexOfMinimumUploads = _cursor.getColumnIndexOrThrow("min_upload");
      final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
      final int _cursorIndexOfSpecialInstruction = _cursor.getColumnIndexOrThrow("special_instruction");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
      final int _cursorIndexOfNormalLowerLimit1 = _cursor.getColumnIndexOrThrow("normal_lower_limit1");
      final int _cursorIndexOfNormalUpperLimit1 = _cursor.getColumnIndexOrThrow("normal_upper_limit1");
      final int _cursorIndexOfNormalLowerLimit2 = _cursor.getColumnIndexOrThrow("normal_lower_limit2");
      final int _cursorIndexOfNormalUpperLimit2 = _cursor.getColumnIndexOrThrow("normal_upper_limit2");
      final int _cursorIndexOfReminderBeforeHours = _cursor.getColumnIndexOrThrow("reminder_before_hours");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfDueTime = _cursor.getColumnIndexOrThrow("due_time");
      final int _cursorIndexOfValidFromDate = _cursor.getColumnIndexOrThrow("valid_from");
      final int _cursorIndexOfValidToDate = _cursor.getColumnIndexOrThrow("valid_to");
      final int _cursorIndexOfReportingDateMonth = _cursor.getColumnIndexOrThrow("reporting_date_month");
      final int _cursorIndexOfWeekDay = _cursor.getColumnIndexOrThrow("week_day");
      final int _cursorIndexOfOnceDate = _cursor.getColumnIndexOrThrow("once_date");
      final int _cursorIndexOfIsValidToday = _cursor.getColumnIndexOrThrow("is_valid_today");
      final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
      final int _cursorIndexOfLastUpdateFrom = _cursor.getColumnIndexOrThrow("last_updated_on");
      // The list is pre-sized to the row count so it does not grow while rows are added.
      final List<ConfiguredParameter> _result = new ArrayList<ConfiguredParameter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfiguredParameter _item;
        // Each row gets a fresh object, filled through one setter per column.
        _item = new ConfiguredParameter();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMemberProfile;
        _tmpMemberProfile = _cursor.getString(_cursorIndexOfMemberProfile);
        _item.setMemberProfile(_tmpMemberProfile);
        final int _tmpParameterId;
        _tmpParameterId = _cursor.getInt(_cursorIndexOfParameterId);
        _item.setParameterId(_tmpParameterId);
        final String _tmpParameterName;
        _tmpParameterName = _cursor.getString(_cursorIndexOfParameterName);
        _item.setParameterName(_tmpParameterName);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final String _tmpFrequencyUnit;
        _tmpFrequencyUnit = _cursor.getString(_cursorIndexOfFrequencyUnit);
        _item.setFrequencyUnit(_tmpFrequencyUnit);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpSubCategory;
        _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
        _item.setSubCategory(_tmpSubCategory);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpValueLabel1;
        _tmpValueLabel1 = _cursor.getString(_cursorIndexOfValueLabel1);
        _item.setValueLabel1(_tmpValueLabel1);
        final String _tmpValueLabel2;
        _tmpValueLabel2 = _cursor.getString(_cursorIndexOfValueLabel2);
        _item.setValueLabel2(_tmpValueLabel2);
        final String _tmpDataType;
        _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpScaleInput1;
        _tmpScaleInput1 = _cursor.getString(_cursorIndexOfScaleInput1);
        _item.setScaleInput1(_tmpScaleInput1);
        final String _tmpScaleInput2;
        _tmpScaleInput2 = _cursor.getString(_cursorIndexOfScaleInput2);
        _item.setScaleInput2(_tmpScaleInput2);
        final String _tmpScaleInput3;
        _tmpScaleInput3 = _cursor.getString(_cursorIndexOfScaleInput3);
        _item.setScaleInput3(_tmpScaleInput3);
        final boolean _tmpIsAllDayParameter;
        final int _tmp;
        // Boolean columns are read as integers, and any nonzero value counts as true: 1 and 2 both
        // give true, and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsAllDayParameter);
        _tmpIsAllDayParameter = _tmp != 0;
        _item.setAllDayParameter(_tmpIsAllDayParameter);
        final boolean _tmpIsDualType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDualType);
        _tmpIsDualType = _tmp_1 != 0;
        _item.setDualType(_tmpIsDualType);
        final boolean _tmpIsPrivateUpload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivateUpload);
        _tmpIsPrivateUpload = _tmp_2 != 0;
        _item.setPrivateUpload(_tmpIsPrivateUpload);
        final boolean _tmpIsReadOnly;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsReadOnly);
        _tmpIsReadOnly = _tmp_3 != 0;
        _item.setReadOnly(_tmpIsReadOnly);
        final boolean _tmpIsPrivateParameter;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrivateParameter);
        _tmpIsPrivateParameter = _tmp_4 != 0;
        _item.setPrivateParameter(_tmpIsPrivateParameter);
        final boolean _tmpIsSystemParameter;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSystemParameter);
        _tmpIsSystemParameter = _tmp_5 != 0;
        _item.setSystemParameter(_tmpIsSystemParameter);
        final boolean _tmpSelfAssigned;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSelfAssigned);
        _tmpSelfAssigned = _tmp_6 != 0;
        _item.setSelfAssigned(_tmpSelfAssigned);
        final boolean _tmpIsSummationParameter;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSummationParameter);
        _tmpIsSummationParameter = _tmp_7 != 0;
        _item.setSummationParameter(_tmpIsSummationParameter);
        final boolean _tmpIsDisappearingParameter;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisappearingParameter);
        _tmpIsDisappearingParameter = _tmp_8 != 0;
        _item.setDisappearingParameter(_tmpIsDisappearingParameter);
        final boolean _tmpIsTaskList;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsTaskList);
        _tmpIsTaskList = _tmp_9 != 0;
        _item.setTaskList(_tmpIsTaskList);
        final boolean _tmpIsMandatoryUpload;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMandatoryUpload);
        _tmpIsMandatoryUpload = _tmp_10 != 0;
        _item.setIsMandatoryUpload(_tmpIsMandatoryUpload);
        final int _tmpMinimumUploads;
        _tmpMinimumUploads = _cursor.getInt(_cursorIndexOfMinimumUploads);
        _item.setMinimumUploads(_tmpMinimumUploads);
        final String _tmpDose;
        _tmpDose = _cursor.getString(_cursorIndexOfDose);
        _item.setDose(_tmpDose);
        final String _tmpSpecialInstruction;
        _tmpSpecialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
        _item.setSpecialInstruction(_tmpSpecialInstruction);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _item.setTarget(_tmpTarget);
        final Integer _tmpNormalLowerLimit1;
        // isNull is checked before getInt so that a stored NULL limit stays null instead of being
        // read as 0.
        if (_cursor.isNull(_cursorIndexOfNormalLowerLimit1)) {
          _tmpNormalLowerLimit1 = null;
        } else {
          _tmpNormalLowerLimit1 = _cursor.getInt(_cursorIndexOfNormalLowerLimit1);
        }
        _item.setNormalLowerLimit1(_tmpNormalLowerLimit1);
        final Integer _tmpNormalUpperLimit1;
        if (_cursor.isNull(_cursorIndexOfNormalUpperLimit1)) {
          _tmpNormalUpperLimit1 = null;
        } else {
          _tmpNormalUpperLimit1 = _cursor.getInt(_cursorIndexOfNormalUpperLimit1);
        }
        _item.setNormalUpperLimit1(_tmpNormalUpperLimit1);
        final Integer _tmpNormalLowerLimit2;
        if (_cursor.isNull(_cursorIndexOfNormalLowerLimit2)) {
          _tmpNormalLowerLimit2 = null;
        } else {
          _tmpNormalLowerLimit2 = _cursor.getInt(_cursorIndexOfNormalLowerLimit2);
        }
        _item.setNormalLowerLimit2(_tmpNormalLowerLimit2);
        final Integer _tmpNormalUpperLimit2;
        if (_cursor.isNull(_cursorIndexOfNormalUpperLimit2)) {
          _tmpNormalUpperLimit2 = null;
        } else {
          _tmpNormalUpperLimit2 = _cursor.getInt(_cursorIndexOfNormalUpperLimit2);
        }
        _item.setNormalUpperLimit2(_tmpNormalUpperLimit2);
        final int _tmpReminderBeforeHours;
        _tmpReminderBeforeHours = _cursor.getInt(_cursorIndexOfReminderBeforeHours);
        _item.setReminderBeforeHours(_tmpReminderBeforeHours);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _item.setDoctorName(_tmpDoctorName);
        final long _tmp_11;
        // Date columns are read as longs and turned back into Calendar objects by the same
        // converter that wrote them.
        _tmp_11 = _cursor.getLong(_cursorIndexOfDueTime);
        final Calendar _tmpDueTime;
        _tmpDueTime = __dateConverter.dateStampToCalendar(_tmp_11);
        _item.setDueTime(_tmpDueTime);
        final long _tmp_12;
        _tmp_12 = _cursor.getLong(_cursorIndexOfValidFromDate);
        final Calendar _tmpValidFrom;
        _tmpValidFrom = __dateConverter.dateStampToCalendar(_tmp_12);
        _item.setValidFrom(_tmpValidFrom);
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfValidToDate);
        final Calendar _tmpValidTill;
        _tmpValidTill = __dateConverter.dateStampToCalendar(_tmp_13);
        _item.setValidTill(_tmpValidTill);
        final String _tmpReporting_date_month;
        _tmpReporting_date_month = _cursor.getString(_cursorIndexOfReportingDateMonth);
        _item.setReporting_date_month(_tmpReporting_date_month);
        final String _tmpWeekDay;
        _tmpWeekDay = _cursor.getString(_cursorIndexOfWeekDay);
        _item.setWeekDay(_tmpWeekDay);
        final String _tmpOnceDate;
        _tmpOnceDate = _cursor.getString(_cursorIndexOfOnceDate);
        _item.setOnceDate(_tmpOnceDate);
        final String _tmpIsValidToday;
        // is_valid_today is read as text, matching how bind stores it.
        _tmpIsValidToday = _cursor.getString(_cursorIndexOfIsValidToday);
        _item.setIsValidToday(_tmpIsValidToday);
        final boolean _tmpIsLocal;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_14 != 0;
        _item.setIsLocal(_tmpIsLocal);
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfLastUpdateFrom);
        final Calendar _tmpLastUpdatedOn;
        _tmpLastUpdatedOn = __dateConverter.dateStampToCalendar(_tmp_15);
        _item.setLastUpdatedOn(_tmpLastUpdatedOn);
        _result.add(_item);
      }
      // The list is returned after the loop. The finally block then closes the cursor and releases
      // the pooled query.
      return _result;
    } finally {
      _cursor.close();
      // release hands the RoomSQLiteQuery back to Room's pool so that later acquire calls can
      // reuse it.
      _statement.release();
    }
  }

  // Counts configured_parameter rows whose parameter_name equals name. count(*) without GROUP BY
  // produces exactly one row, so the result is a number such as 0 or 3. A null name binds NULL,
  // and parameter_name = NULL is never true in SQL, so that call counts 0.
  @Override
  public Integer getConfigureParameterCountByName(String name) {
    final String _sql = "select count(*) from  configured_parameter where parameter_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The single placeholder receives name, or NULL when name is null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // The count is read from column 0 by position. The null branches follow the general pattern
      // for reading a nullable Integer column.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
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


  // Loads the disappearing parameters valid on the given date, joined with their reporting
  // times and any data reported on that date, and attaches the related child lists.
  @Override
  public List<ConfigureParameterWithReportedData> getDisappearingParameter(String date) {
    // The whole body is wrapped so that any Throwable, checked or not, leaves through rethrow$
    // unchanged rather than wrapped in another exception.
    try {
      // The INNER JOIN keeps only parameters with at least one reporting time, one row per time.
      // The reported_data LEFT JOIN keeps its date test in the ON clause, so a missing report
      // leaves NULL report columns instead of removing the row. The validity test is valid_from <=
      // date and valid_to > date, strict on the upper end. Unlike the >= used elsewhere, this
      // excludes a parameter whose valid_to equals date. If several reports match one reporting
      // time, that time appears once per report.
      final String _sql = "SELECT * from configured_parameter as cp INNER JOIN configured_reporting_time as crt on cp.id =crt.id LEFT JOIN\n"
          + "reported_data as rd on cp.parameter_id=rd.param_id and crt.reporting_time=rd.configured_reporting_time\n"
          + "and rd.reported_on=? where cp.valid_from<= ? and cp.valid_to>?  and cp.is_disappearing_param=1 "
          + "ORDER by crt.reporting_time ASC";
      // Three placeholders, all of which receive date.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      // Placeholders are numbered by their position in the SQL text: 1 is rd.reported_on, 2 is
      // cp.valid_from and 3 is cp.valid_to. A null date binds NULL in all three, which makes every
      // comparison false and returns no rows.
      int _argIndex = 1;
      if (date == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, date);
      }
      _argIndex = 2;
      if (date == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, date);
      }
      _argIndex = 3;
      if (date == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, date);
      }
      // The main query runs first; the child tables are queried only after this cursor has been
      // fully read.
      final Cursor _cursor = __db.query(_statement);
      try {
        // One map per child table, keyed by configured_parameter id. Each map holds the list
        // objects handed to items during the loop, and the helpers fill those lists after the
        // loop.
        final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionExerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
        final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionMediaList = new ArrayMap<Long, ArrayList<ParameterMedia>>();
        final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionConfiguredVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
        final ArrayMap<Long, ArrayList<MCQDetails>> _collectionMcqOptions = new ArrayMap<Long, ArrayList<MCQDetails>>();
        // select * over three joined tables yields repeated column names such as id, is_task_list
        // and is_local. Each name is resolved by getColumnIndexOrThrow to a single index.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfMemberProfile = _cursor.getColumnIndexOrThrow("user_id");
        final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
        final int _cursorIndexOfParameterName = _cursor.getColumnIndexOrThrow("parameter_name");
        final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
        final int _cursorIndexOfFrequencyUnit = _cursor.getColumnIndexOrThrow("frequency_unit");
        final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("param_category");
        final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("sub_category");
        final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
        final int _cursorIndexOfValueLabel1 = _cursor.getColumnIndexOrThrow("value_label1");
        final int _cursorIndexOfValueLabel2 = _cursor.getColumnIndexOrThrow("value_label2");
        final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
        final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
        final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
        final int _cursorIndexOfScaleInput1 = _cursor.getColumnIndexOrThrow("scale_input1");
        final int _cursorIndexOfScaleInput2 = _cursor.getColumnIndexOrThrow("scale_input2");
        final int _cursorIndexOfScaleInput3 = _cursor.getColumnIndexOrThrow("scale_input3");
        final int _cursorIndexOfIsAllDayParameter = _cursor.getColumnIndexOrThrow("is_all_day");
        final int _cursorIndexOfIsDualType = _cursor.getColumnIndexOrThrow("is_dual_type");
        final int _cursorIndexOfIsPrivateUpload = _cursor.getColumnIndexOrThrow("is_pvt_upload");
        final int _cursorIndexOfIsReadOnly = _cursor.getColumnIndexOrThrow("is_read_only");
        final int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("is_pvt_param");
        final int _cursorIndexOfIsSystemParam = _cursor.getColumnIndexOrThrow("is_system_variable");
        final int _cursorIndexOfIsSelfAssignedParameter = _cursor.getColumnIndexOrThrow("is_self_assigned");
        final int _cursorIndexOfIsSummationParameter = _cursor.getColumnIndexOrThrow("is_summation_param");
        final int _cursorIndexOfIsDisappearingParam = _cursor.getColumnIndexOrThrow("is_disappearing_param");
        final int _cursorIndexOfIsTaskList = _cursor.getColumnIndexOrThrow("is_task_list");
        final int _cursorIndexOfIsMandatoryUpload = _cursor.getColumnIndexOrThrow("is_mandatory_upload");
        final int _cursorIndexOfMinUpload = _cursor.getColumnIndexOrThrow("min_upload");
        final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
        final int _cursorIndexOfSpecialInstruction = _cursor.getColumnIndexOrThrow("special_instruction");
        final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
        final int _cursorIndexOfNormalLowerLimit1 = _cursor.getColumnIndexOrThrow("normal_lower_limit1");
        final int _cursorIndexOfNormalUpperLimit1 = _cursor.getColumnIndexOrThrow("normal_upper_limit1");
        final int _cursorIndexOfNormalLowerLimit2 = _cursor.getColumnIndexOrThrow("normal_lower_limit2");
        final int _cursorIndexOfNormalUpperLimit2 = _cursor.getColumnIndexOrThrow("normal_upper_limit2");
        final int _cursorIndexOfReminderBeforeHours = _cursor.getColumnIndexOrThrow("reminder_before_hours");
        final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
        final int _cursorIndexOfDueTime = _cursor.getColumnIndexOrThrow("due_time");
        final int _cursorIndexOfValidFrom = _cursor.getColumnIndexOrThrow("valid_from");
        final int _cursorIndexOfValidTill = _cursor.getColumnIndexOrThrow("valid_to");
        final int _cursorIndexOfReportingDateMonth = _cursor.getColumnIndexOrThrow("reporting_date_month");
        final int _cursorIndexOfWeekDay = _cursor.getColumnIndexOrThrow("week_day");
        final int _cursorIndexOfOnceDate = _cursor.getColumnIndexOrThrow("once_date");
        final int _cursorIndexOfIsValidToday = _cursor.getColumnIndexOrThrow("is_valid_today");
        final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
        final int _cursorIndexOfLastUpdatedOn = _cursor.getColumnIndexOrThrow("last_updated_on");
        // id is looked up a second time. The value read through this index is passed to setId
        // again after the parameter fields, and that later call is the one the item keeps.
        final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfConfiguredTime = _cursor.getColumnIndexOrThrow("reporting_time");
        // _id is reported_data's own id. It is NULL when the LEFT JOIN found no report.
        final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfReportedOn = _cursor.getColumnIndexOrThrow("reported_on");
        final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reported_at");
        // is_task_list is looked up a second time, and setTaskList is called again with it further
        // down, so the later value is kept. is_local is handled the same way a few lines below.
        final int _cursorIndexOfIsTaskList_1 = _cursor.getColumnIndexOrThrow("is_task_list");
        final int _cursorIndexOfReportedData1 = _cursor.getColumnIndexOrThrow("reported_data1");
        final int _cursorIndexOfReportedData2 = _cursor.getColumnIndexOrThrow("reported_data2");
        final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
        final int _cursorIndexOfReportedUploads = _cursor.getColumnIndexOrThrow("reported_uploads");
        final int _cursorIndexOfIsReportedByCaptain = _cursor.getColumnIndexOrThrow("is_reported_by_captain");
        final int _cursorIndexOfReportedBy = _cursor.getColumnIndexOrThrow("reported_by");
        final int _cursorIndexOfIsLocal_1 = _cursor.getColumnIndexOrThrow("is_local");
        final int _cursorIndexOfColorCode = _cursor.getColumnIndexOrThrow("color_code");
        final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("local_file_path");
        // Pre-sized to the row count, which counts one row per reporting time and matched report.
        final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
        // One item per joined row. For example, a parameter with two reporting times and no
        // reports yields two items.
        while(_cursor.moveToNext()) {
          final ConfigureParameterWithReportedData _item;
          // The item is filled field by field: parameter columns first, then the reporting time,
          // then the report columns, then the child lists.
          _item = new ConfigureParameterWithReportedData();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpMemberProfile;
          _tmpMemberProfile = _cursor.getString(_cursorIndexOfMemberProfile);
          _item.setMemberProfile(_tmpMemberProfile);
          final int _tmpParameterId;
          _tmpParameterId = _cursor.getInt(_cursorIndexOfParameterId);
          _item.setParameterId(_tmpParameterId);
          final String _tmpParameterName;
          _tmpParameterName = _cursor.getString(_cursorIndexOfParameterName);
          _item.setParameterName(_tmpParameterName);
          final String _tmpFrequency;
          _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
          _item.setFrequency(_tmpFrequency);
          final String _tmpFrequencyUnit;
          _tmpFrequencyUnit = _cursor.getString(_cursorIndexOfFrequencyUnit);
          _item.setFrequencyUnit(_tmpFrequencyUnit);
          final String _tmpCategory;
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          _item.setCategory(_tmpCategory);
          final String _tmpSubCategory;
          _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
          _item.setSubCategory(_tmpSubCategory);
          final String _tmpDisplayName;
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          _item.setDisplayName(_tmpDisplayName);
          final String _tmpValueLabel1;
          _tmpValueLabel1 = _cursor.getString(_cursorIndexOfValueLabel1);
          _item.setValueLabel1(_tmpValueLabel1);
          final String _tmpValueLabel2;
          _tmpValueLabel2 = _cursor.getString(_cursorIndexOfValueLabel2);
          _item.setValueLabel2(_tmpValueLabel2);
          final String _tmpDataType;
          _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
          _item.setDataType(_tmpDataType);
          final String _tmpUnit;
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
          _item.setUnit(_tmpUnit);
          final String _tmpIcon;
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
          _item.setIcon(_tmpIcon);
          final String _tmpScaleInput1;
          _tmpScaleInput1 = _cursor.getString(_cursorIndexOfScaleInput1);
          _item.setScaleInput1(_tmpScaleInput1);
          final String _tmpScaleInput2;
          _tmpScaleInput2 = _cursor.getString(_cursorIndexOfScaleInput2);
          _item.setScaleInput2(_tmpScaleInput2);
          final String _tmpScaleInput3;
          _tmpScaleInput3 = _cursor.getString(_cursorIndexOfScaleInput3);
          _item.setScaleInput3(_tmpScaleInput3);
          final boolean _tmpIsAllDayParameter;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsAllDayParameter);
          _tmpIsAllDayParameter = _tmp != 0;
          _item.setAllDayParameter(_tmpIsAllDayParameter);
          final boolean _tmpIsDualType;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDualType);
          _tmpIsDualType = _tmp_1 != 0;
          _item.setDualType(_tmpIsDualType);
          final boolean _tmpIsPrivateUpload;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivateUpload);
          _tmpIsPrivateUpload = _tmp_2 != 0;
          _item.setPrivateUpload(_tmpIsPrivateUpload);
          final boolean _tmpIsReadOnly;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsReadOnly);
          _tmpIsReadOnly = _tmp_3 != 0;
          _item.setReadOnly(_tmpIsReadOnly);
          final boolean _tmpIsPrivateParameter;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrivate);
          _tmpIsPrivateParameter = _tmp_4 != 0;
          _item.setPrivateParameter(_tmpIsPrivateParameter);
          final boolean _tmpIsSystemParameter;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsSystemParam);
          _tmpIsSystemParameter = _tmp_5 != 0;
          _item.setSystemParameter(_tmpIsSystemParameter);
          final boolean _tmpIsSelfAssignedParameter;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsSelfAssignedParameter);
          _tmpIsSelfAssignedParameter = _tmp_6 != 0;
          _item.setSelfAssigned(_tmpIsSelfAssignedParameter);
          final boolean _tmpIsSummationParameter;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsSummationParameter);
          _tmpIsSummationParameter = _tmp_7 != 0;
          _item.setSummationParameter(_tmpIsSummationParameter);
          final boolean _tmpIsDissapearingParameter;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisappearingParam);
          _tmpIsDissapearingParameter = _tmp_8 != 0;
          _item.setDisappearingParameter(_tmpIsDissapearingParameter);
          final boolean _tmpIsTaskList;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsTaskList);
          _tmpIsTaskList = _tmp_9 != 0;
          _item.setTaskList(_tmpIsTaskList);
          final boolean _tmpIsMandatoryUpload;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsMandatoryUpload);
          _tmpIsMandatoryUpload = _tmp_10 != 0;
          _item.setIsMandatoryUpload(_tmpIsMandatoryUpload);
          final int _tmpMinimumUploads;
          _tmpMinimumUploads = _cursor.getInt(_cursorIndexOfMinUpload);
          _item.setMinimumUploads(_tmpMinimumUploads);
          final String _tmpDose;
          _tmpDose = _cursor.getString(_cursorIndexOfDose);
          _item.setDose(_tmpDose);
          final String _tmpSpecialInstruction;
          _tmpSpecialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
          _item.setSpecialInstruction(_tmpSpecialInstruction);
          final String _tmpTarget;
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
          _item.setTarget(_tmpTarget);
          final Integer _tmpNormalLowerLimit1;
          if (_cursor.isNull(_cursorIndexOfNormalLowerLimit1)) {
            _tmpNormalLowerLimit1 = null;
          } else {
            _tmpNormalLowerLimit1 = _cursor.getInt(_cursorIndexOfNormalLowerLimit1);
          }
          _item.setNormalLowerLimit1(_tmpNormalLowerLimit1);
          final Integer _tmpNormalUpperLimit1;
          if (_cursor.isNull(_cursorIndexOfNormalUpperLimit1)) {
            _tmpNormalUpperLimit1 = null;
          } else {
            _tmpNormalUpperLimit1 = _cursor.getInt(_cursorIndexOfNormalUpperLimit1);
          }
          _item.setNormalUpperLimit1(_tmpNormalUpperLimit1);
          final Integer _tmpNormalLowerLimit2;
          if (_cursor.isNull(_cursorIndexOfNormalLowerLimit2)) {
            _tmpNormalLowerLimit2 = null;
          } else {
            _tmpNormalLowerLimit2 = _cursor.getInt(_cursorIndexOfNormalLowerLimit2);
          }
          _item.setNormalLowerLimit2(_tmpNormalLowerLimit2);
          final Integer _tmpNormalUpperLimit2;
          if (_cursor.isNull(_cursorIndexOfNormalUpperLimit2)) {
            _tmpNormalUpperLimit2 = null;
          } else {
            _tmpNormalUpperLimit2 = _cursor.getInt(_cursorIndexOfNormalUpperLimit2);
          }
          _item.setNormalUpperLimit2(_tmpNormalUpperLimit2);
          final int _tmpReminderBeforeHours;
          _tmpReminderBeforeHours = _cursor.getInt(_cursorIndexOfReminderBeforeHours);
          _item.setReminderBeforeHours(_tmpReminderBeforeHours);
          final String _tmpDoctorName;
          _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
          _item.setDoctorName(_tmpDoctorName);
          final Calendar _tmpDueTime;
          final long _tmp_11;
          _tmp_11 = _cursor.getLong(_cursorIndexOfDueTime);
          _tmpDueTime = __dateConverter.dateStampToCalendar(_tmp_11);
          _item.setDueTime(_tmpDueTime);
          final Calendar _tmpValidFrom;
          final long _tmp_12;
          _tmp_12 = _cursor.getLong(_cursorIndexOfValidFrom);
          _tmpValidFrom = __dateConverter.dateStampToCalendar(_tmp_12);
          _item.setValidFrom(_tmpValidFrom);
          final Calendar _tmpValidTill;
          final long _tmp_13;
          _tmp_13 = _cursor.getLong(_cursorIndexOfValidTill);
          _tmpValidTill = __dateConverter.dateStampToCalendar(_tmp_13);
          _item.setValidTill(_tmpValidTill);
          final String _tmpReporting_date_month;
          _tmpReporting_date_month = _cursor.getString(_cursorIndexOfReportingDateMonth);
          _item.setReporting_date_month(_tmpReporting_date_month);
          final String _tmpWeekDay;
          _tmpWeekDay = _cursor.getString(_cursorIndexOfWeekDay);
          _item.setWeekDay(_tmpWeekDay);
          final String _tmpOnceDate;
          _tmpOnceDate = _cursor.getString(_cursorIndexOfOnceDate);
          _item.setOnceDate(_tmpOnceDate);
          final String _tmpIsValidToday;
          _tmpIsValidToday = _cursor.getString(_cursorIndexOfIsValidToday);
          _item.setIsValidToday(_tmpIsValidToday);
          final boolean _tmpIsLocal;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsLocal);
          _tmpIsLocal = _tmp_14 != 0;
          _item.setLocal(_tmpIsLocal);
          final Calendar _tmpLastUpdatedOn;
          final long _tmp_15;
          _tmp_15 = _cursor.getLong(_cursorIndexOfLastUpdatedOn);
          _tmpLastUpdatedOn = __dateConverter.dateStampToCalendar(_tmp_15);
          _item.setLastUpdatedOn(_tmpLastUpdatedOn);
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          // This second setId uses the value read through _cursorIndexOfId_1 and replaces the id
          // set at the top of the row.
          _item.setId(_tmpId_1);
          final Calendar _tmpConfiguredTime;
          final long _tmp_16;
          // reporting_time is read as a long and converted to a Calendar, which becomes the item's
          // configuredReportingTime.
          _tmp_16 = _cursor.getLong(_cursorIndexOfConfiguredTime);
          _tmpConfiguredTime = __dateConverter.dateStampToCalendar(_tmp_16);
          _item.setConfiguredReportingTime(_tmpConfiguredTime);
          final Long _tmpReportedId;
          // The reported id is the one report column read as a nullable Long. Null means no report
          // matched this parameter and reporting time on the date; a value means one did.
          if (_cursor.isNull(_cursorIndexOfId_2)) {
            _tmpReportedId = null;
          } else {
            _tmpReportedId = _cursor.getLong(_cursorIndexOfId_2);
          }
          _item.setReportedId(_tmpReportedId);
          final Calendar _tmpReportedOn;
          final long _tmp_17;
          // reported_on and reported_at are read with getLong and no isNull check. To know whether
          // they came from a real report, check reportedId instead.
          _tmp_17 = _cursor.getLong(_cursorIndexOfReportedOn);
          _tmpReportedOn = __dateConverter.dateStampToCalendar(_tmp_17);
          _item.setReportedOn(_tmpReportedOn);
          final Calendar _tmpReportedAt;
          final long _tmp_18;
          _tmp_18 = _cursor.getLong(_cursorIndexOfReportedAt);
          _tmpReportedAt = __dateConverter.dateStampToCalendar(_tmp_18);
          _item.setReportedAt(_tmpReportedAt);
          final boolean _tmpIsTaskList_1;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfIsTaskList_1);
          _tmpIsTaskList_1 = _tmp_19 != 0;
          // This second setTaskList uses the second is_task_list lookup and replaces the value set
          // earlier in the row.
          _item.setTaskList(_tmpIsTaskList_1);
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
          final int _tmp_20;
          _tmp_20 = _cursor.getInt(_cursorIndexOfIsReportedByCaptain);
          _tmpIsReportedByCaptain = _tmp_20 != 0;
          _item.setReportedByCaptain(_tmpIsReportedByCaptain);
          final String _tmpReportedBy;
          _tmpReportedBy = _cursor.getString(_cursorIndexOfReportedBy);
          _item.setReportedBy(_tmpReportedBy);
          final boolean _tmpIsLocal_1;
          final int _tmp_21;
          _tmp_21 = _cursor.getInt(_cursorIndexOfIsLocal_1);
          _tmpIsLocal_1 = _tmp_21 != 0;
          // This second setLocal uses the second is_local lookup and replaces the earlier value.
          _item.setLocal(_tmpIsLocal_1);
          final String _tmpColorCode;
          _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
          _item.setColorCode(_tmpColorCode);
          final String _tmpLocalFilePath;
          _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
          _item.setLocalFilePath(_tmpLocalFilePath);
          // The parameter id selects a list in each child map. The first row with a given id
          // creates and registers an empty list, and later rows with the same id receive that same
          // list object. A parameter with three reporting times therefore yields three items
          // sharing one set-details list, which the helper fills once. A NULL id gets no list.
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ConfiguredSetDetails> _tmpConfiguredSetDetailsCollection = _collectionExerciseSetDetails.get(_tmpKey);
            if (_tmpConfiguredSetDetailsCollection == null) {
              _tmpConfiguredSetDetailsCollection = new ArrayList<ConfiguredSetDetails>();
              _collectionExerciseSetDetails.put(_tmpKey, _tmpConfiguredSetDetailsCollection);
            }
            _item.setConfiguredSetDetails(_tmpConfiguredSetDetailsCollection);
          }
          // Media lists follow the same rule. The ids registered here decide which parameter ids
          // the media query asks for.
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ParameterMedia> _tmpMediaListCollection = _collectionMediaList.get(_tmpKey_1);
            if (_tmpMediaListCollection == null) {
              _tmpMediaListCollection = new ArrayList<ParameterMedia>();
              _collectionMediaList.put(_tmpKey_1, _tmpMediaListCollection);
            }
            _item.setMediaList(_tmpMediaListCollection);
          }
          // VAS detail lists are shared per parameter id in the same way.
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ParametersVasDetails> _tmpConfiguredVasDetailsCollection = _collectionConfiguredVasDetails.get(_tmpKey_2);
            if (_tmpConfiguredVasDetailsCollection == null) {
              _tmpConfiguredVasDetailsCollection = new ArrayList<ParametersVasDetails>();
              _collectionConfiguredVasDetails.put(_tmpKey_2, _tmpConfiguredVasDetailsCollection);
            }
            _item.setConfiguredVasDetails(_tmpConfiguredVasDetailsCollection);
          }
          // MCQ option lists are shared per parameter id in the same way.
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            final Long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MCQDetails> _tmpMcqOptionsCollection = _collectionMcqOptions.get(_tmpKey_3);
            if (_tmpMcqOptionsCollection == null) {
              _tmpMcqOptionsCollection = new ArrayList<MCQDetails>();
              _collectionMcqOptions.put(_tmpKey_3, _tmpMcqOptionsCollection);
            }
            _item.setMcqOptions(_tmpMcqOptionsCollection);
          }
          _result.add(_item);
        }
        // The child queries run only after the main cursor has been read to the end, one query per
        // child table. They are independent of each other, so their order does not matter. They
        // fill the lists already attached to items, so _result needs no further changes.
        __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_collectionExerciseSetDetails);
        __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_collectionMediaList);
        __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_collectionConfiguredVasDetails);
        __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_collectionMcqOptions);
        // The result is returned after the children are loaded. The finally block then closes the
        // main cursor and releases the query.
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Generated DAO implementation for configured parameters: reads the maximum parameter id and the
  // self-configured parameters together with their reporting times.

  @Override
  public Integer getMaxParameterId() {
    // MAX(parameter_id) is read by column position, so the alias reportedAt has no effect on the
    // result. For parameter ids 3, 7 and 12 it returns 12. On an empty table MAX still yields one
    // row holding NULL, which comes back as null.
    final String _sql = "select MAX(parameter_id) as reportedAt from  configured_parameter";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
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

  // Returns the self-assigned parameters still flagged is_local = 1, each wrapped in a
  // ConfiguredReportingTimes together with every reporting time stored under its id. After
  // updateSelfParameter sets is_local to 0 everywhere, this returns an empty list until new rows
  // with is_local = 1 are inserted.
  @Override
  public List<ConfiguredReportingTimes> getSelfConfigureParameter() {
    // Wrapped so that any Throwable leaves through rethrow$ unchanged.
    try {
      // The LEFT OUTER JOIN keeps a parameter with no reporting time as one row with NULL crt
      // columns. A parameter with three times produces three rows. The WHERE filter tests only cp
      // columns.
      final String _sql = "select * from configured_parameter as cp LEFT OUTER JOIN configured_reporting_time as crt ON cp.id=crt.id WHERE cp.is_self_assigned=1 and cp.is_local=1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final Cursor _cursor = __db.query(_statement);
      try {
        // Reporting-time lists keyed by the value of the id column. The reporting-time helper
        // fills them after the loop.
        final ArrayMap<Long, ArrayList<ConfiguredReportingTime>> _hashMapProfileTeamDiary = new ArrayMap<Long, ArrayList<ConfiguredReportingTime>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfMemberProfile = _cursor.getColumnIndexOrThrow("user_id");
        final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
        final int _cursorIndexOfParameterName = _cursor.getColumnIndexOrThrow("parameter_name");
        final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
        final int _cursorIndexOfFrequencyUnit = _cursor.getColumnIndexOrThrow("frequency_unit");
        final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("param_category");
        final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("sub_category");
        final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
        final int _cursorIndexOfValueLabel1 = _cursor.getColumnIndexOrThrow("value_label1");
        final int _cursorIndexOfValueLabel2 = _cursor.getColumnIndexOrThrow("value_label2");
        final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
        final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
        final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
        final int _cursorIndexOfScaleInput1 = _cursor.getColumnIndexOrThrow("scale_input1");
        final int _cursorIndexOfScaleInput2 = _cursor.getColumnIndexOrThrow("scale_input2");
        final int _cursorIndexOfScaleInput3 = _cursor.getColumnIndexOrThrow("scale_input3");
        final int _cursorIndexOfIsAllDayParameter = _cursor.getColumnIndexOrThrow("is_all_day");
        final int _cursorIndexOfIsDualType = _cursor.getColumnIndexOrThrow("is_dual_type");
        final int _cursorIndexOfIsPrivateUpload = _cursor.getColumnIndexOrThrow("is_pvt_upload");
        final int _cursorIndexOfIsReadOnly = _cursor.getColumnIndexOrThrow("is_read_only");
        final int _cursorIndexOfIsPrivateParameter = _cursor.getColumnIndexOrThrow("is_pvt_param");
        final int _cursorIndexOfIsSystemParameter = _cursor.getColumnIndexOrThrow("is_system_variable");
        final int _cursorIndexOfIsSelfAssigned = _cursor.getColumnIndexOrThrow("is_self_assigned");
        final int _cursorIndexOfIsSummationParameter = _cursor.getColumnIndexOrThrow("is_summation_param");
        final int _cursorIndexOfIsDisappearingParameter = _cursor.getColumnIndexOrThrow("is_disappearing_param");
        final int _cursorIndexOfIsTaskList = _cursor.getColumnIndexOrThrow("is_task_list");
        final int _cursorIndexOfIsMandatoryUpload = _cursor.getColumnIndexOrThrow("is_mandatory_upload");
        final int _cursorIndexOfMinimumUploads = _cursor.getColumnIndexOrThrow("min_upload");
        final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
        final int _cursorIndexOfSpecialInstruction = _cursor.getColumnIndexOrThrow("special_instruction");
        final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
        final int _cursorIndexOfNormalLowerLimit1 = _cursor.getColumnIndexOrThrow("normal_lower_limit1");
        final int _cursorIndexOfNormalUpperLimit1 = _cursor.getColumnIndexOrThrow("normal_upper_limit1");
        final int _cursorIndexOfNormalLowerLimit2 = _cursor.getColumnIndexOrThrow("normal_lower_limit2");
        final int _cursorIndexOfNormalUpperLimit2 = _cursor.getColumnIndexOrThrow("normal_upper_limit2");
        final int _cursorIndexOfReminderBeforeHours = _cursor.getColumnIndexOrThrow("reminder_before_hours");
        final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
        final int _cursorIndexOfDueTime = _cursor.getColumnIndexOrThrow("due_time");
        final int _cursorIndexOfValidFrom = _cursor.getColumnIndexOrThrow("valid_from");
        final int _cursorIndexOfValidTill = _cursor.getColumnIndexOrThrow("valid_to");
        final int _cursorIndexOfReportingDateMonth = _cursor.getColumnIndexOrThrow("reporting_date_month");
        final int _cursorIndexOfWeekDay = _cursor.getColumnIndexOrThrow("week_day");
        final int _cursorIndexOfOnceDate = _cursor.getColumnIndexOrThrow("once_date");
        final int _cursorIndexOfIsValidToday = _cursor.getColumnIndexOrThrow("is_valid_today");
        final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
        final int _cursorIndexOfLastUpdatedOn = _cursor.getColumnIndexOrThrow("last_updated_on");
        // id is looked up again, and the value read through it is applied with a second setId at
        // the end of the parameter block.
        final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
        final List<ConfiguredReportingTimes> _result = new ArrayList<ConfiguredReportingTimes>(_cursor.getCount());
        // One wrapper per joined row, so the list length equals the number of rows the join
        // produced.
        while(_cursor.moveToNext()) {
          final ConfiguredParameter _tmpConfiguredParameter;
          // A ConfiguredParameter is built unless every listed column is NULL. When all of them
          // are NULL, the wrapper gets a null parameter instead of an object full of default
          // values.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMemberProfile) && _cursor.isNull(_cursorIndexOfParameterId) && _cursor.isNull(_cursorIndexOfParameterName) && _cursor.isNull(_cursorIndexOfFrequency) && _cursor.isNull(_cursorIndexOfFrequencyUnit) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfSubCategory) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfValueLabel1) && _cursor.isNull(_cursorIndexOfValueLabel2) && _cursor.isNull(_cursorIndexOfDataType) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfScaleInput1) && _cursor.isNull(_cursorIndexOfScaleInput2) && _cursor.isNull(_cursorIndexOfScaleInput3) && _cursor.isNull(_cursorIndexOfIsAllDayParameter) && _cursor.isNull(_cursorIndexOfIsDualType) && _cursor.isNull(_cursorIndexOfIsPrivateUpload) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsPrivateParameter) && _cursor.isNull(_cursorIndexOfIsSystemParameter) && _cursor.isNull(_cursorIndexOfIsSelfAssigned) && _cursor.isNull(_cursorIndexOfIsSummationParameter) && _cursor.isNull(_cursorIndexOfIsDisappearingParameter) && _cursor.isNull(_cursorIndexOfIsTaskList) && _cursor.isNull(_cursorIndexOfIsMandatoryUpload) && _cursor.isNull(_cursorIndexOfMinimumUploads) && _cursor.isNull(_cursorIndexOfDose) && _cursor.isNull(_cursorIndexOfSpecialInstruction) && _cursor.isNull(_cursorIndexOfTarget) && _cursor.isNull(_cursorIndexOfNormalLowerLimit1) && _cursor.isNull(_cursorIndexOfNormalUpperLimit1) && _cursor.isNull(_cursorIndexOfNormalLowerLimit2) && _cursor.isNull(_cursorIndexOfNormalUpperLimit2) && _cursor.isNull(_cursorIndexOfReminderBeforeHours) && _cursor.isNull(_cursorIndexOfDoctorName) && _cursor.isNull(_cursorIndexOfDueTime) && _cursor.isNull(_cursorIndexOfValidFrom) && _cursor.isNull(_cursorIndexOfValidTill) && _cursor.isNull(_cursorIndexOfReportingDateMonth) && _cursor.isNull(_cursorIndexOfWeekDay) && _cursor.isNull(_cursorIndexOfOnceDate) && _cursor.isNull(_cursorIndexOfIsValidToday) && _cursor.isNull(_cursorIndexOfIsLocal) && _cursor.isNull(_cursorIndexOfLastUpdatedOn) && _cursor.isNull(_cursorIndexOfId_1))) {
            _tmpConfiguredParameter = new ConfiguredParameter();
            // Unlike the other readers, the id is read inline here, and it is set again at the end
            // of this block.
            _tmpConfiguredParameter.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpMemberProfile;
            _tmpMemberProfile = _cursor.getString(_cursorIndexOfMemberProfile);
            _tmpConfiguredParameter.setMemberProfile(_tmpMemberProfile);
            final int _tmpParameterId;
            _tmpParameterId = _cursor.getInt(_cursorIndexOfParameterId);
            _tmpConfiguredParameter.setParameterId(_tmpParameterId);
            final String _tmpParameterName;
            _tmpParameterName = _cursor.getString(_cursorIndexOfParameterName);
            _tmpConfiguredParameter.setParameterName(_tmpParameterName);
            final String _tmpFrequency;
            _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
            _tmpConfiguredParameter.setFrequency(_tmpFrequency);
            final String _tmpFrequencyUnit;
            _tmpFrequencyUnit = _cursor.getString(_cursorIndexOfFrequencyUnit);
            _tmpConfiguredParameter.setFrequencyUnit(_tmpFrequencyUnit);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            _tmpConfiguredParameter.setCategory(_tmpCategory);
            final String _tmpSubCategory;
            _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            _tmpConfiguredParameter.setSubCategory(_tmpSubCategory);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _tmpConfiguredParameter.setDisplayName(_tmpDisplayName);
            final String _tmpValueLabel1;
            _tmpValueLabel1 = _cursor.getString(_cursorIndexOfValueLabel1);
            _tmpConfiguredParameter.setValueLabel1(_tmpValueLabel1);
            final String _tmpValueLabel2;
            _tmpValueLabel2 = _cursor.getString(_cursorIndexOfValueLabel2);
            _tmpConfiguredParameter.setValueLabel2(_tmpValueLabel2);
            final String _tmpDataType;
            _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
            _tmpConfiguredParameter.setDataType(_tmpDataType);
            final String _tmpUnit;
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
            _tmpConfiguredParameter.setUnit(_tmpUnit);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _tmpConfiguredParameter.setIcon(_tmpIcon);
            final String _tmpScaleInput1;
            _tmpScaleInput1 = _cursor.getString(_cursorIndexOfScaleInput1);
            _tmpConfiguredParameter.setScaleInput1(_tmpScaleInput1);
            final String _tmpScaleInput2;
            _tmpScaleInput2 = _cursor.getString(_cursorIndexOfScaleInput2);
            _tmpConfiguredParameter.setScaleInput2(_tmpScaleInput2);
            final String _tmpScaleInput3;
            _tmpScaleInput3 = _cursor.getString(_cursorIndexOfScaleInput3);
            _tmpConfiguredParameter.setScaleInput3(_tmpScaleInput3);
            final boolean _tmpIsAllDayParameter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAllDayParameter);
            _tmpIsAllDayParameter = _tmp != 0;
            _tmpConfiguredParameter.setAllDayParameter(_tmpIsAllDayParameter);
            final boolean _tmpIsDualType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDualType);
            _tmpIsDualType = _tmp_1 != 0;
            _tmpConfiguredParameter.setDualType(_tmpIsDualType);
            final boolean _tmpIsPrivateUpload;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivateUpload);
            _tmpIsPrivateUpload = _tmp_2 != 0;
            _tmpConfiguredParameter.setPrivateUpload(_tmpIsPrivateUpload);
            final boolean _tmpIsReadOnly;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReadOnly);
            _tmpIsReadOnly = _tmp_3 != 0;
            _tmpConfiguredParameter.setReadOnly(_tmpIsReadOnly);
            final boolean _tmpIsPrivateParameter;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrivateParameter);
            _tmpIsPrivateParameter = _tmp_4 != 0;
            _tmpConfiguredParameter.setPrivateParameter(_tmpIsPrivateParameter);
            final boolean _tmpIsSystemParameter;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSystemParameter);
            _tmpIsSystemParameter = _tmp_5 != 0;
            _tmpConfiguredParameter.setSystemParameter(_tmpIsSystemParameter);
            final boolean _tmpIsSelfAssigned;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsSelfAssigned);
            _tmpIsSelfAssigned = _tmp_6 != 0;
            _tmpConfiguredParameter.setSelfAssigned(_tmpIsSelfAssigned);
            final boolean _tmpIsSummationParameter;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSummationParameter);
            _tmpIsSummationParameter = _tmp_7 != 0;
            _tmpConfiguredParameter.setSummationParameter(_tmpIsSummationParameter);
            final boolean _tmpIsDisappearingParameter;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDisappearingParameter);
            _tmpIsDisappearingParameter = _tmp_8 != 0;
            _tmpConfiguredParameter.setDisappearingParameter(_tmpIsDisappearingParameter);
            final boolean _tmpIsTaskList;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsTaskList);
            _tmpIsTaskList = _tmp_9 != 0;
            _tmpConfiguredParameter.setTaskList(_tmpIsTaskList);
            final boolean _tmpIsMandatoryUpload;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsMandatoryUpload);
            _tmpIsMandatoryUpload = _tmp_10 != 0;
            _tmpConfiguredParameter.setIsMandatoryUpload(_tmpIsMandatoryUpload);
            final int _tmpMinimumUploads;
            _tmpMinimumUploads = _cursor.getInt(_cursorIndexOfMinimumUploads);
            _tmpConfiguredParameter.setMinimumUploads(_tmpMinimumUploads);
            final String _tmpDose;
            _tmpDose = _cursor.getString(_cursorIndexOfDose);
            _tmpConfiguredParameter.setDose(_tmpDose);
            final String _tmpSpecialInstruction;
            _tmpSpecialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
            _tmpConfiguredParameter.setSpecialInstruction(_tmpSpecialInstruction);
            final String _tmpTarget;
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
            _tmpConfiguredParameter.setTarget(_tmpTarget);
            final Integer _tmpNormalLowerLimit1;
            if (_cursor.isNull(_cursorIndexOfNormalLowerLimit1)) {
              _tmpNormalLowerLimit1 = null;
            } else {
              _tmpNormalLowerLimit1 = _cursor.getInt(_cursorIndexOfNormalLowerLimit1);
            }
            _tmpConfiguredParameter.setNormalLowerLimit1(_tmpNormalLowerLimit1);
            final Integer _tmpNormalUpperLimit1;
            if (_cursor.isNull(_cursorIndexOfNormalUpperLimit1)) {
              _tmpNormalUpperLimit1 = null;
            } else {
              _tmpNormalUpperLimit1 = _cursor.getInt(_cursorIndexOfNormalUpperLimit1);
            }
            _tmpConfiguredParameter.setNormalUpperLimit1(_tmpNormalUpperLimit1);
            final Integer _tmpNormalLowerLimit2;
            if (_cursor.isNull(_cursorIndexOfNormalLowerLimit2)) {
              _tmpNormalLowerLimit2 = null;
            } else {
              _tmpNormalLowerLimit2 = _cursor.getInt(_cursorIndexOfNormalLowerLimit2);
            }
            _tmpConfiguredParameter.setNormalLowerLimit2(_tmpNormalLowerLimit2);
            final Integer _tmpNormalUpperLimit2;
            if (_cursor.isNull(_cursorIndexOfNormalUpperLimit2)) {
              _tmpNormalUpperLimit2 = null;
            } else {
              _tmpNormalUpperLimit2 = _cursor.getInt(_cursorIndexOfNormalUpperLimit2);
            }
            _tmpConfiguredParameter.setNormalUpperLimit2(_tmpNormalUpperLimit2);
            final int _tmpReminderBeforeHours;
            _tmpReminderBeforeHours = _cursor.getInt(_cursorIndexOfReminderBeforeHours);
            _tmpConfiguredParameter.setReminderBeforeHours(_tmpReminderBeforeHours);
            final String _tmpDoctorName;
            _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
            _tmpConfiguredParameter.setDoctorName(_tmpDoctorName);
            final long _tmp_11;
            _tmp_11 = _cursor.getLong(_cursorIndexOfDueTime);
            // Dates are converted inline with the same converter that wrote them.
            _tmpConfiguredParameter.setDueTime(__dateConverter.dateStampToCalendar(_tmp_11));
            final long _tmp_12;
            _tmp_12 = _cursor.getLong(_cursorIndexOfValidFrom);
            _tmpConfiguredParameter.setValidFrom(__dateConverter.dateStampToCalendar(_tmp_12));
            final long _tmp_13;
            _tmp_13 = _cursor.getLong(_cursorIndexOfValidTill);
            _tmpConfiguredParameter.setValidTill(__dateConverter.dateStampToCalendar(_tmp_13));
            final String _tmpReporting_date_month;
            _tmpReporting_date_month = _cursor.getString(_cursorIndexOfReportingDateMonth);
            _tmpConfiguredParameter.setReporting_date_month(_tmpReporting_date_month);
            final String _tmpWeekDay;
            _tmpWeekDay = _cursor.getString(_cursorIndexOfWeekDay);
            _tmpConfiguredParameter.setWeekDay(_tmpWeekDay);
            final String _tmpOnceDate;
            _tmpOnceDate = _cursor.getString(_cursorIndexOfOnceDate);
            _tmpConfiguredParameter.setOnceDate(_tmpOnceDate);
            final String _tmpIsValidToday;
            _tmpIsValidToday = _cursor.getString(_cursorIndexOfIsValidToday);
            _tmpConfiguredParameter.setIsValidToday(_tmpIsValidToday);
            final boolean _tmpIsLocal;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp_14 != 0;
            _tmpConfiguredParameter.setIsLocal(_tmpIsLocal);
            final long _tmp_15;
            _tmp_15 = _cursor.getLong(_cursorIndexOfLastUpdatedOn);
            _tmpConfiguredParameter.setLastUpdatedOn(__dateConverter.dateStampToCalendar(_tmp_15));
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId_1);
            // This later setId keeps the value read through _cursorIndexOfId_1.
            _tmpConfiguredParameter.setId(_tmpId);
          }  else  {
            _tmpConfiguredParameter = null;
          }
          final ConfiguredReportingTimes _item;
          // A new wrapper is created for every row, so a parameter with three reporting times
          // yields three wrappers.
          _item = new ConfiguredReportingTimes();
          // Rows sharing an id share one list. After the helper runs, each of the three wrappers
          // sees all three reporting times, because the helper selects every
          // configured_reporting_time row with that id, not just the one joined into this row. A
          // NULL id leaves the wrapper's reporting-time list unset.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ConfiguredReportingTime> _tmpConfiguredReportingTimeCollection = _hashMapProfileTeamDiary.get(_tmpKey);
            if (_tmpConfiguredReportingTimeCollection == null) {
              _tmpConfiguredReportingTimeCollection = new ArrayList<ConfiguredReportingTime>();
              _hashMapProfileTeamDiary.put(_tmpKey, _tmpConfiguredReportingTimeCollection);
            }
            _item.setConfiguredReportingTimes(_tmpConfiguredReportingTimeCollection);
          }
          // The parameter is attached last and may be null, as decided by the all-NULL check
          // above.
          _item.setConfiguredParameter(_tmpConfiguredParameter);
          _result.add(_item);
        }
        // Fills every registered list with one IN query, batched past 999 ids, after the main
        // cursor has been fully read.
        __fetchRelationshipconfiguredReportingTimeAshealthciusHelthciusRoomEntitisConfiguredReportingTime(_hashMapProfileTeamDiary);
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }


  // Runs the query for today's configured parameters, maps each row onto a model object and
  // attaches the related lists (set details, media, VAS details and MCQ options) to each one.
  @Override
  public List<ConfigureParameterWithReportedData> getTodayConfiguredParameter(String _from) {
    // Builds the day view as a UNION ALL of two branches, sorted at the end by reporting_time and
    // then parameter_name. Ordinary parameters (is_task_list = 0) valid on the date join the
    // report filed on that exact date at that reporting time, or NULLs when none exists. Task-list
    // parameters join a derived table of their reports since valid_from with non-null
    // reported_data1, grouped by param_id so at most one report per parameter joins, matched on
    // param_id only. The inner ORDER BY clauses do not decide the final order.
    final String _sql = "SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
            + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=? AND cp.is_task_list = 0) \n"
            + "AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n"
            + "AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = ?) union all \n"
            + "SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
            + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=? AND cp.is_task_list=1\n"
            + ") AS cpp LEFT JOIN (select * from (select rd.* from(SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
            + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=? AND cp.is_task_list=1\n"
            + ") cpp inner join reported_data rd on cpp.parameter_id=rd.param_id and rd.configured_reporting_time=cpp.reporting_time \n"
            + "and rd.reported_on >=cpp.valid_from and reported_data1 is not null order by rd.reported_on DESC) \n"
            + "task_list GROUP BY task_list.param_id) pd ON pd.param_id = cpp.parameter_id) ORDER by pd.reported_on DESC, pd.reported_at DESC)\n"
            + ") AS result ORDER BY result.reporting_time asc, result.parameter_name asc";
    // Seven placeholders, in text order. Positions 1 and 2 are valid_from and valid_to of the
    // first branch, and 3 is its exact reported_on. Positions 4 and 5 are the task-list branch's
    // validity bounds, and 6 and 7 repeat those bounds inside its report subquery. All seven
    // receive _from.
    final int _argCount = 7;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null _from binds NULL everywhere. Every comparison with NULL is false, so the query then
    // returns no rows.
    if (_from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _from);
    }
    _argIndex = 2;
    if (_from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _from);
    }
    _argIndex = 3;
    if (_from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _from);
    }
    _argIndex = 4;
    if (_from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _from);
    }
    _argIndex = 5;
    if (_from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex,_from);
    }
    _argIndex = 6;
    if (_from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _from);
    }
    _argIndex = 7;
    if (_from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _from);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // As in the other joined readers, columns are found by name in the result of the union.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
      final int _cursorIndexOfParameterName = _cursor.getColumnIndexOrThrow("parameter_name");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfFrequencyUnit = _cursor.getColumnIndexOrThrow("frequency_unit");

      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("param_category");
      final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("sub_category");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfValueLabel1 = _cursor.getColumnIndexOrThrow("value_label1");
      final int _cursorIndexOfValueLabel2 = _cursor.getColumnIndexOrThrow("value_label2");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfScaleInput1 = _cursor.getColumnIndexOrThrow("scale_input1");
      final int _cursorIndexOfScaleInput2 = _cursor.getColumnIndexOrThrow("scale_input2");
      final int _cursorIndexOfScaleInput3 = _cursor.getColumnIndexOrThrow("scale_input3");
      final int _cursorIndexOfIsAllDay = _cursor.getColumnIndexOrThrow("is_all_day");
      final int _cursorIndexOfIsDualType = _cursor.getColumnIndexOrThrow("is_dual_type");

      final int _cursorIndexOfIsPvtUpload = _cursor.getColumnIndexOrThrow("is_pvt_upload");
      final int _cursorIndexOfIsReadOnly = _cursor.getColumnIndexOrThrow("is_read_only");
      final int _cursorIndexOfIsPvtParam = _cursor.getColumnIndexOrThrow("is_pvt_param");

      final int _cursorIndexOfIsSystemVariable = _cursor.getColumnIndexOrThrow("is_system_variable");
      final int _cursorIndexOfIsSelfAssigned = _cursor.getColumnIndexOrThrow("is_self_assigned");
      final int _cursorIndexOfIsSummationParam = _cursor.getColumnIndexOrThrow("is_summation_param");

      final int _cursorIndexOfIsDisappearingParam = _cursor.getColumnIndexOrThrow("is_disappearing_param");
      final int _cursorIndexOfIsTaskList = _cursor.getColumnIndexOrThrow("is_task_list");
      final int _cursorIndexOfIsMandatoryUpload = _cursor.getColumnIndexOrThrow("is_mandatory_upload");
      final int _cursorIndexOfMinUpload = _cursor.getColumnIndexOrThrow("min_upload");
      final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
      final int _cursorIndexOfSpecialInstruction = _cursor.getColumnIndexOrThrow("special_instruction");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
      final int _cursorIndexOfNormalLowerLimit1 = _cursor.getColumnIndexOrThrow("normal_lower_limit1");
      final int _cursorIndexOfNormalUpperLimit1 = _cursor.getColumnIndexOrThrow("normal_upper_limit1");
      final int _cursorIndexOfNormalLowerLimit2 = _cursor.getColumnIndexOrThrow("normal_lower_limit2");
      final int _cursorIndexOfNormalUpperLimit2 = _cursor.getColumnIndexOrThrow("normal_upper_limit2");
      final int _cursorIndexOfReminderBeforeHours = _cursor.getColumnIndexOrThrow("reminder_before_hours");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfDueTime = _cursor.getColumnIndexOrThrow("due_time");

      final int _cursorIndexOfValidFrom = _cursor.getColumnIndexOrThrow("valid_from");
      final int _cursorIndexOfValidTill = _cursor.getColumnIndexOrThrow("valid_to");
      final int _cursorIndexOfReportingDateMonth = _cursor.getColumnIndexOrThrow("reporting_date_month");
      final int _cursorIndexOfWeekDay = _cursor.getColumnIndexOrThrow("week_day");
      final int _cursorIndexOfOnceDate = _cursor.getColumnIndexOrThrow("once_date");
      final int _cursorIndexOfIsValidToday = _cursor.getColumnIndexOrThrow("is_valid_today");
      final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
      final int _cursorIndexOfLastUpdatedOn = _cursor.getColumnIndexOrThrow("last_updated_on");
      // reporting_time comes from configured_reporting_time and is present in both branches of the
      // union.
      final int _cursorIndexOfConfiguredReportingTime_ = _cursor.getColumnIndexOrThrow("reporting_time");

      // _id is the reported_data key. It is NULL for parameters whose LEFT JOIN found no report.
      final int _cursorIndexOfReportedId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfReportedOn = _cursor.getColumnIndexOrThrow("reported_on");
      final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reported_at");
      final int _cursorIndexOfReportedData1 = _cursor.getColumnIndexOrThrow("reported_data1");
      final int _cursorIndexOfReportedData2 = _cursor.getColumnIndexOrThrow("reported_data2");
      final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfReportedUploads = _cursor.getColumnIndexOrThrow("reported_uploads");
      final int _cursorIndexOfReportedByCaptain = _cursor.getColumnIndexOrThrow("is_reported_by_captain");
      final int _cursorIndexOfReportedBy = _cursor.getColumnIndexOrThrow("reported_by");
      final int _cursorIndexOfColorCode = _cursor.getColumnIndexOrThrow("color_code");
      final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("local_file_path");
      // Child-list maps keyed by configured_parameter id, filled after the loop.
      final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionExerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
      final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionParameterMedia = new ArrayMap<Long, ArrayList<ParameterMedia>>();
      final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
      final ArrayMap<Long, ArrayList<MCQDetails>> _collectionmcqDetails = new ArrayMap<Long, ArrayList<MCQDetails>>();
      // Pre-sized to the number of union rows, which is one per parameter and reporting time plus
      // any extra matched reports.
      final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigureParameterWithReportedData _item;
        _item = new ConfigureParameterWithReportedData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        // user_id is read inline into memberProfile.
        _item.setMemberProfile(_cursor.getString(_cursorIndexOfUserId));
        final int _tmpParameterId;
        _tmpParameterId = _cursor.getInt(_cursorIndexOfParameterId);
        _item.setParameterId(_tmpParameterId);
        final String _tmpParameterName;
        _tmpParameterName = _cursor.getString(_cursorIndexOfParameterName);
        _item.setParameterName(_tmpParameterName);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final String _tmpFrequencyUnit;
        _tmpFrequencyUnit = _cursor.getString(_cursorIndexOfFrequencyUnit);
        _item.setFrequencyUnit(_tmpFrequencyUnit);

        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpSubCategory;
        _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
        _item.setSubCategory(_tmpSubCategory);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpValueLabel1;
        _tmpValueLabel1 = _cursor.getString(_cursorIndexOfValueLabel1);
        _item.setValueLabel1(_tmpValueLabel1);
        final String _tmpValueLabel2;
        _tmpValueLabel2 = _cursor.getString(_cursorIndexOfValueLabel2);
        _item.setValueLabel2(_tmpValueLabel2);
        final String _tmpDataType;
        _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpScaleInput1;
        _tmpScaleInput1 = _cursor.getString(_cursorIndexOfScaleInput1);
        _item.setScaleInput1(_tmpScaleInput1);
        final String _tmpScaleInput2;
        _tmpScaleInput2 = _cursor.getString(_cursorIndexOfScaleInput2);
        _item.setScaleInput2(_tmpScaleInput2);
        final String _tmpScaleInput3;
        _tmpScaleInput3 = _cursor.getString(_cursorIndexOfScaleInput3);
        _item.setScaleInput3(_tmpScaleInput3);
        final boolean _tmpIsAllDayParameter;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAllDay);
        _tmpIsAllDayParameter = _tmp != 0;
        _item.setAllDayParameter(_tmpIsAllDayParameter);
        final boolean _tmpIsDualType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDualType);
        _tmpIsDualType = _tmp_1 != 0;
        _item.setDualType(_tmpIsDualType);

        final boolean _tmpIsPrivateUpload;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPvtUpload);
        _tmpIsPrivateUpload = _tmp_3 != 0;
        _item.setPrivateUpload(_tmpIsPrivateUpload);
        final boolean _tmpIsReadOnly;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsReadOnly);
        _tmpIsReadOnly = _tmp_4 != 0;
        _item.setReadOnly(_tmpIsReadOnly);
        final boolean _tmpIsPrivateParameter;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPvtParam);
        _tmpIsPrivateParameter = _tmp_5 != 0;
        _item.setPrivateParameter(_tmpIsPrivateParameter);

        final boolean _tmpIsSystemVariable;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSystemVariable);
        _tmpIsSystemVariable = _tmp_7 != 0;
        _item.setSystemParameter(_tmpIsSystemVariable);
        final boolean _tmpIsSelfAssigned;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSelfAssigned);
        _tmpIsSelfAssigned = _tmp_8 != 0;
        _item.setSelfAssigned(_tmpIsSelfAssigned);
        final boolean _tmpIsSummationParameter;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsSummationParam);
        _tmpIsSummationParameter = _tmp_9 != 0;
        _item.setSummationParameter(_tmpIsSummationParameter);

        final boolean _tmpIsDisappearingParameter;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsDisappearingParam);
        _tmpIsDisappearingParameter = _tmp_11 != 0;
        _item.setDisappearingParameter(_tmpIsDisappearingParameter);
        final boolean _tmpIsTaskList;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsTaskList);
        _tmpIsTaskList = _tmp_12 != 0;
        _item.setTaskList(_tmpIsTaskList);
        final boolean _tmpIsMandatoryUpload;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsMandatoryUpload);
        _tmpIsMandatoryUpload = _tmp_13 != 0;
        _item.setIsMandatoryUpload(_tmpIsMandatoryUpload);
        final int _tmpMinimumUploads;
        _tmpMinimumUploads = _cursor.getInt(_cursorIndexOfMinUpload);
        _item.setMinimumUploads(_tmpMinimumUploads);
        final String _tmpDose;
        _tmpDose = _cursor.getString(_cursorIndexOfDose);
        _item.setDose(_tmpDose);
        final String _tmpSpecialInstruction;
        _tmpSpecialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
        _item.setSpecialInstruction(_tmpSpecialInstruction);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _item.setTarget(_tmpTarget);
        final Integer _tmpNormalLowerLimit1;
        if (_cursor.isNull(_cursorIndexOfNormalLowerLimit1)) {
          _tmpNormalLowerLimit1 = null;
        } else {
          _tmpNormalLowerLimit1 = _cursor.getInt(_cursorIndexOfNormalLowerLimit1);
        }
        _item.setNormalLowerLimit1(_tmpNormalLowerLimit1);
        final Integer _tmpNormalUpperLimit1;
        if (_cursor.isNull(_cursorIndexOfNormalUpperLimit1)) {
          _tmpNormalUpperLimit1 = null;
        } else {
          _tmpNormalUpperLimit1 = _cursor.getInt(_cursorIndexOfNormalUpperLimit1);
        }
        _item.setNormalUpperLimit1(_tmpNormalUpperLimit1);
        final Integer _tmpNormalLowerLimit2;
        if (_cursor.isNull(_cursorIndexOfNormalLowerLimit2)) {
          _tmpNormalLowerLimit2 = null;
        } else {
          _tmpNormalLowerLimit2 = _cursor.getInt(_cursorIndexOfNormalLowerLimit2);
        }
        _item.setNormalLowerLimit2(_tmpNormalLowerLimit2);
        final Integer _tmpNormalUpperLimit2;
        if (_cursor.isNull(_cursorIndexOfNormalUpperLimit2)) {
          _tmpNormalUpperLimit2 = null;
        } else {
          _tmpNormalUpperLimit2 = _cursor.getInt(_cursorIndexOfNormalUpperLimit2);
        }
        _item.setNormalUpperLimit2(_tmpNormalUpperLimit2);
        final int _tmpReminderBeforeHours;
        _tmpReminderBeforeHours = _cursor.getInt(_cursorIndexOfReminderBeforeHours);
        _item.setReminderBeforeHours(_tmpReminderBeforeHours);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _item.setDoctorName(_tmpDoctorName);
        // Date columns are read as longs and converted with the shared converter. The locals here
        // are named after the fields instead of _tmp_n.
        final long dueTime = _cursor.getLong(_cursorIndexOfDueTime);
        _item.setDueTime(__dateConverter.dateStampToCalendar(dueTime));

        final long validFrom = _cursor.getLong(_cursorIndexOfValidFrom);
        _item.setValidFrom(__dateConverter.dateStampToCalendar(validFrom));
        final long validTill = _cursor.getLong(_cursorIndexOfValidTill);
        _item.setValidTill(__dateConverter.dateStampToCalendar(validTill));

        final String _tmpReportingDateMonth;
        _tmpReportingDateMonth = _cursor.getString(_cursorIndexOfReportingDateMonth);
        _item.setReporting_date_month(_tmpReportingDateMonth);
        final String _tmpWeekDay;
        _tmpWeekDay = _cursor.getString(_cursorIndexOfWeekDay);
        _item.setWeekDay(_tmpWeekDay);
        final String _tmpOnceDate;
        _tmpOnceDate = _cursor.getString(_cursorIndexOfOnceDate);
        _item.setOnceDate(_tmpOnceDate);
        final String _tmpIsValidToday;
        _tmpIsValidToday = _cursor.getString(_cursorIndexOfIsValidToday);
        _item.setIsValidToday(_tmpIsValidToday);
        final boolean _tmpIsLocal;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp_18 != 0;
        _item.setLocal(_tmpIsLocal);
        final long lastUpdatedOn = _cursor.getLong(_cursorIndexOfLastUpdatedOn);
        _item.setLastUpdatedOn(__dateConverter.dateStampToCalendar(lastUpdatedOn));

        // The reporting time is converted like the other date columns and becomes the item's
        // configuredReportingTime.
        final long configuredReportingTime_ = _cursor.getLong(_cursorIndexOfConfiguredReportingTime_);
        _item.setConfiguredReportingTime(__dateConverter.dateStampToCalendar(configuredReportingTime_));

        final Long _tmpReportedId;
        // A null reportedId marks a reporting time with no matching report; a non-null value means
        // a report row was joined.
        if (_cursor.isNull(_cursorIndexOfReportedId)) {
          _tmpReportedId = null;
        } else {
          _tmpReportedId = _cursor.getLong(_cursorIndexOfReportedId);
        }
        _item.setReportedId(_tmpReportedId);

        // reported_on and reported_at are read without an isNull check, so use reportedId to tell
        // whether they came from a real report.
        final long reportedOn = _cursor.getLong(_cursorIndexOfReportedOn);
        _item.setReportedOn(__dateConverter.dateStampToCalendar(reportedOn));
        final long reportedAt = _cursor.getLong(_cursorIndexOfReportedAt);
        _item.setReportedAt(__dateConverter.dateStampToCalendar(reportedAt));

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
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfReportedByCaptain);
        _tmpIsReportedByCaptain = _tmp_23 != 0;
        _item.setReportedByCaptain(_tmpIsReportedByCaptain);
        final String _tmpReportedBy;
        _tmpReportedBy = _cursor.getString(_cursorIndexOfReportedBy);
        _item.setReportedBy(_tmpReportedBy);
        final String _tmpColorCode;
        _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
        _item.setColorCode(_tmpColorCode);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        _item.setLocalFilePath(_tmpLocalFilePath);

        // Registers or reuses the per-id child lists, so several rows for the same parameter share
        // one list of each kind.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ConfiguredSetDetails> _tmpExerciseSetDetailsCollection = _collectionExerciseSetDetails.get(_tmpKey);
          if (_tmpExerciseSetDetailsCollection == null) {
            _tmpExerciseSetDetailsCollection = new ArrayList<ConfiguredSetDetails>();
            _collectionExerciseSetDetails.put(_tmpKey, _tmpExerciseSetDetailsCollection);
          }
          _item.setConfiguredSetDetails(_tmpExerciseSetDetailsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ParameterMedia> _tmpParameterMediaCollection = _collectionParameterMedia.get(_tmpKey_1);
          if (_tmpParameterMediaCollection == null) {
            _tmpParameterMediaCollection = new ArrayList<ParameterMedia>();
            _collectionParameterMedia.put(_tmpKey_1, _tmpParameterMediaCollection);
          }
          _item.setMediaList(_tmpParameterMediaCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ParametersVasDetails> _tmpVasDetailsCollection = _collectionVasDetails.get(_tmpKey_2);
          if (_tmpVasDetailsCollection == null) {
            _tmpVasDetailsCollection = new ArrayList<ParametersVasDetails>();
            _collectionVasDetails.put(_tmpKey_2, _tmpVasDetailsCollection);
          }
          _item.setConfiguredVasDetails(_tmpVasDetailsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<MCQDetails> _tmpMcqDetailsCollection = _collectionmcqDetails.get(_tmpKey_3);
          if (_tmpMcqDetailsCollection == null) {
            _tmpMcqDetailsCollection = new ArrayList<MCQDetails>();
            _collectionmcqDetails.put(_tmpKey_3, _tmpMcqDetailsCollection);
          }
          _item.setMcqOptions(_tmpMcqDetailsCollection);
        }
        _result.add(_item);
      }
      // Each helper runs one IN query per table, batched for large id sets, and fills the lists in
      // place.
      __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_collectionExerciseSetDetails);
      __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_collectionParameterMedia);
      __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_collectionVasDetails);
      __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_collectionmcqDetails);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the same kind of day view as getTodayConfiguredParameter, but only for one
  // parameter_id and with a simpler task-list rule. Task-list parameters join only reports filed
  // on todayDate itself whose reported_data1 is not null, not the latest report since valid_from.
  @Override
  public List<ConfigureParameterWithReportedData> getTodayConfiguredParameterById(String parameterId,
      String todayDate) {
    // The union is filtered by result.parameter_id = ? after both branches are built, so the id
    // test applies to ordinary and task-list rows alike. A parameter with two reporting times
    // gives at least two rows, ordered by reporting_time.
    final String _sql = "SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
        + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=? \n"
        + "AND cp.is_task_list = 0) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n"
        + "AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = ?)\n"
        + "union all SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
        + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=?\n"
        + " AND cp.is_task_list=1) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n"
        + " AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = ? \n"
        + " and pd.reported_data1 is NOT NULL)ORDER by pd.reported_on DESC, pd.reported_at DESC))\n"
        + " AS result where result.parameter_id=? ORDER BY result.reporting_time asc, result.parameter_name asc";
    // Seven placeholders. The first six are the date tests in text order and receive todayDate;
    // the seventh is the parameter id filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Positions 1 and 2 are the ordinary branch's validity bounds and 3 its reported_on. Positions
    // 4 and 5 are the task-list branch's bounds and 6 its reported_on. A null todayDate binds NULL
    // in each, so the query returns no rows.
    if (todayDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayDate);
    }
    _argIndex = 2;
    if (todayDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayDate);
    }
    _argIndex = 3;
    if (todayDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayDate);
    }
    _argIndex = 4;
    if (todayDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayDate);
    }
    _argIndex = 5;
    if (todayDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayDate);
    }
    _argIndex = 6;
    if (todayDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayDate);
    }
    _argIndex = 7;
    if (parameterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // parameterId is bound as text and compared with the parameter_id column of the union.
      _statement.bindString(_argIndex, parameterId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Child-list maps keyed by configured_parameter id, filled after the loop.
      final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionexerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
      final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionparameterMedia = new ArrayMap<Long, ArrayList<ParameterMedia>>();
      final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionparametersVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
      final ArrayMap<Long, ArrayList<MCQDetails>> _collectionmcqDetails = new ArrayMap<Long, ArrayList<MCQDetails>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMemberProfile = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
      final int _cursorIndexOfParameterName = _cursor.getColumnIndexOrThrow("parameter_name");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfFrequencyUnit = _cursor.getColumnIndexOrThrow("frequency_unit");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("param_category");
      final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("sub_category");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfValueLabel1 = _cursor.getColumnIndexOrThrow("value_label1");
      final int _cursorIndexOfValueLabel2 = _cursor.getColumnIndexOrThrow("value_label2");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfScaleInput1 = _cursor.getColumnIndexOrThrow("scale_input1");
      final int _cursorIndexOfScaleInput2 = _cursor.getColumnIndexOrThrow("scale_input2");
      final int _cursorIndexOfScaleInput3 = _cursor.getColumnIndexOrThrow("scale_input3");
      final int _cursorIndexOfAllDayParameter = _cursor.getColumnIndexOrThrow("is_all_day");
      final int _cursorIndexOfDualType = _cursor.getColumnIndexOrThrow("is_dual_type");
      final int _cursorIndexOfPrivateUpload = _cursor.getColumnIndexOrThrow("is_pvt_upload");
      final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("is_read_only");
      final int _cursorIndexOfPrivateParameter = _cursor.getColumnIndexOrThrow("is_pvt_param");
      final int _cursorIndexOfSystemParameter = _cursor.getColumnIndexOrThrow("is_system_variable");
      final int _cursorIndexOfSelfAssigned = _cursor.getColumnIndexOrThrow("is_self_assigned");
      final int _cursorIndexOfSummationParameter = _cursor.getColumnIndexOrThrow("is_summation_param");
      final int _cursorIndexOfDisappearingParameter = _cursor.getColumnIndexOrThrow("is_disappearing_param");
      final int _cursorIndexOfTaskList = _cursor.getColumnIndexOrThrow("is_task_list");
      final int _cursorIndexOfIsMandatoryUpload = _cursor.getColumnIndexOrThrow("is_mandatory_upload");
      final int _cursorIndexOfMinimumUploads = _cursor.getColumnIndexOrThrow("min_upload");
      final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
      final int _cursorIndexOfSpecialInstruction = _cursor.getColumnIndexOrThrow("special_instruction");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
      final int _cursorIndexOfNormalLowerLimit1 = _cursor.getColumnIndexOrThrow("normal_lower_limit1");
      final int _cursorIndexOfNormalUpperLimit1 = _cursor.getColumnIndexOrThrow("normal_upper_limit1");
      final int _cursorIndexOfNormalLowerLimit2 = _cursor.getColumnIndexOrThrow("normal_lower_limit2");
      final int _cursorIndexOfNormalUpperLimit2 = _cursor.getColumnIndexOrThrow("normal_upper_limit2");
      final int _cursorIndexOfReminderBeforeHours = _cursor.getColumnIndexOrThrow("reminder_before_hours");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfDueTime = _cursor.getColumnIndexOrThrow("due_time");
      final int _cursorIndexOfValidFrom = _cursor.getColumnIndexOrThrow("valid_from");
      final int _cursorIndexOfValidTill = _cursor.getColumnIndexOrThrow("valid_to");
      final int _cursorIndexOfReportingDateMonth = _cursor.getColumnIndexOrThrow("reporting_date_month");
      final int _cursorIndexOfWeekDay = _cursor.getColumnIndexOrThrow("week_day");
      final int _cursorIndexOfOnceDate = _cursor.getColumnIndexOrThrow("once_date");
      final int _cursorIndexOfIsValidToday = _cursor.getColumnIndexOrThrow("is_valid_today");
      final int _cursorIndexOfLocal = _cursor.getColumnIndexOrThrow("is_local");
      final int _cursorIndexOfLastUpdatedOn = _cursor.getColumnIndexOrThrow("last_updated_on");
      final int _cursorIndexOfConfiguredReportingTime = _cursor.getColumnIndexOrThrow("reporting_time");
      final int _cursorIndexOfReportedId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfReportedOn = _cursor.getColumnIndexOrThrow("reported_on");
      final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reported_at");
      final int _cursorIndexOfReportedData1 = _cursor.getColumnIndexOrThrow("reported_data1");
      final int _cursorIndexOfReportedData2 = _cursor.getColumnIndexOrThrow("reported_data2");
      final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfReportedUploads = _cursor.getColumnIndexOrThrow("reported_uploads");
      final int _cursorIndexOfReportedByCaptain = _cursor.getColumnIndexOrThrow("is_reported_by_captain");
      final int _cursorIndexOfReportedBy = _cursor.getColumnIndexOrThrow("reported_by");
      final int _cursorIndexOfColorCode = _cursor.getColumnIndexOrThrow("color_code");
      final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("local_file_path");
      final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
      // Unlike the other readers, every column is first read into a local, and the item is then
      // created and filled in one block. The values and setters are the same as elsewhere.
      while(_cursor.moveToNext()) {
        final ConfigureParameterWithReportedData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMemberProfile;
        _tmpMemberProfile = _cursor.getString(_cursorIndexOfMemberProfile);
        final int _tmpParameterId;
        _tmpParameterId = _cursor.getInt(_cursorIndexOfParameterId);
        final String _tmpParameterName;
        _tmpParameterName = _cursor.getString(_cursorIndexOfParameterName);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        final String _tmpFrequencyUnit;
        _tmpFrequencyUnit = _cursor.getString(_cursorIndexOfFrequencyUnit);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpSubCategory;
        _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpValueLabel1;
        _tmpValueLabel1 = _cursor.getString(_cursorIndexOfValueLabel1);
        final String _tmpValueLabel2;
        _tmpValueLabel2 = _cursor.getString(_cursorIndexOfValueLabel2);
        final String _tmpDataType;
        _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpScaleInput1;
        _tmpScaleInput1 = _cursor.getString(_cursorIndexOfScaleInput1);
        final String _tmpScaleInput2;
        _tmpScaleInput2 = _cursor.getString(_cursorIndexOfScaleInput2);
        final String _tmpScaleInput3;
        _tmpScaleInput3 = _cursor.getString(_cursorIndexOfScaleInput3);
        final boolean _tmpAllDayParameter;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllDayParameter);
        _tmpAllDayParameter = _tmp != 0;
        final boolean _tmpDualType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDualType);
        _tmpDualType = _tmp_1 != 0;
        final boolean _tmpPrivateUpload;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPrivateUpload);
        _tmpPrivateUpload = _tmp_2 != 0;
        final boolean _tmpReadOnly;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfReadOnly);
        _tmpReadOnly = _tmp_3 != 0;
        final boolean _tmpPrivateParameter;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPrivateParameter);
        _tmpPrivateParameter = _tmp_4 != 0;
        final boolean _tmpSystemParameter;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfSystemParameter);
        _tmpSystemParameter = _tmp_5 != 0;
        final boolean _tmpSelfAssigned;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSelfAssigned);
        _tmpSelfAssigned = _tmp_6 != 0;
        final boolean _tmpSummationParameter;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSummationParameter);
        _tmpSummationParameter = _tmp_7 != 0;
        final boolean _tmpDisappearingParameter;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDisappearingParameter);
        _tmpDisappearingParameter = _tmp_8 != 0;
        final boolean _tmpTaskList;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTaskList);
        _tmpTaskList = _tmp_9 != 0;
        final boolean _tmpIsMandatoryUpload;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMandatoryUpload);
        _tmpIsMandatoryUpload = _tmp_10 != 0;
        final int _tmpMinimumUploads;
        _tmpMinimumUploads = _cursor.getInt(_cursorIndexOfMinimumUploads);
        final String _tmpDose;
        _tmpDose = _cursor.getString(_cursorIndexOfDose);
        final String _tmpSpecialInstruction;
        _tmpSpecialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        final Integer _tmpNormalLowerLimit1;
        if (_cursor.isNull(_cursorIndexOfNormalLowerLimit1)) {
          _tmpNormalLowerLimit1 = null;
        } else {
          _tmpNormalLowerLimit1 = _cursor.getInt(_cursorIndexOfNormalLowerLimit1);
        }
        final Integer _tmpNormalUpperLimit1;
        if (_cursor.isNull(_cursorIndexOfNormalUpperLimit1)) {
          _tmpNormalUpperLimit1 = null;
        } else {
          _tmpNormalUpperLimit1 = _cursor.getInt(_cursorIndexOfNormalUpperLimit1);
        }
        final Integer _tmpNormalLowerLimit2;
        if (_cursor.isNull(_cursorIndexOfNormalLowerLimit2)) {
          _tmpNormalLowerLimit2 = null;
        } else {
          _tmpNormalLowerLimit2 = _cursor.getInt(_cursorIndexOfNormalLowerLimit2);
        }
        final Integer _tmpNormalUpperLimit2;
        if (_cursor.isNull(_cursorIndexOfNormalUpperLimit2)) {
          _tmpNormalUpperLimit2 = null;
        } else {
          _tmpNormalUpperLimit2 = _cursor.getInt(_cursorIndexOfNormalUpperLimit2);
        }
        final int _tmpReminderBeforeHours;
        _tmpReminderBeforeHours = _cursor.getInt(_cursorIndexOfReminderBeforeHours);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        final Calendar _tmpDueTime;
        final long _tmp_11;
        _tmp_11 = _cursor.getLong(_cursorIndexOfDueTime);
        _tmpDueTime = __dateConverter.dateStampToCalendar(_tmp_11);
        final Calendar _tmpValidFrom;
        final long _tmp_12;
        _tmp_12 = _cursor.getLong(_cursorIndexOfValidFrom);
        _tmpValidFrom = __dateConverter.dateStampToCalendar(_tmp_12);
        final Calendar _tmpValidTill;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfValidTill);
        _tmpValidTill = __dateConverter.dateStampToCalendar(_tmp_13);
        final String _tmpReporting_date_month;
        _tmpReporting_date_month = _cursor.getString(_cursorIndexOfReportingDateMonth);
        final String _tmpWeekDay;
        _tmpWeekDay = _cursor.getString(_cursorIndexOfWeekDay);
        final String _tmpOnceDate;
        _tmpOnceDate = _cursor.getString(_cursorIndexOfOnceDate);
        final String _tmpIsValidToday;
        _tmpIsValidToday = _cursor.getString(_cursorIndexOfIsValidToday);
        final boolean _tmpLocal;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfLocal);
        _tmpLocal = _tmp_14 != 0;
        final Calendar _tmpLastUpdatedOn;
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfLastUpdatedOn);
        _tmpLastUpdatedOn = __dateConverter.dateStampToCalendar(_tmp_15);
        final Calendar _tmpConfiguredReportingTime;
        final long _tmp_16;
        _tmp_16 = _cursor.getLong(_cursorIndexOfConfiguredReportingTime);
        _tmpConfiguredReportingTime = __dateConverter.dateStampToCalendar(_tmp_16);
        final Long _tmpReportedId;
        if (_cursor.isNull(_cursorIndexOfReportedId)) {
          _tmpReportedId = null;
        } else {
          _tmpReportedId = _cursor.getLong(_cursorIndexOfReportedId);
        }
        final Calendar _tmpReportedOn;
        final long _tmp_17;
        _tmp_17 = _cursor.getLong(_cursorIndexOfReportedOn);
        _tmpReportedOn = __dateConverter.dateStampToCalendar(_tmp_17);
        final Calendar _tmpReportedAt;
        final long _tmp_18;
        _tmp_18 = _cursor.getLong(_cursorIndexOfReportedAt);
        _tmpReportedAt = __dateConverter.dateStampToCalendar(_tmp_18);
        final String _tmpReportedData1;
        _tmpReportedData1 = _cursor.getString(_cursorIndexOfReportedData1);
        final String _tmpReportedData2;
        _tmpReportedData2 = _cursor.getString(_cursorIndexOfReportedData2);
        final String _tmpAttachment;
        _tmpAttachment = _cursor.getString(_cursorIndexOfAttachment);
        final String _tmpReportedUploads;
        _tmpReportedUploads = _cursor.getString(_cursorIndexOfReportedUploads);
        final boolean _tmpReportedByCaptain;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfReportedByCaptain);
        _tmpReportedByCaptain = _tmp_19 != 0;
        final String _tmpReportedBy;
        _tmpReportedBy = _cursor.getString(_cursorIndexOfReportedBy);
        final String _tmpColorCode;
        _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        // The item is created only after every column has been read, so a throwing read leaves no
        // half-built object in _result.
        _item = new ConfigureParameterWithReportedData();
        _item.setId(_tmpId);
        _item.setMemberProfile(_tmpMemberProfile);
        _item.setParameterId(_tmpParameterId);
        _item.setParameterName(_tmpParameterName);
        _item.setFrequency(_tmpFrequency);
        _item.setFrequencyUnit(_tmpFrequencyUnit);
        _item.setCategory(_tmpCategory);
        _item.setSubCategory(_tmpSubCategory);
        _item.setDisplayName(_tmpDisplayName);
        _item.setValueLabel1(_tmpValueLabel1);
        _item.setValueLabel2(_tmpValueLabel2);
        _item.setDataType(_tmpDataType);
        _item.setUnit(_tmpUnit);
        _item.setIcon(_tmpIcon);
        _item.setScaleInput1(_tmpScaleInput1);
        _item.setScaleInput2(_tmpScaleInput2);
        _item.setScaleInput3(_tmpScaleInput3);
        _item.setAllDayParameter(_tmpAllDayParameter);
        _item.setDualType(_tmpDualType);
        _item.setPrivateUpload(_tmpPrivateUpload);
        _item.setReadOnly(_tmpReadOnly);
        _item.setPrivateParameter(_tmpPrivateParameter);
        _item.setSystemParameter(_tmpSystemParameter);
        _item.setSelfAssigned(_tmpSelfAssigned);
        _item.setSummationParameter(_tmpSummationParameter);
        _item.setDisappearingParameter(_tmpDisappearingParameter);
        _item.setTaskList(_tmpTaskList);
        _item.setIsMandatoryUpload(_tmpIsMandatoryUpload);
        _item.setMinimumUploads(_tmpMinimumUploads);
        _item.setDose(_tmpDose);
        _item.setSpecialInstruction(_tmpSpecialInstruction);
        _item.setTarget(_tmpTarget);
        _item.setNormalLowerLimit1(_tmpNormalLowerLimit1);
        _item.setNormalUpperLimit1(_tmpNormalUpperLimit1);
        _item.setNormalLowerLimit2(_tmpNormalLowerLimit2);
        _item.setNormalUpperLimit2(_tmpNormalUpperLimit2);
        _item.setReminderBeforeHours(_tmpReminderBeforeHours);
        _item.setDoctorName(_tmpDoctorName);
        _item.setDueTime(_tmpDueTime);
        _item.setValidFrom(_tmpValidFrom);
        _item.setValidTill(_tmpValidTill);
        _item.setReporting_date_month(_tmpReporting_date_month);
        _item.setWeekDay(_tmpWeekDay);
        _item.setOnceDate(_tmpOnceDate);
        _item.setIsValidToday(_tmpIsValidToday);
        _item.setLocal(_tmpLocal);
        _item.setLastUpdatedOn(_tmpLastUpdatedOn);
        _item.setConfiguredReportingTime(_tmpConfiguredReportingTime);
        _item.setReportedId(_tmpReportedId);
        _item.setReportedOn(_tmpReportedOn);
        _item.setReportedAt(_tmpReportedAt);
        _item.setReportedData1(_tmpReportedData1);
        _item.setReportedData2(_tmpReportedData2);
        _item.setAttachment(_tmpAttachment);
        _item.setReportedUploads(_tmpReportedUploads);
        _item.setReportedByCaptain(_tmpReportedByCaptain);
        _item.setReportedBy(_tmpReportedBy);
        _item.setColorCode(_tmpColorCode);
        _item.setLocalFilePath(_tmpLocalFilePath);
        // Child lists are registered after the item is filled, and rows sharing an id share the
        // same list objects.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ConfiguredSetDetails> _tmpConfiguredSetDetailsCollection = _collectionexerciseSetDetails.get(_tmpKey);
          if (_tmpConfiguredSetDetailsCollection == null) {
            _tmpConfiguredSetDetailsCollection = new ArrayList<ConfiguredSetDetails>();
            _collectionexerciseSetDetails.put(_tmpKey, _tmpConfiguredSetDetailsCollection);
          }
          _item.setConfiguredSetDetails(_tmpConfiguredSetDetailsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ParameterMedia> _tmpParameterMediaCollection = _collectionparameterMedia.get(_tmpKey_1);
          if (_tmpParameterMediaCollection == null) {
            _tmpParameterMediaCollection = new ArrayList<ParameterMedia>();
            _collectionparameterMedia.put(_tmpKey_1, _tmpParameterMediaCollection);
          }
          _item.setMediaList(_tmpParameterMediaCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ParametersVasDetails> _tmpParametersVasDetailsCollection = _collectionparametersVasDetails.get(_tmpKey_2);
          if (_tmpParametersVasDetailsCollection == null) {
            _tmpParametersVasDetailsCollection = new ArrayList<ParametersVasDetails>();
            _collectionparametersVasDetails.put(_tmpKey_2, _tmpParametersVasDetailsCollection);
          }
          _item.setConfiguredVasDetails(_tmpParametersVasDetailsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<MCQDetails> _tmpMCQDetailsCollection = _collectionmcqDetails.get(_tmpKey_3);
          if (_tmpMCQDetailsCollection == null) {
            _tmpMCQDetailsCollection = new ArrayList<MCQDetails>();
            _collectionmcqDetails.put(_tmpKey_3, _tmpMCQDetailsCollection);
          }
          _item.setMcqOptions(_tmpMCQDetailsCollection);
        }
        _result.add(_item);
      }
      // Fill the per-id collections gathered above with their related rows.
      __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_collectionexerciseSetDetails);
      __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_collectionparameterMedia);
      __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_collectionparametersVasDetails);
      __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_collectionmcqDetails);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  // Same query as getTodayConfiguredParameterById without the parameter_id filter, so it returns
  // every parameter valid on toDate. Ordinary parameters carry the report filed on that exact
  // date. Task-list parameters carry a report from that date whose reported_data1 is not null.
  // Rows are ordered by reporting_time and then parameter_name.
  @Override
  public List<ConfigureParameterWithReportedData> getTodayConfiguredParameterForTrends(
      String toDate) {
    final String _sql = "SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
        + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=? \n"
        + "AND cp.is_task_list = 0) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n"
        + "AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = ?)\n"
        + "union all SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
        + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=?\n"
        + " AND cp.is_task_list=1) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n"
        + " AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = ? \n"
        + " and pd.reported_data1 is NOT NULL)ORDER by pd.reported_on DESC, pd.reported_at DESC))\n"
        + " AS result ORDER BY result.reporting_time asc, result.parameter_name asc";
    // Six placeholders, all toDate: 1 and 2 are the ordinary branch's validity bounds, 3 its
    // reported_on, 4 and 5 the task-list branch's bounds, and 6 its reported_on.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Bound by literal positions rather than a running index. A null toDate binds NULL and yields
    // no rows, because every comparison with it is false.
    if (toDate == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, toDate);
    }
    if (toDate == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, toDate);
    }
    if (toDate == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, toDate);
    }
    if (toDate == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, toDate);
    }
    if (toDate == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, toDate);
    }
    if (toDate == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindString(6, toDate);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
      final int _cursorIndexOfParameterName = _cursor.getColumnIndexOrThrow("parameter_name");
      final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
      final int _cursorIndexOfFrequencyUnit = _cursor.getColumnIndexOrThrow("frequency_unit");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("param_category");
      final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("sub_category");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfValueLabel1 = _cursor.getColumnIndexOrThrow("value_label1");
      final int _cursorIndexOfValueLabel2 = _cursor.getColumnIndexOrThrow("value_label2");
      final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfScaleInput1 = _cursor.getColumnIndexOrThrow("scale_input1");
      final int _cursorIndexOfScaleInput2 = _cursor.getColumnIndexOrThrow("scale_input2");
      final int _cursorIndexOfScaleInput3 = _cursor.getColumnIndexOrThrow("scale_input3");
      final int _cursorIndexOfIsAllDay = _cursor.getColumnIndexOrThrow("is_all_day");
      final int _cursorIndexOfIsDualType = _cursor.getColumnIndexOrThrow("is_dual_type");
      final int _cursorIndexOfIsPvtUpload = _cursor.getColumnIndexOrThrow("is_pvt_upload");
      final int _cursorIndexOfIsReadOnly = _cursor.getColumnIndexOrThrow("is_read_only");
      final int _cursorIndexOfIsPvtParam = _cursor.getColumnIndexOrThrow("is_pvt_param");
      final int _cursorIndexOfIsSystemVariable = _cursor.getColumnIndexOrThrow("is_system_variable");
      final int _cursorIndexOfIsSelfAssigned = _cursor.getColumnIndexOrThrow("is_self_assigned");
      final int _cursorIndexOfIsSummationParam = _cursor.getColumnIndexOrThrow("is_summation_param");
      final int _cursorIndexOfIsDisappearingParam = _cursor.getColumnIndexOrThrow("is_disappearing_param");
      final int _cursorIndexOfIsTaskList = _cursor.getColumnIndexOrThrow("is_task_list");
      final int _cursorIndexOfIsMandatoryUpload = _cursor.getColumnIndexOrThrow("is_mandatory_upload");
      final int _cursorIndexOfMinUpload = _cursor.getColumnIndexOrThrow("min_upload");
      final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
      final int _cursorIndexOfSpecialInstruction = _cursor.getColumnIndexOrThrow("special_instruction");
      final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
      final int _cursorIndexOfNormalLowerLimit1 = _cursor.getColumnIndexOrThrow("normal_lower_limit1");
      final int _cursorIndexOfNormalUpperLimit1 = _cursor.getColumnIndexOrThrow("normal_upper_limit1");
      final int _cursorIndexOfNormalLowerLimit2 = _cursor.getColumnIndexOrThrow("normal_lower_limit2");
      final int _cursorIndexOfNormalUpperLimit2 = _cursor.getColumnIndexOrThrow("normal_upper_limit2");
      final int _cursorIndexOfReminderBeforeHours = _cursor.getColumnIndexOrThrow("reminder_before_hours");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfDueTime = _cursor.getColumnIndexOrThrow("due_time");
      final int _cursorIndexOfValidFrom = _cursor.getColumnIndexOrThrow("valid_from");
      final int _cursorIndexOfValidTill = _cursor.getColumnIndexOrThrow("valid_to");
      final int _cursorIndexOfReportingDateMonth = _cursor.getColumnIndexOrThrow("reporting_date_month");
      final int _cursorIndexOfWeekDay = _cursor.getColumnIndexOrThrow("week_day");
      final int _cursorIndexOfOnceDate = _cursor.getColumnIndexOrThrow("once_date");
      final int _cursorIndexOfIsValidToday = _cursor.getColumnIndexOrThrow("is_valid_today");
      final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
      final int _cursorIndexOfLastUpdatedOn = _cursor.getColumnIndexOrThrow("last_updated_on");
      final int _cursorIndexOfConfiguredReportingTime = _cursor.getColumnIndexOrThrow("reporting_time");
      final int _cursorIndexOfReportedId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfReportedOn = _cursor.getColumnIndexOrThrow("reported_on");
      final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reported_at");
      final int _cursorIndexOfReportedData1 = _cursor.getColumnIndexOrThrow("reported_data1");
      final int _cursorIndexOfReportedData2 = _cursor.getColumnIndexOrThrow("reported_data2");
      final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
      final int _cursorIndexOfReportedUploads = _cursor.getColumnIndexOrThrow("reported_uploads");
      final int _cursorIndexOfIsReportedByCaptain = _cursor.getColumnIndexOrThrow("is_reported_by_captain");
      final int _cursorIndexOfReportedBy = _cursor.getColumnIndexOrThrow("reported_by");
      final int _cursorIndexOfColorCode = _cursor.getColumnIndexOrThrow("color_code");
      final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("local_file_path");
      final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionExerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
      final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionParameterMedia = new ArrayMap<Long, ArrayList<ParameterMedia>>();
      final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionParametersVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
      final ArrayMap<Long, ArrayList<MCQDetails>> _collectionMcqDetails = new ArrayMap<Long, ArrayList<MCQDetails>>();
      final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
      // One item per union row, so a parameter with several reporting times yields one item per
      // time.
      while(_cursor.moveToNext()) {
        final ConfigureParameterWithReportedData _item;
        _item = new ConfigureParameterWithReportedData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMemberProfile;
        _tmpMemberProfile = _cursor.getString(_cursorIndexOfUserId);
        _item.setMemberProfile(_tmpMemberProfile);
        final int _tmpParameterId;
        _tmpParameterId = _cursor.getInt(_cursorIndexOfParameterId);
        _item.setParameterId(_tmpParameterId);
        final String _tmpParameterName;
        _tmpParameterName = _cursor.getString(_cursorIndexOfParameterName);
        _item.setParameterName(_tmpParameterName);
        final String _tmpFrequency;
        _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
        _item.setFrequency(_tmpFrequency);
        final String _tmpFrequencyUnit;
        _tmpFrequencyUnit = _cursor.getString(_cursorIndexOfFrequencyUnit);
        _item.setFrequencyUnit(_tmpFrequencyUnit);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpSubCategory;
        _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
        _item.setSubCategory(_tmpSubCategory);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpValueLabel1;
        _tmpValueLabel1 = _cursor.getString(_cursorIndexOfValueLabel1);
        _item.setValueLabel1(_tmpValueLabel1);
        final String _tmpValueLabel2;
        _tmpValueLabel2 = _cursor.getString(_cursorIndexOfValueLabel2);
        _item.setValueLabel2(_tmpValueLabel2);
        final String _tmpDataType;
        _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        final String _tmpScaleInput1;
        _tmpScaleInput1 = _cursor.getString(_cursorIndexOfScaleInput1);
        _item.setScaleInput1(_tmpScaleInput1);
        final String _tmpScaleInput2;
        _tmpScaleInput2 = _cursor.getString(_cursorIndexOfScaleInput2);
        _item.setScaleInput2(_tmpScaleInput2);
        final String _tmpScaleInput3;
        _tmpScaleInput3 = _cursor.getString(_cursorIndexOfScaleInput3);
        _item.setScaleInput3(_tmpScaleInput3);
        final boolean _tmpIsAllDay;
        // Booleans are read inline, and any nonzero integer gives true.
        _tmpIsAllDay = _cursor.getInt(_cursorIndexOfIsAllDay) != 0;
        _item.setAllDayParameter(_tmpIsAllDay);
        final boolean _tmpIsDualType;
        _tmpIsDualType = _cursor.getInt(_cursorIndexOfIsDualType) != 0;
        _item.setDualType(_tmpIsDualType);
        final boolean _tmpIsPrivateUpload;
        _tmpIsPrivateUpload = _cursor.getInt(_cursorIndexOfIsPvtUpload) != 0;
        _item.setPrivateUpload(_tmpIsPrivateUpload);
        final boolean _tmpIsReadOnly;
        _tmpIsReadOnly = _cursor.getInt(_cursorIndexOfIsReadOnly) != 0;
        _item.setReadOnly(_tmpIsReadOnly);
        final boolean _tmpIsPrivateParameter;
        _tmpIsPrivateParameter = _cursor.getInt(_cursorIndexOfIsPvtParam) != 0;
        _item.setPrivateParameter(_tmpIsPrivateParameter);
        final boolean _tmpIsSystemParameter;
        _tmpIsSystemParameter = _cursor.getInt(_cursorIndexOfIsSystemVariable) != 0;
        _item.setSystemParameter(_tmpIsSystemParameter);
        final boolean _tmpIsSelfAssigned;
        _tmpIsSelfAssigned = _cursor.getInt(_cursorIndexOfIsSelfAssigned) != 0;
        _item.setSelfAssigned(_tmpIsSelfAssigned);
        final boolean _tmpIsSummationParameter;
        _tmpIsSummationParameter = _cursor.getInt(_cursorIndexOfIsSummationParam) != 0;
        _item.setSummationParameter(_tmpIsSummationParameter);
        final boolean _tmpIsDisappearingParameter;
        _tmpIsDisappearingParameter = _cursor.getInt(_cursorIndexOfIsDisappearingParam) != 0;
        _item.setDisappearingParameter(_tmpIsDisappearingParameter);
        final boolean _tmpIsTaskList;
        _tmpIsTaskList = _cursor.getInt(_cursorIndexOfIsTaskList) != 0;
        _item.setTaskList(_tmpIsTaskList);
        final boolean _tmpIsMandatoryUpload;
        _tmpIsMandatoryUpload = _cursor.getInt(_cursorIndexOfIsMandatoryUpload) != 0;
        _item.setIsMandatoryUpload(_tmpIsMandatoryUpload);
        final int _tmpMinimumUploads;
        _tmpMinimumUploads = _cursor.getInt(_cursorIndexOfMinUpload);
        _item.setMinimumUploads(_tmpMinimumUploads);
        final String _tmpDose;
        _tmpDose = _cursor.getString(_cursorIndexOfDose);
        _item.setDose(_tmpDose);
        final String _tmpSpecialInstruction;
        _tmpSpecialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
        _item.setSpecialInstruction(_tmpSpecialInstruction);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _item.setTarget(_tmpTarget);
        final Integer _tmpNormalLowerLimit1;
        if (_cursor.isNull(_cursorIndexOfNormalLowerLimit1)) {
          _tmpNormalLowerLimit1 = null;
        } else {
          _tmpNormalLowerLimit1 = _cursor.getInt(_cursorIndexOfNormalLowerLimit1);
        }
        _item.setNormalLowerLimit1(_tmpNormalLowerLimit1);
        final Integer _tmpNormalUpperLimit1;
        if (_cursor.isNull(_cursorIndexOfNormalUpperLimit1)) {
          _tmpNormalUpperLimit1 = null;
        } else {
          _tmpNormalUpperLimit1 = _cursor.getInt(_cursorIndexOfNormalUpperLimit1);
        }
        _item.setNormalUpperLimit1(_tmpNormalUpperLimit1);
        final Integer _tmpNormalLowerLimit2;
        if (_cursor.isNull(_cursorIndexOfNormalLowerLimit2)) {
          _tmpNormalLowerLimit2 = null;
        } else {
          _tmpNormalLowerLimit2 = _cursor.getInt(_cursorIndexOfNormalLowerLimit2);
        }
        _item.setNormalLowerLimit2(_tmpNormalLowerLimit2);
        final Integer _tmpNormalUpperLimit2;
        if (_cursor.isNull(_cursorIndexOfNormalUpperLimit2)) {
          _tmpNormalUpperLimit2 = null;
        } else {
          _tmpNormalUpperLimit2 = _cursor.getInt(_cursorIndexOfNormalUpperLimit2);
        }
        _item.setNormalUpperLimit2(_tmpNormalUpperLimit2);
        final int _tmpReminderBeforeHours;
        _tmpReminderBeforeHours = _cursor.getInt(_cursorIndexOfReminderBeforeHours);
        _item.setReminderBeforeHours(_tmpReminderBeforeHours);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _item.setDoctorName(_tmpDoctorName);
        // The _tmp names are reused here for long date stamps rather than for boolean integers.
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDueTime);
        final Calendar _tmpDueTime;
        _tmpDueTime = __dateConverter.dateStampToCalendar(_tmp);
        _item.setDueTime(_tmpDueTime);
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfValidFrom);
        final Calendar _tmpValidFrom;
        _tmpValidFrom = __dateConverter.dateStampToCalendar(_tmp_1);
        _item.setValidFrom(_tmpValidFrom);
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfValidTill);
        final Calendar _tmpValidTill;
        _tmpValidTill = __dateConverter.dateStampToCalendar(_tmp_2);
        _item.setValidTill(_tmpValidTill);
        final String _tmpReporting_date_month;
        _tmpReporting_date_month = _cursor.getString(_cursorIndexOfReportingDateMonth);
        _item.setReporting_date_month(_tmpReporting_date_month);
        final String _tmpWeekDay;
        _tmpWeekDay = _cursor.getString(_cursorIndexOfWeekDay);
        _item.setWeekDay(_tmpWeekDay);
        final String _tmpOnceDate;
        _tmpOnceDate = _cursor.getString(_cursorIndexOfOnceDate);
        _item.setOnceDate(_tmpOnceDate);
        final String _tmpIsValidToday;
        _tmpIsValidToday = _cursor.getString(_cursorIndexOfIsValidToday);
        _item.setIsValidToday(_tmpIsValidToday);
        final boolean _tmpIsLocal;
        _tmpIsLocal = _cursor.getInt(_cursorIndexOfIsLocal) != 0;
        _item.setLocal(_tmpIsLocal);
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfLastUpdatedOn);
        final Calendar _tmpLastUpdatedOn;
        _tmpLastUpdatedOn = __dateConverter.dateStampToCalendar(_tmp_3);
        _item.setLastUpdatedOn(_tmpLastUpdatedOn);
        final long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfConfiguredReportingTime);
        final Calendar _tmpConfiguredReportingTime;
        _tmpConfiguredReportingTime = __dateConverter.dateStampToCalendar(_tmp_4);
        _item.setConfiguredReportingTime(_tmpConfiguredReportingTime);
        // reportedId stays null when no report was joined, which distinguishes it from a report
        // with an id.
        final Long _tmpReportedId;
        if (_cursor.isNull(_cursorIndexOfReportedId)) {
          _tmpReportedId = null;
        } else {
          _tmpReportedId = _cursor.getLong(_cursorIndexOfReportedId);
        }
        _item.setReportedId(_tmpReportedId);
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfReportedOn);
        final Calendar _tmpReportedOn;
        _tmpReportedOn = __dateConverter.dateStampToCalendar(_tmp_5);
        _item.setReportedOn(_tmpReportedOn);
        final long _tmp_6;
        _tmp_6 = _cursor.getLong(_cursorIndexOfReportedAt);
        final Calendar _tmpReportedAt;
        _tmpReportedAt = __dateConverter.dateStampToCalendar(_tmp_6);
        _item.setReportedAt(_tmpReportedAt);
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
        final String _tmpColorCode;
        _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
        _item.setColorCode(_tmpColorCode);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        _item.setLocalFilePath(_tmpLocalFilePath);
        // Registers or reuses one list per child table for this parameter id, shared with every
        // other row for the same id.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ConfiguredSetDetails> _tmpExerciseSetDetailsCollection = _collectionExerciseSetDetails.get(_tmpKey);
          if (_tmpExerciseSetDetailsCollection == null) {
            _tmpExerciseSetDetailsCollection = new ArrayList<ConfiguredSetDetails>();
            _collectionExerciseSetDetails.put(_tmpKey, _tmpExerciseSetDetailsCollection);
          }
          _item.setConfiguredSetDetails(_tmpExerciseSetDetailsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ParameterMedia> _tmpMediaListCollection = _collectionParameterMedia.get(_tmpKey_1);
          if (_tmpMediaListCollection == null) {
            _tmpMediaListCollection = new ArrayList<ParameterMedia>();
            _collectionParameterMedia.put(_tmpKey_1, _tmpMediaListCollection);
          }
          _item.setMediaList(_tmpMediaListCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ParametersVasDetails> _tmpConfiguredVasDetailsCollection = _collectionParametersVasDetails.get(_tmpKey_2);
          if (_tmpConfiguredVasDetailsCollection == null) {
            _tmpConfiguredVasDetailsCollection = new ArrayList<ParametersVasDetails>();
            _collectionParametersVasDetails.put(_tmpKey_2, _tmpConfiguredVasDetailsCollection);
          }
          _item.setConfiguredVasDetails(_tmpConfiguredVasDetailsCollection);
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<MCQDetails> _tmpMcqOptionsCollection = _collectionMcqDetails.get(_tmpKey_3);
          if (_tmpMcqOptionsCollection == null) {
            _tmpMcqOptionsCollection = new ArrayList<MCQDetails>();
            _collectionMcqDetails.put(_tmpKey_3, _tmpMcqOptionsCollection);
          }
          _item.setMcqOptions(_tmpMcqOptionsCollection);
        }
        _result.add(_item);
      }
      // Fill the child lists gathered per parameter id.
      __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_collectionExerciseSetDetails);
      __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_collectionParameterMedia);
      __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_collectionParametersVasDetails);
      __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_collectionMcqDetails);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  // Narrows the day view to one reporting time. configureTime is compared with
  // result.reporting_time after the union is built, so only rows whose reporting_time equals that
  // long are returned, for example the parameters scheduled at one time slot.
  @Override
  public List<ConfigureParameterWithReportedData> getTodayConfiguredParameterWithTime(String reportedDate,
      long configureTime) {
    // Wrapped so that any Throwable leaves through rethrow$ unchanged.
    try {
      // Two branches are joined by UNION ALL. Ordinary parameters (is_task_list = 0) get the
      // report filed exactly on reportedDate at the same reporting time, or nulls when none
      // exists. Task-list parameters get the newest report since valid_from whose reported_data1
      // is not null, newest by reported_on and then reported_at. The LIMIT 1 picks that report
      // separately for each task-list parameter and reporting time.
      // Both branches select from the same joined tables, which keeps their column lists equal as
      // UNION ALL requires. The outer filter keeps only rows for the requested reporting time, so
      // the final ordering is in effect by parameter name.
      final String _sql = "SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
          + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=? \n"
          + "AND cp.is_task_list = 0) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n"
          + "AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = ?)\n"
          + "union all SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
          + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=?\n"
          + " AND cp.is_task_list=1) AS cpp LEFT JOIN reported_data pd ON pd._id = (SELECT rd._id FROM reported_data rd\n"
          + " WHERE rd.param_id = cpp.parameter_id AND rd.configured_reporting_time = cpp.reporting_time AND rd.reported_on >= cpp.valid_from \n"
          + " and rd.reported_data1 is NOT NULL ORDER by rd.reported_on DESC, rd.reported_at DESC LIMIT 1))ORDER by pd.reported_on DESC, pd.reported_at DESC))\n"
          + " AS result where result.reporting_time=? ORDER BY result.reporting_time asc, result.parameter_name asc";
      // Six placeholders: five take reportedDate and the sixth takes configureTime. The correlated
      // subquery takes cpp.valid_from from its outer row and needs no argument of its own.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
      int _argIndex = 1;
      // Positions 1 and 2 are the ordinary branch's validity bounds and 3 its exact reported_on; 4
      // and 5 are the task-list branch's validity bounds. A null reportedDate makes those tests
      // false, so no rows are returned.
      if (reportedDate == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, reportedDate);
      }
      _argIndex = 2;
      if (reportedDate == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, reportedDate);
      }
      _argIndex = 3;
      if (reportedDate == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, reportedDate);
      }
      _argIndex = 4;
      if (reportedDate == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, reportedDate);
      }
      _argIndex = 5;
      if (reportedDate == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, reportedDate);
      }
      _argIndex = 6;
      // configureTime is a primitive long, so it is bound without a null case.
      _statement.bindLong(_argIndex, configureTime);
      final Cursor _cursor = __db.query(_statement);
      try {
        // Child lists keyed by parameter id; filled in after all rows are read
        final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionExerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
        final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionMediaList = new ArrayMap<Long, ArrayList<ParameterMedia>>();
        final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
        final ArrayMap<Long, ArrayList<MCQDetails>> _collectionMcqOptions = new ArrayMap<Long, ArrayList<MCQDetails>>();
        // Columns are located by name once, before the loop; a missing name throws.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfMemberProfile = _cursor.getColumnIndexOrThrow("user_id");
        final int _cursorIndexOfParameterId = _cursor.getColumnIndexOrThrow("parameter_id");
        final int _cursorIndexOfParameterName = _cursor.getColumnIndexOrThrow("parameter_name");
        final int _cursorIndexOfFrequency = _cursor.getColumnIndexOrThrow("frequency");
        final int _cursorIndexOfFrequencyUnit = _cursor.getColumnIndexOrThrow("frequency_unit");
        final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("param_category");
        final int _cursorIndexOfSubCategory = _cursor.getColumnIndexOrThrow("sub_category");
        final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
        final int _cursorIndexOfValueLabel1 = _cursor.getColumnIndexOrThrow("value_label1");
        final int _cursorIndexOfValueLabel2 = _cursor.getColumnIndexOrThrow("value_label2");
        final int _cursorIndexOfDataType = _cursor.getColumnIndexOrThrow("data_type");
        final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
        final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
        final int _cursorIndexOfScaleInput1 = _cursor.getColumnIndexOrThrow("scale_input1");
        final int _cursorIndexOfScaleInput2 = _cursor.getColumnIndexOrThrow("scale_input2");
        final int _cursorIndexOfScaleInput3 = _cursor.getColumnIndexOrThrow("scale_input3");
        final int _cursorIndexOfAllDayParameter = _cursor.getColumnIndexOrThrow("is_all_day");
        final int _cursorIndexOfDualType = _cursor.getColumnIndexOrThrow("is_dual_type");
        final int _cursorIndexOfPrivateUpload = _cursor.getColumnIndexOrThrow("is_pvt_upload");
        final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("is_read_only");
        final int _cursorIndexOfPrivateParameter = _cursor.getColumnIndexOrThrow("is_pvt_param");
        final int _cursorIndexOfSystemParameter = _cursor.getColumnIndexOrThrow("is_system_variable");
        final int _cursorIndexOfSelfAssigned = _cursor.getColumnIndexOrThrow("is_self_assigned");
        final int _cursorIndexOfSummationParameter = _cursor.getColumnIndexOrThrow("is_summation_param");
        final int _cursorIndexOfDisappearingParameter = _cursor.getColumnIndexOrThrow("is_disappearing_param");
        final int _cursorIndexOfTaskList = _cursor.getColumnIndexOrThrow("is_task_list");
        final int _cursorIndexOfIsMandatoryUpload = _cursor.getColumnIndexOrThrow("is_mandatory_upload");
        final int _cursorIndexOfMinimumUploads = _cursor.getColumnIndexOrThrow("min_upload");
        final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
        final int _cursorIndexOfSpecialInstruction = _cursor.getColumnIndexOrThrow("special_instruction");
        final int _cursorIndexOfTarget = _cursor.getColumnIndexOrThrow("target");
        final int _cursorIndexOfNormalLowerLimit1 = _cursor.getColumnIndexOrThrow("normal_lower_limit1");
        final int _cursorIndexOfNormalUpperLimit1 = _cursor.getColumnIndexOrThrow("normal_upper_limit1");
        final int _cursorIndexOfNormalLowerLimit2 = _cursor.getColumnIndexOrThrow("normal_lower_limit2");
        final int _cursorIndexOfNormalUpperLimit2 = _cursor.getColumnIndexOrThrow("normal_upper_limit2");
        final int _cursorIndexOfReminderBeforeHours = _cursor.getColumnIndexOrThrow("reminder_before_hours");
        final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
        final int _cursorIndexOfDueTime = _cursor.getColumnIndexOrThrow("due_time");
        final int _cursorIndexOfValidFrom = _cursor.getColumnIndexOrThrow("valid_from");
        final int _cursorIndexOfValidTill = _cursor.getColumnIndexOrThrow("valid_to");
        final int _cursorIndexOfReportingDateMonth = _cursor.getColumnIndexOrThrow("reporting_date_month");
        final int _cursorIndexOfWeekDay = _cursor.getColumnIndexOrThrow("week_day");
        final int _cursorIndexOfOnceDate = _cursor.getColumnIndexOrThrow("once_date");
        final int _cursorIndexOfIsValidToday = _cursor.getColumnIndexOrThrow("is_valid_today");
        final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("is_local");
        final int _cursorIndexOfLastUpdatedOn = _cursor.getColumnIndexOrThrow("last_updated_on");
        // reporting_time, the same column the outer filter compares with configureTime.
        final int _cursorIndexOfConfiguredTime = _cursor.getColumnIndexOrThrow("reporting_time");
        // _id is the reported_data key, NULL when no report was joined.
        final int _cursorIndexOfReportedId = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfReportedOn = _cursor.getColumnIndexOrThrow("reported_on");
        final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reported_at");
        final int _cursorIndexOfReportedData1 = _cursor.getColumnIndexOrThrow("reported_data1");
        final int _cursorIndexOfReportedData2 = _cursor.getColumnIndexOrThrow("reported_data2");
        final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
        final int _cursorIndexOfReportedUploads = _cursor.getColumnIndexOrThrow("reported_uploads");
        final int _cursorIndexOfReportedByCaptain = _cursor.getColumnIndexOrThrow("is_reported_by_captain");
        final int _cursorIndexOfReportedBy = _cursor.getColumnIndexOrThrow("reported_by");
        final int _cursorIndexOfColorCode = _cursor.getColumnIndexOrThrow("color_code");
        final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("local_file_path");
        final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
        // Because of the outer filter, every row here has the requested reporting time, so the
        // list is effectively ordered by parameter_name.
        while(_cursor.moveToNext()) {
          final ConfigureParameterWithReportedData _item;
          _item = new ConfigureParameterWithReportedData();
          // Plain text and integer columns are passed straight to setters without temporaries.
          _item.setId(_cursor.getInt(_cursorIndexOfId));
          _item.setMemberProfile(_cursor.getString(_cursorIndexOfMemberProfile));
          _item.setParameterId(_cursor.getInt(_cursorIndexOfParameterId));
          _item.setParameterName(_cursor.getString(_cursorIndexOfParameterName));
          _item.setFrequency(_cursor.getString(_cursorIndexOfFrequency));
          _item.setFrequencyUnit(_cursor.getString(_cursorIndexOfFrequencyUnit));
          _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
          _item.setSubCategory(_cursor.getString(_cursorIndexOfSubCategory));
          _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
          _item.setValueLabel1(_cursor.getString(_cursorIndexOfValueLabel1));
          _item.setValueLabel2(_cursor.getString(_cursorIndexOfValueLabel2));
          _item.setDataType(_cursor.getString(_cursorIndexOfDataType));
          _item.setUnit(_cursor.getString(_cursorIndexOfUnit));
          _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
          _item.setScaleInput1(_cursor.getString(_cursorIndexOfScaleInput1));
          _item.setScaleInput2(_cursor.getString(_cursorIndexOfScaleInput2));
          _item.setScaleInput3(_cursor.getString(_cursorIndexOfScaleInput3));
          final boolean _tmpAllDayParameter;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAllDayParameter);
          _tmpAllDayParameter = _tmp != 0;
          _item.setAllDayParameter(_tmpAllDayParameter);
          final boolean _tmpDualType;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDualType);
          _tmpDualType = _tmp_1 != 0;
          _item.setDualType(_tmpDualType);
          final boolean _tmpPrivateUpload;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfPrivateUpload);
          _tmpPrivateUpload = _tmp_2 != 0;
          _item.setPrivateUpload(_tmpPrivateUpload);
          final boolean _tmpReadOnly;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfReadOnly);
          _tmpReadOnly = _tmp_3 != 0;
          _item.setReadOnly(_tmpReadOnly);
          final boolean _tmpPrivateParameter;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfPrivateParameter);
          _tmpPrivateParameter = _tmp_4 != 0;
          _item.setPrivateParameter(_tmpPrivateParameter);
          final boolean _tmpSystemParameter;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSystemParameter);
          _tmpSystemParameter = _tmp_5 != 0;
          _item.setSystemParameter(_tmpSystemParameter);
          final boolean _tmpSelfAssigned;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSelfAssigned);
          _tmpSelfAssigned = _tmp_6 != 0;
          _item.setSelfAssigned(_tmpSelfAssigned);
          final boolean _tmpSummationParameter;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfSummationParameter);
          _tmpSummationParameter = _tmp_7 != 0;
          _item.setSummationParameter(_tmpSummationParameter);
          final boolean _tmpDisappearingParameter;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfDisappearingParameter);
          _tmpDisappearingParameter = _tmp_8 != 0;
          _item.setDisappearingParameter(_tmpDisappearingParameter);
          final boolean _tmpTaskList;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfTaskList);
          _tmpTaskList = _tmp_9 != 0;
          _item.setTaskList(_tmpTaskList);
          final boolean _tmpIsMandatoryUpload;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfIsMandatoryUpload);
          _tmpIsMandatoryUpload = _tmp_10 != 0;
          _item.setIsMandatoryUpload(_tmpIsMandatoryUpload);
          final int _tmpMinimumUploads;
          _tmpMinimumUploads = _cursor.getInt(_cursorIndexOfMinimumUploads);
          _item.setMinimumUploads(_tmpMinimumUploads);
          _item.setDose(_cursor.getString(_cursorIndexOfDose));
          _item.setSpecialInstruction(_cursor.getString(_cursorIndexOfSpecialInstruction));
          _item.setTarget(_cursor.getString(_cursorIndexOfTarget));
          final Integer _tmpNormalLowerLimit1;
          if (_cursor.isNull(_cursorIndexOfNormalLowerLimit1)) {
            _tmpNormalLowerLimit1 = null;
          } else {
            _tmpNormalLowerLimit1 = _cursor.getInt(_cursorIndexOfNormalLowerLimit1);
          }
          _item.setNormalLowerLimit1(_tmpNormalLowerLimit1);
          final Integer _tmpNormalUpperLimit1;
          if (_cursor.isNull(_cursorIndexOfNormalUpperLimit1)) {
            _tmpNormalUpperLimit1 = null;
          } else {
            _tmpNormalUpperLimit1 = _cursor.getInt(_cursorIndexOfNormalUpperLimit1);
          }
          _item.setNormalUpperLimit1(_tmpNormalUpperLimit1);
          final Integer _tmpNormalLowerLimit2;
          if (_cursor.isNull(_cursorIndexOfNormalLowerLimit2)) {
            _tmpNormalLowerLimit2 = null;
          } else {
            _tmpNormalLowerLimit2 = _cursor.getInt(_cursorIndexOfNormalLowerLimit2);
          }
          _item.setNormalLowerLimit2(_tmpNormalLowerLimit2);
          final Integer _tmpNormalUpperLimit2;
          if (_cursor.isNull(_cursorIndexOfNormalUpperLimit2)) {
            _tmpNormalUpperLimit2 = null;
          } else {
            _tmpNormalUpperLimit2 = _cursor.getInt(_cursorIndexOfNormalUpperLimit2);
          }
          _item.setNormalUpperLimit2(_tmpNormalUpperLimit2);
          final int _tmpReminderBeforeHours;
          _tmpReminderBeforeHours = _cursor.getInt(_cursorIndexOfReminderBeforeHours);
          _item.setReminderBeforeHours(_tmpReminderBeforeHours);
          _item.setDoctorName(_cursor.getString(_cursorIndexOfDoctorName));
          final long _tmp_11;
          _tmp_11 = _cursor.getLong(_cursorIndexOfDueTime);
          final Calendar _tmpDueTime;
          _tmpDueTime = __dateConverter.dateStampToCalendar(_tmp_11);
          _item.setDueTime(_tmpDueTime);
          final long _tmp_12;
          _tmp_12 = _cursor.getLong(_cursorIndexOfValidFrom);
          final Calendar _tmpValidFrom;
          _tmpValidFrom = __dateConverter.dateStampToCalendar(_tmp_12);
          _item.setValidFrom(_tmpValidFrom);
          final long _tmp_13;
          _tmp_13 = _cursor.getLong(_cursorIndexOfValidTill);
          final Calendar _tmpValidTill;
          _tmpValidTill = __dateConverter.dateStampToCalendar(_tmp_13);
          _item.setValidTill(_tmpValidTill);
          _item.setReporting_date_month(_cursor.getString(_cursorIndexOfReportingDateMonth));
          _item.setWeekDay(_cursor.getString(_cursorIndexOfWeekDay));
          _item.setOnceDate(_cursor.getString(_cursorIndexOfOnceDate));
          _item.setIsValidToday(_cursor.getString(_cursorIndexOfIsValidToday));
          final boolean _tmpIsLocal;
          final int _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfIsLocal);
          _tmpIsLocal = _tmp_14 != 0;
          _item.setLocal(_tmpIsLocal);
          final long _tmp_15;
          _tmp_15 = _cursor.getLong(_cursorIndexOfLastUpdatedOn);
          final Calendar _tmpLastUpdatedOn;
          _tmpLastUpdatedOn = __dateConverter.dateStampToCalendar(_tmp_15);
          _item.setLastUpdatedOn(_tmpLastUpdatedOn);
          final long _tmp_16;
          _tmp_16 = _cursor.getLong(_cursorIndexOfConfiguredTime);
          final Calendar _tmpConfiguredTime;
          _tmpConfiguredTime = __dateConverter.dateStampToCalendar(_tmp_16);
          _item.setConfiguredReportingTime(_tmpConfiguredTime);
          final Long _tmpReportedId;
          // A null reportedId means no report was joined for this parameter at this time.
          if (_cursor.isNull(_cursorIndexOfReportedId)) {
            _tmpReportedId = null;
          } else {
            _tmpReportedId = _cursor.getLong(_cursorIndexOfReportedId);
          }
          _item.setReportedId(_tmpReportedId);
          final long _tmp_17;
          // reported_on and reported_at are read without an isNull check, so rely on reportedId to
          // see whether a report exists.
          _tmp_17 = _cursor.getLong(_cursorIndexOfReportedOn);
          final Calendar _tmpReportedOn;
          _tmpReportedOn = __dateConverter.dateStampToCalendar(_tmp_17);
          _item.setReportedOn(_tmpReportedOn);
          final long _tmp_18;
          _tmp_18 = _cursor.getLong(_cursorIndexOfReportedAt);
          final Calendar _tmpReportedAt;
          _tmpReportedAt = __dateConverter.dateStampToCalendar(_tmp_18);
          _item.setReportedAt(_tmpReportedAt);
          _item.setReportedData1(_cursor.getString(_cursorIndexOfReportedData1));
          _item.setReportedData2(_cursor.getString(_cursorIndexOfReportedData2));
          _item.setAttachment(_cursor.getString(_cursorIndexOfAttachment));
          _item.setReportedUploads(_cursor.getString(_cursorIndexOfReportedUploads));
          final boolean _tmpReportedByCaptain;
          final int _tmp_19;
          _tmp_19 = _cursor.getInt(_cursorIndexOfReportedByCaptain);
          _tmpReportedByCaptain = _tmp_19 != 0;
          _item.setReportedByCaptain(_tmpReportedByCaptain);
          _item.setReportedBy(_cursor.getString(_cursorIndexOfReportedBy));
          _item.setColorCode(_cursor.getString(_cursorIndexOfColorCode));
          _item.setLocalFilePath(_cursor.getString(_cursorIndexOfLocalFilePath));
          final Long _tmpKey;
          // Registers or reuses the per-id child lists, shared by every row with this parameter
          // id.
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ConfiguredSetDetails> _tmpExerciseSetDetailsCollection = _collectionExerciseSetDetails.get(_tmpKey);
            if (_tmpExerciseSetDetailsCollection == null) {
              _tmpExerciseSetDetailsCollection = new ArrayList<ConfiguredSetDetails>();
              _collectionExerciseSetDetails.put(_tmpKey, _tmpExerciseSetDetailsCollection);
            }
            _item.setConfiguredSetDetails(_tmpExerciseSetDetailsCollection);
          }
          final Long _tmpKey_1;
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ParameterMedia> _tmpMediaListCollection = _collectionMediaList.get(_tmpKey_1);
            if (_tmpMediaListCollection == null) {
              _tmpMediaListCollection = new ArrayList<ParameterMedia>();
              _collectionMediaList.put(_tmpKey_1, _tmpMediaListCollection);
            }
            _item.setMediaList(_tmpMediaListCollection);
          }
          final Long _tmpKey_2;
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ParametersVasDetails> _tmpVasDetailsCollection = _collectionVasDetails.get(_tmpKey_2);
            if (_tmpVasDetailsCollection == null) {
              _tmpVasDetailsCollection = new ArrayList<ParametersVasDetails>();
              _collectionVasDetails.put(_tmpKey_2, _tmpVasDetailsCollection);
            }
            _item.setConfiguredVasDetails(_tmpVasDetailsCollection);
          }
          final Long _tmpKey_3;
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<MCQDetails> _tmpMcqOptionsCollection = _collectionMcqOptions.get(_tmpKey_3);
            if (_tmpMcqOptionsCollection == null) {
              _tmpMcqOptionsCollection = new ArrayList<MCQDetails>();
              _collectionMcqOptions.put(_tmpKey_3, _tmpMcqOptionsCollection);
            }
            _item.setMcqOptions(_tmpMcqOptionsCollection);
          }
          _result.add(_item);
        }
        // Fills all four kinds of child lists after the main cursor has been read to the end.
        __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_collectionExerciseSetDetails);
        __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_collectionMediaList);
        __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_collectionVasDetails);
        __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_collectionMcqOptions);
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable _thrown) {
      throw rethrow$(_thrown);
    }
  }


  // Runs the superclass insertAll inside one transaction, so whatever it writes either commits
  // together or not at all. If it throws, endTransaction runs without setTransactionSuccessful and
  // the writes are rolled back. If it calls this class's insert methods, their own transactions
  // nest inside this one.
  @Override
  public void insertAll(final List<ConfiguredParameter> parameters) {
    __db.beginTransaction();
    try {
      super.insertAll(parameters);
      // Success is marked only after super.insertAll returns normally.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one parameter row inside a transaction and returns the rowid SQLite
  // reports for it. For a parameter with id 0, nullif leaves the key to SQLite, so the returned
  // value is the new key when id is the integer primary key.
  @Override
  public long insertConfigureParameter(final ConfiguredParameter configuredParameter) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConfiguredParameter.insertAndReturnId(configuredParameter);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // OR ABORT: a conflicting reporting time throws, endTransaction rolls back, and the exception
  // reaches the caller.
  @Override
  public void insertConfigureTime(final ConfiguredReportingTime configuredReportingTime) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfiguredReportingTime.insert(configuredReportingTime);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one MCQ option row in its own transaction; a key conflict throws and rolls it back.
  @Override
  public void insertParameterMCQDetails(final MCQDetails mcqDetails) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMCQDetails.insert(mcqDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one media row in its own transaction; a key conflict throws and rolls it back.
  @Override
  public void insertParameterMedia(final ParameterMedia parameterMedia) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfParameterMedia.insert(parameterMedia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one exercise set row in its own transaction; a key conflict throws and rolls it back.
  @Override
  public void insertParameterSetDetails(final ConfiguredSetDetails configuredSetDetails) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfiguredSetDetails.insert(configuredSetDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one VAS detail row in its own transaction; a key conflict throws and rolls it back.
  @Override
  public void insertParameterVasDetails(final ParametersVasDetails parametersVasDetails) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfParametersVasDetails.insert(parametersVasDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears is_local on every configured_parameter row. Afterwards getSelfConfigureParameter
  // returns nothing until rows with is_local = 1 are written again.
  @Override
  public void updateSelfParameter() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. The shared compiled statement is therefore handed back even when the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelfParameter.acquire();
    __db.beginTransaction();
    try {
      // The count of changed rows returned by executeUpdateDelete is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSelfParameter.release(_stmt);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // Java erases T, so this cast is not checked at runtime and the original Throwable is thrown
    // unchanged. Callers write throw rethrow$(e) only to satisfy the compiler's flow rules, since
    // this method never returns normally.
    throw (T) thrown;
  }
}
