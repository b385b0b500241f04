package cyvorio.helthcius.preLogin;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.UserPolicesDao;
import cyvorio.helthcius.model.PreLoginModel;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

/**
 * Shows terms and conditions or the privacy policy in a WebView. The URL is either a built-in
 * constant or one returned by the server for the user's details.
 */
public class TermsAndConditionActivity extends AbstractFragmentActivity implements View.OnClickListener {
    private WebView webview;
    private AppLoderView appLoderView;
    private String type;
    private PreLoginModel preLoginModel = new PreLoginModel();
    private ImageView imgToolbarNameLeft;
    private String username, mobile, teamCode, planCode;


    /*This method is used for loading default url when no params for terms and condition are available*/
    private void loadDefaultUrl() {
        try {
            String url = "";
            // type comes from the "data" extra. Any value other than the two constants loads
            // nothing.
            if (type.equalsIgnoreCase(Constants.TERMS_AND_CONDITION)) {
                url = Constants.TERMS_AND_CONDITION_URL;
            } else if (type.equalsIgnoreCase(Constants.PRIVACY_POLICY)) {
                url = Constants.PRIVACY_POLICY_URL;
            } else {
                return;
            }
            loadUrl(url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*This method is used for loading url in webview*/
    private void loadUrl(String url) {
        try {

            // loading url and adding webview client
            webview.loadUrl(url);
            // Replaces the plain client set in setupView, so the loader hides when the page
            // finishes or fails.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    appLoderView.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    appLoderView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void setupView(Bundle savedInstanceState) {

        try {


            setContentView(R.layout.webview);

            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            // "data" selects which policy to show; the other four extras identify the user for the
            // server lookup.
            type = getIntent().getStringExtra("data");
            username = getIntent().getStringExtra("username");
            mobile = getIntent().getStringExtra("mobile");
            teamCode = getIntent().getStringExtra("teamCode");
            planCode = getIntent().getStringExtra("planCode");
            webview = (WebView) findViewById(R.id.webView);
            webview.getSettings().setJavaScriptEnabled(true);   // for showing dynamic webview
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false); // disable for scripting
            webview.getSettings().setSupportMultipleWindows(false); // for non supporting multiple windows
            webview.setWebViewClient(new WebViewClient()); //adding webview client to webview component.
            webview.setWebChromeClient(new WebChromeClient());
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  // single column layout

            /*if tc or pp are accessed directly then this methoid will be called*/
            if(TextUtils.isEmpty(username) && TextUtils.isEmpty(mobile) && TextUtils.isEmpty(teamCode) && TextUtils.isEmpty(planCode)){
                loadDefaultUrl();
            }

            else {
                // fetching TC/PP on the basis of username,mobile,teamcode,plancode
                preLoginModel.getUserPolicies(username, mobile, teamCode, planCode);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    protected BasicModel createModel() {
        // Returning this model routes its results to update.
        return preLoginModel;
    }

    /***This method is used for notifying that this screen is active by google analytics*****/
    public void googleNotify(Application appName, String fragmentName) {
        try {
            // query analytics instance and send values
            Tracker t = Util.getGoogleAnalyticsTracker(((Cyvorio) appName).getDefaultAnalyst());
            // disable automatic activity tracking
            t.enableAutoActivityTracking(false);

            t.setScreenName(fragmentName);
            t.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llBackHeader:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        googleNotify(getApplication(), getResources().getString(R.string.term_and_screen_screen));
    }


    /*this method is used for getting the policies response from server*/
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof UserPolicesDao) {
            UserPolicesDao res = (UserPolicesDao) data;
            // On failure the built-in URL is loaded instead.
            if (res.success) {
                String res_str = "";
                if (type.equalsIgnoreCase(Constants.TERMS_AND_CONDITION)) {
                    res_str = res.termsAndConditions;
                } else if (type.equalsIgnoreCase(Constants.PRIVACY_POLICY)) {
                    res_str = res.privacyPolicy;
                } else {
                    return;
                }
                // The server fields are used as URLs, not as page content.
                loadUrl(res_str);
            } else {
                loadDefaultUrl();
            }
        } else {
            loadDefaultUrl();
        }
    }

}
