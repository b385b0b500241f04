/*
 * Shows a document inside a WebView by wrapping its address in the embedded gview viewer URL, and
 * lets the user save the same file with the system DownloadManager. setupView reads the fileName
 * extra, builds the viewer address and hands it to startWebView, which sets up a client that keeps
 * navigation inside the WebView and hides the loader when a page finishes. The fileName field is
 * shared by setupView and the download click. Both resolve it the same way: a full URL is used as
 * is, and anything else is appended to the image base URL. onResume sends an analytics screen-view
 * hit each time the screen comes back.
 */
package cyvorio.helthcius.newsfeeds.custom;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.URLUtil;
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
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

public class DocumentWebView extends AbstractAppCompatActivity implements View.OnClickListener {
    private WebView wvAppointment;
    String viewerUrl;
    private ImageView imgToolbarNameLeft;
    private LinearLayout llBackHeader;


    private boolean sentToSettings = false;
    private SharedPreferences permissionStatus;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private AppLoderView appLoderView;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private LinearLayout llDownLoad;
    /**
     * Set from the intent extra in setupView and read again on each download click. It may be a
     * full URL or a bare name relative to the image base URL.
     */
    private String fileName;

    /**
     * No model is created, because createModel returns null, so there is nothing to observe and
     * this callback does nothing.
     */
    @Override
    public void update(Observable observable, Object o) {

    }

    /**
     * Hands the file to the system DownloadManager, which fetches it in the background. This
     * activity gets no callback; completion is reported only through the system notification.
     */
    private void download(String url, String fileName) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves under Downloads/CyvoRio/<fileName>, so two downloads with the same fileName
            // target the same path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CyvoRio" + "/" + fileName);
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            dm.enqueue(request);
            // The toast appears only if enqueue returns. Any exception skips it, is logged,
            // and a failure toast is shown instead.
            Toast.makeText(getApplicationContext(), getString(R.string.downloading_files), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // The layout holds the loader, the WebView, the back header, the download button and the
        // toolbar logo that the lookups below expect.
        setContentView(R.layout.appoinrment_webview);

        appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
        wvAppointment = (WebView) findViewById(R.id.wvAppointment);
        llBackHeader = (LinearLayout) this.findViewById(R.id.llBackHeader);
        llDownLoad = (LinearLayout) this.findViewById(R.id.llDownLoad);
        imgToolbarNameLeft = (ImageView) this.findViewById(R.id.imgToolbarNameLeft);
        llBackHeader.setOnClickListener(this);
        imgToolbarNameLeft.setOnClickListener(this);
        llDownLoad.setOnClickListener(this);
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);


        fileName = getIntent().getStringExtra("fileName");
        // The download button is hidden only when the caller passes showAttachment as true. It
        // stays visible when the extra is missing.
        if (getIntent().getBooleanExtra("showAttachment", false)) {
            llDownLoad.setVisibility(View.GONE);
        }


        // viewerUrl holds the image base URL only for a moment. It is then replaced by the full
        // viewer address; for example, the bare name report.pdf with base B ends in
        // url=Breport.pdf.
        viewerUrl = Config.getImageUrl();
        Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
        // The file's address is passed to the viewer as its url parameter without encoding. A
        // bare file name is an upload, served under the image base URL.
        viewerUrl = "https://docs.google.com/gview?embedded=true&url=" + (URLUtil.isValidUrl(fileName) ? fileName : viewerUrl + fileName);


        // trim strips whitespace at either end of the combined address before it is loaded.
        startWebView(viewerUrl.trim());

    }

    /**
     * Applies the client and settings before loadUrl, so the first page already uses them.
     */
    private void startWebView(String url) {
        wvAppointment.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {

            }

            // Runs for each finished page, including links followed through
            // shouldOverrideUrlLoading. The loader is never shown again after the first hide, and
            // any exception is logged.
            public void onPageFinished(WebView view, String url) {
                try {
                    appLoderView.setVisibility(View.GONE);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true, so no external browser
                // is opened.
                view.loadUrl(url);

                return true;
            }
        });

        WebSettings webSettings = wvAppointment.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Overview mode with a wide viewport starts the page zoomed out to fit the screen width,
        // and built-in zoom adds pinch zooming.
        wvAppointment.getSettings().setLoadWithOverviewMode(true);
        wvAppointment.getSettings().setUseWideViewPort(true);
        wvAppointment.setScrollBarStyle(wvAppointment.SCROLLBARS_OUTSIDE_OVERLAY);
        wvAppointment.getSettings().setBuiltInZoomControls(true);
        wvAppointment.setScrollContainer(false);
        wvAppointment.loadUrl(url);

    }

    /**
     * Turns off automatic activity tracking so this screen is reported only by the explicit hit
     * below, names the screen, then sends one screen-view hit.
     */
    public void googleNotify(Application context, String ScreenName) {

        try {
            // The cast assumes the Application is Cyvorio. If it is not, the ClassCastException
            // is caught and logged, and no hit is sent.
            Tracker mTracker = Util.getGoogleAnalyticsTracker(((Cyvorio) context).getDefaultAnalyst());

            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(ScreenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception r) {
            r.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBackHeader:
                onBackPressed();
                break;
            case R.id.imgToolbarNameLeft:
                // The logo navigates only for party role "1". For any other role the click does
                // nothing.
                if (Config.getPartyRole().equals("1")) {
                    Intent intent = new Intent(this, MemberHomeActivity.class);
                    // CLEAR_TOP brings an existing MemberHomeActivity forward and removes the
                    // activities above it. finish then closes this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    );
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.llDownLoad:
                // The download starts only when permissionNeed() returns true. The URL is fileName
                // when it is a full URL, otherwise the image base URL followed by fileName.
                if (permissionNeed()) {
                    String result = URLUtil.isValidUrl(fileName) ? fileName : Config.getImageUrl() + fileName;
                    // For a full URL the saved name is guessed from the address, so a URL ending
                    // in /files/report.pdf saves as report.pdf. A bare name is used unchanged.
                    download(result, URLUtil.isValidUrl(fileName) ? URLUtil.guessFileName(result, null, null) : fileName);
                }
                break;


        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the role name followed by the document-screen string, sent on every
        // resume, not just the first.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.document_screen));

    }


}
