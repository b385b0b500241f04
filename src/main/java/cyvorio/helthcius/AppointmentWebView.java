/*
 * Shows an appointment document in a WebView and lets the user save it to the device. setupView
 * reads the fileName extra and decides whether it is already a full URL or a name relative to
 * Config.getImageUrl(). It builds the URL and hands it to startWebView, which hides the loader
 * once the page finishes. Toolbar clicks route the user by party role. The download button sends
 * the same relative name through a folder check before queuing it with DownloadManager, and
 * onResume reports a screen view to analytics each time the screen returns.
 */
package cyvorio.helthcius;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.IOException;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

/**
 * Acts as its own click listener; onClick dispatches on the view id to the three toolbar controls
 * wired up in setupView.
 */
public class AppointmentWebView extends AbstractAppCompatActivity implements View.OnClickListener {
    private WebView wvAppointment;
    private AppLoderView appLoderView;
    private LinearLayout llBackHeader,
            llDownLoad;
    private ImageView imgToolbarNameLeft;
    private String fileName;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private boolean sentToSettings = false;
    String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private SharedPreferences permissionStatus;
    String url;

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
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        fileName = getIntent().getStringExtra("fileName");
        Util.setAppLogo(AppointmentWebView.this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);

        if (URLUtil.isValidUrl(fileName)) {
            url = fileName;
            // A full URL has no relative name to join to the image base, so the download button is
            // hidden and the download path in onClick is reached only for relative names.
            llDownLoad.setVisibility(View.GONE);
        } else {
            url = Config.getImageUrl();
            // Documents are shown through the Google Docs viewer
            if (Util.isDocumentType(Util.getFileExtension(fileName))) {
                url = "https://docs.google.com/gview?embedded=true&url=" + url;
            }
            url = url + fileName;
        }
        // Trimming removes stray whitespace at either end of the extra or the configured base
        // before loading.
        startWebView(url.trim());
    }

    private void startWebView(String url) {
        wvAppointment.setWebViewClient(new WebViewClient() {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // handing the link to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String urls) {
                view.loadUrl(urls);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            // The loader stays visible until the first page finishes; any exception while hiding
            // it is only logged.
            public void onPageFinished(WebView view, String url) {
                try {
                    appLoderView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        wvAppointment.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport starts the page zoomed out to the screen
        // width, and the built-in zoom controls below let the user zoom back in.
        wvAppointment.getSettings().setLoadWithOverviewMode(true);
        wvAppointment.getSettings().setUseWideViewPort(true);
        wvAppointment.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        wvAppointment.getSettings().setBuiltInZoomControls(true);
        wvAppointment.setScrollContainer(false);
        wvAppointment.loadUrl(url);
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * The application must be the Cyvorio class; a failed cast or tracker error is caught and
     * logged, so analytics never stops the screen. Automatic activity tracking is turned off
     * before a manual screen view is sent under the given name.
     */
    public void googleNotify(Application application, String className) {
        try {
            Cyvorio globalVariable = (Cyvorio) application;
            Tracker mTracker = Util.getGoogleAnalyticsTracker(globalVariable.getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(className);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void gotoHome() {
        // Roles are checked in order: role "1" or a manager or associate goes back, a doctor or
        // associate opens DoctorDashboard, and role "5" opens PatientList. Any other role leaves
        // the screen open.
        if (Config.getPartyRole().equals("1") || Util.isManagerOrAssociate()) {
            onBackPressed();
        } else if (Util.isDoctorOrAssociate()) {
            Intent intent = new Intent(AppointmentWebView.this, DoctorDashboard.class);
            // CLEAR_TOP drops activities stacked above an existing dashboard, and finish() closes
            // this screen so back does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();


        } else if (Config.getPartyRole().equals("5")) {
            Intent intent = new Intent(AppointmentWebView.this, PatientList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackHeader:
                gotoHome();
                break;
            case R.id.imgToolbarNameLeft:
                // Only role "1" reacts to the logo; for every other role the tap does nothing.
                if (Config.getPartyRole().equals("1")) {
                    Intent intent = new Intent(AppointmentWebView.this, MemberHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.llDownLoad:
                // The download starts only when permissionNeed() returns true. The file name
                // doubles as the saved title, so a name like "a/b.pdf" is saved as
                // Downloads/CyvoRio/a/b.pdf.
                if (permissionNeed()) {
                    download(Config.getImageUrl() + fileName, fileName);
                }
                break;

        }
    }


    /**
     * Saves into Downloads/CyvoRio under the given title. A title that fails the folder check
     * is dropped without a message, and any other failure is only logged.
     */
    private void download(String url, String title) {
        try {
            if (!isInsideDownloadFolder(title)) {
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // With a title of "report.pdf" the file lands at Downloads/CyvoRio/report.pdf in
            // shared storage, and a notification stays after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CyvoRio/" + title);
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            dm.enqueue(request);
            // The toast confirms only that the request was queued; the enqueue id is not kept, so
            // completion is never tracked here.
            Toast.makeText(getApplicationContext(), getString(R.string.downloading_files), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Canonical paths resolve "..", "." and symlinks before comparing. The target must start with
     * the base path plus a separator, so a title of "../x.pdf" or one that escapes into a sibling
     * such as "CyvoRio2" is rejected, and an empty title that resolves to the base itself fails
     * too. Any IOException counts as outside.
     */
    private boolean isInsideDownloadFolder(String title) {
        try {
            File base = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CyvoRio").getCanonicalFile();
            // The title is joined as a child of the resolved base, so "a/b.pdf" resolves to
            // base/a/b.pdf and passes the check.
            File target = new File(base, title).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first display, and reports the role name joined with
        // the document screen label.
        googleNotify(this.getApplication(),
                Config.getPartyRoleName() + getString(R.string.document_screen));
    }
}
