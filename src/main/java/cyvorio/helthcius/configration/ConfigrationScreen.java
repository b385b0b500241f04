/*
 * Screen for choosing where step and activity data come from: a FitBit login, Google Fit, or the
 * phone's own pedometer. setupView wires the views, restores the switches from the health type
 * stored in Config, and asks ConfigurationScreenModel for the last sync details, which arrive in
 * update. Switching a source on starts a login or permission flow whose result returns to
 * onActivityResult under code 101, 102 or 0x1001, where the choice is saved and a sync service
 * started. Switching a source off falls back to the pedometer. The static instense and
 * txtConfigurationTime let SyncReceiver report results to the live screen.
 */
package cyvorio.helthcius.configration;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.RippleTextView;
import cyvorio.helthcius.dao.GetConfigurationData;
import cyvorio.helthcius.fitbit.authentication.AuthenticationConfiguration;
import cyvorio.helthcius.fitbit.authentication.AuthenticationConfigurationBuilder;
import cyvorio.helthcius.fitbit.authentication.AuthenticationManager;
import cyvorio.helthcius.fitbit.authentication.ClientCredentials;
import cyvorio.helthcius.fitbit.authentication.Scope;
import cyvorio.helthcius.fitbit.main.RootActivity;
import cyvorio.helthcius.model.ConfigurationScreenModel;
import cyvorio.helthcius.receiver.HealthSchedulerReceiver;
import cyvorio.helthcius.services.FitBitServices;
import cyvorio.helthcius.services.googleFit.GoogleFitService;
import cyvorio.helthcius.services.pedometer.PedometerStartService;
import cyvorio.helthcius.services.pedometer.PedometerSyncDataService;
import cyvorio.helthcius.utility.Util;
import cyvorio.helthcius.utility.Constants;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;
import org.json.JSONObject;

