/*
 * Shows one campaign's details. It reads a campaign id from the launching intent and asks the
 * shared CampaignModel for that campaign while a loader covers the screen. It fills the screen
 * once update is notified with a CampaignDetailsDao. A successful result refills the response list
 * behind the RecyclerView and sets the header texts, the image, up to four option rows and a URL
 * row. init must run before getCampaignDetails and update, because both use the views it looks up;
 * when offline, the internet message is shown and no request is sent.
 */
package cyvorio.helthcius.campaign.showCampaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.campaign.CampaignDetailsAdapter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoaderAndMessages;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.dao.campaign.CampaignDetailsDao;
import cyvorio.helthcius.dao.campaign.Response;
import cyvorio.helthcius.model.CampaignModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class CampaignDetailsActivity extends AbstractFragmentActivity implements View.OnClickListener {
    public LinearLayout llRadio1;
    public LinearLayout llRadio2;
    public LinearLayout llRadio3;
    public LinearLayout llRadio4;
    public LinearLayout llNotificationGroup1;
    public LinearLayout llNotificationGroup2;
    public LinearLayout llCampaignMain;
    public LinearLayout llUrl;
    public LinearLayout llUrlLabel;
    public LinearLayout llOptionMain;
    public TextView txtRadio1;
    public TextView txtRadio2;
    public TextView txtRadio3;
    public TextView txtRadio4;
    public TextView txtUrlLabel;
    public TextView txtUrl;
    /**
     * The same instance is handed to the base class through createModel, and getCampaignDetails
     * calls it directly to start the request.
     */
    private CampaignModel campaignModel = new CampaignModel();
    private RecyclerView rvCampaignDetails;
    private AppLoaderAndMessages appLoaderMessage;
    /**
     * Passed to CampaignDetailsAdapter in init and never reassigned; update clears and refills
     * this same list object and then notifies the adapter.
     */
    private ArrayList<Response> responsesList = new ArrayList<>();
    private TextView txtCampaignName;
    private TextView txtCampaignDescription;
    private TextView txtCampaignValidity;
    private ImageView imgCampaignDetails;

    /**
     * Builds the launch intent with the id under the "campaignId" extra, which getCampaignDetails
     * reads back, so the two keys must stay the same.
     */
    public static Intent getIntent(Context context, String id) {
        Intent intent = new Intent(context, CampaignDetailsActivity.class);
        intent.putExtra("campaignId", id);
        return intent;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // The layout has to be set first because init looks up every view by id in it.
        setContentView(R.layout.campaign_details_activity);

        init();
        getCampaignDetails();
    }

    @Override
    protected BasicModel createModel() {
        return campaignModel;
    }

    /**
     * Looks up all views and attaches a vertical list adapter over responsesList. Any exception is
     * only printed, so the views after the failing lookup stay null.
     */
    private void init() {
        try {
            rvCampaignDetails = (RecyclerView) findViewById(R.id.rvCampaignDetails);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvCampaignDetails.setLayoutManager(linearLayoutManager);
            llCampaignMain = (LinearLayout) findViewById(R.id.llCampaignMain);
            llOptionMain = (LinearLayout) findViewById(R.id.llOptionMain);
            imgCampaignDetails = (ImageView) findViewById(R.id.imgCampaignDetails);
            appLoaderMessage = (AppLoaderAndMessages) findViewById(R.id.appLoaderMessage);
            // The loader view switches between its messages and llCampaignMain, so the whole
            // details area is hidden while loading.
            appLoaderMessage.setMainView(llCampaignMain);

            txtCampaignName = (TextView) findViewById(R.id.txtCampaignName);

            txtCampaignDescription = (TextView) findViewById(R.id.txtCampaignDescription);
            txtCampaignValidity = (TextView) findViewById(R.id.txtCampaignValidity);

            llNotificationGroup1 = (LinearLayout) findViewById(R.id.llNotificationGroup1);
            llNotificationGroup2 = (LinearLayout) findViewById(R.id.llNotificationGroup2);

            llRadio1 = (LinearLayout) findViewById(R.id.llRadio1);
            llRadio2 = (LinearLayout) findViewById(R.id.llRadio2);
            llRadio3 = (LinearLayout) findViewById(R.id.llRadio3);
            llRadio4 = (LinearLayout) findViewById(R.id.llRadio4);
            llUrl = (LinearLayout) findViewById(R.id.llUrl);
            llUrlLabel = (LinearLayout) findViewById(R.id.llUrlLabel);


            txtUrl = (TextView) findViewById(R.id.txtUrl);
            txtUrlLabel = (TextView) findViewById(R.id.txtUrlLabel);
            txtRadio1 = (TextView) findViewById(R.id.txtRadio1);
            txtRadio2 = (TextView) findViewById(R.id.txtRadio2);
            txtRadio3 = (TextView) findViewById(R.id.txtRadio3);
            txtRadio4 = (TextView) findViewById(R.id.txtRadio4);
            CampaignDetailsAdapter campaignDetailsAdapter = new CampaignDetailsAdapter(this, responsesList);
            rvCampaignDetails.setAdapter(campaignDetailsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUiText(final CampaignDetailsDao campaignDetailsDao) {
        try {

            // Name and description pass through Util.initText, then unescapeJava turns backslash
            // escapes such as \n into real characters, then Html.fromHtml renders any markup in
            // the result.
            txtCampaignName.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(campaignDetailsDao.getCampaignDetails().getName()))));
            // Validity is the two raw date values joined by " to ", with no formatting of either
            // value.
            txtCampaignValidity.setText(campaignDetailsDao.getCampaignDetails().getValidFrom() + " to " +
                    campaignDetailsDao.getCampaignDetails().getValidTill());
            txtCampaignDescription.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(campaignDetailsDao.getCampaignDetails().getDescription()))));
            // The image name is appended to Config.getImageUrl() to form the full URL loaded into
            // imgCampaignDetails.
            Util.setImageWithPiccaso(this, Config.getImageUrl() + campaignDetailsDao.getCampaignDetails().getImage(),
                    imgCampaignDetails);
            // All option and URL rows are hidden first, so a second call to setUiText doesn't
            // leave rows from an earlier result visible; the checks below reopen only the rows
            // whose text is non-empty.
            llOptionMain.setVisibility(View.GONE);
            llRadio1.setVisibility(View.GONE);
            llRadio2.setVisibility(View.GONE);
            llRadio3.setVisibility(View.GONE);
            llRadio4.setVisibility(View.GONE);
            llUrl.setVisibility(View.GONE);
            llUrlLabel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(campaignDetailsDao.getCampaignDetails().getOption1())) {
                llRadio1.setVisibility(View.VISIBLE);
                txtRadio1.setText(Util.initText(campaignDetailsDao.getCampaignDetails().getOption1()));
                // The option container becomes visible only in this branch, so the rows for
                // options 2 to 4 appear only when option 1 is non-empty too.
                llOptionMain.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(campaignDetailsDao.getCampaignDetails().getOption2())) {
                llRadio2.setVisibility(View.VISIBLE);
                txtRadio2.setText(Util.initText(campaignDetailsDao.getCampaignDetails().getOption2()));

            }


            if (!TextUtils.isEmpty(campaignDetailsDao.getCampaignDetails().getOption3())) {
                llRadio3.setVisibility(View.VISIBLE);
                txtRadio3.setText(Util.initText(campaignDetailsDao.getCampaignDetails().getOption3()));

            }

            if (!TextUtils.isEmpty(campaignDetailsDao.getCampaignDetails().getOption4())) {
                llRadio4.setVisibility(View.VISIBLE);
                txtRadio4.setText(Util.initText(campaignDetailsDao.getCampaignDetails().getOption4()));

            }
            // Both URL rows depend only on the label being non-empty. The link text is the url
            // wrapped in blue anchor markup with an empty href, so opening it is left to the click
            // listener below.
            if (!TextUtils.isEmpty(campaignDetailsDao.getCampaignDetails().getUrlLabel())) {
                llUrl.setVisibility(View.VISIBLE);
                llUrlLabel.setVisibility(View.VISIBLE);
                txtUrl.setText(Html.fromHtml("<font color='#0000EE'><a href=''>" + campaignDetailsDao.getCampaignDetails().getUrl() + "</a></font> "));
                txtUrlLabel.setText(Util.initText(campaignDetailsDao.getCampaignDetails().getUrlLabel()));
            }
            // The listener is attached even when the URL rows stay hidden; it opens
            // SimpleUrlWebViewActivity with the campaign url under the "fileName" extra.
            txtUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CampaignDetailsActivity.this, SimpleUrlWebViewActivity.class);
                    intent.putExtra("fileName", campaignDetailsDao.getCampaignDetails().getUrl());
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the request only when online: it shows the loader, reads the id from the launch
     * intent and asks campaignModel for that campaign. A null id, from an intent not built by
     * getIntent(Context, String), is passed on unchanged.
     */
    private void getCampaignDetails() {
        try {
            if (Util.isDeviceOnline()) {
                appLoaderMessage.showLoader();
                String campaignId = getIntent().getStringExtra("campaignId");
                campaignModel.getCampaignDetails(campaignId);
            } else {
                appLoaderMessage.showInternetMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The main view is shown for any data. Only a successful CampaignDetailsDao refills
     * responsesList, notifies the adapter and fills the header; an unsuccessful one shows the
     * server message, and any other data type changes nothing more.
     */
    @Override
    public void update(Observable observable, Object data) {

        try {
            appLoaderMessage.showMainView();
            if (data instanceof CampaignDetailsDao) {
                CampaignDetailsDao campaignDetailsDao = (CampaignDetailsDao) data;
                if (campaignDetailsDao.getSuccess()) {
                    responsesList.clear();
                    responsesList.addAll(campaignDetailsDao.getResponses());
                    rvCampaignDetails.getAdapter().notifyDataSetChanged();
                    setUiText(campaignDetailsDao);
                } else {
                    appLoaderMessage.showServerMsg();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
