/*
 * Sends the signed-in user's password reset, profile update and logout requests through the shared
 * Retrofit RestInterface. resetPassword and updateProfile report to observers through BasicModel's
 * notifyObservers, with either the parsed response or the RetrofitError. Each request map starts
 * from Util.initDefaultRequest and takes its user id from Config according to the stored party
 * role. logOut reports to the user instead, with a progress dialog and snackbars; on server
 * success it wipes preferences, the API cache and the Room tables before opening LoginSignUp.
 * saveUserDataInSharedPref copies profile fields into Config and makes no network call.
 */
package cyvorio.helthcius.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;

import cyvorio.helthcius.R;
import cyvorio.helthcius.RetroInterface.RestClient;
import cyvorio.helthcius.RetroInterface.RestInterface;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.dao.UserResetPassData;
import cyvorio.helthcius.preLogin.LoginSignUp;
import cyvorio.helthcius.preLogin.PladgeScreen;
import cyvorio.helthcius.room.databse.DataBaseClient;
import cyvorio.helthcius.utility.FileUtility;
import cyvorio.helthcius.utility.LocaleHelper;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.util.HashMap;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.shared_preferences.SharedPreferencesLib;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostLoginModel extends BasicModel
{
    /**
     * Taken from RestClient once, when the model is constructed, and used by every call this
     * instance makes.
     */
    RestInterface restInterface = RestClient.getRestInterface();

    /**
     * The userNumber key depends on the role. Role "1" uses Config.getUserId and also sends
     * availableForUpdates and isWhatsAppAllowed. A doctor or associate, or role "5", uses
     * getDoctorOrFamilyId, and role "7" uses getUserId. Any other role gets no userNumber here.
     */
    private HashMap<String, Object> updateRequestBody(UserData userData)
    {
        HashMap<String, Object> map = Util.initDefaultRequest(null, "Update user", "Update user");
        // A null role makes equals throw here; updateProfile's catch prints the exception and no
        // request is sent.
        if(Config.getPartyRole().equals("1")){

            map.put("userNumber", Config.getUserId());
            map.put("availableForUpdates",userData.availableForUpdates);
            map.put("isWhatsAppAllowed",userData.isWhatsAppAllowed);
        }else if(Util.isDoctorOrAssociate()||Config.getPartyRole().equals("5")){
            map.put("userNumber", Config.getDoctorOrFamilyId());
        }else if(Config.getPartyRole().equals("7")){
            map.put("userNumber", Config.getUserId());
        }
        // These profile fields are put for every role, null values included.
        map.put("firstName",userData.firstName);
        map.put("lastName",userData.lastName);
        map.put("mobile",userData.mobile);
        map.put("email",userData.email);
        map.put("preferredLanguageCode",userData.preferredLanguageCode);
        map.put("ISDCode",userData.ISDCode);
        map.put("userImage", userData.userImage);


        return map;
    }



    /**
     * On success observers get the UserResetPassData, and on failure the RetrofitError. An
     * exception while building the map is only printed, so observers receive nothing.
     */
    public void resetPassword(String oldPass, String pasword, boolean isFirstLogin)
    {
        try
        {
            HashMap<String, Object> map = Util.initDefaultRequest(null, "Reset Password", "Reset Password");
            map.put("userId", Config.getPartyRole().equals("1") ? Config.getUserId() : Config.getDoctorOrFamilyId());
            map.put("password", pasword);
            map.put("oldPassword", oldPass);
            map.put("firstLogin", isFirstLogin);
            // A stored associate id replaces the userId chosen above whatever the role. For
            // example, role "1" with an associate id stored sends the associate id.
            if(Config.getAssociateId()!=null){
                map.put("userId",Config.getAssociateId());
            }
            restInterface.resetPass(map, new Callback<UserResetPassData>()
            {
                @Override
                public void failure(RetrofitError error)
                {
                    notifyObservers(error);
                }

                @Override
                public void success(UserResetPassData resetPassData, Response response)
                {

                    notifyObservers(resetPassData);
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Local sign-out steps run in their own try, so a failure in the locale reset or the Google
     * sign-out is printed and the server logout still runs.
     */
    public void logOut(Context context,View v)
    {

        try
        {
            //sign out of google sign-in
            LocaleHelper.setLocale(context,"en");
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, getSignInOptions());
            // signOut returns a Task that is not awaited, so the unregister request below goes out
            // without waiting for it.
            mGoogleSignInClient.signOut();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try{

            HashMap<String, Object> map = Util.initDefaultRequest(null, "Unregister user", "Unregister user");
            map.put("tokenId", Config.getGcmDeviceTokenId());
            map.put("macId", Config.getMacId());
            map.put("os", "Android");

            // The first matching branch wins. Role "1" sends the user id, a doctor or associate or
            // role "5" sends the doctor-or-family id, "7" the manager id, "8" the associate id and
            // "9" the executive id. Any other role sends no userId.
            if(Config.getPartyRole().equals("1")){
                map.put("userId", Config.getUserId());
            }else if(Util.isDoctorOrAssociate()||Config.getPartyRole().equals("5")){
                map.put("userId", Config.getDoctorOrFamilyId());
            }else if(Config.getPartyRole().equals("7")){
                map.put("userId", Config.getManagerId());
            }else if(Config.getPartyRole().equals("8")){
                map.put("userId", Config.getAssociateId());
            }
            else if(Config.getPartyRole().equals("9")){
                map.put("userId", Config.getExecutiveId());
            }
            // The dialog is shown only after the map is built, so an exception while reading
            // Config skips both the dialog and the request.
            Util.showProDialog(context);
            restInterface.logout(map, new Callback<UserData>() {
                @Override
                public void failure(RetrofitError error) {
                    // On a network failure nothing local is cleared, so the user stays signed in
                    // and only sees the retry message.
                    Util.dimissProDialog();
                    Util.showOKSnakBar(context,v,context.getString(R.string.pls_try_again));
                }

                @Override
                public void success(UserData userData, Response response) {

                    try{
                        Util.dimissProDialog();
                        if(userData.success) {
                            // The alarm flag, the step count and the library's key current time
                            // are read before the clears and written back after them. These are
                            // the only values that survive logout in the stores cleared here.
                            final boolean isAlarmRegistered = Config.isRegisterLoginAlerm();
                            String stepCount = Config.getStepCount();
                            Config.clearPreferences();
                            ApiCachingPreference.clearPreferences();
                            Config.setStepCount(stepCount);
                            long keyCurrentTime =  SharedPreferencesLib.getKeyCurrentTime();
                            SharedPreferencesLib.clearPreferences();
                            Config.setRegisterLoginAlerm(isAlarmRegistered);
                            SharedPreferencesLib.setKeyCurrentTime(keyCurrentTime);

                            // Room rejects clearAllTables on the main thread, so the call runs on
                            // AsyncTask's executor, and the login screen starts without waiting
                            // for it.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    DataBaseClient.getInstance(context)
                                            .clearAllTables();

                                }
                            });


                            if(context instanceof PladgeScreen){
                                Config.setFirstTimeLaunch(true);
                            }else{
                                Config.setFirstTimeLaunch(false);
                            }
                            Intent i = new Intent(context, LoginSignUp.class);
                            // The resulting flags are NEW_TASK | CLEAR_TOP. NEW_TASK lets
                            // startActivity work when the context is not an Activity, such as the
                            // Cyvorio application.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);
                            // finishAffinity finishes this activity and those below it in the task
                            // with the same affinity, so Back cannot return to signed-in screens.
                            // For the Cyvorio application context, the activity held in
                            // Env.currentActivity is cast and finished instead.
                            if(context instanceof Activity)
                            {
                                ((Activity)context).finishAffinity();
                            }
                            else if(context instanceof AppCompatActivity)
                            {
                                ((AppCompatActivity)context).finishAffinity();
                            }else if(context instanceof Cyvorio) {
                                ((AppCompatActivity) Env.currentActivity).finishAffinity();
                            }

                            // Deletes the files under CyvoRio/Reports on external storage after
                            // the login screen has been started.
                            FileUtility.removeContentFromFolder(Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "Reports");
                        }else{
                            Util.showOKSnakBar(context,v,userData.error);
                        }

                    }catch (Exception e){
                        // An exception here is only printed, and any preferences already cleared
                        // stay cleared.
                        e.printStackTrace();
                    }

                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The view may be null, in which case no snackbar is attempted. Exceptions are printed and
     * leave whatever Config fields were already set.
     */
    public void saveUserDataInSharedPref(Context context, UserData userData, View view)
    {
        try
        {
            Config.setUserFirstName(userData.firstName);
            Config.setUserLastName(userData.lastName);
            Config.setUserTelephone(userData.mobile);
            Config.setUserEmaiId(userData.email);
            Config.setCallSettings(userData.availableForUpdates);
            Config.setWhatsAppSettings(userData.isWhatsAppAllowed);
            Config.setISDCode(userData.ISDCode);
            Config.setUserImageUrl(userData.userImage);
            Config.savePreferences();

            // Both flags must be true for the whole UserData to be stored as JSON and the success
            // snackbar shown; the plain fields above are saved regardless.
            if(Config.isManagerOfflineAssign()&&Config.isOfflineAssign()){
                Gson gson = new Gson();
                Config.setUserProfileJson(gson.toJson(userData));
                if(view!=null){
                    Util.showOKSnakBar(context,view,context.getResources().getString(R.string.profile_success_update));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateProfile(UserData userData)
    {
        try{
            HashMap<String, Object> map = updateRequestBody(userData);
            // This replaces the role-dependent userNumber from updateRequestBody, so the value
            // sent is always Util.getUserId().
            map.put("userNumber", Util.getUserId());
            restInterface.updateProfile(map, new Callback<UserData>()
            {
                @Override
                public void failure(RetrofitError error)
                {
                    notifyObservers(error);
                }

                @Override
                public void success(UserData _userData, Response response)
                {


                    // Observers receive the caller's own UserData with success and error copied
                    // from the response, not the response object. On success the profile JSON
                    // stored by saveUserDataInSharedPref is set to null.
                    if (_userData.success)
                    {
                        userData.success = true;

                        Config.setUserProfileJson(null);
                    }
                    else
                    {
                        userData.success = _userData.success;
                        userData.error = _userData.error;

                    }
                    notifyObservers(userData);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }




    }

    /**
     * Requests default sign-in with email; logOut uses it to obtain the GoogleSignInClient it
     * signs out.
     */
    private GoogleSignInOptions getSignInOptions() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
    }
}
