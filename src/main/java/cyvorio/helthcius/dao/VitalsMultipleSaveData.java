/*
 * Extends VitalsData with a VitalsAdaptor.ViewHolder reference and bases identity on parameter_id
 * plus configured_reporting_time.
 */
package cyvorio.helthcius.dao;

import cyvorio.helthcius.adapter.VitalsAdaptor;

public class VitalsMultipleSaveData extends VitalsData {
    public VitalsAdaptor.ViewHolder holder;

    public VitalsMultipleSaveData(String parameter_id, String configured_reporting_time) {
        this.parameter_id = parameter_id;
        this.configured_reporting_time = configured_reporting_time;
    }

    public VitalsMultipleSaveData() {
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            try {
                if (o.getClass() != this.getClass()) return false;
                VitalsData data = (VitalsData) o;
                // Equal only when parameter_id matches and this object's configured_reporting_time
                // is non-null and matches; a null parameter_id throws inside the try, and the
                // catch then returns false.
                if (parameter_id.equals(data.parameter_id) && (this.configured_reporting_time != null) && (this.configured_reporting_time.equals(data.configured_reporting_time))) {
                    return true;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return false;


    }

    @Override
    public int hashCode() {
        int hash = 21;
        // With a parameter_id hash of 5 and a time hash of 3, hash = (21+5)*7+3 = 185; a null
        // field throws NullPointerException here.
        hash = (hash + parameter_id.hashCode())*7+(this.configured_reporting_time).hashCode();
        return hash;
    }
}
