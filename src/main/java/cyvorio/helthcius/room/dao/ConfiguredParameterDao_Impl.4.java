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
 * Reads configured parameters together with their reporting times and the data reported against
 * them, mapping each joined row to one ConfigureParameterWithReportedData.
 */
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  /**
   * One converter serves every date column in this DAO.
   */
  private final DateConverter __dateConverter = new DateConverter();
  private final RoomDatabase __db;

  // Loads the disappearing parameters valid on the given date, joined with their reporting
  // times and any data reported on that date, and attaches the related child lists.
  @Override
  public List<ConfigureParameterWithReportedData> getDisappearingParameter(String date) {
    try {
      // The one date is bound three times, in order: reported_on, the inclusive lower bound on
      // valid_from and the exclusive upper bound on valid_to. The reported_on test sits in the
      // LEFT JOIN's ON clause, not in WHERE. That way a reporting time with nothing reported on
      // that date still yields a row, with every reported_data column null. Moving the test into
      // WHERE would silently drop those unreported slots.
      final String _sql = "SELECT * from configured_parameter as cp INNER JOIN configured_reporting_time as crt on cp.id =crt.id LEFT JOIN\n"
          + "reported_data as rd on cp.parameter_id=rd.param_id and crt.reporting_time=rd.configured_reporting_time\n"
          + "and rd.reported_on=? where cp.valid_from<= ? and cp.valid_to>?  and cp.is_disappearing_param=1 "
          + "ORDER by crt.reporting_time ASC";
      // The argument count of 3 must match the number of '?' placeholders in _sql. Adding or
      // removing a condition means changing this count and the binding steps together.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
      // A null date binds NULL to all three placeholders. In SQL, a comparison with NULL is never
      // true, so the WHERE clause rejects every row and the method returns an empty list rather
      // than failing.
      if (date == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, date);
      }
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<ConfiguredSetDetails>> _collectionExerciseSetDetails = new ArrayMap<Long, ArrayList<ConfiguredSetDetails>>();
        final ArrayMap<Long, ArrayList<ParameterMedia>> _collectionMediaList = new ArrayMap<Long, ArrayList<ParameterMedia>>();
        final ArrayMap<Long, ArrayList<ParametersVasDetails>> _collectionConfiguredVasDetails = new ArrayMap<Long, ArrayList<ParametersVasDetails>>();
        final ArrayMap<Long, ArrayList<MCQDetails>> _collectionMcqOptions = new ArrayMap<Long, ArrayList<MCQDetails>>();
        // Each index is looked up once, before the loop. getColumnIndexOrThrow fails right away if
        // a column the mapping expects is missing from the joined result.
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
        // The reporting-time table also has a column named "id", but a lookup by name finds just
        // one index, so this equals _cursorIndexOfId. The join condition cp.id = crt.id makes both
        // values equal anyway, so the second setId below writes the same number again.
        final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfConfiguredTime = _cursor.getColumnIndexOrThrow("reporting_time");
        final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfReportedOn = _cursor.getColumnIndexOrThrow("reported_on");
        final int _cursorIndexOfReportedAt = _cursor.getColumnIndexOrThrow("reported_at");
        // The name "is_task_list" also resolves to the single index found earlier. Unlike id, the
        // join does not tie the two tables' values together. The setTaskList call further down
        // overwrites the earlier one with whatever that one column holds.
        final int _cursorIndexOfIsTaskList_1 = _cursor.getColumnIndexOrThrow("is_task_list");
        final int _cursorIndexOfReportedData1 = _cursor.getColumnIndexOrThrow("reported_data1");
        final int _cursorIndexOfReportedData2 = _cursor.getColumnIndexOrThrow("reported_data2");
        final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
        final int _cursorIndexOfReportedUploads = _cursor.getColumnIndexOrThrow("reported_uploads");
        final int _cursorIndexOfIsReportedByCaptain = _cursor.getColumnIndexOrThrow("is_reported_by_captain");
        final int _cursorIndexOfReportedBy = _cursor.getColumnIndexOrThrow("reported_by");
        // The name "is_local" also resolves to a single index, so the second setLocal call
        // overwrites the first with the value of that same column.
        final int _cursorIndexOfIsLocal_1 = _cursor.getColumnIndexOrThrow("is_local");
        final int _cursorIndexOfColorCode = _cursor.getColumnIndexOrThrow("color_code");
        final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("local_file_path");
        // The list is presized to the cursor's row count, since exactly one item is added per row.
        final List<ConfigureParameterWithReportedData> _result = new ArrayList<ConfigureParameterWithReportedData>(_cursor.getCount());
        // One item is built per joined row, that is, one per configured reporting time of each
        // matching parameter, in ascending reporting_time order.
        while(_cursor.moveToNext()) {
          final ConfigureParameterWithReportedData _item;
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
          // Flags are stored as integers; any non-zero value reads as true, and 0 reads as false.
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
          // The normal limits are nullable Integers, so "no limit set" stays distinct from a limit
          // of 0. Reading them with getInt alone would lose that difference.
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
          // Date columns are stored as long stamps and turned into Calendar objects through the
          // shared converter.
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
          _item.setId(_tmpId_1);
          final Calendar _tmpConfiguredTime;
          final long _tmp_16;
          _tmp_16 = _cursor.getLong(_cursorIndexOfConfiguredTime);
          _tmpConfiguredTime = __dateConverter.dateStampToCalendar(_tmp_16);
          _item.setConfiguredReportingTime(_tmpConfiguredTime);
          final Long _tmpReportedId;
          // The reported_data "_id" is read as a nullable Long, so a null reportedId marks a
          // reporting slot with no data on the requested date. Test that field for "not reported",
          // not the converted date fields.
          if (_cursor.isNull(_cursorIndexOfId_2)) {
            _tmpReportedId = null;
          } else {
            _tmpReportedId = _cursor.getLong(_cursorIndexOfId_2);
          }
          _item.setReportedId(_tmpReportedId);
          final Calendar _tmpReportedOn;
          final long _tmp_17;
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
          _item.setLocal(_tmpIsLocal_1);
          final String _tmpColorCode;
          _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
          _item.setColorCode(_tmpColorCode);
          final String _tmpLocalFilePath;
          _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
          _item.setLocalFilePath(_tmpLocalFilePath);
          // Child lists are keyed by the parameter id. Rows that share an id (one per reporting
          // time) receive the same list instance, so filling it once reaches every such item. A
          // list starts empty and stays empty, not null, when there are no children. If id were
          // null, the setter would not be called at all.
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ConfiguredSetDetails> _tmpConfiguredSetDetailsCollection = _collectionExerciseSetDetails.get(_tmpKey);
            if (_tmpConfiguredSetDetailsCollection == null) {
              _tmpConfiguredSetDetailsCollection = new ArrayList<ConfiguredSetDetails>();
              _collectionExerciseSetDetails.put(_tmpKey, _tmpConfiguredSetDetailsCollection);
            }
            _item.setConfiguredSetDetails(_tmpConfiguredSetDetailsCollection);
          }
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ParameterMedia> _tmpMediaListCollection = _collectionMediaList.get(_tmpKey_1);
            if (_tmpMediaListCollection == null) {
              _tmpMediaListCollection = new ArrayList<ParameterMedia>();
              _collectionMediaList.put(_tmpKey_1, _tmpMediaListCollection);
            }
            _item.setMediaList(_tmpMediaListCollection);
          }
          if (!(_cursor.isNull(_cursorIndexOfId))) {
            final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ParametersVasDetails> _tmpConfiguredVasDetailsCollection = _collectionConfiguredVasDetails.get(_tmpKey_2);
            if (_tmpConfiguredVasDetailsCollection == null) {
              _tmpConfiguredVasDetailsCollection = new ArrayList<ParametersVasDetails>();
              _collectionConfiguredVasDetails.put(_tmpKey_2, _tmpConfiguredVasDetailsCollection);
            }
            _item.setConfiguredVasDetails(_tmpConfiguredVasDetailsCollection);
          }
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
        // The child lists are filled only here, after every row has been read, so items are
        // incomplete until these four calls return. The calls run inside the try, so the cursor is
        // still open while they run. They must stay before the return for callers to see the
        // children.
        __fetchRelationshipexerciseSetDetailsAshealthciusHelthciusRoomEntitisConfiguredSetDetails(_collectionExerciseSetDetails);
        __fetchRelationshipparameterMediaAshealthciusHelthciusRoomEntitisParameterMedia(_collectionMediaList);
        __fetchRelationshipparametersVasDetailsAshealthciusHelthciusRoomEntitisParametersVasDetails(_collectionConfiguredVasDetails);
        __fetchRelationshipmcqDetailsAshealthciusHelthciusRoomEntitisMCQDetails(_collectionMcqOptions);
        return _result;
      } finally {
        // This runs on success and on failure alike: the cursor is closed and the statement goes
        // back to the shared pool. The statement must not be touched after release.
        _cursor.close();
        _statement.release();
      }
    } catch (Throwable undeclared$) {
      // Any failure, checked or not, is handed to rethrow$ and whatever it returns is thrown, so
      // no checked exception needs declaring here.
      throw rethrow$(undeclared$);
    }
  }
}
