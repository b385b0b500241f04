package cyvorio.helthcius.newsfeeds.post;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.feed_create.NFCreateFeedFragment;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.newsfeeds.CommonAbsAppCompatActivity;
import cyvorio.helthcius.newsfeeds.fucntionality.UploadService;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;

/**
 * Post creation opened from the category tabs, the uploads screen, the header and the doctor's
 * member view. The kind of post is picked first on the media selection layout; the post itself is
 * then written in NFCreateFeedFragment, which receives the parameter it belongs to as
 * "parameterData". The intent may carry parameterId, category, description (shown as the
 * parameter's name) and configuredReportingTimeStr; byPrivateUpload makes the post private.
 * A public post is handed to UploadService, which reports to the screen below, and the screen closes;
 * so does a private post whose opener asked for a result. Any other private post's result comes back
 * as the "privateUploadFeed" broadcast and closes the screen.
 */
public class NewsFeedCreateActivity extends CommonAbsAppCompatActivity implements UploadService.Callbacks {

    private FrameLayout fmHomeContainer;
    private View mediaSelectionView;
    private AdditionalCategoryRawDao parameterData;
    private boolean byPrivateUpload;

    /** Shows the outcome of a private post; success ends the screen. */
    private BroadcastReceiver privateUploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getBooleanExtra("success", false)) {
                    Util.showToast(context, context.getString(R.string.upload_successfully));
                    NewsFeedCreateActivity.this.finish();
                } else {
                    Util.showAlertDialog(context, null, intent.getStringExtra("error"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            // The container carries the member home's container id, so the create screen's own
            // navigation into fmHomeContainer lands here too.
            fmHomeContainer = new FrameLayout(this);
            fmHomeContainer.setId(R.id.fmHomeContainer);
            setContentView(fmHomeContainer);
            initHeader();
            readParameter(getIntent());
            initMediaSelection();
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // Back from the post form returns to the choice of kind.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        mediaSelectionView.setVisibility(View.VISIBLE);
                    }
                }
            });
            registerReceiver(privateUploadReceiver, new IntentFilter("privateUploadFeed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readParameter(Intent intent) {
        parameterData = new AdditionalCategoryRawDao();
        parameterData.parameterId = intent.getStringExtra("parameterId");
        // A post from the header belongs to no category.
        parameterData.category = intent.hasExtra("category") ? intent.getStringExtra("category") : "";
        parameterData.displayName = intent.getStringExtra("description");
        parameterData.configuredReportingTime = intent.getStringExtra("configuredReportingTimeStr");
        byPrivateUpload = intent.getBooleanExtra("byPrivateUpload", false)
                || intent.getBooleanExtra("isPrivateUpload", false);
        parameterData.isPrivateUpload = byPrivateUpload;
    }

    private void initMediaSelection() {
        mediaSelectionView = getLayoutInflater().inflate(R.layout.nf_create_media_selection_fragment, fmHomeContainer, false);
        fmHomeContainer.addView(mediaSelectionView);
        TextView txtParameterName = (TextView) mediaSelectionView.findViewById(R.id.txtParameterName);
        txtParameterName.setText(parameterData.displayName);
        int[] optionIds = {R.id.imgBack, R.id.imgPhoto, R.id.imgPlus, R.id.imgGallery, R.id.imgVideo,
                R.id.imgLink, R.id.imgDocument, R.id.btnNext};
        for (int optionId : optionIds) {
            View option = mediaSelectionView.findViewById(optionId);
            if (option != null) {
                option.setOnClickListener(this);
            }
        }
    }

    /**
     * The media kinds need the storage and camera permissions first: while they are missing the
     * tap only asks for them, as on the member home.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            int id = v.getId();
            if (id == R.id.imgBack) {
                onBackPressed();
            } else if (id == R.id.imgPhoto || id == R.id.imgPlus) {
                openCreateFeed("camera", true);
            } else if (id == R.id.imgGallery) {
                openCreateFeed("gallery", true);
            } else if (id == R.id.imgVideo) {
                openCreateFeed("video", true);
            } else if (id == R.id.imgDocument) {
                openCreateFeed("Document", true);
            } else if (id == R.id.imgLink) {
                openCreateFeed("weblink", false);
            } else if (id == R.id.btnNext) {
                // Next without a choice continues as a text post.
                openCreateFeed("text", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCreateFeed(String fileSelectionType, boolean needsPermission) {
        if (needsPermission && !permissionNeed()) {
            return;
        }
        parameterData.fileSelectionType = fileSelectionType;
        NFCreateFeedFragment createFeedFragment = new NFCreateFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("parameterData", parameterData);
        createFeedFragment.setArguments(bundle);
        mediaSelectionView.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fmHomeContainer, createFeedFragment)
                .addToBackStack(null)
                .commit();
        if (byPrivateUpload) {
            getSupportFragmentManager().executePendingTransactions();
            lockPrivate(createFeedFragment);
        }
    }

    /**
     * A post started from the private uploads stays private: its private box is ticked and locked.
     */
    private void lockPrivate(Fragment createFeedFragment) {
        try {
            View box = createFeedFragment.getView() == null ? null : createFeedFragment.getView().findViewById(R.id.chkPrivateUpload);
            if (box instanceof CheckBox) {
                box.setVisibility(View.VISIBLE);
                ((CheckBox) box).setChecked(true);
                box.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getMainView() {
        return fmHomeContainer;
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    @Override
    public void updateClient(Object data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(privateUploadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
