package cyvorio.helthcius.custom;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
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
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

public class LocalStorageWebView extends AbstractAppCompatActivity implements View.OnClickListener{
    private LinearLayout llBackHeader;
    private String fileName;
    private LinearLayout llDownLoad;
    private WebView wvAppointment;
    private AppLoderView appLoderView;
    private ImageView imgToolbarNameLeft;

    /* Permissions*/
    private static final int REQUEST_PERMISSION_SETTING = 101, PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Preferences file "permissionStatus"; permissionNeed reads a flag keyed by the permission
     * name, which defaults to false when it was never stored.
     */
    private SharedPreferences permissionStatus;
    /**
     * Set to true when the user is sent from the permission dialog to this app's settings page.
     */
    private boolean sentToSettings = false;
    /**
     * Both storage permissions are requested together, but permissionNeed checks only the first
     * one, write, to decide whether to ask.
     */
    String[] storagePermissions2 = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Observer callback from the base activity; updates are ignored here.
     */
    @Override
    public void update(Observable observable, Object o) {

    }


    /**
     * Queues a DownloadManager request that saves the file to Downloads/CyvoRio/<name> and
     * keeps a notification visible. Any failure, such as a bad URI or a missing service, is only
     * printed, and then no toast is shown.
     */
    private void download(String urlPath, String name) {

        try {
            Uri fileLoadURI = Uri.parse(urlPath);
            DownloadManager.Request fileRequest = new DownloadManager.Request(fileLoadURI);
            fileRequest.allowScanningByMediaScanner();
            fileRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            fileRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CyvoRio/" + name);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned download id is discarded, so progress appears only through the visible
            // system notification.
            downloadManager.enqueue(fileRequest);

            // Reached only when enqueue did not throw, so the toast confirms a queued request.
            Toast.makeText(getApplicationContext(), getString(R.string.downloading_files), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Configures the WebView for a remote page and loads url. The client hides appLoderView once a
     * page finishes, and each link tap is reloaded in this same WebView.
     */
    private void startWebView(final String url) {

        wvAppointment.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView view, String url) {
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    // Any exception while hiding the loader is printed rather than thrown.
                    appLoderView.setVisibility(View.GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });

        wvAppointment.getSettings().setJavaScriptEnabled(true); // enable javascript
        // Wide viewport with overview mode fits the page width to the screen, and built-in zoom
        // lets the user scale it.
        wvAppointment.getSettings().setLoadWithOverviewMode(true);
        wvAppointment.getSettings().setUseWideViewPort(true);
        wvAppointment.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wvAppointment.getSettings().setBuiltInZoomControls(true);
        wvAppointment.setScrollContainer(false);
        wvAppointment.loadUrl(url);

    }


    /**
     * Called by the base activity to build the screen. It binds views and listeners, reads the
     * fileName extra, hides the download area and loader, then loads the file into the WebView.
     */
    @Override
    protected void setupView(Bundle bundle) {
        setContentView(R.layout.appoinrment_webview);
        appLoderView=findViewById(R.id.appLoderView);
        wvAppointment=findViewById(R.id.wvAppointment);
        llBackHeader=findViewById(R.id.llBackHeader);
        llDownLoad=findViewById(R.id.llDownLoad);
        imgToolbarNameLeft=findViewById(R.id.imgToolbarNameLeft);
        llBackHeader.setOnClickListener(this);
        imgToolbarNameLeft.setOnClickListener(this);
        llDownLoad.setOnClickListener(this);
        // Must be assigned before any click reaches permissionNeed, which reads it.
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        fileName=getIntent().getStringExtra("fileName");
        Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);

        // The loader is hidden at once because the client that hides it on page finish is set only
        // in startWebView.
        llDownLoad.setVisibility(View.GONE);
        appLoderView.setVisibility(View.GONE);

        // File access lets the page's img tag read the local file. Pages loaded from file URLs get
        // neither file access nor universal cross-origin access.
        wvAppointment.getSettings().setAllowFileAccess(true);
        wvAppointment.getSettings().setJavaScriptEnabled(true);
        wvAppointment.getSettings().setBuiltInZoomControls(true);
        wvAppointment.getSettings().setAllowFileAccess(true);
        wvAppointment.getSettings().setAllowFileAccessFromFileURLs(false);
        wvAppointment.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wvAppointment.getSettings().setAllowContentAccess(true);


        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString();

        String url ="file://"+fileName;
        // htmlEncode escapes quotes, ampersands and angle brackets, so the path stays inside the
        // src attribute.
        String data2="<html><head></head><body><img src=\""+ TextUtils.htmlEncode(url) +"\"></body></html>";

        // Base and history URLs are empty; the page comes entirely from data2 as UTF-8 HTML.
        wvAppointment.loadDataWithBaseURL("",data2, "text/html", "utf-8","");


    }

    @Override
    protected BasicModel createModel() {
        // No model backs this screen.
        return null;
    }

    /**
     * Casts app to Cyvorio. Any failure, such as another Application class or a null tracker,
     * is printed and swallowed so analytics never stops the screen.
     */
    public void googleNotify(Application app, String screenName) {
        try {
            Cyvorio cyvorio = (Cyvorio) app;
            Tracker tracker = cyvorio.getDefaultTracker();
            Tracker  googleAnalyticsTracker = Util.getGoogleAnalyticsTracker(tracker);
            // Automatic activity tracking is turned off, so the screen view comes from the
            // explicit send below under screenName.
            googleAnalyticsTracker.enableAutoActivityTracking(false);
            googleAnalyticsTracker.setScreenName(screenName);
            googleAnalyticsTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes by role in this order: role "1" or manager/associate goes back, doctor/associate
     * opens DoctorDashboard, role "5" opens PatientList. Any other role stays on this screen.
     */
    public void gotoHome() {

        if(Config.getPartyRole().equals("1")||Util.isManagerOrAssociate()) {
           onBackPressed();
        } else if (Util.isDoctorOrAssociate()) {
            Intent in = new Intent(LocalStorageWebView.this, DoctorDashboard.class);
            // CLEAR_TOP removes activities above an existing dashboard instance, and finish closes
            // this screen so Back does not return to it.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        } else if(Config.getPartyRole().equals("5")){
            Intent in=  new Intent(LocalStorageWebView.this, PatientList.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        }
    }

    /**
     * Returns true when the download can go ahead: below Android M, or when write permission is
     * already granted. Otherwise it starts a permission request or shows the settings dialog and
     * returns false, so this tap does not download.
     */
    public boolean permissionNeed(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(LocalStorageWebView.this, storagePermissions2[0]) != PackageManager.PERMISSION_GRANTED) {
                // A rationale is due after a plain earlier denial, so the system prompt is shown
                // again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(LocalStorageWebView.this, storagePermissions2[0])) {
                    ActivityCompat.requestPermissions(LocalStorageWebView.this, storagePermissions2, PERMISSION_CALLBACK_CONSTANT);
                } else if (permissionStatus.getBoolean(storagePermissions2[0], false)) {
                    //Previously Permission Request was cancelled with 'Dont Ask Again',
                    // Redirect to Settings after showing Information about why you need the permission
                    AlertDialog.Builder builder = new AlertDialog.Builder(LocalStorageWebView.this);
                    builder.setTitle("Need Storage Permissions");
                    builder.setMessage("This app needs storage permission, If you need to share files send and receive to Store");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Records that the user left for settings; REQUEST_PERMISSION_SETTING
                            // tags the activity result.
                            sentToSettings = true;
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package URI opens this app's own details page in system
                            // settings.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    builder.show();
                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(LocalStorageWebView.this, storagePermissions2, PERMISSION_CALLBACK_CONSTANT);
                }

            } else {

                return true;
            }
        } else {

            return true;
        }

        // Reached only after a permission request or the dialog was started.
        return false;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llBackHeader:
                gotoHome();
                break;

            case R.id.imgToolbarNameLeft:
                // Only role "1" users get a response to a logo tap.
                if(Config.getPartyRole().equals("1")) {
                    Intent in = new Intent(LocalStorageWebView.this, MemberHomeActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                }

            break;
            case R.id.llDownLoad:
                // Proceeds only when permissionNeed returns true. The server URL is the image base
                // plus fileName, and fileName is also used as the saved name.
                if(permissionNeed()) {
                    download(Config.getImageUrl() + fileName, fileName);

                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the role name followed by the document screen string, and it is sent
        // on each resume.
        googleNotify(getApplication(), Config.getPartyRoleName()+getString(R.string.document_screen));
    }

}
