/*
 * Declares the schema of the app's Room database: twelve entity classes become tables, Calendar
 * fields are stored through DateConverter, and five abstract accessors hand out DAOs whose bodies
 * Room generates. DataBaseClient builds the single instance from this class, so callers reach the
 * tables only through those DAOs.
 */
package cyvorio.helthcius.room.databse;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import cyvorio.helthcius.room.dao.ConfiguredParameterDao;
import cyvorio.helthcius.room.dao.NewsFeedDao;
import cyvorio.helthcius.room.dao.PedometerRawDao;
import cyvorio.helthcius.room.dao.PedometerResultDao;
import cyvorio.helthcius.room.dao.ReportedDataDao;
import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ConfiguredReportingTime;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.MediaDetails;
import cyvorio.helthcius.room.entitis.NewsFeedDetails;
import cyvorio.helthcius.room.entitis.ParameterMedia;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.room.entitis.PedometerRaw;
import cyvorio.helthcius.room.entitis.PedometerResult;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.entitis.ReportedSetDetails;

/**
 * Version 1 with no exported schema: any change to an entity's columns, indices or keys needs a
 * higher version and a migration, otherwise Room refuses to open a database whose stored schema no
 * longer matches.
 */
@Database(entities = {ConfiguredParameter.class, ReportedData.class, ConfiguredReportingTime.class, ConfiguredSetDetails.class, ParametersVasDetails.class,
        ReportedSetDetails.class, NewsFeedDetails.class, MediaDetails.class, MCQDetails.class, PedometerRaw.class, PedometerResult.class, ParameterMedia.class}
        , version = 1,
        exportSchema = false)
@TypeConverters({DateConverter.class})
public abstract class AimeoRoomDatabase extends RoomDatabase {

    public abstract ConfiguredParameterDao configuredParameterDao();

    public abstract NewsFeedDao newsFeedDao();

    public abstract ReportedDataDao reportedDataDao();

    public abstract PedometerRawDao pedoMeterRawDao();

    public abstract PedometerResultDao pedoMeterResultDao();
}
