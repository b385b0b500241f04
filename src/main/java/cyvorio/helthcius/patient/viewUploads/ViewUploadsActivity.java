/*
 * Hosts the uploads screen. setupView inflates a layout that declares ViewUploadFragment, and init
 * looks that fragment up so it is reachable through the public viewUploadFragment field. The
 * activity handles the toolbar back and logo taps, sends an analytics screen view on each resume,
 * and asks for external storage read and write access through permissionNeed. When that request
 * comes back fully granted, onRequestPermissionsResult replays the click held in pendingClickView,
 * if there is one.
 */
package cyvorio.helthcius.patient.viewUploads;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.ViewUploadsAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.ListDialog;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.FileUploadRequest;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.model.ViewUploadModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class ViewUploadsActivity extends AbstractFragmentActivity implements View.OnClickListener {
    private RelativeLayout rlViewUploadParameter;
    private LinearLayout llHeaderInput, scrollViewMain, llVUFromDate, llVUToDate, llVUSearch;
    private TextView txtVUFromDate, txtVUToDate, txtVUParameter, txtVUSubmit;
    private DatePickerDialog dpd;
    private EditText etViewUpload;
    private RecyclerView rvViewUploads;
    private ImageView imgDocument, imgPdf, imgCamera, imgExistingImage, imgShowImageUpload;
    public ImageView imgDownload;
    private String currentDate = Config.getCurrentDate1();
    private int fromToFalg = -1;
    private String toDate = "";
    private String fromDate = "";
    private int pageNo = 1;
    private String parameterId = "";
    private ProgressBar progressBarBottom;
    private AppErrorView appErrorView;
    private ArrayList<CommonData> parameterList;
    private ListDialog listDialog;
    private CommonData selCommonData;
    public ViewUploadFragment viewUploadFragment;
    private ArrayList<ViewUploadData> uploadList = new ArrayList<>();

    private FileUploadRequest fileUploadRequest;
    private ViewUploadModel viewUploadModel = new ViewUploadModel();
    private ViewUploadsAdapter viewUploadsAdapter;
    private boolean flagSearch = false;
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    View pendingClickView;
    private Uri captured_image_uri;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Must run after setContentView, because the fragment exists only once the layout is inflated.
     * A lookup that finds nothing leaves the field null.
     */
    private void init() {
        try {
            viewUploadFragment = (ViewUploadFragment) getSupportFragmentManager().findFragmentById(R.id.viewUploadFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both storage permissions are already granted; every other path
     * prompts the user and returns false. The preference flag under permissions[0] records that
     * the app has asked before. On a first request the flag is false, so the system dialog
     * appears. Later, if no rationale is due and the flag is set, this is treated as a permanent
     * denial and the user is offered app settings instead. Any exception also yields false.
     */
    private boolean permissionNeed() {
        try {
            if (ActivityCompat.checkSelfPermission(ViewUploadsActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(ViewUploadsActivity.this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ViewUploadsActivity.this, permissions[0]) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(ViewUploadsActivity.this, permissions[1])) {
                    if (permissionStatus.getBoolean(permissions[0], false)) {
                        Util.showConfirmDialog(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sentToSettings = true;
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            }
                        }, getString(R.string.permission_error));
                    } else {
                        // requestPermissions is available only from API 23 (M). Below that, no
                        // dialog appears and the method simply returns false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ViewUploadsActivity.this.requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ViewUploadsActivity.this.requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
                    }
                }
                // The flag is recorded after any prompt so the next check can tell a first request
                // from a repeated one. commit writes synchronously.
                SharedPreferences.Editor editor = permissionStatus.edit();
                editor.putBoolean(permissions[0], true);
                editor.commit();
            } else {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.view_upload_activity);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        // Returns the instance created with the activity, so repeated calls hand back the same
        // model object.
        return viewUploadModel;
    }


    @Override
    public void update(Observable audienceManger, Object responseTo) {

    }


    /**
     * Sets the local dispatch period to 1 second so hits leave the device quickly. Auto activity
     * tracking is off, so only this explicit screen view is sent. Failures, including a
     * non-Cyvorio application, are only printed.
     */
    public void googleNotify(Application application, String screenName) {
        try {
            Cyvorio mobiApp = (Cyvorio) application;
            GoogleAnalytics defaultAnalyst = mobiApp.getDefaultAnalyst();
            defaultAnalyst.setLocalDispatchPeriod(1);
            Tracker mTracker = Util.getGoogleAnalyticsTracker(defaultAnalyst);
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.llBackHeader) {
                onBackPressed();
            } else if (id == R.id.imgToolbarNameLeft) {
                // Only party role "1" reacts to the logo, clearing back to MemberHomeActivity and
                // finishing this screen. Other roles ignore the tap.
                if (Config.getPartyRole().equals("1")) {
                    Intent intent = new Intent(ViewUploadsActivity.this, MemberHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            try {
                // allgranted ends true only when the results are non-empty and every entry is
                // granted. An empty array, as from a cancelled request, leaves it false, and
                // nothing is replayed.
                boolean allgranted = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        allgranted = true;
                    } else {
                        allgranted = false;
                        break;
                    }
                }
                if (allgranted) {
                    // Replays the stored click once access is granted, so the user does not have
                    // to tap again.
                    if (pendingClickView != null) {
                        onClick(pendingClickView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume prompts again after the user comes back from app settings. The
        // boolean result is ignored here.
        permissionNeed();
        // The screen view name is the role name followed by the uploads screen label.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.view_upload_screen));
    }


}
