package cyvorio.helthcius.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import cyvorio.helthcius.dao.dashboard.ReportedMaxTimeValue;
import cyvorio.helthcius.dao.dashboard.TaskListLastReportedDao;
import cyvorio.helthcius.room.entitis.ReportedData;
import cyvorio.helthcius.room.entitis.ReportedSetDetails;

import java.util.List;

@Dao
public abstract class ReportedDataDao {

    /**
     * Rows are written one by one, and a row that fails (for example one with no category) is
     * skipped without stopping the others.
     */
    @Transaction
    public void insertReportedData(List<ReportedData> caseList) {
        if (caseList == null) {
            return;
        }
        for (ReportedData reportedData : caseList) {
            try {
                insertParameter(reportedData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores each report and then its set details under the row id the insert returned. A report
     * replaced through the unique index loses its old set rows by the cascade, so the sets are
     * never stored twice.
     */
    @Transaction
    public void insertAllReportedDataWithSets(List<ReportedData> caseList) {
        try {
            if (caseList != null) {
                for (ReportedData reportedData : caseList) {
                    long id = insertParameter(reportedData);
                    List<ReportedSetDetails> setDetails = reportedData.getSetDetails();
                    if (setDetails != null && setDetails.size() > 0) {
                        for (ReportedSetDetails set : setDetails) {
                            set.setConfigureId(id);
                        }
                        insertReportedSetDetails(setDetails);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertParameter(ReportedData data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertReportedSetDetails(List<ReportedSetDetails> reportedSetDetails);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAllParameter(List<ReportedData> caseList);

    /**
     * Marks every report as synced, not only the ones the last request sent.
     */
    @Query("update reported_data set is_local=0")
    public abstract void updateLocalParameterByServer();

    /**
     * Marks one report as synced, by its row id. A report saved again later gets a new row id, so
     * it stays waiting for the next sync.
     */
    @Query("update reported_data set is_local=0 where _id=:id")
    public abstract void updateLocalParameterByServer(int id);

    @Query("select count(*) from reported_data where is_local=1")
    public abstract int getCountLocalReportedData();

    /**
     * reportedAt is 0 when the table is empty.
     */
    @Query("select MAX(reported_on) as reportedAt from  reported_data")
    public abstract ReportedMaxTimeValue getMaxReportedOn();

    @Query("select reported_data1 as reportedData1,param_id as parameterId, color_code as colorCode from reported_data where reported_on BETWEEN :from and :to and param_id=:parameterId")
    public abstract TaskListLastReportedDao getReportedDataByTaskList(int parameterId, long from, long to);

    @Query("select MAX(reported_at) as reportedAt from  reported_data")
    public abstract ReportedMaxTimeValue getMaxReportedTime();

    /**
     * The reports still waiting for the server, oldest first.
     */
    @Query("select * from reported_data where is_local=1 order by reported_on ASC")
    public abstract List<ReportedData> getReportedDataForSync();

    @Query("select * from reported_data where is_task_list=1 and is_local=1 order by reported_on ASC")
    public abstract List<ReportedData> getReportedDataTaskListForSync();

    @Query("select * from reported_set_details where configure_id=:configureId")
    public abstract List<ReportedSetDetails> getReportedSetDetails(long configureId);
}