public class ConfigrationScreen extends AbstractFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "ConfigrationScreen";
    /**
     * Request code for the step-recording permission asked for in googlePedometer;
     * onActivityResult answers it by calling subscribe.
     */
    private static final int REQUEST_OAUTH_REQUEST_CODE = 0x1001;
    private static final String CLIENT_SECRET = "YOUR_FITBIT_CLIENT_SECRET";
    private static final String SECURE_KEY = "YOUR_ENCRYPTION_KEY";
    private static final String GoogleFit="GoogleFit";
    private static final String FitBit="Fitbit";
    private static final String AppleHealth="AppleHealth";
    private static final String Pedometer="Pedometer";
    private static  final String wearable = "wearable";
    public LinearLayout llBackHeader;
    public RippleTextView btnConfigurationSync;
    public Switch switchFitBit,switchGoogleFit,switchPedometer;
    private LinearLayout llConfigurationMain;
    /**
     * Request codes that onActivityResult uses to tell a Google Fit permission result (101) from a
     * FitBit login result (102).
     */
    int googleFitRequestCode=101;
    int fitBitRequestCode=102;


    /**
     * Returned from createModel so the screen observes it; its server results reach update.
     */
    ConfigurationScreenModel configurationModel=new ConfigurationScreenModel();
    /**
     * Static reference to the live screen, used for dialogs by SyncReceiver and the sync button;
     * onDestroy clears it only if it still points at the screen being destroyed.
     */
    private static Context instense;
    public ImageView imgToolbarNameLeft;

    /**
     * Builds the FitBit OAuth settings from the client ID and redirect URL in the manifest's
     * meta-data plus the class constants. Any failure, such as absent meta-data leaving bundle
     * null, is rethrown as a RuntimeException; setupView does not catch it, while onCheckedChanged
     * does.
     */
    public static AuthenticationConfiguration generateAuthenticationConfiguration(
            Context context,
            Class<? extends Activity> loginActivityClass
    ) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(),PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            String clientID = bundle.getString("com.fitbit.sampleandroidoauth2.CLIENT_ID");
            String callbackURL = bundle.getString("com.fitbit.sampleandroidoauth2.REDIRECT_URL");
            ClientCredentials clientCredentials = new ClientCredentials(clientID, CLIENT_SECRET, callbackURL);
            return new AuthenticationConfigurationBuilder()
                    .setClientCredentials(clientCredentials)
                    .setEncryptionKey(SECURE_KEY)
                    // 30 days, in seconds
                    .setTokenExpiresIn(2592000L)
                    .setBeforeLoginActivity(new Intent(context, loginActivityClass))
                    .addRequiredScopes(Scope.sleep)
                    .addRequiredScopes(Scope.weight)
                    .addOptionalScopes(Scope.heartrate)
                    .addOptionalScopes(Scope.activity)
                    .addRequiredScopes(Scope.profile)
                    .build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Online, it shows the progress dialog and starts the model request, and update dismisses the
     * dialog. Offline, the snackbar's Retry calls this method again, so each retry checks the
     * connection afresh.
     */
    private void getConfigurationData() {
        try {
        if (Util.isDeviceOnline()) {
            Util.showProDialog(this);
            configurationModel.getConfigurationData();
        }
        else {
            Snackbar snackbar=Util.showRetrySnakBarWithTheam(llConfigurationMain,this,getResources().getString(R.string.noInternetMsg));
            snackbar.setAction("Retry", new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    snackbar.dismiss();
                    getConfigurationData();
                }});
        }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The FitBit switch gets its listener only later, in update, so checking it here starts no
     * login. The Google Fit listener is attached first, so restoring a GOOGLE_FIT type below does
     * run onCheckedChanged and its permission request.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_configration_screen);
        llBackHeader=(LinearLayout)findViewById(R.id.llBackHeader);
        llConfigurationMain=(LinearLayout)findViewById(R.id.llConfigurationMain);
        switchFitBit=(Switch)findViewById(R.id.switchFitBit);
        switchGoogleFit=(Switch)findViewById(R.id.switchGoogleFit);
        switchPedometer=(Switch)findViewById(R.id.switchPedometer);
        btnConfigurationSync=(RippleTextView)findViewById(R.id.btnConfigurationSync);
        txtConfigurationTime=(TextView)findViewById(R.id.txtConfigurationTime);
        imgToolbarNameLeft=(ImageView)findViewById(R.id.imgToolbarNameLeft);
        btnConfigurationSync.setOnClickListener(this);
        switchGoogleFit.setOnCheckedChangeListener(this);
        switchPedometer.setOnCheckedChangeListener(this);
        llBackHeader.setOnClickListener(this);
        imgToolbarNameLeft.setOnClickListener(this);
        Util.setAppLogo(this,Config.getImageUrl()+Config.getDisplayLogo(),imgToolbarNameLeft);
        getConfigurationData();
       if(Config.getHealthType()==Constants.FIT_BIT) {
           // AuthenticationManager has to be configured before the later callbacks use isLoggedIn,
           // logout or getCurrentAccessToken.
           AuthenticationManager.configure(this, generateAuthenticationConfiguration(this, RootActivity.class));
           switchFitBit.setChecked(true);
       }
       else if(Config.getHealthType()==Constants.GOOGLE_FIT) {
           switchGoogleFit.setChecked(true);
       }

        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ALL);
        for(int i=0;i<list.size();i++){
        if(list.get(i).getType()==Sensor.TYPE_STEP_DETECTOR){
                break;
            }
        }
        instense=this;
    }

    /**
     * Hands the framework the same model instance that getConfigurationData calls, so its results
     * reach update.
     */
    @Override
    protected BasicModel createModel() {
        return configurationModel;
    }

    @Override
    protected void onDestroy() {
        // A newer screen may already have replaced instense; clearing only when it still points
        // here keeps that newer screen's references.
        if (instense == this) {
            instense = null;
            txtConfigurationTime = null;
        }
        super.onDestroy();
    }



    /**
     * First dismisses the dialog shown when Google Fit was switched on. On RESULT_OK the job is
     * scheduled; code 0x1001 subscribes to step recording, 101 and 102 save Google Fit or FitBit
     * as the source and start its sync service, and any other code stops there. On any other
     * result, a FitBit user who is still logged in is left alone; otherwise the matching switch is
     * unchecked and the type falls back to PEDOMETER.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        try {
        Util.dimissProDialog();
        if (resultCode == RESULT_OK) {
            Util.scheduleJob(this);
            if (requestCode == REQUEST_OAUTH_REQUEST_CODE) {
                subscribe();
            }
            else {
                if (requestCode == googleFitRequestCode) {
                    configurationModel.saveConfigurationData(GoogleFit);//Google Fit
                    Config.setHealthType(Constants.GOOGLE_FIT);

                } else if (requestCode == fitBitRequestCode) {
                    configurationModel.saveConfigurationData(FitBit);//FitBit
                    // Copies the current FitBit access token into Config, where startSyncScheduler
                    // and the sync button read it.
                    Config.setFitBitTokken(AuthenticationManager.getCurrentAccessToken().getAccessToken());
                    Config.setHealthType(Constants.FIT_BIT);
                } else {
                    return;
                }
                startSyncScheduler();
            }

        }  else{
            if(requestCode == fitBitRequestCode){
                if(AuthenticationManager.isLoggedIn()){
                    return;
                }
                // If this switch already has its listener, unchecking runs onCheckedChanged, whose
                // off branch does nothing because the user is not logged in.
                switchFitBit.setChecked(false);
            }
            else if(requestCode == googleFitRequestCode){
                // Unchecking runs onCheckedChanged's off branch, which signs out of Google and
                // starts the pedometer before the type is set below.
                switchGoogleFit.setChecked(false);
            }
            else {
                return;
            }
            Config.setHealthType(Constants.PEDOMETER);

        }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one sync service chosen by the stored health type; a type of -1 is handled like
     * PEDOMETER. FitBit without a saved token, or any other type, starts nothing.
     */
    private void startSyncScheduler() {
        try {

        Intent service=null;
            if(Config.getHealthType()==Constants.FIT_BIT){
                String token = Config.getFitBitTokken();
                if(token==null){
                    return;
                }
                 service=new Intent(this, FitBitServices.class);
                service.putExtra("accessToken", token);
            }
            else if(Config.getHealthType()==Constants.GOOGLE_FIT){
              service=new Intent(this, GoogleFitService.class);

            }
            else if(Config.getHealthType()==Constants.PEDOMETER||Config.getHealthType()==-1L){
              service=new Intent(this, PedometerSyncDataService.class);
           }
            else {
                return;
            }
            startService(service);



        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * setChecked on a switch already in that state fires no callback. Checking FitBit launches
     * RootActivity for result 102 and unchecks Google Fit, which runs the Google Fit off branch if
     * it was on. Unchecking FitBit logs out and falls back to the pedometer only when logged in.
     * Checking Google Fit unchecks FitBit and requests permissions, answered under 101. The
     * pedometer switch adds or removes the daily alarms.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
        switch (buttonView.getId()) {
            case R.id.switchFitBit:
                if (isChecked) {
                    AuthenticationManager.configure(this, generateAuthenticationConfiguration(this, RootActivity.class));
                    Intent intent = new Intent(this, RootActivity.class);
                    startActivityForResult(intent,fitBitRequestCode);
                    switchGoogleFit.setChecked(false);

                } else {
                    if (AuthenticationManager.isLoggedIn()) {
                        AuthenticationManager.logout(this);
                        Config.setHealthType(Constants.PEDOMETER);
                        Config.setFitBitTokken(null);
                        startPedometer();
                    }
                }
                break;
            case R.id.switchGoogleFit:
                if (isChecked) {
                    Util.showProDialog(this);
                    switchFitBit.setChecked(false);
                    requestPermissions();
                } else {

                    Config.setHealthType(Constants.PEDOMETER);
                    googleSignOut();
                    startPedometer();
                }
                break;
            case R.id.switchPedometer:
                if (isChecked) {
                    schedulePedometer();
                } else {
                    unSchedulePedometer();
                }
                break;

            default :
                break;
        }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each PendingIntent is rebuilt with the same request code i and an equal Intent, so it
     * matches the alarm schedulePedometer registered and can cancel it.
     */
    private void unSchedulePedometer() {

        try {
        Intent myIntent = new Intent(this, HealthSchedulerReceiver.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        for (int i = 0; i < time.length; i++) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, i, myIntent, 0);
            alarmManager.cancel(pendingIntent);
        }
            }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The service is picked from the switches rather than Config. With neither switch on, a
        // stored type of -1 or 1 syncs through the pedometer service; any other type just closes
        // the progress dialog.
        if (id == R.id.btnConfigurationSync) {

            Intent service=null;

            if(switchFitBit.isChecked()){
                String token = Config.getFitBitTokken();
                if(token==null){
                    return;
                }
                service=new Intent(this, FitBitServices.class);
                service.putExtra("accessToken", token);
            }
            else if(switchGoogleFit.isChecked()){
                service=new Intent(this, GoogleFitService.class);

            }
            else if(Config.getHealthType()==-1||1==Config.getHealthType()){
                service=new Intent(this, PedometerSyncDataService.class);
            }
            else {
                Util.dimissProDialog();
                return;
            }
            // The service starts straight away whatever the user does with the dialog; confirming
            // it only leaves the screen.
            Util.showAlertDialog(instense, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            }, getString(R.string.sync_has_started));
            startService(service);


        }
        else if(id==R.id.llBackHeader){
            onBackPressed();
        }
        else if(id==R.id.imgToolbarNameLeft){
            Util.showProDialog(this);
            // CLEAR_TOP removes screens above an existing home instance, and finish closes this
            // screen.
            Intent homeIntent=new Intent(this,MemberHomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            finish();
        }
    }

    /**
     * Fallback when a wearable is switched off: starts the local pedometer service, makes sure
     * Google step recording is subscribed, and saves Pedometer as the source through the model.
     */
    public void startPedometer() {
        try {
        startService(new Intent(this, PedometerStartService.class));
        googlePedometer();
        configurationModel.saveConfigurationData(Pedometer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the last signed-in account lacks step permissions, asks for them under 0x1001 so that
     * onActivityResult subscribes later; otherwise subscribes now.
     */
    private void googlePedometer() {

        try {
        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .build();
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    this,
                    REQUEST_OAUTH_REQUEST_CODE,
                    GoogleSignIn.getLastSignedInAccount(this),
                    fitnessOptions);
        } else {
            subscribe();
        }
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers a Recording API subscription for cumulative step count on the last signed-in
     * account; the outcome is only logged.
     */
    public void subscribe() {
        Fitness.getRecordingClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Log.i(TAG, "Successfully subscribed!");
                                } else {
                                    Log.w(TAG, "There was a problem subscribing.", task.getException());
                                }
                            }
                        });
    }

    /**
     * Hours of the day for the daily alarms; each index is also the PendingIntent request code, so
     * schedulePedometer and unSchedulePedometer both loop over it.
     */
    private int[] time = new int[]{
            23
    };
    /**
     * For each hour, sets a wake-up alarm at that hour and 45 minutes today, repeating daily. With
     * {23}, one alarm fires at 23:45; if this runs at 23:50 the trigger is already past, so
     * AlarmManager fires it at once and then every 24 hours.
     */
    private void schedulePedometer(){

        try {

            Intent myIntent = new Intent(this, HealthSchedulerReceiver.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            for (int i = 0; i < time.length; i++) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, i, myIntent, 0);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, time[i]);
                calendar.set(Calendar.MINUTE, 45);
                calendar.set(Calendar.SECOND, 0);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the model after getConfigurationData. On success it shows the last sync date and
     * time, and only then gives the FitBit switch its listener, so the state restored in setupView
     * starts no login.
     */
    @Override
    public void update(Observable observable, Object data) {
        Util.dimissProDialog();
        if(data instanceof GetConfigurationData){
            GetConfigurationData getConfigurationData = (GetConfigurationData) data;
            if(getConfigurationData.success){
                if(getConfigurationData.reportedOnDate!=null&&getConfigurationData.reportedOnTime!=null) {
                    txtConfigurationTime.setText(getString(R.string.last_sync_on)
                            + Util.getDateIn_YYYYMMDD_Format(getConfigurationData.reportedOnDate) + getString(R.string.at) + getConfigurationData.reportedOnTime);
                }


                switchFitBit.setOnCheckedChangeListener(this);
            }
        }

    }

    /**
     * Default sign-in plus email; used only to build the client that googleSignOut signs out.
     */
    private GoogleSignInOptions getSignInOptions() {
        // Configure sign-in to request the user's basic profile like name and email
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
    }

    private void googleSignOut() {
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, getSignInOptions());
        googleSignInClient.signOut();
    }

    /**
     * Asks for read access to steps, calories, heart rate and cycling data under code 101 when the
     * last account lacks it. When access is already granted, the request is still made if the
     * account passes the plain hasPermissions check, so onActivityResult still saves Google Fit as
     * the source.
     */
    private void requestPermissions() {
        try {
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA,FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED,FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_RATE_BPM,FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_CYCLING_PEDALING_CADENCE,FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_CYCLING_PEDALING_CUMULATIVE,FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_CYCLING_WHEEL_REVOLUTION,FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_CYCLING_WHEEL_RPM,FitnessOptions.ACCESS_READ)
                .build();
        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    this,
                    googleFitRequestCode,
                    GoogleSignIn.getLastSignedInAccount(this),
                    fitnessOptions);
        } else {
            if (GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this))) {

                GoogleSignIn.requestPermissions(
                        this,
                        googleFitRequestCode,
                        GoogleSignIn.getLastSignedInAccount(this),
                        fitnessOptions);
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * A google extra is shown as a message as it stands. A data extra of error shows the wearable
     * error text. Otherwise data is parsed as JSON, and only a non-empty reportedOnTime is passed
     * to syncComplete; a missing date stays empty.
     */
    public static class SyncReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {

            String google = intent.getStringExtra("google");
            if (google != null) {
                Util.showAlertDialog(instense,null,google);
                return;
            }
            String data = intent.getStringExtra("data");
            if("error".equals(data)){
                Util.showAlertDialog(instense,null,context.getString(R.string.wearable_error_msg));
                return;
            }
            // Text that is not a JSON object throws JSONException here, and the catch below only
            // prints it.
            JSONObject jsonObject=new JSONObject(data);
            String reportedOnDate="";
            String reportedOnTime="";
            if(jsonObject.has("reportedOnDate")) {
               reportedOnDate = jsonObject.getString("reportedOnDate");
            }
            if(jsonObject.has("reportedOnTime")) {
               reportedOnTime = jsonObject.getString("reportedOnTime");
            }
            if(!TextUtils.isEmpty(reportedOnTime)){
                syncComplete(reportedOnDate,reportedOnTime);
            }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Static so the receiver can update it. It is null until a screen has been set up, and again
     * once that screen is destroyed.
     */
    public  static TextView txtConfigurationTime;
    /**
     * Can run without a live screen, in which case it only dismisses the progress dialog.
     */
    public static void syncComplete(String reportedOnDate,String reportedOnTime) {

        try {
        Util.dimissProDialog();
        if(txtConfigurationTime!=null) {
            // For example, a date and 10:30 give "Last synced on <formatted date> at 10:30".
            txtConfigurationTime.setText("Last synced on " + Util.getDateIn_YYYYMMDD_Format(reportedOnDate) + " at " + reportedOnTime);
        }
          } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
