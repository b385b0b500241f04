/*
 * Shows a screen where a member picks how a new feed post will be composed: camera, gallery,
 * video, document, web link or plain text. Each choice writes a selection-type string into the
 * category object read from the fragment arguments and passes it to the home activity, which opens
 * the create-feed screen. When the view is built, the fragment binds its views, loads the category
 * from its arguments and shows its name. For party role "1", it may then show a blocking dialog
 * once the weekly feed count has reached the configured maximum.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.feed_create;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.newsfeedList.NewsFeedFragment;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.utility.FragmentUtility;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class NFCreateMediaSelectionFragment extends AbstractFragment implements View.OnClickListener
{
    private Context context;

    private ImageView imgBack;
    private ImageView imgPhoto;
    private ImageView imgGallery;
    private TextView txtParameterName;
    private ImageView imgVideo;
    private ImageView imgLink;
    private ImageView imgDocument;
    private ImageView imgPlus;
    private Button btnNext;

    /**
     * Category received through the "parameterData" argument; it stays null when that argument is
     * absent, and every click handler mutates this same instance before handing it on.
     */
    private AdditionalCategoryRawDao parameterData;

    /**
     * Navigates only when the host is MemberHomeActivity; with any other context the call does
     * nothing.
     */
    public static void goToCreateFeed(Context context, AdditionalCategoryRawDao parameterData)
    {
        if (context instanceof MemberHomeActivity) {
            NFCreateFeedFragment createFeed = new NFCreateFeedFragment();
            ((MemberHomeActivity) context).goToCreateFeed(createFeed, parameterData);
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The steps below depend on their order: init must bind txtParameterName before
        // getBundleData displays the name, and context must be set before maxUploadDialog builds
        // its Dialog.
        View current_fragment = inflater.inflate(R.layout.nf_create_media_selection_fragment, container,false);

        context = getActivity();
        init(current_fragment);
        getBundleData();
        maxUploadDialog();
        return current_fragment;
    }

    /**
     * Any exception while binding is printed and swallowed, so views bound after the failing
     * lookup keep no listener.
     */
    private void init(View current_fragment)
    {
        try {
            imgBack = (ImageView) current_fragment.findViewById(R.id.imgBack);
            imgPhoto = (ImageView) current_fragment.findViewById(R.id.imgPhoto);
            imgGallery = (ImageView) current_fragment.findViewById(R.id.imgGallery);
            txtParameterName = (TextView) current_fragment.findViewById(R.id.txtParameterName);
            imgVideo = (ImageView) current_fragment.findViewById(R.id.imgVideo);
            imgLink = (ImageView) current_fragment.findViewById(R.id.imgLink);
            imgDocument = (ImageView) current_fragment.findViewById(R.id.imgDocument);
            imgPlus = (ImageView) current_fragment.findViewById(R.id.imgPlus);
            btnNext = (Button) current_fragment.findViewById(R.id.btnNext);

            imgBack.setOnClickListener(this);
            imgPhoto.setOnClickListener(this);
            imgGallery.setOnClickListener(this);
            imgVideo.setOnClickListener(this);
            imgLink.setOnClickListener(this);
            imgDocument.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            imgPlus.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            // If parameterData was never loaded, the assignment in each branch throws; the outer
            // catch prints it and no navigation happens.
            switch (v.getId()) {
                case R.id.imgBack:
                    ((Activity) context).onBackPressed();
                    break;
                case R.id.imgPhoto:
                    // When getPermission() is true, the handler returns without setting a
                    // selection type or navigating; photo, plus, gallery, video and document all
                    // share this gate.
                    if (getPermission()) {
                        return;
                    }
                    // The plus icon sets the same "camera" value as the photo icon.
                    parameterData.fileSelectionType = "camera";
                    goToCreateFeed(context, parameterData);
                    break;
                case R.id.imgPlus:
                    if (getPermission()) {
                        return;
                    }
                    parameterData.fileSelectionType = "camera";
                    goToCreateFeed(context, parameterData);
                    break;

                case R.id.imgGallery:
                    if (getPermission()) {
                        return;
                    }
                    parameterData.fileSelectionType = "gallery";
                    goToCreateFeed(context, parameterData);
                    break;

                case R.id.imgVideo:
                    if (getPermission()) {
                        return;
                    }
                    parameterData.fileSelectionType = "video";
                    goToCreateFeed(context, parameterData);
                    break;

                // The web-link option skips the permission gate and always sets "weblink" before
                // navigating.
                case R.id.imgLink:
                    parameterData.fileSelectionType = "weblink";
                    goToCreateFeed(context, parameterData);
                    break;
                case R.id.imgDocument:
                    if (getPermission()) {
                        return;
                    }
                    // "Document" is capitalised, unlike the other selection values, so any exact
                    // comparison downstream must match that case.
                    parameterData.fileSelectionType = "Document";
                    goToCreateFeed(context, parameterData);
                    break;

                case R.id.btnNext:
                    // The Next button sets the "text" type without a permission check, for posts
                    // with no media attached.
                    parameterData.fileSelectionType = "text";
                    goToCreateFeed(context, parameterData);
                    break;
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

    // True only when the host is MemberHomeActivity and it reports no permission request is needed
    private boolean getPermission() {
        return context instanceof MemberHomeActivity && !((MemberHomeActivity) context).permissionNeed();
    }


    private void getBundleData()
    {
        Bundle parameterBundle = getArguments();
        // Without the key, parameterData stays null and displayData is never called, so the label
        // keeps its layout text.
        if(parameterBundle != null &&  parameterBundle.containsKey("parameterData"))
        {
            parameterData = (AdditionalCategoryRawDao) parameterBundle.getSerializable("parameterData");
            displayData();
        }
    }

    private void displayData()
    {
        // Runs only from getBundleData after the category is deserialised, which keeps
        // parameterData non-null here.
        txtParameterName.setText(parameterData.displayName);
    }


    @Override
    public void update(Observable o, Object data) {}


    private void maxUploadDialog() {
        try {
            // The limit applies only when a positive weekly maximum is configured and the party
            // role is exactly "1" (case-insensitive).
            if (Config.getMaxFeedPerWeek() > 0&&"1".equalsIgnoreCase(Config.getPartyRole())) {
                // With a maximum of 3 and a weekly count of 3 or 4, the dialog is shown; a count
                // of 0 never triggers it, whatever the maximum.
                if(Config.getFeedCountOfWeek() > 0&&Config.getMaxFeedPerWeek() <= Config.getFeedCountOfWeek()) {
                    showUploadFeedDialog();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showUploadFeedDialog() {
        try {
            View view = View.inflate(context, R.layout.feed_upload_dialog, null);
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);

            TextView txtDoneWith = (TextView) dialog.findViewById(R.id.txtDoneWith);
            ImageView txtOk = (ImageView) dialog.findViewById(R.id.txtOk);
            // Because the dialog cannot be cancelled, back or an outside touch will not close it,
            // so the OK image is the only way out.
            dialog.setCancelable(false);
            // Fills the done_with_post format with the current weekly count as a string, for
            // example "3".
            txtDoneWith.setText(String.format(getResources().getString(R.string.done_with_post), String.valueOf(Config.getFeedCountOfWeek())));

            // The transparent window background lets the rounded or custom shape in
            // feed_upload_dialog show without the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // After dismissing, a NewsFeedFragment is added on top of whatever fills
                    // fmHomeContainer, moving the member away from the media choices.
                    FragmentUtility.addFragment(context, R.id.fmHomeContainer,new NewsFeedFragment());
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
