/*
 * Shows a dialog that renders a filled-in campaign the way it would appear to recipients. The
 * constructor inflates the layout and binds the views in init. A caller then passes a
 * CampaignDetails to setUIData, which fills the title, question and four option rows, loads the
 * optional image and sets up the optional Know More link. setUIData reads the views bound in init,
 * so it must run after construction. Any exception in either step is printed, and the dialog keeps
 * whatever it had already set.
 */
package cyvorio.helthcius.campaign.createCampaign;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.dao.campaign.CampaignDetails;

import java.io.File;

/**
 * The widget fields are public, so the activity that builds the dialog could reach them directly,
 * though in this code setUIData is the only user.
 */
public class CampaignPreviewDialogue extends Dialog {
    public ImageView imgClose, imgRadio1, imgRadio2, imgRadio3, imgRadio4, imgNotificationMain;
    public LinearLayout llNotificationGroup1, llNotificationGroup2;
    public LinearLayout llRadio1, llRadio2, llRadio3, llRadio4;
    public TextView txtNotificationTitle, txtNotificationQuestion, txtNotificationKnowMore;
    public TextView txtRadio1, txtRadio2, txtRadio3, txtRadio4;
    /**
     * Kept from the constructor because Picasso and the Know More click both need a Context after
     * init returns.
     */
    public Context context;
    public ProgressBar pbNotificationImage;

    /**
     * The no-title feature has to be requested before setContentView, since Android rejects window
     * feature requests once content is added. A failure anywhere here is only printed, which can
     * leave the view fields null.
     */
    public CampaignPreviewDialogue(@NonNull Context context) {
        super(context);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.campaign_preview_dialouge);
            init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If one findViewById cast throws, the catch leaves every later field null. setUIData would
     * then throw into its own catch on first use.
     */
    private void init(Context context) {
        try {

            this.context = context;
            imgClose = (ImageView) findViewById(R.id.imgClose);

            imgNotificationMain = (ImageView) findViewById(R.id.imgNotificationMain);

            txtNotificationTitle = (TextView) findViewById(R.id.txtNotificationTitle);
            txtNotificationQuestion = (TextView) findViewById(R.id.txtNotificationQuestion);
            txtNotificationKnowMore = (TextView) findViewById(R.id.txtNotificationKnowMore);

            pbNotificationImage = (ProgressBar) findViewById(R.id.pbNotificationImage);


            //Group layout
            llNotificationGroup1 = (LinearLayout) findViewById(R.id.llNotificationGroup1);
            llNotificationGroup2 = (LinearLayout) findViewById(R.id.llNotificationGroup2);

            llRadio1 = (LinearLayout) findViewById(R.id.llRadio1);
            llRadio2 = (LinearLayout) findViewById(R.id.llRadio2);
            llRadio3 = (LinearLayout) findViewById(R.id.llRadio3);
            llRadio4 = (LinearLayout) findViewById(R.id.llRadio4);


            //Radio Root list
            imgRadio1 = (ImageView) findViewById(R.id.imgRadio1);
            imgRadio2 = (ImageView) findViewById(R.id.imgRadio2);
            imgRadio3 = (ImageView) findViewById(R.id.imgRadio3);
            imgRadio4 = (ImageView) findViewById(R.id.imgRadio4);


            //Radio Text
            txtRadio1 = (TextView) findViewById(R.id.txtRadio1);
            txtRadio2 = (TextView) findViewById(R.id.txtRadio2);
            txtRadio3 = (TextView) findViewById(R.id.txtRadio3);
            txtRadio4 = (TextView) findViewById(R.id.txtRadio4);


            // The close icon is the dialog's own dismiss control, alongside the usual back and
            // outside-touch handling of Dialog.
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null details throw on the first getter and end in the catch. For example, options "Yes",
     * "No", "" and "" show two rows and hide rows 3 and 4. The hiding runs last, so an exception
     * earlier in the method leaves all four rows visible.
     */
    public void setUIData(final CampaignDetails details) {
        try {
            txtNotificationTitle.setText(details.getName());
            txtNotificationQuestion.setText(details.getDescription());
            txtRadio1.setText(details.getOption1());
            txtRadio2.setText(details.getOption2());
            txtRadio3.setText(details.getOption3());
            txtRadio4.setText(details.getOption4());

            // new File(null) throws, and the catch would then skip the Know More link and the
            // option-row hiding, so the image is only loaded when one is set.
            if (!TextUtils.isEmpty(details.getImage()))
                Picasso.with(context).load(new File(details.getImage()))
                        .into(imgNotificationMain);

            // The label is wrapped in a blue anchor with an empty href so it looks like a link.
            // The actual navigation comes from the click listener below, not from the HTML.
            if (!TextUtils.isEmpty(details.getUrl())) {
                txtNotificationKnowMore.setVisibility(View.VISIBLE);
                txtNotificationKnowMore.setText(Html.fromHtml("<font color='#0000EE'><a href=''>" +
                        details.getUrlLabel() + "</a></font> "));
            } else {
                txtNotificationKnowMore.setVisibility(View.GONE);
            }

            // Attached even when the view is GONE, where it simply cannot be tapped. The URL
            // travels under the "fileName" extra to SimpleUrlWebViewActivity.
            txtNotificationKnowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                    intent.putExtra("fileName", details.getUrl());
                    context.startActivity(intent);
                }
            });

            // Rows are only ever switched to GONE here, never back to VISIBLE. This works because
            // the activity builds a fresh dialog for every preview.
            if (TextUtils.isEmpty(details.getOption1()))
                llRadio1.setVisibility(View.GONE);
            if (TextUtils.isEmpty(details.getOption2()))
                llRadio2.setVisibility(View.GONE);
            if (TextUtils.isEmpty(details.getOption3()))
                llRadio3.setVisibility(View.GONE);
            if (TextUtils.isEmpty(details.getOption4()))
                llRadio4.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
