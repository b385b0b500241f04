/*
 * Value object for one trend point, identified by parameter id, reporting date and configured
 * time. Color and the two reported values ride along but play no part in equality. equals and
 * hashCode use the same three fields, so instances can key hash collections and be used for
 * duplicate checks. tredndsDatas lets one point hold a group of other points.
 */
package cyvorio.helthcius.dao;

import java.util.ArrayList;

public class TrendsResult

{

    public String parameter_id;
    public String reporting_date;
    public String configTime;
    public String reportedData1;
    public  String reportedData2;
    public String attachment;
    public String color;




    /**
     * Starts as an empty list, so it is non-null right after construction.
     */
    public ArrayList<TrendsResult> tredndsDatas = new ArrayList<>();



    /**
     * parameter_id must be non-null for equals. hashCode also needs configTime and reporting_date
     * to be non-null.
     */
    public TrendsResult(String parameter_id, String reporting_date, String configTime, String color, String reportedData1, String reportedData2)
    {
        this.parameter_id = parameter_id;
        this.reporting_date = reporting_date;
        this.configTime = configTime;
        this.color = color;
        this.reportedData1 = reportedData1;
        this.reportedData2 = reportedData2;

    }

    /**
     * Equal only when the classes match and parameter_id, reporting_date and configTime are equal.
     * A null reporting_date or configTime on this object gives false. Any exception, such as a
     * null parameter_id, is printed and the result stays false.
     */
    @Override
    public boolean equals(Object obj)
    {


       boolean result = false;
        if (obj != null)
        {
          try
          {

            if (obj.getClass() != getClass())
                result = false;
            else
                {
                TrendsResult obj1 = (TrendsResult) obj;
                if (this.parameter_id.equals(obj1.getParameterId()) && this.reporting_date != null && this.reporting_date.equals(obj1.getReportDate()) && this.configTime != null && this.configTime.equals(obj1.getConfigTime()))
                {
                    result = true;
                }
                }

            }catch (Exception e)
          {
              e.printStackTrace();
          }

        }

        return result;
    }
    public String getColor()
    {
        return color;
    }

    public String getConfigTime()
    {
        return configTime;
    }
    public String getParameterId()
    {
        return parameter_id;
    }

    public String getReportDate()
    {
        return reporting_date;
    }

    public String getReportedData1()
    {
        return reportedData1;
    }

    public String getReportedData2()
    {
        return reportedData2;
    }




    /**
     * Uses the same three fields as equals, so equal objects get equal hashes. Unlike equals, it
     * has no try block.
     */
    @Override
    public int hashCode()
    {
        // Example: the result is 7203 + 49*h(id) + 7*h(configTime) + h(date), wrapping on int
        // overflow.
        int hash = 21;
        hash = 7 * hash + this.parameter_id.hashCode();
        hash = 7 * hash + this.configTime.hashCode();
        hash = 7 * hash + this.reporting_date.hashCode();
        return hash;

    }


}
