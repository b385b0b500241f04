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

@SuppressWarnings({"unchecked", "deprecation"})
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  private final DateConverter __dateConverter = new DateConverter();
  private final RoomDatabase __db;

  @Override
  public List<ConfigureParameterWithReportedData> getTodayConfiguredParameterById(String parameterId,
      String todayDate) {
    // Two halves joined by UNION ALL share one column layout because both select the same three
    // tables. The first half covers rows with is_task_list = 0 and joins any report for the same
    // parameter, reporting time and day. The second half covers is_task_list = 1 and joins only
    // reports whose reported_data1 is not NULL, so a task report with an empty first value shows
    // as unreported. In either half, each matching report yields its own result row, and a slot
    // with no match still appears once with NULL report columns. The final order comes only from
    // the outer ORDER BY: reporting_time, then parameter_name.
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
    // The count must equal the seven '?' placeholders in _sql, or binding past the end fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    // Placeholders are bound in the order they appear in the SQL. Slots 1-3 are valid_from,
    // valid_to and reported_on for the first half, slots 4-6 the same for the second half, and
    // slot 7 is the parameter_id filter.
    int _argIndex = 1;
    // A null todayDate binds NULL into every date comparison, and a comparison with NULL is never
    // true, so the query then returns an empty list.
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
    // A null parameterId also matches nothing, because result.parameter_id = NULL is never true.
    if (parameterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parameterId);
    }
    // The cursor and the pooled statement are freed in the finally block, so every read from the
    // cursor must happen before that block runs.
    final Cursor _cursor = __db.query(_statement);
    try {
      // One map per relation, keyed by the row id as a Long. Rows that share an id share one list.
      final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionexerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
      final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionparameterMedia = new ArrayMap<Long, ArrayList<ParameterMedia>>();
      final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionparametersVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
      final ArrayMap<Long, ArrayList<MCQDetails>> _collectionmcqDetails = new ArrayMap<Long, ArrayList<MCQDetails>>();
      // getColumnIndexOrThrow throws if a name is absent from the joined result, so renaming a
      // column in any of the three tables breaks this lookup. The name "id" appears in both joined
      // configuration tables, but the join makes them equal, so either one gives the same value.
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
      // This and the following report columns come from the LEFT JOIN, so they are NULL when no
      // report matched the slot.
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
      // The initial capacity is only a sizing hint taken from the row count. The list still grows
      // if needed.
      final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConfigureParameterWithReportedData _item;
        final int _tmpId;
        // The id is read as an int here but as a long below when used as the relation key.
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
        // Integer flags map nonzero to true. A NULL flag reads as 0 and becomes false.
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
        // Plain int columns have no null state. A NULL here is read as 0.
        _tmpMinimumUploads = _cursor.getInt(_cursorIndexOfMinimumUploads);
        final String _tmpDose;
        _tmpDose = _cursor.getString(_cursorIndexOfDose);
        final String _tmpSpecialInstruction;
        _tmpSpecialInstruction = _cursor.getString(_cursorIndexOfSpecialInstruction);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        final Integer _tmpNormalLowerLimit1;
        // The limit columns keep NULL as a null Integer, so "no limit" stays distinct from a limit
        // of 0.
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
        // Every Calendar column goes through the same converter. A NULL timestamp reaches it as 0,
        // because getLong returns 0 for NULL.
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
        // A null reportedId is how callers can tell a slot with no matching report. The other
        // report columns then hold 0, false or null as read above.
        if (_cursor.isNull(_cursorIndexOfReportedId)) {
          _tmpReportedId = null;
        } else {
          _tmpReportedId = _cursor.getLong(_cursorIndexOfReportedId);
        }
        final Calendar _tmpReportedOn;
        final long _tmp_17;
        _tmp_17 = _cursor.getLong(_cursorIndexOfReportedOn);
        // For an unreported slot this converts 0, not a real report time.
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
        // Rows with the same id get the same list instance, not a copy. This happens, for example,
        // when one parameter has several reporting times. Adding to one item's list shows up on
        // every item with that id.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ConfiguredSetDetails> _tmpConfiguredSetDetailsCollection = _collectionexerciseSetDetails.get(_tmpKey);
          if (_tmpConfiguredSetDetailsCollection == null) {
            // The list is empty when attached. It is filled in place later by the relationship
            // fetch, so the item must hold this exact instance.
            _tmpConfiguredSetDetailsCollection = new ArrayList<ConfiguredSetDetails>();
            _collectionexerciseSetDetails.put(_tmpKey, _tmpConfiguredSetDetailsCollection);
          }
          _item.setConfiguredSetDetails(_tmpConfiguredSetDetailsCollection);
        }
        // The same keying is repeated for each relation so all four relations line up on one id.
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
      // Each fetch fills the lists already attached to the items. Skipping a fetch leaves that
      // relation empty on every returned item.
      __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_collectionparameterMedia);
      __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_collectionparametersVasDetails);
      __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_collectionmcqDetails);
      // The result is fully built only after all four fetches have run, since the items hold
      // references to the lists those fetches fill.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
