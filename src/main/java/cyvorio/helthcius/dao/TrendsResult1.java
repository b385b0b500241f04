/*
 * Value object keyed by parameter id and configured time only. It acts as a group header whose
 * tredndsDatas collects TrendsResult points. equals and hashCode both use those two fields, so
 * instances with the same id and time collapse into one key in a hash collection.
 */
package cyvorio.helthcius.dao;

import java.util.ArrayList;

public class TrendsResult1

{

    public String parameter_id;
    public String reporting_date;
    public String configTime;
    public  String reportedData1;
    public String reportedData2;
    public String color;
    /**
     * Holds TrendsResult items, not this class; it is empty but non-null after construction.
     */
    public ArrayList<TrendsResult> tredndsDatas = new ArrayList<>();



    /**
     * Sets only the two key fields; date, color and reported values stay null until assigned.
     */
    public TrendsResult1(String parameter_id, String configTime)
    {
        this.parameter_id = parameter_id;
        this.configTime = configTime;

    }

    /**
     * A null parameter_id or configTime on this object gives false. Exceptions are printed and the
     * result stays false.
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
                TrendsResult1 obj1 = (TrendsResult1) obj;
                if (this.parameter_id != null && this.parameter_id.equals(obj1.getParameterId()) && this.configTime != null && this.configTime.equals(obj1.getConfigTime()))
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
     * Example: the result is 1029 + 7*h(id) + h(configTime), wrapping on int overflow. Both fields
     * must be non-null.
     */
    @Override
    public int hashCode()
    {
        int hash = 21;
        hash = 7 * hash + this.parameter_id.hashCode();
        hash = 7 * hash + this.configTime.hashCode();
        return hash;

    }


}
