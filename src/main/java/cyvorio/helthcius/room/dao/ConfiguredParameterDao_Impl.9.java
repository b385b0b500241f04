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
 * Runs the query declared on ConfiguredParameterDao against __db and turns each joined row into a
 * ConfigureParameterWithReportedData with four child lists.
 */
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  /**
   * One converter instance is reused for every date column. It turns the stored long stamps into
   * Calendar values.
   */
  private final DateConverter __dateConverter = new DateConverter();

  private final RoomDatabase __db;

  /**
   * Returns the configured parameters due at one reporting time on one day, each paired with its
   * matching report if there is one. reportedDate fills five placeholders and configureTime fills
   * the sixth. A null reportedDate binds SQL NULL, so every valid_from and valid_to comparison is
   * unknown and the list comes back empty.
   */
  @Override
  public List<ConfigureParameterWithReportedData> getTodayConfiguredParameterWithTime(String reportedDate,
      long configureTime) {
    try {
      // Two branches are joined by UNION ALL. Ordinary parameters (is_task_list = 0) get the
      // report filed exactly on reportedDate at the same reporting time, or nulls when none
      // exists. Task-list parameters get the newest report since valid_from whose reported_data1
      // is not null, newest by reported_on and then reported_at. The LIMIT 1 applies to the whole
      // task-list subquery, so that branch adds at most one row in total, not one per parameter.
      // Both branches select from the same joined tables, which keeps their column lists equal as
      // UNION ALL requires. The outer filter keeps only rows for the requested reporting time, so
      // the final ordering is in effect by parameter name.
      final String _sql = "SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
          + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=? \n"
          + "AND cp.is_task_list = 0) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n"
          + "AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = ?)\n"
          + "union all SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n"
          + "crt ON cp.id = crt.id WHERE cp.valid_from<=? and cp.valid_to>=?\n"
          + " AND cp.is_task_list=1) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n"
          + " AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on >= cpp.valid_from \n"
          + " and pd.reported_data1 is NOT NULL)ORDER by pd.reported_on DESC, pd.reported_at DESC LIMIT 1))\n"
          + " AS result where result.reporting_time=? ORDER BY result.reporting_time asc, result.parameter_name asc";
      // The count of 6 must equal the number of ? marks in the query. Adding or removing a
      // placeholder means changing this count and the bindings below together.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
      // Placeholders bind by position. 1 and 2 are the validity window of the ordinary branch, 3
      // is the exact report date, and 4 and 5 are the validity window of the task-list branch.
      int _argIndex = 1;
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
      // The sixth placeholder is the outer reporting_time filter. It is bound as a long and
      // compared for equality, so it must be in the same stamp form as the stored reporting_time.
      _argIndex = 6;
      _statement.bindLong(_argIndex, configureTime);
      final Cursor _cursor = __db.query(_statement);
      try {
        // Child lists keyed by parameter id; filled in after all rows are read
        final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionExerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
        final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionMediaList = new ArrayMap<Long, ArrayList<ParameterMedia>>();
        final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
        final ArrayMap<Long, ArrayList<MCQDetails>> _collectionMcqOptions = new ArrayMap<Long, ArrayList<MCQDetails>>();
        // Columns are looked up by name on a SELECT * over several joined tables. When two tables
        // share a column name, only one index comes back, so adding or renaming a column to an
        // existing name changes which value is read. A missing column makes the whole call throw.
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
        final int _cursorIndexOfConfiguredTime = _cursor.getColumnIndexOrThrow("reporting_time");
        // "_id" and the other report columns from here on come from the LEFT JOIN. They are all
        // NULL when a parameter has no matching report.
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
        // The list is sized from the row count so it does not regrow while rows are read.
        final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ConfigureParameterWithReportedData _item;
          _item = new ConfigureParameterWithReportedData();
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
          // Flags are stored as integers. Any non-zero value reads as true, and a NULL reads as 0
          // and so as false.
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
          // A plain int read like this turns a NULL column into 0.
          final int _tmpMinimumUploads;
          _tmpMinimumUploads = _cursor.getInt(_cursorIndexOfMinimumUploads);
          _item.setMinimumUploads(_tmpMinimumUploads);
          _item.setDose(_cursor.getString(_cursorIndexOfDose));
          _item.setSpecialInstruction(_cursor.getString(_cursorIndexOfSpecialInstruction));
          _item.setTarget(_cursor.getString(_cursorIndexOfTarget));
          // The limit columns are checked for NULL first, so a missing limit stays null instead of
          // becoming 0.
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
          // Date columns are read as longs. A NULL, as in the report dates of a parameter with no
          // report, is read as 0 before conversion, so it does not arrive as a null Calendar.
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
          // A null reportedId marks a row that matched no report through the LEFT JOIN.
          final Long _tmpReportedId;
          if (_cursor.isNull(_cursorIndexOfReportedId)) {
            _tmpReportedId = null;
          } else {
            _tmpReportedId = _cursor.getLong(_cursorIndexOfReportedId);
          }
          _item.setReportedId(_tmpReportedId);
          final long _tmp_17;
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
          // Items with the same id share one list instance per relation. The lists stay empty
          // during this loop and are filled for all items at once by the fetch calls below. A row
          // whose id is NULL gets no list set for any of the four relations.
          final Long _tmpKey;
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
        // These run while the cursor is still open and before the result is returned. The lists
        // attached above are complete only after all four calls have finished.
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
}
