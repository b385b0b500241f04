package cyvorio.helthcius.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ConfiguredReportingTime;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.ParameterMedia;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import java.util.List;

/**
 * Every write runs in its own transaction. setTransactionSuccessful is the last step inside try,
 * so an exception from the insert skips it and endTransaction in finally rolls the work back.
 */
@SuppressWarnings("unchecked")
public class ConfiguredParameterDao_Impl extends ConfiguredParameterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConfiguredParameter> __insertionAdapterOfConfiguredParameter;

  private final EntityInsertionAdapter<ConfiguredReportingTime> __insertionAdapterOfConfiguredReportingTime;

  private final EntityInsertionAdapter<ConfiguredSetDetails> __insertionAdapterOfConfiguredSetDetails;

  private final EntityInsertionAdapter<ParameterMedia> __insertionAdapterOfParameterMedia;

  private final EntityInsertionAdapter<ParametersVasDetails> __insertionAdapterOfParametersVasDetails;

  private final EntityInsertionAdapter<MCQDetails> __insertionAdapterOfMCQDetails;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSelfParameter;

  @Override
  public void insertAll(final List<ConfiguredParameter> parameters) {
    // The whole list handled by super.insertAll commits as one unit. If any element fails, no rows
    // from this call stay written.
    __db.beginTransaction();
    try {
      super.insertAll(parameters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertConfigureParameter(final ConfiguredParameter configuredParameter) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConfiguredParameter.insertAndReturnId(configuredParameter);
      __db.setTransactionSuccessful();
      // Returning inside try still runs finally, so the transaction has ended before the caller
      // receives the row id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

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

  @Override
  public void updateSelfParameter() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelfParameter.acquire();
    __db.beginTransaction();
    try {
      // No arguments are bound, and the affected row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSelfParameter.release(_stmt);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
