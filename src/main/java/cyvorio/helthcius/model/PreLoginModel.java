/*
 * Sends pre-login requests: password or OTP login, OTP send, sign-up, forgot password, pledge,
 * policy and team-code lookups, doctor and patient lists, doctor selection and device
 * registration. Outcomes go to observers through BasicModel's notifyObservers as a parsed DAO or a
 * RetrofitError. Most calls use the RestClient interface, but loginWithOtp and sendOtp each build
 * a fresh RestAdapter on Constants.BASE_URL. Login and OTP responses are passed on only when the
 * HTTP status is 200; any other status shows a toast on Env.currentActivity and notifies no one.
 * Sign-up saves the returned user id in Config, and doctor selection clears Config and the library
 * preferences.
 */
package cyvorio.helthcius.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.DeviceInfoData;
import cyvorio.helthcius.dao.FamilyUserData;
import cyvorio.helthcius.dao.PledgeResultData;
import cyvorio.helthcius.dao.SendOtpData;
import cyvorio.helthcius.dao.TeamCodeDao;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.UserPolicesDao;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.util.HashMap;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.shared_preferences.SharedPreferencesLib;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PreLoginModel extends BasicModel {

    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * Sends the stored user id and the chosen doctor's id as a String-only map, without
     * initDefaultRequest defaults. There is no try here, so an exception while building the
     * request reaches the caller.
     */
    public void selectPatientDoctor(UserData userData) {


        HashMap<String,String> map = new HashMap<>();

        map.put("userId",Config.getUserId());


        map.put("doctorId",userData.id);

        restInterface.setPatientDoctor(map, new Callback<UserData>() {
            @Override
            public void failure(RetrofitError error)
            {
                notifyObservers(error);

            }

            @Override
            public void success(UserData _userData, Response response)
            {
                _userData.isDoctorSet = true;
                // Preferences are cleared before notifyObservers, so an observer that reads Config
                // during its update already sees the cleared values.
                Config.clearPreferences();
                SharedPreferencesLib.clearPreferences();
                notifyObservers(_userData);
            }
        });

    }

    /**
     * Requests login for a mobile number with loggingWithOtp true. The adapter is built on each
     * call from Constants.BASE_URL rather than taken from RestClient, and no initDefaultRequest
     * fields are added.
     */
    public void loginWithOtp(String mobile) {

        try {

            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(Constants.BASE_URL)
                    .build();

            RestInterface api = adapter.create(RestInterface.class);

            HashMap<String, Object> requestFields = new HashMap<>();
            requestFields.put("mobileNumber", mobile);

            requestFields.put("loggingWithOtp", true);

            api.loginRest(requestFields, new Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error)
                {
                    notifyObservers(error);

                }

                @Override
                public void success(JsonObject _loginData, Response response) {
                    // Retrofit 1 calls success for any 2xx status, so a 201 or 204 reaches the
                    // else branch: it shows a toast and notifies no observer.
                    if (response.getStatus() == 200) {
                        Gson gson = new Gson();
                        // Gson fills UserData fields whose names match the JSON keys; unmatched
                        // keys are ignored and absent fields keep their defaults.
                        UserData loginResult = gson.fromJson(_loginData, UserData.class);

                        notifyObservers(loginResult);
                    } else {
                        Toast.makeText(Env.currentActivity, "server not responding.", Toast.LENGTH_LONG).show();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like loginWithOtp, using a fresh adapter and a 200 check, but sends isMobileGenerated
     * true and passes the SendOtpData through unchanged.
     */
    public void sendOtp(String mobileNumber) {

        try {

            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(Constants.BASE_URL)
                    .build();

            RestInterface api = adapter.create(RestInterface.class);

            HashMap<String, Object> requestFields = new HashMap<>();
            requestFields.put("mobileNumber", mobileNumber);

            requestFields.put("isMobileGenerated", true);

            api.sendOtp(requestFields, new Callback<SendOtpData>() {
                @Override
                public void failure(RetrofitError error)
                {
                    notifyObservers(error);

                }

                @Override
                public void success(SendOtpData sendOtpData, Response response)
                {
                    if (response.getStatus() == 200) {


                        notifyObservers(sendOtpData);
                    }
                    else
                    {
                        Toast.makeText(Env.currentActivity, "server not responding.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Password login through the shared interface, with the default request fields added and
     * loggingWithOtp false. The response follows the same 200-only path as the OTP login.
     */
    public void loginUser(UserData loginData){
        try {
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Login", "Login User");
            map.put("loginId", loginData.username);
            map.put("password", loginData.password);
            map.put("loggingWithOtp", false);

            restInterface.loginRest(map, new Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }

                @Override
                public void success(JsonObject _loginData, Response response) {
                    if (response.getStatus() == 200) {
                        Gson gson = new Gson();
                        UserData loginResult = gson.fromJson(_loginData, UserData.class);

                        notifyObservers(loginResult);
                    } else {
                        Toast.makeText(Env.currentActivity, "server not responding.", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The body holds only the default request fields. Observers get the PledgeResultData or the
     * RetrofitError.
     */
    public void savePledge() {
        try {
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Pledge", "Save Pledge");


            restInterface.savePledge(map, new Callback<PledgeResultData>()
            {
                @Override
                public void failure(RetrofitError error)
                {
                    notifyObservers(error);
                }

                @Override
                public void success(PledgeResultData pledgeResultData, Response response)
                {
                    notifyObservers(pledgeResultData);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Registers a new user. The request goes out with partyRoleId "1", or "5" for a family user,
     * whose familyUserDatas are the members it follows.
     */
    public void signUp(UserData userData)
    {
        try
        {
            // This is set before signUpRequestBody is called because the body reads partyRoleId.
            // A family sign-up (from AddFamilyMemberActivity) keeps its "5".
            if (!"5".equals(userData.partyRoleId))
                userData.partyRoleId = "1";
            HashMap<String, Object> map = signUpRequestBody(userData);
            final String partyRoleId = userData.partyRoleId;

            // The role set above is already in the body, so later changes to userData do not alter
            // the request.
            restInterface.SignUpRest(map, new Callback<UserData>()
            {
                @Override
                public void failure(RetrofitError error)
                {
                    notifyObservers(error);
                }

                @Override
                public void success(UserData _userData, Response response)
                {
                    // On success the caller's names and email are copied onto the response,
                    // isDoctorSet is set false and partyRoleId becomes "2", whichever role was
                    // sent. A failure response is passed on unchanged.
                    if (_userData.success)
                    {
                        _userData.isDoctorSet = false;
                        _userData.firstName = userData.firstName;
                        _userData.lastName = userData.lastName;
                        _userData.email = userData.email;
                        _userData.partyRoleId = "2";
                        // Config's user id is replaced and saved only when the server returns one;
                        // otherwise the previous value stays.
                        if(_userData.userId!=null)
                        {
                            Config.setUserId(_userData.userId);
                            Config.savePreferences();
                        }


                    }

                    notifyObservers(_userData);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Every field is put even when null. teamCode and planCode go out under the plural keys
     * teamCodes and planCodes, and docterId under doctorId. signUp's try catches any exception
     * thrown here.
     */
    private HashMap<String, Object> signUpRequestBody(UserData userData) throws Exception
    {
        HashMap<String, Object> map = Util.initDefaultRequest(null, "Save user", "Save user");
        map.put("username", userData.username);
        map.put("firstName", userData.firstName);
        map.put("lastName", userData.lastName);
        map.put("mobile", userData.mobile);
        map.put("email", userData.email);
        map.put("password", userData.password);
        map.put("partyRoleId", userData.partyRoleId);

        map.put("address", userData.address);
        map.put("userExternalId", userData.userExternalId);
        map.put("availableForUpdates", userData.availableForUpdates);
        map.put("teamCodes", userData.teamCode);
        map.put("planCodes", userData.planCode);
        map.put("isWhatsAppAllowed", userData.isWhatsAppAllowed);
        map.put("preferredLanguageCode", userData.preferredLanguageCode);
        map.put("ISDCode", userData.ISDCode);
        map.put("doctorId", userData.docterId);
        map.put("familyUserDatas", userData.familyUserDatas);

        return map;
    }

    /**
     * The response is parsed into UserPolicesDao without a status check, so any success-path body
     * reaches observers.
     */
    public void getUserPolicies(String userName, String mobileNumber, String teamCode, String planCode) {

        try
        {
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Forgot Password", "Forgot Password");

            // TextUtils.isEmpty treats null and "" alike, so either leaves the key out of the
            // request entirely.
            if(!TextUtils.isEmpty(userName))
                map.put("username",userName);
            if(!TextUtils.isEmpty(mobileNumber))
                map.put("mobile",mobileNumber);

            // A team code takes precedence over a plan code. With teamCode "A1" and planCode "P2"
            // only teamCode A1 is sent; with teamCode "" and planCode "P2" only planCode P2 is
            // sent.
            if(!TextUtils.isEmpty(teamCode))
                map.put("teamCode",teamCode);
            else if(!TextUtils.isEmpty(planCode))
                map.put("planCode",planCode);

            restInterface.getUserPolicies(map, new Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }

                @Override
                public void success(JsonObject jsonObject, Response response) {
                    Gson gson = new Gson();
                    UserPolicesDao userPolicesDao = gson.fromJson(jsonObject, UserPolicesDao.class);
                    notifyObservers(userPolicesDao);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void getTeamCodes(String teamCode) {

        try
        {
            // The code is passed as its own argument rather than in a request map; the JSON reply
            // is parsed into TeamCodeDao.
            restInterface.getTeamCodes(teamCode,new Callback<JsonObject>() {
                @Override
                public void failure(RetrofitError error)
                {
                    notifyObservers(error);
                }

                @Override
                public void success(JsonObject jsonObject, Response response)
                {
                    Gson gson = new Gson();
                    TeamCodeDao teamCodeDao = gson.fromJson(jsonObject, TeamCodeDao.class);
                    notifyObservers(teamCodeDao);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public void getAllPaitentList(){
        try
        {
            // Takes no parameters; the FamilyUserData reply is passed to observers unchanged.
            restInterface.getAllPatentList(new Callback<FamilyUserData>() {
                @Override
                public void failure(RetrofitError error) {
                    notifyObservers(error);
                }

                @Override
                public void success(FamilyUserData familyUserData, Response response) {
                    notifyObservers(familyUserData);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void forgotPass(UserData userData) {

        try
        {
            // Only the email is added to the default fields.
            HashMap<String, Object> requestFields = Util.initDefaultRequest(null, "Forgot Password", "Forgot Password");
            requestFields.put("email", userData.email);

            restInterface.forgotPassRest(requestFields, new Callback<UserData>()
            {
                @Override
                public void failure(RetrofitError error)
                {
                    notifyObservers(error);
                }

                @Override
                public void success(UserData _userData, Response response)
                {
                    notifyObservers(_userData);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * There is no try here. roleId is not sent; it is stamped onto the reply's partyRoleId so
     * observers receive it with the doctor list.
     */
    public void getDoctorList(String roleId) {

        restInterface.getDoctorsList(new Callback<UserData>() {
            @Override
            public void failure(RetrofitError error)
            {
                notifyObservers(error);
            }

            @Override
            public void success(UserData userData, Response response)
            {
                userData.partyRoleId = roleId;
                notifyObservers(userData);
            }
        });
    }

    /**
     * The userId comes from deviceInfoData unless the stored role is "8", "7" or "9". Those roles
     * replace it with the associate, manager or executive id respectively.
     */
    public void deviceRegistrationData(DeviceInfoData deviceInfoData) {

        try
        {
            HashMap<String, Object> map = Util.initDefaultRequest(null, "register user", "register user");
            map.put("tokenId", deviceInfoData.gcmTokenId);
            map.put("macId", deviceInfoData.deviceMacId);
            map.put("os", deviceInfoData.os);
            String userId = deviceInfoData.userId;
            map.put("userId", userId);

            // Calling equalsIgnoreCase on the literal means a null role matches no branch and
            // keeps the id from deviceInfoData. For example, role "7" sends Config.getManagerId().
            if ("8".equalsIgnoreCase(Config.getPartyRole())) {
                userId = Config.getAssociateId();
                map.put("userId", userId);
            }else if ("7".equalsIgnoreCase(Config.getPartyRole())) {
                userId = Config.getManagerId();
                map.put("userId", userId);
            }else if ("9".equalsIgnoreCase(Config.getPartyRole())) {
                userId = Config.getExecutiveId();
                map.put("userId", userId);
            }

            restInterface.diveInfo(map, new Callback<DeviceInfoData>()
            {
                @Override
                public void failure(RetrofitError error)
                {
                    notifyObservers(error);
                }

                @Override
                public void success(DeviceInfoData _deviceInfoData, Response response)
                {
                    notifyObservers(_deviceInfoData);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
