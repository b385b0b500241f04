/*
 * Stores configured parameters with their child rows and reads them back for a given day.
 * insertAll writes each parameter and then its reporting times, sets, VAS labels, MCQ options and
 * media, tagging every child with the row id the parameter insert returned. The read queries join
 * configured_parameter to configured_reporting_time on the shared id, giving one row per parameter
 * and reporting time, and left join reported_data so unanswered entries still appear with empty
 * report columns. Validity is checked by comparing the date string passed in with valid_from and
 * valid_to.
 */
package cyvorio.helthcius.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import cyvorio.helthcius.room.entitis.ConfiguredParameter;
import cyvorio.helthcius.room.entitis.ConfiguredReportingTime;
import cyvorio.helthcius.room.entitis.ConfiguredSetDetails;
import cyvorio.helthcius.room.entitis.MCQDetails;
import cyvorio.helthcius.room.entitis.ParameterMedia;
import cyvorio.helthcius.room.entitis.ParametersVasDetails;
import cyvorio.helthcius.room.model.ConfigureParameterWithReportedData;
import cyvorio.helthcius.room.relation.ConfiguredReportingTimes;

import java.util.List;

@Dao
public abstract class ConfiguredParameterDao {

    /**
     * Runs as one Room transaction. The parameter row must be inserted first, because that call
     * stores the new row id on the object and every later helper copies it into the child rows.
     * Each helper catches its own exceptions, so a failed child insert is skipped, the loop goes
     * on, and the transaction still commits what was written; a null list writes nothing.
     */
    @Transaction
    public void insertAll(List<ConfiguredParameter> parameterList) {
        try {
            if (parameterList != null) {
                for (ConfiguredParameter parameters : parameterList) {
                    insertConfigureParameterRaw(parameters);
                    insertConfigurationTIme(parameters);
                    insertSetDetails(parameters);
                    insertVasDetails(parameters);
                    insertMCQDetails(parameters);
                    insertParameterMedia(parameters);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each string in the list is inserted as its own row with the parameter id; a null list
     * inserts none.
     */
    private void insertConfigurationTIme(ConfiguredParameter parameters) {
        try {
            if (parameters.getConfiguredReportingTimes() != null) {
                for (String reportingTime : parameters.getConfiguredReportingTimes()) {
                    insertConfigureTime(new ConfiguredReportingTime(parameters.getId(), reportingTime));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void insertConfigureParameterRaw(ConfiguredParameter parameter) {
        try {
            // The REPLACE insert returns the row id, which is cast to int and written back to the
            // parameter; if the insert throws, the id keeps its earlier value and the child rows
            // use that.
            parameter.setId((int) insertConfigureParameter(parameter));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other helpers, this one changes the caller's media objects, setting their
     * configure id in place; the inner call resolves to the abstract insert taking a
     * ParameterMedia.
     */
    private void insertParameterMedia(ConfiguredParameter parameters) {
        try {
            if (parameters.getMediaList() != null) {
                for (ParameterMedia media : parameters.getMediaList()) {
                    media.setConfigureId(parameters.getId());
                    insertParameterMedia(media);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each set is copied into a new row that carries the parameter id with its index, weight and
     * repetition.
     */
    private void insertSetDetails(ConfiguredParameter parameters) {
        try {
            if (parameters.getSetDetails() != null) {
                for (ConfiguredSetDetails set : parameters.getSetDetails()) {
                    insertParameterSetDetails(new ConfiguredSetDetails(parameters.getId(), set.getIndex(), set.getWeight(), set.getRepetition()));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Number, label and emoji of each label are copied into a new row bound to the parameter id.
     */
    private void insertVasDetails(ConfiguredParameter parameters) {
        try {
            if (parameters.getVasLabels() != null) {
                for (ParametersVasDetails vasDetails : parameters.getVasLabels()) {
                    insertParameterVasDetails(new ParametersVasDetails(parameters.getId(), vasDetails.getNumber(), vasDetails.getLabel(), vasDetails.getEmoji()));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Option id, emoji and text of each option are copied into a new row bound to the parameter
     * id.
     */
    private void insertMCQDetails(ConfiguredParameter parameters) {
        try {
            if (parameters.getMcqOptions() != null) {
                for (MCQDetails details : parameters.getMcqOptions()) {
                    insertParameterMCQDetails(new MCQDetails(parameters.getId(), details.getOptionId(), details.getOptionEmoji(), details.getOptionText()));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * These child inserts use Room's default ABORT strategy, so a conflicting row throws and the
     * calling helper catches it.
     */
    @Insert
    public abstract void insertConfigureTime(ConfiguredReportingTime configuredReportingTime);

    @Insert
    public abstract void insertParameterSetDetails(ConfiguredSetDetails configuredSetDetails);

    @Insert
    public abstract void insertParameterMedia(ParameterMedia media);

    @Insert
    public abstract void insertParameterVasDetails(ParametersVasDetails parametersVasDetails);

    @Insert
    public abstract void insertParameterMCQDetails(MCQDetails mcqDetails);

    /**
     * REPLACE removes any conflicting row and inserts the new one; the returned row id becomes the
     * parameter id used by insertAll.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertConfigureParameter(ConfiguredParameter configuredParameter);

    /**
     * Returns 0 when no row has that name.
     */
    @Query("select count(*) from  configured_parameter where parameter_name=:parameterName")
    public abstract Integer getConfigureParameterCountByName(String parameterName);

    /**
     * MAX over an empty table yields null, so callers can receive a null Integer; the alias does
     * not change the value.
     */
    @Query("select MAX(parameter_id) as reportedAt from  configured_parameter")
    public abstract Integer getMaxParameterId();

    /**
     * Highest param_category comes first; order within a category is not fixed by the query.
     */
    @Query("select * from configured_parameter order by param_category DESC")
    public abstract List<ConfiguredParameter> getAllConfigureParameter();

    /**
     * Unlike the other date filters, valid_to must be strictly after todayDate, so a parameter
     * whose valid_to equals todayDate is left out here but kept by getTodayConfiguredParameter.
     * Only today's report at the matching reporting time is joined.
     */
    @Query("SELECT * from configured_parameter as cp INNER JOIN configured_reporting_time as crt on cp.id =crt.id" +
            " LEFT JOIN\n" +
            "reported_data as rd on cp.parameter_id=rd.param_id and crt.reporting_time=rd.configured_reporting_time\n" +
            "and rd.reported_on=:todayDate where cp.valid_from<= :todayDate and cp.valid_to>:todayDate " +
            " and cp.is_disappearing_param=1 ORDER by crt.reporting_time ASC")
    public abstract List<ConfigureParameterWithReportedData> getDisappearingParameter(String todayDate);

    /**
     * Non-task-list rows get only today's report for their reporting time. Task-list rows get a
     * report from any day since valid_from that has reported_data1, grouped to one row per
     * param_id and joined on param_id alone, so every reporting time of a task-list parameter
     * shows that same report. The union is ordered by reporting time, then name.
     */
    @Query("SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n" +
            "crt ON cp.id = crt.id WHERE cp.valid_from<=:todayDate and cp.valid_to>=:todayDate AND cp.is_task_list = 0) \n" +
            "AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n" +
            "AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = :todayDate) union all \n" +
            "SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n" +
            "crt ON cp.id = crt.id WHERE cp.valid_from<=:todayDate and cp.valid_to>=:todayDate AND cp.is_task_list=1\n" +
            ") AS cpp LEFT JOIN (select * from (select rd.* from(SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n" +
            "crt ON cp.id = crt.id WHERE cp.valid_from<=:todayDate and cp.valid_to>=:todayDate AND cp.is_task_list=1\n" +
            ") cpp inner join reported_data rd on cpp.parameter_id=rd.param_id and rd.configured_reporting_time=cpp.reporting_time \n" +
            "and rd.reported_on >=cpp.valid_from and reported_data1 is not null order by rd.reported_on DESC) \n" +
            "task_list GROUP BY task_list.param_id) pd ON pd.param_id = cpp.parameter_id) ORDER by pd.reported_on DESC, pd.reported_at DESC)\n" +
            ") AS result ORDER BY result.reporting_time asc, result.parameter_name asc")
    public abstract List<ConfigureParameterWithReportedData> getTodayConfiguredParameter(String todayDate);

    /**
     * Both branches join only today's report at the same reporting time; task-list rows also need
     * reported_data1 to be set, so a task-list report without it shows as unanswered.
     */
    @Query("SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n" +
            "crt ON cp.id = crt.id WHERE cp.valid_from<=:todayDate and cp.valid_to>=:todayDate \n" +
            "AND cp.is_task_list = 0) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n" +
            "AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = :todayDate)\n" +
            "union all SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n" +
            "crt ON cp.id = crt.id WHERE cp.valid_from<=:todayDate and cp.valid_to>=:todayDate\n" +
            " AND cp.is_task_list=1) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n" +
            " AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = :todayDate \n" +
            " and pd.reported_data1 is NOT NULL)ORDER by pd.reported_on DESC, pd.reported_at DESC))\n" +
            " AS result ORDER BY result.reporting_time asc, result.parameter_name asc")
    public abstract List<ConfigureParameterWithReportedData> getTodayConfiguredParameterForTrends(String todayDate);

    /**
     * The task-list branch takes reports since valid_from with reported_data1 and keeps, for each
     * parameter and reporting time, only the latest by reported_on then reported_at. The result is
     * then filtered to one reporting time.
     */
    @Query("SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n" +
            "crt ON cp.id = crt.id WHERE cp.valid_from<=:todayDate and cp.valid_to>=:todayDate \n" +
            "AND cp.is_task_list = 0) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n" +
            "AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = :todayDate)\n" +
            "union all SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n" +
            "crt ON cp.id = crt.id WHERE cp.valid_from<=:todayDate and cp.valid_to>=:todayDate\n" +
            " AND cp.is_task_list=1) AS cpp LEFT JOIN reported_data pd ON pd._id = (SELECT rd._id FROM reported_data rd\n" +
            " WHERE rd.param_id = cpp.parameter_id AND rd.configured_reporting_time = cpp.reporting_time AND rd.reported_on >= cpp.valid_from \n" +
            " and rd.reported_data1 is NOT NULL ORDER by rd.reported_on DESC, rd.reported_at DESC LIMIT 1))ORDER by pd.reported_on DESC, pd.reported_at DESC))\n" +
            " AS result where result.reporting_time=:time ORDER BY result.reporting_time asc, result.parameter_name asc")
    public abstract List<ConfigureParameterWithReportedData> getTodayConfiguredParameterWithTime(String todayDate, long time);

    /**
     * Returns the same rows as getTodayConfiguredParameterForTrends, filtered to the parameter_id
     * passed in as a string.
     */
    @Query("SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n" +
            "crt ON cp.id = crt.id WHERE cp.valid_from<=:todayDate and cp.valid_to>=:todayDate \n" +
            "AND cp.is_task_list = 0) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n" +
            "AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = :todayDate)\n" +
            "union all SELECT * FROM(SELECT * FROM((SELECT * FROM configured_parameter cp INNER JOIN configured_reporting_time\n" +
            "crt ON cp.id = crt.id WHERE cp.valid_from<=:todayDate and cp.valid_to>=:todayDate\n" +
            " AND cp.is_task_list=1) AS cpp LEFT JOIN reported_data pd ON pd.param_id = cpp.parameter_id\n" +
            " AND pd.configured_reporting_time = cpp.reporting_time AND pd.reported_on = :todayDate \n" +
            " and pd.reported_data1 is NOT NULL)ORDER by pd.reported_on DESC, pd.reported_at DESC))\n" +
            " AS result where result.parameter_id=:id ORDER BY result.reporting_time asc, result.parameter_name asc")
    public abstract List<ConfigureParameterWithReportedData> getTodayConfiguredParameterById(String todayDate, String id);

    /**
     * The LEFT OUTER JOIN keeps self-assigned local parameters that have no reporting times; Room
     * maps the rows to ConfiguredReportingTimes.
     */
    @Query("select * from configured_parameter as cp LEFT OUTER JOIN configured_reporting_time as crt" +
            " ON cp.id=crt.id WHERE cp.is_self_assigned=1 and cp.is_local=1")
    public abstract List<ConfiguredReportingTimes> getSelfConfigureParameter();

    /**
     * Clears is_local on every row, not only on the self-assigned ones that
     * getSelfConfigureParameter returns.
     */
    @Query("update configured_parameter set is_local=0")
    public abstract void updateSelfParameter();

}
