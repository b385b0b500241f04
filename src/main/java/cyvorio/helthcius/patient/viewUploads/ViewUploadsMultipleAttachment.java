/*
 * Shows a set of uploaded attachments, received as the serialized "list" intent extra, in a
 * swipeable ViewPager with a bubble indicator and an "n/total" label, and renders the passed
 * description as HTML. The download button first checks storage permissions and then hands the
 * attachment currently on screen to the system DownloadManager. The fileName field is the state
 * these steps share: onCreate sets it to the first attachment, the page listener moves it with
 * each swipe, and onClick reads it to build the download URL. onCreate must fill attachments
 * before calling initialize, because initialize builds the pager adapter from that list.
 */
package cyvorio.helthcius.patient.viewUploads;

import android.Manifest;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.ViewUploadMultiAttachmentAdapter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class ViewUploadsMultipleAttachment extends AppCompatActivity implements View.OnClickListener
{
    private LinearLayout llBackHeader;
    /**
     * Filled with one page per entry in attachments by initialize, through
     * ViewUploadMultiAttachmentAdapter.
     */
    public ViewPager vpMultiFile;
    /**
     * Base address from Config.getImageUrl(); the download URL is this value with the current
     * fileName appended.
     */
    private String url;
    private String description = "";
    /**
     * Name of the attachment on screen; it stays null when the list is empty, because no page is
     * ever selected.
     */
    private String fileName;
    private TextView tvDescriptions;
    TextView pageIndicatorText;
    /**
     * Read from the "isLocal" extra, defaulting to false, and passed unchanged to the adapter.
     */
    private boolean isLocal;
    private LinearLayout llDownLoad;
    private ViewUploadMultiAttachmentAdapter mAdapter;
    private ImageView imgToolbarNameLeft;

    /**
     * Request code sent with requestPermissions for both storage permissions at once.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Request code for the app-details settings screen opened from the permission dialog.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Holds one flag, keyed by the write-storage permission name, that permissionNeed sets after
     * its first pass without both permissions granted.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private BubblePageIndicator vpTabLayout;

    /**
     * Starts empty and is replaced in onCreate by the list from the intent.
     */
    ArrayList<ViewUploadData> attachments = new ArrayList<>();

    /**
     * Sends the file through the system DownloadManager. downloadUrl is the full source URL and
     * downloadFile is the name it is saved under in Downloads/CyvoRio. Any failure is only
     * logged, so the user sees no toast.
     */
    private void download(String downloadUrl, String downloadFile) {
        try {
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The path is relative to the public Downloads folder, so a fileName of "scan.pdf" is
            // saved as Downloads/CyvoRio/scan.pdf.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CyvoRio/" + downloadFile);

            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            dm.enqueue(request);
            Toast.makeText(getApplicationContext(), getString(R.string.downloading_files), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialize() {

        llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
        vpMultiFile = (ViewPager) findViewById(R.id.vpMultiFile);
        tvDescriptions = (TextView) findViewById(R.id.txtDescription);
        pageIndicatorText = (TextView) findViewById(R.id.txtVpIndicate);
        llDownLoad = (LinearLayout) findViewById(R.id.llDownLoad);
        vpTabLayout = (BubblePageIndicator) findViewById(R.id.vpTabLayout);

        url = Config.getImageUrl();

        llBackHeader.setOnClickListener(this);
        llDownLoad.setOnClickListener(this);

        description = getIntent().getStringExtra("description");
        isLocal = getIntent().getBooleanExtra("isLocal", false);

        if (description != null) {
            // Util.allFirstLaterCaps is applied first, then Java escape sequences such as \n are
            // turned into real characters, and only then is the text parsed as HTML.
            tvDescriptions.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.allFirstLaterCaps(description))));
        }

        // With no attachments, no adapter or listener is attached and the label keeps its layout
        // text.
        if (attachments != null && attachments.size() > 0) {

            mAdapter = new ViewUploadMultiAttachmentAdapter(this, attachments, isLocal);
            vpMultiFile.setAdapter(mAdapter);
            vpTabLayout.setViewPager(vpMultiFile);

            // Set by hand because onPageSelected does not fire for the page shown first.
            pageIndicatorText.setText("1/" + attachments.size());

            vpMultiFile.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps fileName in step with the visible page, so download always takes the
                    // file the user is looking at.
                    fileName = attachments.get(position).fileName;
                    // Positions are zero-based, so the third of five pages reads "3/5".
                    pageIndicatorText.setText((position + 1) + "/" + attachments.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    //---------------------------------------------PERMISSION-----------------------------------------------//

    private boolean permissionNeed() {
        try {
            // Download goes ahead only when both write and read storage are already granted.
            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            else if ((ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
                    || (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]))) {
                // requestPermissions exists only on API 23 and later, hence the version guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
                }
            }
            else if (permissionStatus.getBoolean(permissions[0], false)) {
                Util.showConfirmDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sentToSettings = true;
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    }
                }, getString(R.string.permission_error));
            }
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, PERMISSION_CALLBACK_CONSTANT);
                }
            }
            // Runs on every pass where the permissions were not granted, including the first, so
            // the next such pass can take the settings branch.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissions[0], true);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every branch except the granted one ends here, so a tap that triggers a request or the
        // dialog never starts a download.
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_uploads_multiple_attachment);
        // Private preferences file that keeps the permission flag across launches.
        permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        // Must come before initialize, which reads attachments to build the pager.
        attachments = (ArrayList<ViewUploadData>) getIntent().getSerializableExtra("list");
        if (attachments.size() > 0) {
            fileName = attachments.get(0).fileName;
        }

        initialize();

        imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
        // The logo path depends on whether Util.isManagerOrAssociate() holds; both choices are
        // appended to the same image base URL.
        Util.setAppLogo(this, Util.isManagerOrAssociate() ? Config.getImageUrl() + Config.getDisplayLogoManager() : Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBackHeader:
                onBackPressed();
                break;

            case R.id.llDownLoad:
                if (!permissionNeed()) {
                    return;
                }
                // Uses the name both to build the source URL and as the saved file name.
                download(url + fileName, fileName);
                break;
        }
    }
}
