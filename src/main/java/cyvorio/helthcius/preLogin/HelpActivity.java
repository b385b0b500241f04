/*
 * Walks the user through a three-page help pager that only the Next control can advance. When the
 * user finishes or closes it, the role flags and the first-launch flag in Config decide whether it
 * goes back, opens a home screen, or saves a pledge through PreLoginModel. Saving is asynchronous:
 * savePledge shows a progress dialog and starts the request, and update later dismisses the dialog
 * and either opens the member home or logs the user out. Each resume reports the screen to Google
 * Analytics.
 */
package cyvorio.helthcius.preLogin;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.HelpIntroScreenViewPagerAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.PledgeResultData;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

import retrofit.RetrofitError;

public class HelpActivity extends AbstractFragmentActivity implements View.OnClickListener{

    private LinearLayout llHelpNext,llHelpClose;
    /**
     * Returned by createModel and also used by savePledge, so the base class and the pledge
     * request share one model instance.
     */
    private PreLoginModel preLoginModel = new PreLoginModel();
    private ViewPager viewpagerHelp;
    private RelativeLayout rlHelpMain;

    @Override
    protected BasicModel createModel() {
        return preLoginModel;
    }

    /**
     * Starts the save only when online, and the progress dialog shown here is dismissed in update.
     * Offline, the Retry action calls this method again, so connectivity is checked on each
     * attempt.
     */
    private void savePledge(){
        try {
            if (Util.isDeviceOnline()) {
                Util.showProDialog(HelpActivity.this);
                preLoginModel.savePledge();
            } else {
                final Snackbar snackbar =Util.showRetrySnakBarWithTheam(rlHelpMain,HelpActivity.this,getResources().getString(R.string.noInternetMsg));
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        savePledge();
                    }
                });

            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void setupView(Bundle savedInstanceState) {

        try{

            setContentView(R.layout.new_help_screen);

            rlHelpMain  =(RelativeLayout)findViewById(R.id.rlHelpMain);
            llHelpNext  =(LinearLayout)findViewById(R.id.llHelpNext);
            llHelpClose =(LinearLayout)findViewById(R.id.llHelpClose);
            viewpagerHelp =(ViewPager)findViewById(R.id.viewpagerHelp);


            viewpagerHelp.setAdapter(new HelpIntroScreenViewPagerAdapter(HelpActivity.this));
            // Consuming every touch disables swiping, so pages change only through Next and its
            // end-of-help checks cannot be bypassed.
            viewpagerHelp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });


            llHelpNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // From page 0 the target is 1 and from page 1 it is 2. From page 2 the target
                    // is 3, past the last page, so the finishing branch runs instead of paging.
                    int itemPosition = viewpagerHelp.getCurrentItem()+1;
                    if(itemPosition==3) {
                        boolean isFirstTimeLogin = Config.isFirstTimeLaunch();
                        // Saves the pledge only when all four hold: not a doctor or associate,
                        // party role neither "7" nor "5", and the first-launch flag false. If any
                        // one fails, it navigates instead.
                        if(!(Util.isDoctorOrAssociate()) && !(Config.getPartyRole().equals("7")) && !(Config.getPartyRole().equals("5")) && !(isFirstTimeLogin)) {
                            savePledge();
                        }else{
                            if(Config.getPartyRole().equals("1")) {
                                // Role "1" opens the member home, and finishAffinity drops the
                                // activities below it in the task, so Back cannot return here;
                                // other roles simply go back.
                                Intent backToLauncher = new Intent(HelpActivity.this, MemberHomeActivity.class);
                                startActivity(backToLauncher);
                                finishAffinity();
                            }else{
                                onBackPressed();
                            }
                        }
                    }else{
                        viewpagerHelp.setCurrentItem(itemPosition);
                    }
                }
            });

            llHelpClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isFirstTimeLogin = Config.isFirstTimeLaunch();
                    // Close has its own rules: doctors or associates, managers or associates, role
                    // "5", or a set first-launch flag go back, and everyone else saves the pledge.
                    if((Util.isDoctorOrAssociate()) || (Util.isManagerOrAssociate()) || (Config.getPartyRole().equals("5")) || (isFirstTimeLogin)){
                        onBackPressed();
                    }else{
                        savePledge();
                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void update(Observable observable, Object data) {

        try {
            // Dismissed first so the dialog from savePledge closes for every outcome, including
            // data this method ignores.
            Util.dimissProDialog();
            if (data != null && data instanceof PledgeResultData) {
                PledgeResultData pledgeResultData = (PledgeResultData) data;
                if (pledgeResultData.success) {
                    // Setting the flag true makes later Next, Close and OK presses here navigate
                    // instead of saving again. Clear-top and new-task start the member home
                    // afresh, and finish drops this screen.
                    Config.setFirstTimeLaunch(true);
                    Intent intent = new Intent(this, MemberHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else {
                    // A rejected pledge logs the user out, passing the main layout as the view
                    // argument.
                    PostLoginModel postLoginModel = new PostLoginModel();
                    postLoginModel.logOut(HelpActivity.this,rlHelpMain);
                }

            } else if (data != null && data instanceof RetrofitError) {
                // A network failure only shows a try-again message; the user stays here and can
                // press Next or Close again.
                Util.showSnakBar(rlHelpMain, getResources().getString(R.string.pls_try_again), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Casts the application to Cyvorio to reach its analytics tracker. It turns off automatic
     * activity tracking so only this explicit screen name is reported, then sends one screen-view
     * hit. Any failure, including a failed cast, is printed and ignored.
     */
    public void googleNotify(Application application, String pageName) {
        try {
            Cyvorio defaultAppContext = (Cyvorio) application;
            Tracker t = Util.getGoogleAnalyticsTracker(defaultAppContext.getDefaultAnalyst());
            t.enableAutoActivityTracking(false);
            t.setScreenName(pageName);
            t.send(Util.ScreenViewBuilder().build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()){
                case R.id.txtOKHelp:
                    boolean isFirstTimeLogin = Config.isFirstTimeLaunch();
                    // Doctors or associates, role "5", or a set first-launch flag navigate away,
                    // and only role "1" opens HomeActivity while clearing the activities below it.
                    // Everyone else saves the pledge.
                    if((Util.isDoctorOrAssociate()) || (Config.getPartyRole().equals("5")) || (isFirstTimeLogin)) {
                        if (Config.getPartyRole().equals("1")) {
                            Intent intent = new Intent(HelpActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finishAffinity();
                        }else {
                            onBackPressed();
                        }
                    }else{
                        savePledge();
                    }
                    break;

                case R.id.txtTermsCondHelp:
                    // Both document links open TermsAndConditionActivity; the "data" extra selects
                    // terms or privacy policy, and the current user name goes along.
                    Intent intent =new Intent(HelpActivity.this,TermsAndConditionActivity.class);
                    intent.putExtra("data",Constants.TERMS_AND_CONDITION);
                    intent.putExtra("username", Config.getUserName());
                    startActivity(intent);
                    break;

                case R.id.txtPrivacyPolicyHelp:
                    Intent intent2 =new Intent(HelpActivity.this,TermsAndConditionActivity.class);
                    intent2.putExtra("data",Constants.PRIVACY_POLICY);
                    intent2.putExtra("username", Config.getUserName());
                    startActivity(intent2);
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so returning from the terms screen reports this screen again.
            googleNotify(getApplication(), getResources().getString(R.string.help_screen));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
