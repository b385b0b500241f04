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
import java.util.List;

/**
 * Runs the DAO query by hand. It binds one date string to every placeholder, maps each cursor row
 * onto a ConfigureParameterWithReportedData by column name, and then hands the collected ids to
 * the relationship fetchers.
 */
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  private final RoomDatabase __db;

  /**
   * A single converter instance serves every timestamp column read below.
   */
  private final DateConverter __dateConverter = new DateConverter();

  // Runs the query for today's configured parameters, maps each row onto a model object and
  // attaches the related lists (set details, media, VAS details and MCQ options) to each one.
  @Override
  public List<ConfigureParameterWithReportedData> getTodayConfiguredParameter(String _from) {
    // The two branches of the UNION ALL split on is_task_list, so no configured row appears in
    // both. For is_task_list = 0 the row joins only to a report made exactly on the bound day. For
    // is_task_list = 1 it joins to one report per param_id, taken from reports since valid_from
    // whose reported_data1 is not null. Both joins are LEFT JOINs, so parameters with no report
    // still come back with null report columns. The final result is sorted by reporting_time, then
    // parameter_name.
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
    // This must equal the number of '?' in _sql. The statement's binding slots are sized from it,
    // and binding an index above it fails.
    final int _argCount = 7;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // All seven placeholders take the same value, in this order: 1-2 are the validity window of
    // the non-task branch, 3 is reported_on, 4-5 are the task-list window, and 6-7 are the window
    // inside the latest-report subquery. If separate values are ever bound, this order has to be
    // kept. A null _from binds SQL NULL, and comparisons with NULL are never true, so every WHERE
    // fails and the method returns an empty list.
    int _argIndex = 1;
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
    // The query runs synchronously on the calling thread.
    final Cursor _cursor = __db.query(_statement);
    // From here on the cursor and statement are freed in the finally block, even if a column
    // lookup or mapping step throws.
    try {
      // Indexes are looked up once, outside the row loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a name is missing, so renaming a column in the query or the
      // tables breaks this at runtime. "id" exists on both configured_parameter and
      // configured_reporting_time, but the join requires cp.id = crt.id, so either copy gives the
      // same value.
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
      // reporting_time is read as a long timestamp further down, not as text.
      final int _cursorIndexOfConfiguredReportingTime_ = _cursor.getColumnIndexOrThrow("reporting_time");

      // The columns from here down come from reported_data. On rows where the LEFT JOIN found no
      // report they are all SQL NULL.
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
      // These maps are keyed by configured parameter id. Each one gathers the lists that the
      // relationship fetchers are handed after the loop.
      final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionExerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
      final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionParameterMedia = new ArrayMap<Long, ArrayList<ParameterMedia>>();
      final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
      final ArrayMap<Long, ArrayList<MCQDetails>> _collectionmcqDetails = new ArrayMap<Long, ArrayList<MCQDetails>>();
      // The list is presized to the row count, so adding items never has to grow it.
      final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigureParameterWithReportedData _item;
        _item = new ConfigureParameterWithReportedData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        // The user_id column is stored as the member profile.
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
        // Boolean flags are stored as integers, and any non-zero value reads as true.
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
        // min_upload and reminder_before_hours are read as primitive ints without a null check,
        // unlike the normal limits below.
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
        // A missing normal limit stays null instead of turning into a number, so callers can tell
        // "no limit" apart from a real limit of 0.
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
        // Date columns hold long timestamps, and DateConverter turns each one into a Calendar.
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

        final long configuredReportingTime_ = _cursor.getLong(_cursorIndexOfConfiguredReportingTime_);
        _item.setConfiguredReportingTime(__dateConverter.dateStampToCalendar(configuredReportingTime_));

        // _id is the only report column checked for null. A null reportedId is what marks a
        // parameter that has no matching report.
        final Long _tmpReportedId;
        if (_cursor.isNull(_cursorIndexOfReportedId)) {
          _tmpReportedId = null;
        } else {
          _tmpReportedId = _cursor.getLong(_cursorIndexOfReportedId);
        }
        _item.setReportedId(_tmpReportedId);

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

        // The id column is checked for null a second time, even though setId above already read it
        // with getInt. Rows with a null id get none of the four lists. Rows that share an id get
        // the same list instance, so later additions show up on every item with that id.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ConfiguredSetDetails> _tmpExerciseSetDetailsCollection = _collectionExerciseSetDetails.get(_tmpKey);
          if (_tmpExerciseSetDetailsCollection == null) {
            _tmpExerciseSetDetailsCollection = new ArrayList<ConfiguredSetDetails>();
            _collectionExerciseSetDetails.put(_tmpKey, _tmpExerciseSetDetailsCollection);
          }
          // The item keeps a reference to the list stored in the map, not a copy, and the list is
          // still empty at this point.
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
        // Items are added in cursor order, which keeps the SQL ordering by reporting_time and
        // parameter_name.
        _result.add(_item);
      }
      // These calls must come after the loop, because every id has to be in the maps first. The
      // items point at the same list objects the maps hold, so whatever the fetchers put into
      // those lists is what callers see on the items.
      __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_collectionExerciseSetDetails);
      __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_collectionParameterMedia);
      __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_collectionVasDetails);
      __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_collectionmcqDetails);
      return _result;
    } finally {
      // The cursor is closed before the statement is released. release() hands the RoomSQLiteQuery
      // back to Room's pool, so it must be the last use of _statement.
      _cursor.close();
      _statement.release();
    }
  }

}
