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

import java.util.ArrayList;
import java.util.Set;

/**
 * Room implementation of ConfiguredParameterDao. Each insertion adapter is built once in the
 * constructor with its SQL and binding, then reused for every insert of its entity type.
 */
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  private final RoomDatabase __db;

  /**
   * A single converter turns the Calendar fields into long stamps for all binds in this DAO.
   */
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityInsertionAdapter __insertionAdapterOfConfiguredParameter;

  private final EntityInsertionAdapter __insertionAdapterOfConfiguredReportingTime;

  private final EntityInsertionAdapter __insertionAdapterOfConfiguredSetDetails;

  private final EntityInsertionAdapter __insertionAdapterOfParameterMedia;

  private final EntityInsertionAdapter __insertionAdapterOfParametersVasDetails;

  private final EntityInsertionAdapter __insertionAdapterOfMCQDetails;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSelfParameter;

  public ConfiguredParameterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfiguredParameter = new EntityInsertionAdapter<ConfiguredParameter>(__db) {
      @Override
      public String createQuery() {
        // A zero id is sent as NULL through nullif, so an unsaved parameter never stores a literal
        // 0 key; for an INTEGER PRIMARY KEY, SQLite then assigns the next rowid. OR REPLACE means
        // a row whose key already exists is deleted and reinserted, not merged.
        return "INSERT OR REPLACE INTO `configured_parameter`(`id`,`user_id`,`parameter_id`,`parameter_name`,`frequency`,`frequency_unit`,`param_category`,`sub_category`,`display_name`,`value_label1`,`value_label2`,`data_type`,`unit`,`icon`,`scale_input1`,`scale_input2`,`scale_input3`,`is_all_day`,`is_dual_type`,`is_pvt_upload`,`is_read_only`,`is_pvt_param`,`is_system_variable`,`is_self_assigned`,`is_summation_param`,`is_disappearing_param`,`is_task_list`,`is_mandatory_upload`,`min_upload`,`dose`,`special_instruction`,`target`,`normal_lower_limit1`,`normal_upper_limit1`,`normal_lower_limit2`,`normal_upper_limit2`,`reminder_before_hours`,`doctor_name`,`due_time`,`valid_from`,`valid_to`,`reporting_date_month`,`week_day`,`once_date`,`is_valid_today`,`is_local`,`last_updated_on`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfiguredParameter value) {
        // Each bind index must match the position of its column in the INSERT list above (47
        // placeholders). Adding, removing or reordering a column without renumbering every later
        // index shifts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getMemberProfile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberProfile());
        }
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
        // Booleans are stored as 1 or 0 in integer columns; the same mapping applies to every flag
        // through index 28 and to is_local.
        final int _tmp;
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
        _tmp_10 = value.getIsMandatoryUpload() ? 1 : 0;
        stmt.bindLong(28, _tmp_10);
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
        // The normal limits can be null and then go in as SQL NULL; a present value is bound as an
        // integer.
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
        stmt.bindLong(37, value.getReminderBeforeHours());
        if (value.getDoctorName() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getDoctorName());
        }
        // Due, valid-from, valid-to and last-updated times are stored as the long returned by
        // calendarToDateStamp, not as text, so queries on these columns compare numbers.
        stmt.bindLong(39, __dateConverter.calendarToDateStamp(value.getDueTime()));
        stmt.bindLong(40, __dateConverter.calendarToDateStamp(value.getValidFrom()));
        stmt.bindLong(41, __dateConverter.calendarToDateStamp(value.getValidTill()));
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
        _tmp_14 = value.getIsLocal() ? 1 : 0;
        stmt.bindLong(46, _tmp_14);
        stmt.bindLong(47, __dateConverter.calendarToDateStamp(value.getLastUpdatedOn()));
      }
    };
    this.__insertionAdapterOfConfiguredReportingTime = new EntityInsertionAdapter<ConfiguredReportingTime>(__db) {
      @Override
      public String createQuery() {
        // Unlike the other inserts, this id is bound as given with no nullif, so 0 is stored as 0.
        // OR ABORT makes a duplicate key fail the statement instead of replacing the row.
        return "INSERT OR ABORT INTO `configured_reporting_time`(`id`,`reporting_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfiguredReportingTime value) {
        stmt.bindLong(1, value.getId());
        if (value.getReportingTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReportingTime());
        }
      }
    };
    this.__insertionAdapterOfConfiguredSetDetails = new EntityInsertionAdapter<ConfiguredSetDetails>(__db) {
      @Override
      public String createQuery() {
        // Same zero-to-NULL rule for id as the parameter insert, but OR ABORT, so a clash on an
        // existing key throws instead of overwriting it.
        return "INSERT OR ABORT INTO `exercise_set_details`(`id`,`configure_id`,`repetition`,`weight`,`index`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConfiguredSetDetails value) {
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
    this.__insertionAdapterOfParameterMedia = new EntityInsertionAdapter<ParameterMedia>(__db) {
      @Override
      public String createQuery() {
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
    this.__preparedStmtOfUpdateSelfParameter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: this clears is_local on every row of configured_parameter, not just one
        // parameter's row.
        final String _query = "update configured_parameter set is_local=0";
        return _query;
      }
    };
  }

  /**
   * Fills the reporting-time lists in _map, keyed by id, with one IN query per batch of keys.
   */
  private void __fetchRelationshipconfiguredReportingTimeAshealthciusHelthciusRoomEntitisConfiguredReportingTime(
      ArrayMap<Long, ArrayList<ConfiguredReportingTime>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // An empty key set returns before building SQL, since "IN ()" with no placeholders is not
    // valid SQLite syntax.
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
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Each full batch of 999 keys is fetched by recursion. That call takes the direct path
        // below because its size is not above 999. With 2500 keys, the batches are 999, 999 and
        // then 502.
        if (_tmpIndex == 999) {
          __fetchRelationshipconfiguredReportingTimeAshealthciusHelthciusRoomEntitisConfiguredReportingTime(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<ConfiguredReportingTime>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch; when the size is an exact multiple of 999 this is skipped
      // because _tmpIndex was just reset to 0.
      if (_tmpIndex > 0) {
        __fetchRelationshipconfiguredReportingTimeAshealthciusHelthciusRoomEntitisConfiguredReportingTime(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`reporting_time` FROM `configured_reporting_time` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No arguments come before the IN list, so the count is only the number of keys; binding
    // starts at index 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      // A null key binds NULL, which never matches in an IN list, so any list under a null key is
      // left unfilled.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
      // If the result has no id column there is nothing to match rows to their lists, so they are
      // left as they were. The finally block still closes the cursor on this return.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfReportingTime = _cursor.getColumnIndexOrThrow("reporting_time");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        // Rows with a NULL id cannot be matched to a key and are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows are matched on configured_reporting_time.id against the map key and appended to the
        // list already stored in _map, so the caller's lists are filled in place. A row whose id
        // has no list is dropped.
        final ArrayList<ConfiguredReportingTime> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ConfiguredReportingTime _item_1;
          final int _tmpId;
          // The id column is read as an int here, matching the ConfiguredReportingTime
          // constructor.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpReportingTime;
          _tmpReportingTime = _cursor.getString(_cursorIndexOfReportingTime);
          _item_1 = new ConfiguredReportingTime(_tmpId,_tmpReportingTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
