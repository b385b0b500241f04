/*
 * Shows one uploaded attachment. setupView reads the "fileName" and "viewUpload" intent extras,
 * fills the description, location and date rows, builds a viewer URL and loads it through
 * startWebView. A download can start from the download row or from the WebView's DownloadListener.
 * Both paths rebuild the raw file URL from fileName and pass it to download, which enqueues a
 * DownloadManager request only after isInsideDownloads confirms that the target stays inside the
 * public Downloads directory.
 */
package cyvorio.helthcius.patient.viewUploads;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.IOException;
import java.util.Observable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

public class ViewUploadAttachment extends AbstractAppCompatActivity implements View.OnClickListener {

    private AppLoderView appLoderView;
    private WebView wvAppointment;
    private TextView txtDescription;
    private TextView txtLocation,txtFeedDatTime;
    private LinearLayout llBackHeader;
    private ImageView imgToolbarNameLeft, imgDownload;
    private String fileName, url;
    private LinearLayout llDownLoad, llLocation;
    private SharedPreferences permissionStatus;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private boolean sentToSettings = false;
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Resolves fileName against the public Downloads directory and compares canonical paths, so
     * ".." segments and symlinks are resolved before the check. For "report.pdf" the target is
     * Downloads/report.pdf, which starts with the base plus a separator, so the result is true.
     * For "../report.pdf" the target lands in the parent, so the result is false. The trailing
     * separator also rejects the base itself and sibling folders that share its name as a prefix.
     */
    private boolean isInsideDownloads(String fileName) throws IOException {
        File base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }

    /**
     * A name outside Downloads returns without any feedback. Any exception, including the
     * IOException from isInsideDownloads, is only printed, so the caller never learns whether a
     * download was queued.
     */
    private void download(String url, String fileName) {
        try {
            if (!isInsideDownloads(fileName)) {
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The finished file is made visible to the media scanner and keeps a notification
            // after completion. The destination reuses the same fileName that was just checked, so
            // the check and the destination must stay in step.
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            dm.enqueue(request);
            // The toast confirms only that the request was queued. DownloadManager fetches the
            // file in the background after enqueue returns.
            Toast.makeText(getApplicationContext(), getString(R.string.downloading_files), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startWebView(String url) {
        // The client hides the loader once a page finishes. Returning true after loadUrl keeps
        // every followed link inside this WebView instead of handing it to the system.
        wvAppointment.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                try {
                    appLoderView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Overview mode combined with a wide viewport scales the page to the screen width, and
        // built-in zoom lets the user enlarge it.
        wvAppointment.getSettings().setJavaScriptEnabled(true);
        wvAppointment.getSettings().setLoadWithOverviewMode(true);
        wvAppointment.getSettings().setUseWideViewPort(true);
        wvAppointment.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wvAppointment.getSettings().setBuiltInZoomControls(true);
        wvAppointment.setScrollContainer(false);
        wvAppointment.loadUrl(url);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.viewupload_webview);
        appLoderView=(AppLoderView)findViewById(R.id.appLoderView);
        wvAppointment = (WebView) findViewById(R.id.wvAppointment);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
        imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
        llDownLoad = (LinearLayout) findViewById(R.id.llDownLoad);
        imgDownload = (ImageView) findViewById(R.id.imgDownload);
        txtLocation = (TextView) findViewById(R.id.txtLocation);
        txtFeedDatTime = (TextView) findViewById(R.id.txtFeedDatTime);
        llLocation = (LinearLayout) findViewById(R.id.llLocation);
        llBackHeader.setOnClickListener(this);
        imgToolbarNameLeft.setOnClickListener(this);
        llDownLoad.setOnClickListener(this);
        // fileName drives everything below. An empty value hides the viewer and download row, a
        // full URL is loaded directly, and any other value is appended to the image base URL.
        fileName = getIntent().getStringExtra("fileName");
        getIntent().getStringExtra("description");

        if (getIntent().hasExtra("viewUpload")) {
            ViewUploadData viewUploadData = (ViewUploadData) getIntent()
                    .getSerializableExtra("viewUpload");
            // Builds HTML lines joined by <br>. With description "X-ray", uploader "A" and date
            // "D", the result is "X-ray<br>[uploaded_by] - A<br>[upload_date] - D". When there is
            // no description, the first line is dropped.
            String description = "";
            if (!TextUtils.isEmpty(viewUploadData.description)) {
                description = description + viewUploadData.description + "<br>";
            }
            description = description + getString(R.string.uploaded_by) + " - " + viewUploadData.uploadedBy + "<br>";
            description = description + getString(R.string.upload_date) + " - " + viewUploadData.uploadDate;
            // The text is capitalized first, then Java escapes such as \n are unescaped, and
            // finally Html.fromHtml turns the <br> tags into line breaks.
            txtDescription.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.allFirstLaterCaps(description))));
            // Only the first media item supplies the location. INVISIBLE keeps the row's space
            // when that item has no location. With no media at all, the row keeps its layout
            // state.
            if (viewUploadData.medias.size() > 0) {
                ViewUploadData firstMedia = viewUploadData.medias.get(0);
                if(firstMedia.location!=null){
                    txtLocation.setText(firstMedia.location);
                } else{
                    llLocation.setVisibility(View.INVISIBLE);
                }
            }
            // This runs after the media check, so a disabled geotag setting removes the row even
            // when a location was set above.
            if (!Config.getIsGeoTagVisible()) {
                llLocation.setVisibility(View.GONE);
            }
            // createdAt takes priority and is parsed as "yyyy-MM-dd HH:mm:ss". Otherwise
            // uploadDate is parsed in the "dd/MM/yyyy" form. When neither is set, the date row is
            // hidden.
            if(viewUploadData.createdAt!=null){
                txtFeedDatTime.setText(DateTimeUtility.setFormat("yyyy-MM-dd HH:mm:ss","EEE, d MMM hh:mm a",viewUploadData.createdAt));
            }else if(viewUploadData.uploadDate==null){
                txtFeedDatTime.setVisibility(View.GONE);
            } else{
                txtFeedDatTime.setText(DateTimeUtility.setFormat("dd/MM/yyyy","dd-MMM HH:mm",viewUploadData.uploadDate));
            }
        }


        url = Config.getImageUrl();
        // White-label builds replace the toolbar logo, using the manager logo for managers or
        // associates and the default logo for everyone else.
        if (Config.getIsWhiteLabel()) {
            String imageLogo;
            if (Util.isManagerOrAssociate()) {
                imageLogo = Config.getImageUrl() + Config.getDisplayLogoManager();
            } else {
                imageLogo = Config.getImageUrl() + Config.getDisplayLogo();
            }
            Util.setAppLogo(this, imageLogo, imgToolbarNameLeft);
        }

        if ("dark".equalsIgnoreCase(Config.getToolbarTheme())) {
            imgDownload.setImageResource(R.mipmap.ic_view_upload_light);
        } else {
            imgDownload.setImageResource(R.mipmap.view_upload);
        }

        if (TextUtils.isEmpty(fileName)) {
            wvAppointment.setVisibility(View.GONE);
            llDownLoad.setVisibility(View.GONE);
        } else {
            wvAppointment.setVisibility(View.VISIBLE);
            llDownLoad.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(fileName)) {
            if ((Util.isDocumentType(Util.getFileExtension(fileName)))) {
                url = "https://docs.google.com/gview?embedded=true&url=" + url;
            }
            url = url + fileName;
            if (URLUtil.isValidUrl(fileName)) {
                url = fileName;
            }
            startWebView(url.trim());
            wvAppointment.setDownloadListener(new DownloadListener() {
                // Called when the WebView reaches content it cannot display. None of the
                // callback's arguments are used.
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    if (permissionNeed()) {
                        // Rebuilt from the file name so the download fetches the file itself, not
                        // the viewer page wrapped around it.
                        String urlDownload = URLUtil.isValidUrl(fileName) ? fileName : Config.getImageUrl() + fileName;
                        download(urlDownload, fileName);
                    }
                }
            });
        } else {
            // No page will load, so onPageFinished never runs and the loader has to be hidden
            // here.
            appLoderView.setVisibility(View.GONE);
        }
    }


    @Override
    protected BasicModel createModel() {
        return null;
    }


    /**
     * Auto activity tracking is turned off, so each call sends exactly one explicit screen view
     * hit. A ClassCastException (when the application is not a Cyvorio) or any tracker failure is
     * only printed.
     */
    public void googleNotify(Application application, String screenName) {
        try {
            Cyvorio mobiApp = (Cyvorio) application;
            Tracker mTracker = Util.getGoogleAnalyticsTracker(mobiApp.getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llBackHeader) {
            onBackPressed();
        } else if (id == R.id.imgToolbarNameLeft) {
            // Only party role "1" reacts to the logo. It returns to MemberHomeActivity with
            // CLEAR_TOP and finishes this screen, while other roles ignore the tap.
            if (Config.getPartyRole().equals("1")) {
                Intent intent = new Intent(ViewUploadAttachment.this, MemberHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.llDownLoad) {
            // Uses the same raw URL rule as the WebView download listener: a full URL in fileName
            // is used as is, otherwise the image base URL is prefixed.
            if (permissionNeed()) {
                download(URLUtil.isValidUrl(fileName) ? fileName : Config.getImageUrl() + fileName, fileName);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so each return to this screen counts as
        // another screen view named by role name plus the screen label.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.document_screen));
    }

    @Override
    public void update(Observable observable, Object data) {

    }


}
