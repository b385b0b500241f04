/*
 * Defines the app's Room database over twelve tables. It creates the tables in a new file and
 * drops them for a destructive rebuild. After migrations it checks that each table's columns,
 * foreign keys and indexes match the expected schema, and it can empty every table on request.
 * createOpenHelper plugs a RoomOpenHelper delegate into the configured SQLite helper factory, so
 * SQLite's create and open events flow through createAllTables, onCreate, validateMigration and
 * onOpen. onOpen turns on foreign key enforcement, which the ON DELETE CASCADE links to
 * configured_parameter, reported_data and news_feed_details depend on. Each of the five DAO
 * accessors builds its DAO lazily, once, with this database as argument.
 */
package cyvorio.helthcius.room.databse;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import cyvorio.helthcius.room.dao.ConfiguredParameterDao;
import cyvorio.helthcius.room.dao.ConfiguredParameterDao_Impl;
import cyvorio.helthcius.room.dao.NewsFeedDao;
import cyvorio.helthcius.room.dao.NewsFeedDao_Impl;
import cyvorio.helthcius.room.dao.PedometerRawDao;
import cyvorio.helthcius.room.dao.PedometerRawDao_Impl;
import cyvorio.helthcius.room.dao.PedometerResultDao;
import cyvorio.helthcius.room.dao.PedometerResultDao_Impl;
import cyvorio.helthcius.room.dao.ReportedDataDao;
import cyvorio.helthcius.room.dao.ReportedDataDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete subclass of AimeoRoomDatabase that holds all schema SQL and hands out the DAO
 * singletons. Each DAO is constructed with this instance as its only argument.
 */
@SuppressWarnings("unchecked")
public class AimeoRoomDatabase_Impl extends AimeoRoomDatabase {
  /**
   * Null until the first configuredParameterDao call, then reused. It is volatile so that a thread
   * reading it outside the lock sees a fully constructed object once another thread has assigned
   * it.
   */
  private volatile ConfiguredParameterDao _configuredParameterDao;

  /**
   * Same lazy, volatile pattern as _configuredParameterDao, filled by newsFeedDao.
   */
  private volatile NewsFeedDao _newsFeedDao;

  /**
   * Same lazy, volatile pattern, filled by pedoMeterRawDao.
   */
  private volatile PedometerRawDao _pedometerRawDao;

  /**
   * Same lazy, volatile pattern, filled by pedoMeterResultDao.
   */
  private volatile PedometerResultDao _pedometerResultDao;

  /**
   * Same lazy, volatile pattern, filled by reportedDataDao.
   */
  private volatile ReportedDataDao _reportedDataDao;

