/*
 * An activity that shows a URL from the intent inside a WebView. Document-type files are routed
 * through the Google Docs viewer, and the loader view is hidden when a page finishes. Toolbar taps
 * navigate according to the party role from Config. The download row is hidden at setup; if it is
 * tapped, a permission check comes first and then the file is queued with DownloadManager. Each
 * resume sends a screen view to Google Analytics.
 */
package cyvorio.helthcius.custom;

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
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

public class SimpleUrlWebViewActivity extends AbstractAppCompatActivity implements View.OnClickListener {

    private AppLoderView appLoderView;
    private WebView wvAppointment;
    private LinearLayout llBackHeader;
    private LinearLayout llDownLoad;
    String[] storagePermissions3 =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    private String fileName;
    private ImageView imgToolbarNameLeft;
    /**
     * The URL actually loaded; it may carry the Docs viewer prefix added in setupView.
     */
    String url;

    /**
     * Queues the file with the system DownloadManager into Downloads/CyvoRio/<fileName>. The
     * notification stays visible while running and after completion. Errors are only printed.
     */
    private void download(String mainUrl, String fileName) {
        try {
            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(mainUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CyvoRio/" + fileName);
            // The download id returned by enqueue is not kept, and the toast appears as soon as
            // the request is queued, not when the download finishes.
            mgr.enqueue(request);
            Toast.makeText(getApplicationContext(), getString(R.string.downloading_files), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void startWebView(String url) {


        WebViewClient webViewClient = new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every followed link in this same view and returning true keeps
                // navigation inside the app instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {

                    // This runs on every page finish, including redirects. Hiding an already
                    // hidden loader does no harm.
                    appLoderView.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        wvAppointment.setWebViewClient(webViewClient);
        wvAppointment.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport zooms the page out to fit the screen width.
        wvAppointment.getSettings().setLoadWithOverviewMode(true);
        wvAppointment.getSettings().setUseWideViewPort(true);
        wvAppointment.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wvAppointment.getSettings().setBuiltInZoomControls(true);
        wvAppointment.setScrollContainer(false);
        wvAppointment.loadUrl(url);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.appoinrment_webview);

        appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
        wvAppointment = (WebView) findViewById(R.id.wvAppointment);
        llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
        llDownLoad = (LinearLayout) findViewById(R.id.llDownLoad);
        imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
        llBackHeader.setOnClickListener(this);
        imgToolbarNameLeft.setOnClickListener(this);
        llDownLoad.setOnClickListener(this);
        llDownLoad.setVisibility(View.GONE);
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        // The extra named "fileName" holds the full URL. If it is missing, url is null and the
        // later trim() call cannot work on it.
        url = getIntent().getStringExtra("fileName");
        String type = Util.getFileExtension(url);
        if (Util.isDocumentType(type)) {
            // documents are shown through the Google Docs viewer
            url = "https://docs.google.com/gview?embedded=true&url=" + url;
        }

        startWebView(url.trim());


        // Manager roles get their own logo path. Every other role uses the default logo under the
        // same image base URL.
        if (Util.isManagerOrAssociate()) {
            Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
        } else {
            Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * Casting to Cyvorio throws for any other Application class, and that exception is only
     * printed. Turning off automatic activity tracking means only this explicit screen view is
     * sent.
     */
    public void googleNotify(Application application, String screenName) {
        try {
            Tracker t = Util.getGoogleAnalyticsTracker(((Cyvorio) application).getDefaultAnalyst());
            t.enableAutoActivityTracking(false);
            t.setScreenName(screenName);
            t.send(Util.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Role "1" simply goes back. Role "5" opens PatientList, clearing activities above it, and
     * then finishes this one. Other roles go back only if a doctor or manager check passes;
     * otherwise the tap does nothing.
     */
    public void gotoHome() {
        if (Config.getPartyRole().equals("1")) {
            onBackPressed();
        } else if (Config.getPartyRole().equals("5")) {
            Intent intent = new Intent(this, PatientList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (Util.isDoctorOrAssociate() || Util.isDoctorOrAssociate() || Util.isManagerOrAssociate()) {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackHeader:
                gotoHome();
                break;
            case R.id.imgToolbarNameLeft:
                // Only role "1" reacts to a logo tap, returning to the member home screen and
                // closing this activity.
                if (Config.getPartyRole().equals("1")) {
                    Intent intent = new Intent(this, MemberHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.llDownLoad:
                // The download starts only when permissionNeed() returns true. Its URL is the
                // image base URL joined with fileName.
                if (permissionNeed()) {
                    download(Config.getImageUrl() + fileName, fileName);
                }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the role name followed by the document-screen string, and it is sent
        // on every resume, not just the first.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.document_screen));
    }


}
