package cyvorio.helthcius.room.dao;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import cyvorio.helthcius.room.databse.DateConverter;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Maps rows of the configured_parameter table to ConfiguredParameter objects and counts rows by
 * parameter name. Column names do not always match property names: user_id fills memberProfile,
 * valid_to fills validTill, and last_updated_on fills lastUpdatedOn.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  // One converter instance is shared by every row this DAO reads. The long-to-Calendar mapping
  // lives there, so changing how dates are stored means changing DateConverter and the columns
  // together.
  private final DateConverter __dateConverter = new DateConverter();

  private final RoomDatabase __db;

  // Returns every configured parameter, ordered by category. An empty table gives an empty list,
  // never null.
  @Override
  public List<ConfiguredParameter> getAllConfigureParameter() {
    // Sorting is on the param_category text in descending order. Rows with the same category come
    // back in no defined order, so callers must not rely on the order inside a category.
    final String _sql = "select * from configured_parameter order by param_category DESC";
    // This query takes no bind arguments, so the count is 0. The statement comes from a shared
    // pool and must be released exactly once, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once, before the loop, and reused for every row. A column
      // that is renamed or dropped in the table throws here, before any row is read, instead of
      // returning partly filled objects.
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
      // The list is sized from the cursor's row count up front, so it does not have to grow during
      // the loop.
      final List<ConfiguredParameter> _result = new ArrayList<ConfiguredParameter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfiguredParameter _item;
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
        // Flags are stored as integers. Any nonzero value counts as true, and only 0 counts as
        // false. The same rule applies to every is_ column below except is_valid_today.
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
        // The normal range limits are nullable. The isNull check keeps a missing limit as null
        // instead of turning it into 0, which would look like a real bound of zero.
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
        // Timestamps are stored as long values and turned into Calendar objects by the converter.
        // There is no isNull check here, unlike the limit columns above.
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
        // reporting_date_month, week_day and once_date are kept as raw strings and are not passed
        // through the date converter.
        _tmpReporting_date_month = _cursor.getString(_cursorIndexOfReportingDateMonth);
        _item.setReporting_date_month(_tmpReporting_date_month);
        final String _tmpWeekDay;
        _tmpWeekDay = _cursor.getString(_cursorIndexOfWeekDay);
        _item.setWeekDay(_tmpWeekDay);
        final String _tmpOnceDate;
        _tmpOnceDate = _cursor.getString(_cursorIndexOfOnceDate);
        _item.setOnceDate(_tmpOnceDate);
        final String _tmpIsValidToday;
        // is_valid_today is read as a String. It is not read as an int flag like the other is_
        // columns.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows whose parameter_name equals the given name exactly. Matching is case-sensitive
  // under SQLite's default collation.
  @Override
  public Integer getConfigureParameterCountByName(String name) {
    final String _sql = "select count(*) from  configured_parameter where parameter_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name is bound as SQL NULL. In SQL, parameter_name = NULL is never true, so a null
    // name always counts 0 rows, even when some rows have a null name.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // count(*) with no GROUP BY always yields exactly one non-null row. So the method returns 0
      // when nothing matches. The null branches only guard the declared Integer return type.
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
      // The cursor is closed before the statement is released, whether the read succeeded or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

}