  /**
   * Called by RoomDatabase during initialisation with the builder's configuration. It returns the
   * helper that will open the database file, with every schema decision delegated to the anonymous
   * Delegate below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the file's stored
    // version to choose between creating tables and running migrations. The two strings after the
    // delegate are the identity hashes RoomOpenHelper checks against room_master_table when
    // opening. The first must equal the value inserted in createAllTables, or opening throws.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs when RoomOpenHelper finds a new file, and again after dropAllTables in a destructive
      // rebuild. Its statements must stay in step with validateMigration, which checks the same
      // columns, keys and indexes.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Parent of five child tables (configured_reporting_time, exercise_set_details,
        // parameters_vas_details, mcq_details, parameter_media), which all cascade on delete from
        // its id. Columns declared NOT NULL here appear with notNull true in validateMigration.
        // Integer columns without it, such as due_time or normal_lower_limit1, accept SQL NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `configured_parameter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `parameter_id` INTEGER NOT NULL, `parameter_name` TEXT, `frequency` TEXT, `frequency_unit` TEXT, `param_category` TEXT NOT NULL, `sub_category` TEXT, `display_name` TEXT, `value_label1` TEXT, `value_label2` TEXT, `data_type` TEXT, `unit` TEXT, `icon` TEXT, `scale_input1` TEXT, `scale_input2` TEXT, `scale_input3` TEXT, `is_all_day` INTEGER NOT NULL, `is_dual_type` INTEGER NOT NULL, `is_pvt_upload` INTEGER NOT NULL, `is_read_only` INTEGER NOT NULL, `is_pvt_param` INTEGER NOT NULL, `is_system_variable` INTEGER NOT NULL, `is_self_assigned` INTEGER NOT NULL, `is_summation_param` INTEGER NOT NULL, `is_disappearing_param` INTEGER NOT NULL, `is_task_list` INTEGER NOT NULL, `is_mandatory_upload` INTEGER NOT NULL, `min_upload` INTEGER NOT NULL, `dose` TEXT, `special_instruction` TEXT, `target` TEXT, `normal_lower_limit1` INTEGER, `normal_upper_limit1` INTEGER, `normal_lower_limit2` INTEGER, `normal_upper_limit2` INTEGER, `reminder_before_hours` INTEGER NOT NULL, `doctor_name` TEXT, `due_time` INTEGER, `valid_from` INTEGER NOT NULL, `valid_to` INTEGER NOT NULL, `reporting_date_month` TEXT, `week_day` TEXT, `once_date` TEXT, `is_valid_today` TEXT, `is_local` INTEGER NOT NULL, `last_updated_on` INTEGER)");
        // Two rows may share parameter_id only if valid_from or valid_to differs. For example, (7,
        // 100, 200) and (7, 100, 300) can coexist, but a second (7, 100, 200) violates the index.
        _db.execSQL("CREATE UNIQUE INDEX `index_configured_parameter_parameter_id_valid_from_valid_to` ON `configured_parameter` (`parameter_id`, `valid_from`, `valid_to`)");
        // This table keys on _id rather than id, and reported_set_details references that column.
        // param_id is TEXT with no foreign key, so deleting configured_parameter rows leaves
        // reported rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reported_data` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `param_id` TEXT NOT NULL, `param_name` TEXT, `category` TEXT NOT NULL, `reported_on` INTEGER NOT NULL, `reported_at` INTEGER, `is_task_list` INTEGER NOT NULL, `configured_reporting_time` INTEGER NOT NULL, `reported_data1` TEXT, `reported_data2` TEXT, `attachment` TEXT, `reported_uploads` TEXT, `is_reported_by_captain` INTEGER NOT NULL, `reported_by` TEXT, `is_local` INTEGER NOT NULL, `color_code` TEXT, `local_file_path` TEXT, `is_system_parameter` INTEGER NOT NULL)");
        // Allows at most one row per param_id, reported_on and configured_reporting_time. With
        // param_id "12" and reported_on 1000, reporting times 800 and 900 give two rows; a second
        // row with 800 breaks the index.
        _db.execSQL("CREATE UNIQUE INDEX `index_reported_data_param_id_reported_on_configured_reporting_time` ON `reported_data` (`param_id`, `reported_on`, `configured_reporting_time`)");
        // The composite key (id, reporting_time) lets one parameter own many reporting times, each
        // at most once. id is both the key's first part and the link to configured_parameter.id,
        // so deleting parameter 5 removes every (5, …) row while enforcement is on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `configured_reporting_time` (`id` INTEGER NOT NULL, `reporting_time` TEXT NOT NULL, PRIMARY KEY(`id`, `reporting_time`), FOREIGN KEY(`id`) REFERENCES `configured_parameter`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Links to configured_parameter through configure_id. With enforcement on, inserting a
        // configure_id that has no parent row fails. The column named index is backtick-quoted
        // because INDEX is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_set_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configure_id` INTEGER NOT NULL, `repetition` TEXT, `weight` TEXT, `index` INTEGER NOT NULL, FOREIGN KEY(`configure_id`) REFERENCES `configured_parameter`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Uses the same cascade link to configured_parameter.id as exercise_set_details.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parameters_vas_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configure_id` INTEGER NOT NULL, `number` TEXT, `label` TEXT, `emoji` TEXT, `emoji_name` TEXT, FOREIGN KEY(`configure_id`) REFERENCES `configured_parameter`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Despite the configure_id name, the parent is reported_data, not configured_parameter.
        // Deleting reported_data row _id 3 removes every set row with configure_id 3.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reported_set_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configure_id` INTEGER NOT NULL, `repetition` TEXT, `weight` TEXT, `index` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, FOREIGN KEY(`configure_id`) REFERENCES `reported_data`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has no foreign keys of its own and is the parent of media_details. feedBackgroundId is
        // camel-cased unlike the other columns, and validateMigration looks it up by exactly that
        // name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_feed_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_id` TEXT, `posted_by` TEXT, `party_role_id` TEXT, `team_name` TEXT, `description` TEXT, `text_description` TEXT, `feed_type` TEXT, `external_link` TEXT, `party_role` TEXT, `parameter_category` TEXT, `is_notify_all` INTEGER NOT NULL, `parameter_row_id` TEXT, `parameter_id` TEXT, `feedBackgroundId` TEXT, `posted_on` INTEGER, `score` INTEGER NOT NULL, `is_local` INTEGER NOT NULL, `private_uploads` INTEGER NOT NULL, `is_private_feed` INTEGER NOT NULL)");
        // configure_id here points at news_feed_details.id. latitude and longitude are nullable
        // REAL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configure_id` INTEGER NOT NULL, `media_name` TEXT, `media_path` TEXT, `media_type` TEXT, `latitude` REAL, `longitude` REAL, `address` TEXT, FOREIGN KEY(`configure_id`) REFERENCES `news_feed_details`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Another cascading child of configured_parameter, keyed by its own autoincrement id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mcq_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configure_id` INTEGER NOT NULL, `option_id` TEXT, `option_emoji` TEXT, `option_text` TEXT, FOREIGN KEY(`configure_id`) REFERENCES `configured_parameter`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has no index beyond the primary key, so any number of rows may share a user_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedometer_raw` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `type` INTEGER, `name` TEXT, `status` INTEGER, `time` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pedometer_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `type` INTEGER, `duration` INTEGER)");
        // Allows one row per non-null user_id. SQLite treats NULLs as distinct in a unique index,
        // so several rows with a NULL user_id can still exist.
        _db.execSQL("CREATE UNIQUE INDEX `index_pedometer_result_user_id` ON `pedometer_result` (`user_id`)");
        // The fifth child of configured_parameter, removed with its parent through the cascade.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parameter_media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `configure_id` INTEGER NOT NULL, `group_name` TEXT, `url_label` TEXT, `video_start_time` TEXT, `video_url` TEXT, `video_play_list_id` TEXT, `type` TEXT, `web_url` TEXT, `video_type` TEXT, `video_id` TEXT, `group_icon` TEXT, `image_name` TEXT, FOREIGN KEY(`configure_id`) REFERENCES `configured_parameter`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Bookkeeping table that is absent from dropAllTables, clearAllTables and the invalidation
        // tracker. It holds the schema identity row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at key 42, so a rebuild overwrites it instead of
        // adding another. The literal must match the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9d55f62f0c111371117a48422aec5247\")");
      }

      // Drops the twelve entity tables, each guarded by IF EXISTS so that a missing table does not
      // make the statement fail. room_master_table is left alone; the following createAllTables
      // rewrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `configured_parameter`");
        _db.execSQL("DROP TABLE IF EXISTS `reported_data`");
        _db.execSQL("DROP TABLE IF EXISTS `configured_reporting_time`");
        _db.execSQL("DROP TABLE IF EXISTS `exercise_set_details`");
        _db.execSQL("DROP TABLE IF EXISTS `parameters_vas_details`");
        _db.execSQL("DROP TABLE IF EXISTS `reported_set_details`");
        _db.execSQL("DROP TABLE IF EXISTS `news_feed_details`");
        _db.execSQL("DROP TABLE IF EXISTS `media_details`");
        _db.execSQL("DROP TABLE IF EXISTS `mcq_details`");
        _db.execSQL("DROP TABLE IF EXISTS `pedometer_raw`");
        _db.execSQL("DROP TABLE IF EXISTS `pedometer_result`");
        _db.execSQL("DROP TABLE IF EXISTS `parameter_media`");
      }

      // Runs after createAllTables for a new file and forwards the event to each callback
      // registered on the builder, in list order. A null mCallbacks means none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, for a new or an existing file, after creation or migration validation
      // has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Recorded first, so the RoomDatabase base class holds the live connection before the
        // tracker and callbacks below are set up.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection, so that writes to the tables listed
        // in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so they see a connection with enforcement and tracking already
        // active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called by RoomOpenHelper after migrations, in place of createAllTables. For each table it
      // builds the expected TableInfo and compares it with what TableInfo.read finds in the file.
      // The first mismatch throws IllegalStateException with both descriptions, so any schema edit
      // must be made here and in createAllTables together.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity 47 equals the column count. Column arguments are name, SQL type, not-null
        // flag and primary-key position: 1 marks id as the sole key column, and 0 means a column
        // is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsConfiguredParameter = new HashMap<String, TableInfo.Column>(47);
        _columnsConfiguredParameter.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsConfiguredParameter.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsConfiguredParameter.put("parameter_id", new TableInfo.Column("parameter_id", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("parameter_name", new TableInfo.Column("parameter_name", "TEXT", false, 0));
        _columnsConfiguredParameter.put("frequency", new TableInfo.Column("frequency", "TEXT", false, 0));
        _columnsConfiguredParameter.put("frequency_unit", new TableInfo.Column("frequency_unit", "TEXT", false, 0));
        _columnsConfiguredParameter.put("param_category", new TableInfo.Column("param_category", "TEXT", true, 0));
        _columnsConfiguredParameter.put("sub_category", new TableInfo.Column("sub_category", "TEXT", false, 0));
        _columnsConfiguredParameter.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsConfiguredParameter.put("value_label1", new TableInfo.Column("value_label1", "TEXT", false, 0));
        _columnsConfiguredParameter.put("value_label2", new TableInfo.Column("value_label2", "TEXT", false, 0));
        _columnsConfiguredParameter.put("data_type", new TableInfo.Column("data_type", "TEXT", false, 0));
        _columnsConfiguredParameter.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
        _columnsConfiguredParameter.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsConfiguredParameter.put("scale_input1", new TableInfo.Column("scale_input1", "TEXT", false, 0));
        _columnsConfiguredParameter.put("scale_input2", new TableInfo.Column("scale_input2", "TEXT", false, 0));
        _columnsConfiguredParameter.put("scale_input3", new TableInfo.Column("scale_input3", "TEXT", false, 0));
        _columnsConfiguredParameter.put("is_all_day", new TableInfo.Column("is_all_day", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_dual_type", new TableInfo.Column("is_dual_type", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_pvt_upload", new TableInfo.Column("is_pvt_upload", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_read_only", new TableInfo.Column("is_read_only", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_pvt_param", new TableInfo.Column("is_pvt_param", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_system_variable", new TableInfo.Column("is_system_variable", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_self_assigned", new TableInfo.Column("is_self_assigned", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_summation_param", new TableInfo.Column("is_summation_param", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_disappearing_param", new TableInfo.Column("is_disappearing_param", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_task_list", new TableInfo.Column("is_task_list", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("is_mandatory_upload", new TableInfo.Column("is_mandatory_upload", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("min_upload", new TableInfo.Column("min_upload", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("dose", new TableInfo.Column("dose", "TEXT", false, 0));
        _columnsConfiguredParameter.put("special_instruction", new TableInfo.Column("special_instruction", "TEXT", false, 0));
        _columnsConfiguredParameter.put("target", new TableInfo.Column("target", "TEXT", false, 0));
        _columnsConfiguredParameter.put("normal_lower_limit1", new TableInfo.Column("normal_lower_limit1", "INTEGER", false, 0));
        _columnsConfiguredParameter.put("normal_upper_limit1", new TableInfo.Column("normal_upper_limit1", "INTEGER", false, 0));
        _columnsConfiguredParameter.put("normal_lower_limit2", new TableInfo.Column("normal_lower_limit2", "INTEGER", false, 0));
        _columnsConfiguredParameter.put("normal_upper_limit2", new TableInfo.Column("normal_upper_limit2", "INTEGER", false, 0));
        _columnsConfiguredParameter.put("reminder_before_hours", new TableInfo.Column("reminder_before_hours", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("doctor_name", new TableInfo.Column("doctor_name", "TEXT", false, 0));
        _columnsConfiguredParameter.put("due_time", new TableInfo.Column("due_time", "INTEGER", false, 0));
        _columnsConfiguredParameter.put("valid_from", new TableInfo.Column("valid_from", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("valid_to", new TableInfo.Column("valid_to", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("reporting_date_month", new TableInfo.Column("reporting_date_month", "TEXT", false, 0));
        _columnsConfiguredParameter.put("week_day", new TableInfo.Column("week_day", "TEXT", false, 0));
        _columnsConfiguredParameter.put("once_date", new TableInfo.Column("once_date", "TEXT", false, 0));
        _columnsConfiguredParameter.put("is_valid_today", new TableInfo.Column("is_valid_today", "TEXT", false, 0));
        _columnsConfiguredParameter.put("is_local", new TableInfo.Column("is_local", "INTEGER", true, 0));
        _columnsConfiguredParameter.put("last_updated_on", new TableInfo.Column("last_updated_on", "INTEGER", false, 0));
        // This parent table has no foreign keys, but the empty set is still passed because
        // equality also compares foreign keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguredParameter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfiguredParameter = new HashSet<TableInfo.Index>(1);
        // true marks the index unique. The column list must follow the order of the CREATE UNIQUE
        // INDEX statement: parameter_id, valid_from, valid_to.
        _indicesConfiguredParameter.add(new TableInfo.Index("index_configured_parameter_parameter_id_valid_from_valid_to", true, Arrays.asList("parameter_id","valid_from","valid_to")));
        final TableInfo _infoConfiguredParameter = new TableInfo("configured_parameter", _columnsConfiguredParameter, _foreignKeysConfiguredParameter, _indicesConfiguredParameter);
        // Reads the live column, foreign key and index definitions of the table from the opened
        // file.
        final TableInfo _existingConfiguredParameter = TableInfo.read(_db, "configured_parameter");
        // One differing type, nullability or key position is enough to fail here. If a migration
        // had added due_time as INTEGER NOT NULL, the existing info would have notNull true
        // against false here, and opening would stop.
        if (! _infoConfiguredParameter.equals(_existingConfiguredParameter)) {
          throw new IllegalStateException("Migration didn't properly handle configured_parameter(cyvorio.helthcius.room.entitis.ConfiguredParameter).\n"
                  + " Expected:\n" + _infoConfiguredParameter + "\n"
                  + " Found:\n" + _existingConfiguredParameter);
        }
        // In the reported_data check, _id is the key column, while param_id, category,
        // reported_on, is_task_list and configured_reporting_time are the not-null columns that
        // the unique index and callers rely on.
        final HashMap<String, TableInfo.Column> _columnsReportedData = new HashMap<String, TableInfo.Column>(18);
        _columnsReportedData.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsReportedData.put("param_id", new TableInfo.Column("param_id", "TEXT", true, 0));
        _columnsReportedData.put("param_name", new TableInfo.Column("param_name", "TEXT", false, 0));
        _columnsReportedData.put("category", new TableInfo.Column("category", "TEXT", true, 0));
        _columnsReportedData.put("reported_on", new TableInfo.Column("reported_on", "INTEGER", true, 0));
        _columnsReportedData.put("reported_at", new TableInfo.Column("reported_at", "INTEGER", false, 0));
        _columnsReportedData.put("is_task_list", new TableInfo.Column("is_task_list", "INTEGER", true, 0));
        _columnsReportedData.put("configured_reporting_time", new TableInfo.Column("configured_reporting_time", "INTEGER", true, 0));
        _columnsReportedData.put("reported_data1", new TableInfo.Column("reported_data1", "TEXT", false, 0));
        _columnsReportedData.put("reported_data2", new TableInfo.Column("reported_data2", "TEXT", false, 0));
        _columnsReportedData.put("attachment", new TableInfo.Column("attachment", "TEXT", false, 0));
        _columnsReportedData.put("reported_uploads", new TableInfo.Column("reported_uploads", "TEXT", false, 0));
        _columnsReportedData.put("is_reported_by_captain", new TableInfo.Column("is_reported_by_captain", "INTEGER", true, 0));
        _columnsReportedData.put("reported_by", new TableInfo.Column("reported_by", "TEXT", false, 0));
        _columnsReportedData.put("is_local", new TableInfo.Column("is_local", "INTEGER", true, 0));
        _columnsReportedData.put("color_code", new TableInfo.Column("color_code", "TEXT", false, 0));
        _columnsReportedData.put("local_file_path", new TableInfo.Column("local_file_path", "TEXT", false, 0));
        _columnsReportedData.put("is_system_parameter", new TableInfo.Column("is_system_parameter", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportedData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportedData = new HashSet<TableInfo.Index>(1);
        // Matches the unique index created on (param_id, reported_on, configured_reporting_time),
        // in that column order.
        _indicesReportedData.add(new TableInfo.Index("index_reported_data_param_id_reported_on_configured_reporting_time", true, Arrays.asList("param_id","reported_on","configured_reporting_time")));
        final TableInfo _infoReportedData = new TableInfo("reported_data", _columnsReportedData, _foreignKeysReportedData, _indicesReportedData);
        final TableInfo _existingReportedData = TableInfo.read(_db, "reported_data");
        if (! _infoReportedData.equals(_existingReportedData)) {
          throw new IllegalStateException("Migration didn't properly handle reported_data(cyvorio.helthcius.room.entitis.ReportedData).\n"
                  + " Expected:\n" + _infoReportedData + "\n"
                  + " Found:\n" + _existingReportedData);
        }
        // Two key columns, id at position 1 and reporting_time at position 2, mirroring PRIMARY
        // KEY(id, reporting_time).
        final HashMap<String, TableInfo.Column> _columnsConfiguredReportingTime = new HashMap<String, TableInfo.Column>(2);
        _columnsConfiguredReportingTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // reporting_time is TEXT and part of the key, so the same text stored twice for one id
        // counts as a duplicate key.
        _columnsConfiguredReportingTime.put("reporting_time", new TableInfo.Column("reporting_time", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfiguredReportingTime = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are parent table, ON DELETE action, ON UPDATE action, child columns and parent
        // columns. Here the child's id maps to configured_parameter.id.
        _foreignKeysConfiguredReportingTime.add(new TableInfo.ForeignKey("configured_parameter", "CASCADE", "NO ACTION",Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesConfiguredReportingTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfiguredReportingTime = new TableInfo("configured_reporting_time", _columnsConfiguredReportingTime, _foreignKeysConfiguredReportingTime, _indicesConfiguredReportingTime);
        final TableInfo _existingConfiguredReportingTime = TableInfo.read(_db, "configured_reporting_time");
        if (! _infoConfiguredReportingTime.equals(_existingConfiguredReportingTime)) {
          throw new IllegalStateException("Migration didn't properly handle configured_reporting_time(cyvorio.helthcius.room.entitis.ConfiguredReportingTime).\n"
                  + " Expected:\n" + _infoConfiguredReportingTime + "\n"
                  + " Found:\n" + _existingConfiguredReportingTime);
        }
        // Expected shape of exercise_set_details. The entity name in the error message below
        // differs from the table name, so trace failures by the table name.
        final HashMap<String, TableInfo.Column> _columnsExerciseSetDetails = new HashMap<String, TableInfo.Column>(5);
        _columnsExerciseSetDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsExerciseSetDetails.put("configure_id", new TableInfo.Column("configure_id", "INTEGER", true, 0));
        _columnsExerciseSetDetails.put("repetition", new TableInfo.Column("repetition", "TEXT", false, 0));
        _columnsExerciseSetDetails.put("weight", new TableInfo.Column("weight", "TEXT", false, 0));
        _columnsExerciseSetDetails.put("index", new TableInfo.Column("index", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExerciseSetDetails = new HashSet<TableInfo.ForeignKey>(1);
        // configure_id maps to configured_parameter.id, with cascade on delete and no action on
        // update.
        _foreignKeysExerciseSetDetails.add(new TableInfo.ForeignKey("configured_parameter", "CASCADE", "NO ACTION",Arrays.asList("configure_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesExerciseSetDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseSetDetails = new TableInfo("exercise_set_details", _columnsExerciseSetDetails, _foreignKeysExerciseSetDetails, _indicesExerciseSetDetails);
        final TableInfo _existingExerciseSetDetails = TableInfo.read(_db, "exercise_set_details");
        if (! _infoExerciseSetDetails.equals(_existingExerciseSetDetails)) {
          throw new IllegalStateException("Migration didn't properly handle exercise_set_details(cyvorio.helthcius.room.entitis.ConfiguredSetDetails).\n"
                  + " Expected:\n" + _infoExerciseSetDetails + "\n"
                  + " Found:\n" + _existingExerciseSetDetails);
        }
        // Expected shape of parameters_vas_details: key id, not-null configure_id, and four
        // nullable text columns.
        final HashMap<String, TableInfo.Column> _columnsParametersVasDetails = new HashMap<String, TableInfo.Column>(6);
        _columnsParametersVasDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsParametersVasDetails.put("configure_id", new TableInfo.Column("configure_id", "INTEGER", true, 0));
        _columnsParametersVasDetails.put("number", new TableInfo.Column("number", "TEXT", false, 0));
        _columnsParametersVasDetails.put("label", new TableInfo.Column("label", "TEXT", false, 0));
        _columnsParametersVasDetails.put("emoji", new TableInfo.Column("emoji", "TEXT", false, 0));
        _columnsParametersVasDetails.put("emoji_name", new TableInfo.Column("emoji_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParametersVasDetails = new HashSet<TableInfo.ForeignKey>(1);
        // This link mirrors the FOREIGN KEY clause in createAllTables; changing either side alone
        // makes this check fail.
        _foreignKeysParametersVasDetails.add(new TableInfo.ForeignKey("configured_parameter", "CASCADE", "NO ACTION",Arrays.asList("configure_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesParametersVasDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParametersVasDetails = new TableInfo("parameters_vas_details", _columnsParametersVasDetails, _foreignKeysParametersVasDetails, _indicesParametersVasDetails);
        final TableInfo _existingParametersVasDetails = TableInfo.read(_db, "parameters_vas_details");
        if (! _infoParametersVasDetails.equals(_existingParametersVasDetails)) {
          throw new IllegalStateException("Migration didn't properly handle parameters_vas_details(cyvorio.helthcius.room.entitis.ParametersVasDetails).\n"
                  + " Expected:\n" + _infoParametersVasDetails + "\n"
                  + " Found:\n" + _existingParametersVasDetails);
        }
        // Expected shape of reported_set_details, which repeats the exercise_set_details columns
        // and adds a not-null is_selected flag.
        final HashMap<String, TableInfo.Column> _columnsReportedSetDetails = new HashMap<String, TableInfo.Column>(6);
        _columnsReportedSetDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReportedSetDetails.put("configure_id", new TableInfo.Column("configure_id", "INTEGER", true, 0));
        _columnsReportedSetDetails.put("repetition", new TableInfo.Column("repetition", "TEXT", false, 0));
        _columnsReportedSetDetails.put("weight", new TableInfo.Column("weight", "TEXT", false, 0));
        _columnsReportedSetDetails.put("index", new TableInfo.Column("index", "INTEGER", true, 0));
        _columnsReportedSetDetails.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportedSetDetails = new HashSet<TableInfo.ForeignKey>(1);
        // The parent is reported_data and the parent column is _id, unlike every other
        // configure_id link in this schema.
        _foreignKeysReportedSetDetails.add(new TableInfo.ForeignKey("reported_data", "CASCADE", "NO ACTION",Arrays.asList("configure_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesReportedSetDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportedSetDetails = new TableInfo("reported_set_details", _columnsReportedSetDetails, _foreignKeysReportedSetDetails, _indicesReportedSetDetails);
        final TableInfo _existingReportedSetDetails = TableInfo.read(_db, "reported_set_details");
        if (! _infoReportedSetDetails.equals(_existingReportedSetDetails)) {
          throw new IllegalStateException("Migration didn't properly handle reported_set_details(cyvorio.helthcius.room.entitis.ReportedSetDetails).\n"
                  + " Expected:\n" + _infoReportedSetDetails + "\n"
                  + " Found:\n" + _existingReportedSetDetails);
        }
        // news_feed_details has neither foreign keys nor indexes, so both sets below stay empty.
        final HashMap<String, TableInfo.Column> _columnsNewsFeedDetails = new HashMap<String, TableInfo.Column>(20);
        _columnsNewsFeedDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNewsFeedDetails.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("posted_by", new TableInfo.Column("posted_by", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("party_role_id", new TableInfo.Column("party_role_id", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("team_name", new TableInfo.Column("team_name", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("text_description", new TableInfo.Column("text_description", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("feed_type", new TableInfo.Column("feed_type", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("external_link", new TableInfo.Column("external_link", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("party_role", new TableInfo.Column("party_role", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("parameter_category", new TableInfo.Column("parameter_category", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("is_notify_all", new TableInfo.Column("is_notify_all", "INTEGER", true, 0));
        _columnsNewsFeedDetails.put("parameter_row_id", new TableInfo.Column("parameter_row_id", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("parameter_id", new TableInfo.Column("parameter_id", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("feedBackgroundId", new TableInfo.Column("feedBackgroundId", "TEXT", false, 0));
        _columnsNewsFeedDetails.put("posted_on", new TableInfo.Column("posted_on", "INTEGER", false, 0));
        _columnsNewsFeedDetails.put("score", new TableInfo.Column("score", "INTEGER", true, 0));
        _columnsNewsFeedDetails.put("is_local", new TableInfo.Column("is_local", "INTEGER", true, 0));
        _columnsNewsFeedDetails.put("private_uploads", new TableInfo.Column("private_uploads", "INTEGER", true, 0));
        _columnsNewsFeedDetails.put("is_private_feed", new TableInfo.Column("is_private_feed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsFeedDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsFeedDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsFeedDetails = new TableInfo("news_feed_details", _columnsNewsFeedDetails, _foreignKeysNewsFeedDetails, _indicesNewsFeedDetails);
        final TableInfo _existingNewsFeedDetails = TableInfo.read(_db, "news_feed_details");
        if (! _infoNewsFeedDetails.equals(_existingNewsFeedDetails)) {
          throw new IllegalStateException("Migration didn't properly handle news_feed_details(cyvorio.helthcius.room.entitis.NewsFeedDetails).\n"
                  + " Expected:\n" + _infoNewsFeedDetails + "\n"
                  + " Found:\n" + _existingNewsFeedDetails);
        }
        // Expected shape of media_details, including the two nullable REAL coordinate columns.
        final HashMap<String, TableInfo.Column> _columnsMediaDetails = new HashMap<String, TableInfo.Column>(8);
        _columnsMediaDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMediaDetails.put("configure_id", new TableInfo.Column("configure_id", "INTEGER", true, 0));
        _columnsMediaDetails.put("media_name", new TableInfo.Column("media_name", "TEXT", false, 0));
        _columnsMediaDetails.put("media_path", new TableInfo.Column("media_path", "TEXT", false, 0));
        _columnsMediaDetails.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0));
        _columnsMediaDetails.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsMediaDetails.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
        _columnsMediaDetails.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaDetails = new HashSet<TableInfo.ForeignKey>(1);
        // configure_id maps to news_feed_details.id, so deleting a feed row removes its media
        // rows.
        _foreignKeysMediaDetails.add(new TableInfo.ForeignKey("news_feed_details", "CASCADE", "NO ACTION",Arrays.asList("configure_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMediaDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaDetails = new TableInfo("media_details", _columnsMediaDetails, _foreignKeysMediaDetails, _indicesMediaDetails);
        final TableInfo _existingMediaDetails = TableInfo.read(_db, "media_details");
        if (! _infoMediaDetails.equals(_existingMediaDetails)) {
          throw new IllegalStateException("Migration didn't properly handle media_details(cyvorio.helthcius.room.entitis.MediaDetails).\n"
                  + " Expected:\n" + _infoMediaDetails + "\n"
                  + " Found:\n" + _existingMediaDetails);
        }
        // Expected shape of mcq_details: key id, not-null configure_id, and three nullable option
        // columns.
        final HashMap<String, TableInfo.Column> _columnsMcqDetails = new HashMap<String, TableInfo.Column>(5);
        _columnsMcqDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMcqDetails.put("configure_id", new TableInfo.Column("configure_id", "INTEGER", true, 0));
        _columnsMcqDetails.put("option_id", new TableInfo.Column("option_id", "TEXT", false, 0));
        _columnsMcqDetails.put("option_emoji", new TableInfo.Column("option_emoji", "TEXT", false, 0));
        _columnsMcqDetails.put("option_text", new TableInfo.Column("option_text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMcqDetails = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMcqDetails.add(new TableInfo.ForeignKey("configured_parameter", "CASCADE", "NO ACTION",Arrays.asList("configure_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMcqDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMcqDetails = new TableInfo("mcq_details", _columnsMcqDetails, _foreignKeysMcqDetails, _indicesMcqDetails);
        final TableInfo _existingMcqDetails = TableInfo.read(_db, "mcq_details");
        if (! _infoMcqDetails.equals(_existingMcqDetails)) {
          throw new IllegalStateException("Migration didn't properly handle mcq_details(cyvorio.helthcius.room.entitis.MCQDetails).\n"
                  + " Expected:\n" + _infoMcqDetails + "\n"
                  + " Found:\n" + _existingMcqDetails);
        }
        // In pedometer_raw every column except id is nullable, including the integer type, status
        // and time columns.
        final HashMap<String, TableInfo.Column> _columnsPedometerRaw = new HashMap<String, TableInfo.Column>(6);
        _columnsPedometerRaw.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPedometerRaw.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsPedometerRaw.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsPedometerRaw.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPedometerRaw.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsPedometerRaw.put("time", new TableInfo.Column("time", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedometerRaw = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedometerRaw = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPedometerRaw = new TableInfo("pedometer_raw", _columnsPedometerRaw, _foreignKeysPedometerRaw, _indicesPedometerRaw);
        final TableInfo _existingPedometerRaw = TableInfo.read(_db, "pedometer_raw");
        if (! _infoPedometerRaw.equals(_existingPedometerRaw)) {
          throw new IllegalStateException("Migration didn't properly handle pedometer_raw(cyvorio.helthcius.room.entitis.PedometerRaw).\n"
                  + " Expected:\n" + _infoPedometerRaw + "\n"
                  + " Found:\n" + _existingPedometerRaw);
        }
        // Expected shape of pedometer_result, whose only constraint besides the key is the unique
        // user_id index.
        final HashMap<String, TableInfo.Column> _columnsPedometerResult = new HashMap<String, TableInfo.Column>(4);
        _columnsPedometerResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPedometerResult.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsPedometerResult.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsPedometerResult.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPedometerResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPedometerResult = new HashSet<TableInfo.Index>(1);
        // A unique index on the single column user_id, matching the statement in createAllTables.
        _indicesPedometerResult.add(new TableInfo.Index("index_pedometer_result_user_id", true, Arrays.asList("user_id")));
        final TableInfo _infoPedometerResult = new TableInfo("pedometer_result", _columnsPedometerResult, _foreignKeysPedometerResult, _indicesPedometerResult);
        final TableInfo _existingPedometerResult = TableInfo.read(_db, "pedometer_result");
        if (! _infoPedometerResult.equals(_existingPedometerResult)) {
          throw new IllegalStateException("Migration didn't properly handle pedometer_result(cyvorio.helthcius.room.entitis.PedometerResult).\n"
                  + " Expected:\n" + _infoPedometerResult + "\n"
                  + " Found:\n" + _existingPedometerResult);
        }
        // Expected shape of parameter_media: thirteen columns, and none except id and configure_id
        // is not-null.
        final HashMap<String, TableInfo.Column> _columnsParameterMedia = new HashMap<String, TableInfo.Column>(13);
        _columnsParameterMedia.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsParameterMedia.put("configure_id", new TableInfo.Column("configure_id", "INTEGER", true, 0));
        _columnsParameterMedia.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0));
        _columnsParameterMedia.put("url_label", new TableInfo.Column("url_label", "TEXT", false, 0));
        _columnsParameterMedia.put("video_start_time", new TableInfo.Column("video_start_time", "TEXT", false, 0));
        _columnsParameterMedia.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsParameterMedia.put("video_play_list_id", new TableInfo.Column("video_play_list_id", "TEXT", false, 0));
        _columnsParameterMedia.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsParameterMedia.put("web_url", new TableInfo.Column("web_url", "TEXT", false, 0));
        _columnsParameterMedia.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0));
        _columnsParameterMedia.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0));
        _columnsParameterMedia.put("group_icon", new TableInfo.Column("group_icon", "TEXT", false, 0));
        _columnsParameterMedia.put("image_name", new TableInfo.Column("image_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParameterMedia = new HashSet<TableInfo.ForeignKey>(1);
        // configure_id maps to configured_parameter.id with cascade on delete.
        _foreignKeysParameterMedia.add(new TableInfo.ForeignKey("configured_parameter", "CASCADE", "NO ACTION",Arrays.asList("configure_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesParameterMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParameterMedia = new TableInfo("parameter_media", _columnsParameterMedia, _foreignKeysParameterMedia, _indicesParameterMedia);
        final TableInfo _existingParameterMedia = TableInfo.read(_db, "parameter_media");
        if (! _infoParameterMedia.equals(_existingParameterMedia)) {
          throw new IllegalStateException("Migration didn't properly handle parameter_media(cyvorio.helthcius.room.entitis.ParameterMedia).\n"
                  + " Expected:\n" + _infoParameterMedia + "\n"
                  + " Found:\n" + _existingParameterMedia);
        }
      }
    }, "9d55f62f0c111371117a48422aec5247", "81fbd9b8cebf8b9c7ce45880ff1e32de");
    // Builds the helper configuration from the builder's context and file name, plus the
    // RoomOpenHelper callback, which receives SQLite's create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so the helper implementation is whatever the app
    // configured. The file itself opens when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every entity table for change tracking; a table left out here would never notify
   * observers of queries that read it. room_master_table is not tracked.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "configured_parameter","reported_data","configured_reporting_time","exercise_set_details","parameters_vas_details","reported_set_details","news_feed_details","media_details","mcq_details","pedometer_raw","pedometer_result","parameter_media");
  }

  /**
   * Deletes every row from the twelve entity tables in one transaction while keeping the schema,
   * then checkpoints and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM below are
    // blocking file work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The API level picks one of two ways to keep foreign key checks from failing the deletes
    // part-way through.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // defer_foreign_keys postpones checks until commit and resets when the transaction ends, so
      // it is set after beginTransaction.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Every table is emptied explicitly, whether or not cascades already removed its rows, so
      // the end state is the same with enforcement on or off.
      _db.execSQL("DELETE FROM `configured_parameter`");
      _db.execSQL("DELETE FROM `reported_data`");
      _db.execSQL("DELETE FROM `configured_reporting_time`");
      _db.execSQL("DELETE FROM `exercise_set_details`");
      _db.execSQL("DELETE FROM `parameters_vas_details`");
      _db.execSQL("DELETE FROM `reported_set_details`");
      _db.execSQL("DELETE FROM `news_feed_details`");
      _db.execSQL("DELETE FROM `media_details`");
      _db.execSQL("DELETE FROM `mcq_details`");
      _db.execSQL("DELETE FROM `pedometer_raw`");
      _db.execSQL("DELETE FROM `pedometer_result`");
      _db.execSQL("DELETE FROM `parameter_media`");
      // Reached only if every delete succeeded. On an exception, endTransaction in the finally
      // block rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // On older releases, restores the enforcement that onOpen enabled for this connection.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an outer transaction, begun by
      // the caller before clearAllTables, is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: after the first call, the unsynchronized read returns the cached
   * DAO. A thread that sees null locks this database and checks again, so two racing threads still
   * build a single ConfiguredParameterDao_Impl.
   */
  @Override
  public ConfiguredParameterDao configuredParameterDao() {
    if (_configuredParameterDao != null) {
      return _configuredParameterDao;
    } else {
      // All five accessors lock on this same database object, so DAO construction is serialized
      // across them.
      synchronized(this) {
        if(_configuredParameterDao == null) {
          _configuredParameterDao = new ConfiguredParameterDao_Impl(this);
        }
        return _configuredParameterDao;
      }
    }
  }

