/*
 * Fetches patient lists for the logged-in doctor, associate or family user and passes each result
 * to notifyObservers: PatientData on success, RetrofitError on failure. The three calls differ
 * only in how they identify the caller and which filters they send.
 */
package cyvorio.helthcius.model;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.PatientData;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.model.BasicModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PatientListModel extends BasicModel {
    /**
     * Shared REST client used by all three calls.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Requests the family's patient list by the doctor-or-family id alone, without the default
     * request map.
     */
    public void getFamilyPatientList() {
        try {
            restInterface.getFamilyPatientList(Config.getDoctorOrFamilyId(), new Callback<PatientData>() {
                @Override
                public void success(PatientData patientData, Response response) {
                    notifyObservers(patientData);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of the doctor's patients in the given sort order. pageNo is sent as a
     * string, and its numbering follows the server.
     */
    public void getPatientList(int pageNo, String sortBy) {
        try {
            HashMap<String, Object> request = Util.initDefaultRequest(null, "Doctor Patient List", "Doctor Patient List");
            request.put("userId", Config.getDoctorOrFamilyId());
            request.put("pageNo", String.valueOf(pageNo));
            request.put("sortBy", sortBy);
            restInterface.getPatientList(request, new Callback<PatientData>() {
                @Override
                public void success(PatientData patientData, Response response) {
                    notifyObservers(patientData);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches patients by name, with the request defaults chosen by the caller's role.
     */
    public void getPatientSearch(String name) {
        try {
            HashMap<String, Object> request = null;
            // Doctors or associates use the doctor list defaults, and party role "5" uses the
            // family list defaults.
            if (Util.isDoctorOrAssociate())
                request = Util.initDefaultRequest(null, "Doctor Patient List", "Doctor Patient List");
            else if ("5".equals(Config.getPartyRole()))
                request = Util.initDefaultRequest(null, "Family Patient List", "Family Patient List");
            // For any other role the request is still null here, so this put throws, and the catch
            // only prints the error without notifying observers.
            request.put("name", name);
            request.put("partyRoleId", Config.getPartyRole());
            request.put("userId", Config.getDoctorOrFamilyId());
            restInterface.getPatientSearch(request, new Callback<PatientData>() {
                @Override
                public void success(PatientData patientData, Response response) {
                    notifyObservers(patientData);
                }

                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
