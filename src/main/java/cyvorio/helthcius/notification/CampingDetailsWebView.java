/*
 * Shows a web page whose address arrives in the "webUrl" intent extra, and sends addresses ending
 * in pdf through the Google Docs viewer first. setupView binds the views and builds the final
 * address. It then passes that address to startWebView, which installs a client that hides the
 * loader when a page finishes and keeps link navigation inside the same WebView. The back header
 * and toolbar logo route by party role, and each onResume sends one analytics screen view.
 */
package cyvorio.helthcius.notification;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.doctor.DoctorDashboard;
import cyvorio.helthcius.doctor.PatientList;
import cyvorio.helthcius.utility.Util;

import java.util.Locale;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

public class CampingDetailsWebView  extends AbstractAppCompatActivity implements View.OnClickListener {

    private WebView wvAppointment;
    private AppLoderView appLoderView;
    private LinearLayout llDownLoad,llBackHeader;
    private ImageView imgToolbarNameLeft;

    /**
     * All settings are applied before the final loadUrl, so the first load already runs with
     * JavaScript, wide viewport and overview mode. Together, wide viewport and overview mode make
     * a page wider than the screen open zoomed out to its full width.
     */
    private void startWebView(String url) {

        wvAppointment.setWebViewClient(new WebViewClient() {
            @Override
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
                // Loading the link here and returning true keeps each navigated address inside
                // this WebView rather than passing it to another app.
                view.loadUrl(url);
                return true;
            }

        });

        wvAppointment.getSettings().setJavaScriptEnabled(true);
        wvAppointment.getSettings().setLoadWithOverviewMode(true);
        wvAppointment.getSettings().setUseWideViewPort(true);
        wvAppointment.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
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
        llDownLoad.setVisibility(View.GONE);

        String url = getIntent().getStringExtra("webUrl");

        Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);

        // Trimming happens before the suffix check, so trailing spaces after "pdf" do not stop it
        // matching.
        url = url.trim();
        // PDFs are shown through the Google Docs viewer
        if (url.toLowerCase(Locale.ROOT).endsWith("pdf")) {
            // The match ignores case, so an address ending in "PDF" also uses the viewer.
            url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
        }
        startWebView(url);

    }

    @Override
    protected BasicModel createModel() {
        // No model backs this screen; its content comes only from the WebView.
        return null;
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    /**
     * Sends one screen view to analytics. Any failure, including an application object that is not
     * Cyvorio, is caught and only printed.
     */
    public void googleNotify(Application applicationContext, String screenName) {
        try {
            Cyvorio application = (Cyvorio) applicationContext;
            Tracker t = application.getDefaultTracker();
            t = Util.getGoogleAnalyticsTracker(t);
            t.enableAutoActivityTracking(false);
            t.setScreenName(screenName);
            t.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*OPEN DASHBORD ACCRDING */
    public void gotoHome() {
        // Role "1" goes straight to onBackPressed. For other roles the doctor-or-associate check
        // runs before the role "5" check, so a user who passes both opens DoctorDashboard, and a
        // role that matches neither also falls through to onBackPressed.
        if (!Config.getPartyRole().equals("1")) {
            if (Util.isDoctorOrAssociate()) {
                Intent i = new Intent(CampingDetailsWebView.this, DoctorDashboard.class);
                // CLEAR_TOP removes any activities above an existing dashboard instance, and
                // finish() drops this screen so Back does not return to it.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
                return;
            } else if (Config.getPartyRole().equals("5")) {
                Intent i = new Intent(CampingDetailsWebView.this, PatientList.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
                return;
            }
        }
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The back header goes through the role routing in gotoHome, while the logo acts only for
        // role "1" and does nothing for other roles.
        if (vId == R.id.llBackHeader) {
            gotoHome();
        } else if (vId == R.id.imgToolbarNameLeft) {
            if (Config.getPartyRole().equals("1")) {
                Intent intent = new Intent(CampingDetailsWebView.this, MemberHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen sends another screen view, named
        // by the role name followed by the document screen string.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.document_screen));

    }

}