  /**
   * Same double-checked pattern as configuredParameterDao; the first caller builds
   * NewsFeedDao_Impl and later callers get the cached instance.
   */
  @Override
  public NewsFeedDao newsFeedDao() {
    if (_newsFeedDao != null) {
      return _newsFeedDao;
    } else {
      synchronized(this) {
        if(_newsFeedDao == null) {
          _newsFeedDao = new NewsFeedDao_Impl(this);
        }
        return _newsFeedDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the first caller builds PedometerRawDao_Impl and later callers
   * reuse it.
   */
  @Override
  public PedometerRawDao pedoMeterRawDao() {
    if (_pedometerRawDao != null) {
      return _pedometerRawDao;
    } else {
      synchronized(this) {
        if(_pedometerRawDao == null) {
          _pedometerRawDao = new PedometerRawDao_Impl(this);
        }
        return _pedometerRawDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the first caller builds PedometerResultDao_Impl and later callers
   * reuse it.
   */
  @Override
  public PedometerResultDao pedoMeterResultDao() {
    if (_pedometerResultDao != null) {
      return _pedometerResultDao;
    } else {
      synchronized(this) {
        if(_pedometerResultDao == null) {
          _pedometerResultDao = new PedometerResultDao_Impl(this);
        }
        return _pedometerResultDao;
      }
    }
  }

  /**
   * Same double-checked pattern; the first caller builds ReportedDataDao_Impl and later callers
   * reuse it.
   */
  @Override
  public ReportedDataDao reportedDataDao() {
    if (_reportedDataDao != null) {
      return _reportedDataDao;
    } else {
      synchronized(this) {
        if(_reportedDataDao == null) {
          _reportedDataDao = new ReportedDataDao_Impl(this);
        }
        return _reportedDataDao;
      }
    }
  }
}
