/*
 * Shows a prescription file inside a WebView through the Google Docs viewer, with role-based
 * toolbar navigation and a download action. setupView reads the file's URL from the "fileName"
 * extra, derives a file name from it, and loads the viewer. The download view starts hidden and,
 * when tapped, enqueues a system download only if permissionNeed() returns true. Each onResume
 * reports a screen view to Google Analytics.
 */
package cyvorio.helthcius.smart_priscription;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

public class SmartPrecriptionWebViewActivity extends  AbstractAppCompatActivity implements View.OnClickListener {


    private LinearLayout llDownLoad;
    String intentFileName;
    private LinearLayout llBackHeader;
    private WebView wvAppointment;
    private ImageView imgToolbarNameLeft;
    private String fileName;
    private SharedPreferences permissionStatus;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private boolean sentToSettings = false;
    private AppLoderView appLoderView;
    String[] storagePermissions5 = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Queues the file with the system DownloadManager and toasts once it is queued. Any exception
     * is printed and no toast appears. DownloadManager.Request rejects URIs that are not http or
     * https, so such a URL ends here too.
     */
    private void download(String downloadUrlOfImage, String fileName) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrlOfImage));
            // Lets the media scanner index the finished file so other apps can find it.
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file lands in Downloads/CyvoRio/<fileName>, and the notification stays after
            // completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CyvoRio/" + fileName);

            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            Toast.makeText(getApplicationContext(), getString(R.string.downloading_files), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The file's URL is shown through the Google Docs viewer. Every link the page opens is loaded
     * in this same WebView rather than an external browser.
     */
    private void startWebView(String url) {
        try {
            wvAppointment.setWebViewClient(new WebViewClient() {

                @Override
                public void onLoadResource(WebView view, String url) {
                }

                // Runs after every page load in this WebView, including links followed later, and
                // each time hides the loader.
                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        appLoderView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            wvAppointment.getSettings().setJavaScriptEnabled(true); // enable javascript
            // Overview mode with a wide viewport fits the viewer page to the screen width;
            // built-in zoom lets the user enlarge it.
            wvAppointment.getSettings().setLoadWithOverviewMode(true);
            wvAppointment.getSettings().setUseWideViewPort(true);
            wvAppointment.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wvAppointment.getSettings().setBuiltInZoomControls(true);
            wvAppointment.setScrollContainer(false);
            url = "http://docs.google.com/gview?embedded=true&url=" + url;
            wvAppointment.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.appoinrment_webview);
        appLoderView = findViewById(R.id.appLoderView);
        wvAppointment = findViewById(R.id.wvAppointment);
        llBackHeader = findViewById(R.id.llBackHeader);
        llDownLoad = findViewById(R.id.llDownLoad);
        imgToolbarNameLeft = findViewById(R.id.imgToolbarNameLeft);
        llBackHeader.setOnClickListener(this);
        imgToolbarNameLeft.setOnClickListener(this);
        llDownLoad.setOnClickListener(this);
        llDownLoad.setVisibility(View.GONE);
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        // Must be present: trim() is called on this value when the viewer starts.
        intentFileName = getIntent().getStringExtra("fileName");
        // The extra is the file's full URL; the download takes its name from the last part.
        fileName = Util.getFileName(intentFileName);
        appLoderView.setVisibility(View.GONE);
        startWebView(intentFileName.trim());

        // Managers and associates get the manager logo and everyone else the default; both are
        // loaded from the image base URL.
        if (Util.isManagerOrAssociate())
            Util.setAppLogo(SmartPrecriptionWebViewActivity.this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
        else
            Util.setAppLogo(SmartPrecriptionWebViewActivity.this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);

    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }


    /**
     * The Application must be the app's Cyvorio class for the cast to work. Auto activity tracking
     * is turned off so only this explicit screen view is sent; any failure is printed and ignored.
     */
    public void googleNotify(Application application,String screenName) {
        try {
            Tracker mGaTracker = Util.getGoogleAnalyticsTracker(((Cyvorio) application).getDefaultAnalyst());
            mGaTracker.enableAutoActivityTracking(false);
            mGaTracker.setScreenName(screenName);
            mGaTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Role "1" and doctor or manager roles simply go back. Role "5" opens PatientList, clearing
     * activities above it, and finishes this screen. A role matching no branch makes the back
     * header do nothing.
     */
    public void gotoHome() {
        if (Config.getPartyRole().equals("1")) {
            onBackPressed();
        } else if (Config.getPartyRole().equals("5")) {
            Intent intent = new Intent(this, PatientList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else if (Util.isDoctorOrAssociate()) {
            onBackPressed();
        } else if (Util.isDoctorOrAssociate()) {
            onBackPressed();
        } else if (Util.isManagerOrAssociate()) {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llBackHeader:
                gotoHome();
                break;
            // Only role "1" navigates on a logo tap, to MemberHomeActivity with the stack above it
            // cleared; other roles ignore it.
            case R.id.imgToolbarNameLeft:
                if (Config.getPartyRole().equals("1")) {
                    Intent intent = new Intent(this, MemberHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.llDownLoad:
                if (permissionNeed())
                    download(Config.getImageUrl() + fileName, fileName);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, not only the first show, so returning to this screen counts as a
        // new view.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.document_screen));
    }
}
