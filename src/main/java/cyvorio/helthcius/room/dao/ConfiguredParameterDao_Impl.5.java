package cyvorio.helthcius.room.dao;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import cyvorio.helthcius.room.databse.DateConverter;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ConfiguredReportingTime;
import cyvorio.helthcius.room.relation.ConfiguredReportingTimes;

import java.util.ArrayList;
import java.util.List;

// Generated DAO implementation for configured parameters: reads the maximum parameter id and the
// self-configured parameters together with their reporting times.
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  private final RoomDatabase __db;

  /**
   * One converter instance serves every row and every query of this DAO.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Returns the largest parameter_id in configured_parameter, or null when there is none.
   */
  @Override
  public Integer getMaxParameterId() {
    // MAX over an empty table still returns one row whose value is NULL, so callers get null both
    // when the table is empty and when no row comes back. The column is read by position 0, so the
    // alias name does not matter here.
    final String _sql = "select MAX(parameter_id) as reportedAt from  configured_parameter";
    // Acquired with zero bind arguments because the SQL has no placeholders. The matching release
    // in the finally block hands the statement back to RoomSQLiteQuery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // If moveToFirst fails there is no row, and the result falls back to null rather than 0.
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
      // The cursor is closed before the statement is released, and both happen even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the parameters that are both self-assigned and local. Each one is paired with its
   * reporting-time list, which is filled after the main cursor has been read.
   */
  @Override
  public List<ConfiguredReportingTimes> getSelfConfigureParameter() {
    try {
      // LEFT OUTER JOIN keeps parameters that have no reporting-time row. Their joined columns
      // come back NULL. Both filter flags must equal 1, the integer form the booleans are stored
      // in.
      final String _sql = "select * from configured_parameter as cp LEFT OUTER JOIN configured_reporting_time as crt ON cp.id=crt.id WHERE cp.is_self_assigned=1 and cp.is_local=1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final Cursor _cursor = __db.query(_statement);
      try {
        // Keyed by the row's id, so every row with the same id gets the same list instance. The
        // lists stay empty until the relation fetch at the end fills them in place.
        final ArrayMap<Long, ArrayList<ConfiguredReportingTime>> _hashMapProfileTeamDiary = new ArrayMap<Long, ArrayList<ConfiguredReportingTime>>();
        // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent. Renaming or
        // dropping a column in either joined table therefore fails here, before any row is read.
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
        // Looked up by the same name "id" as the first index, since both joined tables expose a
        // column of that name.
        final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
        // getCount is only a capacity hint; the list grows if needed.
        final List<ConfiguredReportingTimes> _result = new ArrayList<ConfiguredReportingTimes>(_cursor.getCount());
        // A fresh cursor sits before the first row, so moveToNext visits every row starting with
        // the first.
        while(_cursor.moveToNext()) {
          final ConfiguredParameter _tmpConfiguredParameter;
          // A parameter object is built unless every listed column is NULL. A row that is NULL
          // throughout gives a null parameter on the item.
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMemberProfile) && _cursor.isNull(_cursorIndexOfParameterId) && _cursor.isNull(_cursorIndexOfParameterName) && _cursor.isNull(_cursorIndexOfFrequency) && _cursor.isNull(_cursorIndexOfFrequencyUnit) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfSubCategory) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfValueLabel1) && _cursor.isNull(_cursorIndexOfValueLabel2) && _cursor.isNull(_cursorIndexOfDataType) && _cursor.isNull(_cursorIndexOfUnit) && _cursor.isNull(_cursorIndexOfIcon) && _cursor.isNull(_cursorIndexOfScaleInput1) && _cursor.isNull(_cursorIndexOfScaleInput2) && _cursor.isNull(_cursorIndexOfScaleInput3) && _cursor.isNull(_cursorIndexOfIsAllDayParameter) && _cursor.isNull(_cursorIndexOfIsDualType) && _cursor.isNull(_cursorIndexOfIsPrivateUpload) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsPrivateParameter) && _cursor.isNull(_cursorIndexOfIsSystemParameter) && _cursor.isNull(_cursorIndexOfIsSelfAssigned) && _cursor.isNull(_cursorIndexOfIsSummationParameter) && _cursor.isNull(_cursorIndexOfIsDisappearingParameter) && _cursor.isNull(_cursorIndexOfIsTaskList) && _cursor.isNull(_cursorIndexOfIsMandatoryUpload) && _cursor.isNull(_cursorIndexOfMinimumUploads) && _cursor.isNull(_cursorIndexOfDose) && _cursor.isNull(_cursorIndexOfSpecialInstruction) && _cursor.isNull(_cursorIndexOfTarget) && _cursor.isNull(_cursorIndexOfNormalLowerLimit1) && _cursor.isNull(_cursorIndexOfNormalUpperLimit1) && _cursor.isNull(_cursorIndexOfNormalLowerLimit2) && _cursor.isNull(_cursorIndexOfNormalUpperLimit2) && _cursor.isNull(_cursorIndexOfReminderBeforeHours) && _cursor.isNull(_cursorIndexOfDoctorName) && _cursor.isNull(_cursorIndexOfDueTime) && _cursor.isNull(_cursorIndexOfValidFrom) && _cursor.isNull(_cursorIndexOfValidTill) && _cursor.isNull(_cursorIndexOfReportingDateMonth) && _cursor.isNull(_cursorIndexOfWeekDay) && _cursor.isNull(_cursorIndexOfOnceDate) && _cursor.isNull(_cursorIndexOfIsValidToday) && _cursor.isNull(_cursorIndexOfIsLocal) && _cursor.isNull(_cursorIndexOfLastUpdatedOn) && _cursor.isNull(_cursorIndexOfId_1))) {
            _tmpConfiguredParameter = new ConfiguredParameter();
            // getInt on a NULL cell returns 0 from an SQLite cursor, so non-nullable int and
            // boolean fields read as 0 or false when their column is empty.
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
            // Booleans are stored as integers: any nonzero value reads as true, and only 0 reads
            // as false.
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
            // The four limits keep SQL NULL as a null Integer. reminder_before_hours, min_upload
            // and the flags are primitives and cannot show "unset".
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
            // Time columns are read as long stamps and turned into calendars by the shared
            // converter. Changing how they are stored means changing DateConverter and every write
            // path with it.
            final long _tmp_11;
            _tmp_11 = _cursor.getLong(_cursorIndexOfDueTime);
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
            // is_valid_today is read as text, not as an integer flag like the other is_ columns.
            // It must keep being written as a string.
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
            _tmpConfiguredParameter.setId(_tmpId);
          }  else  {
            _tmpConfiguredParameter = null;
          }
          final ConfiguredReportingTimes _item;
          _item = new ConfiguredReportingTimes();
          // Only rows with a non-null id get a reporting-time list. For the others,
          // setConfiguredReportingTimes is never called, so the item keeps whatever list
          // ConfiguredReportingTimes starts with.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            // The key is read as a long even though setId takes an int, so the map keys must stay
            // Long for the relation fetch to match them.
            final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ConfiguredReportingTime> _tmpConfiguredReportingTimeCollection = _hashMapProfileTeamDiary.get(_tmpKey);
            if (_tmpConfiguredReportingTimeCollection == null) {
              _tmpConfiguredReportingTimeCollection = new ArrayList<ConfiguredReportingTime>();
              _hashMapProfileTeamDiary.put(_tmpKey, _tmpConfiguredReportingTimeCollection);
            }
            _item.setConfiguredReportingTimes(_tmpConfiguredReportingTimeCollection);
          }
          // The parameter may be null here when the whole row was NULL, while the item is still
          // added.
          _item.setConfiguredParameter(_tmpConfiguredParameter);
          _result.add(_item);
        }
        // Runs only after the loop so that every key is in the map. Items already hold references
        // to these lists, so filling them here is visible through the returned result. It runs
        // while the main cursor is still open, before the finally block closes it.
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

}
