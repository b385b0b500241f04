/*
 * Pairs a parameter id with a configured reporting time as a value object, and can build a list of
 * such pairs from MedicationData records. equals and hashCode both use the same two strings, so
 * instances work as keys in hash-based collections and for duplicate checks.
 */
package cyvorio.helthcius.dao;

import java.util.ArrayList;

public class MedicationResult
{
    public String parameter_id;
    public String configured_reporting_time;


    /**
     * Stays null until setArrayList runs; each call replaces it with a fresh list.
     */
    private  ArrayList<MedicationResult> medicationResultList;
    public MedicationResult(String parameter_id, String configured_reporting_time)
    {
        this.parameter_id = parameter_id;
        this.configured_reporting_time = configured_reporting_time;

    }

    /**
     * Two results are equal only when both are exactly MedicationResult and both strings match;
     * this object's two fields must be non-null.
     */
    @Override
    public boolean equals(Object obj)
    {


        boolean result = false;
        if (obj != null)
        {

            if (obj.getClass() != getClass())
                result = false;
            else
            {
                MedicationResult obj1 = (MedicationResult) obj;
                if (this.parameter_id.equals(obj1.getParameterId()) && this.configured_reporting_time.equals(obj1.getReporttingTime()))
                {
                    result = true;
                }
            }
        }

        return result;
    }

    public ArrayList<MedicationResult> getMedicationResultList() {
        return medicationResultList;
    }

    public String getParameterId()
    {
        return parameter_id;
    }

    public String getReporttingTime()
    {
        return configured_reporting_time;
    }


    /**
     * Example: the result is 1029 + 7*h(time) + h(id), wrapping on int overflow.
     */
    @Override
    public int hashCode()
    {
        int hash = 21;
        hash = 7 * hash + this.configured_reporting_time.hashCode();
        hash = 7 * hash + this.parameter_id.hashCode();
        return hash;

    }

    public void setArrayList(ArrayList<MedicationData> dataArrayList)
    {
        medicationResultList = new ArrayList<>();
        for (MedicationData md : dataArrayList)
        {
            // Records missing either value are skipped, so the list can be shorter than the input
            // or empty.
            if (md.parameter_id != null && md.configured_reporting_time != null)
            {
                String parameter_id = String.valueOf(md.parameter_id);
                String configuredDate = String.valueOf(md.configured_reporting_time);
                MedicationResult medicationResult = new MedicationResult(parameter_id, configuredDate);
                medicationResultList.add(medicationResult);
            }
        }

    }

}
