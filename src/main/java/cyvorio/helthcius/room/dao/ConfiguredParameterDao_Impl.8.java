package cyvorio.helthcius.room.dao;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import cyvorio.helthcius.room.databse.DateConverter;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.ParameterMedia;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reads configured parameters together with their reported data and child relations, converting
 * stored time stamps to Calendar through DateConverter.
 */
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  private final DateConverter __dateConverter = new DateConverter();
  private final RoomDatabase __db;

  /**
   * Returns the configured parameters valid on toDate, each joined with its report for that day,
   * if any. toDate is bound as a string, so it must be in a form that compares correctly with the
   * values stored in valid_from, valid_to and reported_on.
   */
  @Override
  public List<ConfigureParameterWithReportedData> getTodayConfiguredParameterForTrends(
      String toDate) {
    // The query unions two branches over the same join. Parameters with is_task_list = 0 get any
    // report on the given day. Parameters with is_task_list = 1 only pick up a report whose
    // reported_data1 is not null. That test sits in the LEFT JOIN's ON clause rather than in
    // WHERE, so a task-list parameter with no such report still comes back, with all reported_data
    // columns null. The ORDER BY inside the second branch does not decide the final order; only
    // the outer ORDER BY on reporting_time, then parameter_name, does. Each configured parameter
    // yields one row per reporting time, and more than one row if several reports match the same
    // time and day.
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
    // There are six placeholders: valid_from, valid_to and reported_on for the first branch, then
    // the same three for the second. All six take toDate, so the validity window and the report
    // day always refer to the same date. Adding a placeholder to the SQL means raising this count
    // and binding the new slot below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // A null toDate is bound as SQL NULL. Every comparison against it is then unknown, so the
    // WHERE clauses match nothing and the method returns an empty list.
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
      // These lookups throw IllegalArgumentException if a name is absent from the result, so
      // renaming a column in the tables or the query breaks this method at run time. With SELECT
      // *, "id" exists in both configured_parameter and configured_reporting_time. The join makes
      // them equal, so whichever one is found gives the same value.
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
      // "_id" and the columns after it come from reported_data. They are null on rows where the
      // left join found no report.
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
      // There is one map per child relation, keyed by id. The key set becomes the set of ids to
      // look up, and the values are the lists handed to the items.
      final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionExerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
      final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionParameterMedia = new ArrayMap<Long, ArrayList<ParameterMedia>>();
      final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionParametersVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
      final ArrayMap<Long, ArrayList<MCQDetails>> _collectionMcqDetails = new ArrayMap<Long, ArrayList<MCQDetails>>();
      // The list is presized to the row count because every row adds exactly one item.
      final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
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
        // Flags are stored as integers, and any nonzero value reads as true.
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
        // The normal limits are read as Integer so a missing limit stays null instead of turning
        // into 0.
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
        // Time columns are read as long stamps and turned into Calendar by the converter. The same
        // pattern applies to valid_from, valid_to, last_updated_on, reporting_time and the report
        // dates.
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
        // is_valid_today is read as a string, not as an integer flag like the columns above.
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
        // The reported id is null-checked so a row with no matching report can be told apart from
        // one that has a report.
        final Long _tmpReportedId;
        if (_cursor.isNull(_cursorIndexOfReportedId)) {
          _tmpReportedId = null;
        } else {
          _tmpReportedId = _cursor.getLong(_cursorIndexOfReportedId);
        }
        _item.setReportedId(_tmpReportedId);
        // reported_on and reported_at are read with getLong without a null check, so on a row with
        // no matching report they do not come through as null. Use the reported id, not these
        // dates, to tell whether a report exists.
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
        // Rows are grouped by id. Every row with the same id receives the same list instance from
        // the map, so one fetch fills it for all of them. A row with a null id gets no child lists
        // at all. These lists stay empty until the fetch calls after the loop run.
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
      // These run after the loop so each relation is loaded once for all collected ids rather than
      // once per row.
      __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_collectionParameterMedia);
      __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_collectionParametersVasDetails);
      __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_collectionMcqDetails);
      // By this point the child lists held by the items have been filled in place.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
