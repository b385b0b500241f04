/*
 * Shows the web page named by the "data" intent extra in a WebView with JavaScript enabled and
 * pop-up windows disabled. There is no model behind this screen, so createModel returns null and
 * update does nothing. The back header calls onBackPressed, and the left toolbar icon opens the
 * member home only under a role and user check. onResume records a Google Analytics screen view.
 */
package cyvorio.helthcius.patient.healthLibrary;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class HealthLibraryWebView extends AbstractFragmentActivity implements View.OnClickListener{
    private AppLoderView appLoderView;
    private ImageView imgToolbarNameLeft;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.webview);
            // The caller must put the page URL under the "data" extra.
            String url =getIntent().getStringExtra("data");

            WebView webView = findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            // With automatic window opening and multiple windows off, pages cannot open new
            // windows, so they stay in this single view.
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.loadUrl(url);
            // This client replaces the plain one set above and is the one used from here on. Any
            // WebViewClient keeps link navigation inside this WebView.
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    System.out.println("");
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    System.out.println("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        // No model, so nothing notifies update.
        return null;
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if (id == R.id.llBackHeader) {
            onBackPressed();
        } else if (id == R.id.imgToolbarNameLeft) {
            // Goes home only when the party role is "1" and a user id is set; otherwise the tap
            // does nothing.
            if (Config.getPartyRole().equals("1") && Config.getUserId()!=null) {
                Intent intent = new Intent(HealthLibraryWebView.this, MemberHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.document_screen));
    }
    /**
     * Casts the application to Cyvorio for its tracker, turns off automatic activity tracking and
     * sends one screen view under the given name. Errors are printed and ignored.
     */
    public void googleNotify(Application app, String sceenName) {
        try {
            Cyvorio application = (Cyvorio) app;
            Tracker googleAnalyticsTracker = Util.getGoogleAnalyticsTracker(application.getDefaultAnalyst());
            googleAnalyticsTracker.enableAutoActivityTracking(false);

            // Log screen view in google analytics against the screen name
            googleAnalyticsTracker.setScreenName(sceenName);
            googleAnalyticsTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
