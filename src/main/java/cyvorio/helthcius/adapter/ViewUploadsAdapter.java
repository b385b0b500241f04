/*
 * Shows a grid of uploads in a RecyclerView, binding each "viewUpload" entry to a square-ish card
 * and every other entry to a loading row. Binding promotes an upload's first media item onto the
 * upload itself, then picks a thumbnail by file type: a local file, a server image through Picasso
 * or Glide, or a fetched link preview. A tap either opens a viewer activity or, in download mode,
 * toggles the upload's selection. A long press switches every row into download mode and seeds
 * fileDownloadName, the live list callers read through getDownloadList. Binding the last position
 * asks the load-more listener for the next page once, until notifyDataChanged resets the guard.
 */
package cyvorio.helthcius.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mega4tech.linkpreview.GetLinkPreviewListener;
import com.mega4tech.linkpreview.LinkPreview;
import com.mega4tech.linkpreview.LinkUtil;
import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.FileOpen;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.mdViewUpload.MDViewUploadsActivity;
import cyvorio.helthcius.newsfeeds.custom.DocumentWebView;
import cyvorio.helthcius.patient.viewUploads.ViewUploadAttachment;
import cyvorio.helthcius.patient.viewUploads.ViewUploadsActivity;
import cyvorio.helthcius.patient.viewUploads.ViewUploadsMultipleAttachment;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ViewUploadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for upload cards; TYPE_LOAD covers every other entry type.
     */
    public final int TYPE_UPLOAD = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Context of this adapter instance. The weblink callbacks cast it to Activity, so it must be
     * an Activity.
     */
    Context appContext;
    /**
     * The caller's list; the adapter mutates its entries, overwriting file fields in bind and
     * toggling isDownloadCheck.
     */
    List<ViewUploadData> viewUploads;
    /* download selection */
    private boolean isDownloadIconVisible;
    /**
     * File names of the selected media, returned by reference from getDownloadList. Names are
     * added without a duplicate check, and each remove drops a single occurrence.
     */
    private ArrayList<String> fileDownloadName = new ArrayList<>();
    /* pagination */
    OnLoadMoreListener loadMoreListener;
    /**
     * Set when onLoadMore fires and cleared only by notifyDataChanged, so one page request is made
     * at a time.
     */
    boolean isLoadingMore = false;
    /**
     * Set to false through setMoreDataAvailable to stop load-more requests.
     */
    boolean hasMoreData =true;


    public ArrayList<String> getDownloadList() {
        return fileDownloadName;
    }

    public ViewUploadsAdapter(Context context, List<ViewUploadData> viewUploads) {
        this.appContext = context;
        this.viewUploads = viewUploads;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(appContext);
        if (viewType == TYPE_UPLOAD) {
            return new MovieHolder(layoutInflater.inflate(R.layout.view_upload_raw, parent, false));
        } else {
            return new LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));

        }

    }

    @Override
    public int getItemViewType(int position) {
        ViewUploadData viewUpload = viewUploads.get(position);

        // Every entry's type must be non-null; any value other than "viewUpload" renders as a
        // loading row.
        if (viewUpload.type.equals("viewUpload")) {
            return TYPE_UPLOAD;
        }
        return TYPE_LOAD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fires on the last position: with 10 entries, binding position 9 calls onLoadMore and
        // sets the guard, so later binds of position 9 do nothing until notifyDataChanged.
        if (position >= getItemCount() - 1 && hasMoreData && !isLoadingMore && loadMoreListener != null) {
            isLoadingMore = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows need no data, so only upload cards are bound.
        if (getItemViewType(position) == TYPE_UPLOAD) {
            ((MovieHolder) holder).bind(viewUploads.get(position));
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Cleared after notifying so the next bind of the new last row can request another page.
        isLoadingMore = false;
    }

    @Override
    public int getItemCount() {
        return viewUploads.size();
    }

    class MovieHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlRawMain;
        private ImageView imgViewUpload;
        private TextView txtViewUploadsName;
        private TextView txtViewUploadsDate;
        private TextView txtUserName;
        private ImageView imgDownloadCheck;
        private ImageView imgMultiFeed;
        private ImageView imgVideo;
        private ProgressBar pbProgressBar;
        /**
         * The entry this holder was last bound to, used to drop remote video thumbnails that
         * arrive after the holder was rebound.
         */
        private ViewUploadData boundUpload;


        public MovieHolder(View itemView) {
            super(itemView);
            try {
                rlRawMain = itemView.findViewById(R.id.rlRawMain);
                imgViewUpload = itemView.findViewById(R.id.imgViewUpload);
                imgVideo = itemView.findViewById(R.id.imgVideo);

                txtViewUploadsName = itemView.findViewById(R.id.txtViewUploadsName);
                txtViewUploadsDate = itemView.findViewById(R.id.txtViewUploadsDate);
                txtUserName = itemView.findViewById(R.id.txtUserName);
                imgDownloadCheck = itemView.findViewById(R.id.imgDownloadCheck);
                imgMultiFeed = itemView.findViewById(R.id.imgMultiFeed);
                pbProgressBar = itemView.findViewById(R.id.pbProgressBar);
                // Card height is half the display width minus the dim_8 margin: a 1080 px display
                // with dim_8 at 24 px gives 540 - 24 = 516 px.
                int finalWidth = Util.getDisplayWidth(appContext) / 2;
                int margin = (int) appContext.getResources().getDimension(R.dimen.dim_8);
                int finalMarginWidth = finalWidth - margin;
                rlRawMain.getLayoutParams().height = finalMarginWidth;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* checkbox functionality */
        private void setViewForDownload(final ViewUploadData viewUpload) {
            try {
                // Called only in download mode, and shows the icon that matches the entry's
                // current selection state.
                if (!viewUpload.isDownloadCheck) {
                    imgDownloadCheck.setImageResource(R.mipmap.un_check);
                } else {
                    imgDownloadCheck.setImageResource(R.mipmap.check);
                }
                imgDownloadCheck.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* toggles the download selection on click */
        private void setViewForDownloadClick(ViewUploadData viewUploadData) {
            try {
                // Selecting adds every media file name of the upload; deselecting removes the
                // upload's own fileName and each media name.
                if (!viewUploadData.isDownloadCheck) {
                    viewUploadData.isDownloadCheck = true;
                    for (ViewUploadData data : viewUploadData.medias)
                        fileDownloadName.add(data.fileName);
                    imgDownloadCheck.setImageResource(R.mipmap.check);
                } else {
                    viewUploadData.isDownloadCheck = false;
                    fileDownloadName.remove(viewUploadData.fileName);
                    if (viewUploadData.medias != null) {
                        for (ViewUploadData data : viewUploadData.medias)
                            fileDownloadName.remove(data.fileName);
                    }
                    imgDownloadCheck.setImageResource(R.mipmap.un_check);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void bind(final ViewUploadData viewUpload) {

            try {
                boundUpload = viewUpload;
                // Shown at the start of every bind; each thumbnail branch hides it once its image
                // loads or fails.
                pbProgressBar.setVisibility(View.VISIBLE);
                //  set values into widgets
                txtViewUploadsName.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.allFirstLaterCaps(viewUpload.description))));

                txtViewUploadsDate.setText(viewUpload.uploadDate);

                imgMultiFeed.setVisibility(View.GONE);
                imgVideo.setVisibility(View.GONE);
                // The first media item's thumbnail, file name, type and path are copied onto the
                // upload itself, so the thumbnail and click handling below use it; fileType falls
                // back to the media's type.
                if (viewUpload.medias != null && viewUpload.medias.size() > 0) {
                    if (viewUpload.medias.size() > 1) {
                        imgMultiFeed.setVisibility(View.VISIBLE);
                    }
                    viewUpload.thumbnailName = viewUpload.medias.get(0).thumbnailName;
                    viewUpload.fileName = viewUpload.medias.get(0).fileName;
                    viewUpload.fileType = viewUpload.medias.get(0).fileType != null ? viewUpload.medias.get(0).fileType : viewUpload.medias.get(0).type;
                    viewUpload.filePath = viewUpload.medias.get(0).filePath;
                }
                // set the uploaded By   based on Activity
                txtUserName.setVisibility(View.GONE);
                if (appContext instanceof DoctorHomeActivity) {
                    viewUpload.uploadedBy = Config.getPatientName();

                } else if (appContext instanceof ViewUploadsActivity) {

                    // In the uploads screen, party role "1" credits the user's own first and last
                    // name, otherwise the patient name.
                    viewUpload.uploadedBy = "1".equalsIgnoreCase(Config.getPartyRole()) ? Config.getUserFirstName() + " " + Config.getUserLstName() : Config.getPatientName();
                }

                // assign image
                if ((viewUpload.medias == null || viewUpload.medias.size() <= 0) && viewUpload.fileType == null) {
                    pbProgressBar.setVisibility(View.GONE);
                    imgViewUpload.setImageResource(R.mipmap.image_unavailable_white);
                } else {
                    // Documents show their server thumbnail, falling back to the document icon if
                    // it cannot load.
                    if (viewUpload.fileType != null && (viewUpload.fileType.equals("file") || "document".equalsIgnoreCase(viewUpload.fileType))) {
                        String imgUrl = Config.getImageUrl() + (TextUtils.isEmpty(viewUpload.thumbnailName) ? viewUpload.thumbnailName : viewUpload.thumbnailName);
                        showImage(imgUrl, R.mipmap.ic_doc);
                    } else if (viewUpload.fileType != null && viewUpload.fileType.equals("invalid")) {
                        pbProgressBar.setVisibility(View.GONE);
                        imgViewUpload.setImageResource(R.mipmap.image_unavailable_white);
                    } else if (viewUpload.fileType != null && viewUpload.fileType.equalsIgnoreCase("video")) {
                        imgVideo.setVisibility(View.VISIBLE);
                        // Local videos hide the progress bar immediately; a frame decoded from the
                        // file becomes the thumbnail, and nothing loads if the file is missing.
                        if (viewUpload.isLocal) {
                            pbProgressBar.setVisibility(View.GONE);
                            File outFile = new File(viewUpload.filePath);
                            if (outFile.exists()) {
                                Glide.with(appContext).asBitmap().load(outFile).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        pbProgressBar.setVisibility(View.GONE);
                                        imgViewUpload.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        } else {
                            Glide.with(appContext).asBitmap().load(Config.getImageUrl() + viewUpload.fileName).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // The holder may have been recycled for another entry while
                                    // loading, so a bitmap for an entry it no longer shows is
                                    // dropped.
                                    if (boundUpload != viewUpload) {
                                        return;
                                    }
                                    pbProgressBar.setVisibility(View.GONE);
                                    imgViewUpload.setImageBitmap(bitmap);
                                }
                            });
                        }
                    } else if (viewUpload.fileType != null && viewUpload.fileType.equalsIgnoreCase("weblink")) {

                        // For a weblink the fileName holds the link; the preview result is posted
                        // to the UI thread before any view is touched.
                        LinkUtil.getInstance().getLinkPreview(appContext, viewUpload.fileName, new GetLinkPreviewListener() {

                            @Override
                            public void onSuccess(final LinkPreview linkPreview) {
                                ((Activity) appContext).runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The same link icon serves as placeholder and as error
                                        // image.
                                        Picasso.with(appContext).load(linkPreview.getImageFile()).placeholder(R.mipmap.ic_link_preview)
                                                .error(R.mipmap.ic_link_preview).into(imgViewUpload);
                                        pbProgressBar.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Exception e) {
                                ((Activity) appContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imgViewUpload.setImageResource(R.mipmap.ic_link_preview);
                                        pbProgressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                    } else if (viewUpload.fileType != null && viewUpload.fileType.equalsIgnoreCase("image")) {
                        // Local images load straight from the file; if it is missing nothing is
                        // loaded.
                        if (viewUpload.isLocal) {
                            pbProgressBar.setVisibility(View.GONE);
                            File outFile = new File(viewUpload.filePath);
                            if (outFile.exists()) {
                                Picasso.with(appContext).load(outFile).into(imgViewUpload);
                            }
                        } else {
                            // Remote images prefer the thumbnail: an empty thumbnailName falls
                            // back to fileName, so the URL is the base URL plus whichever name is
                            // chosen.
                            String imgUrl = Config.getImageUrl() + (TextUtils.isEmpty(viewUpload.thumbnailName) ? viewUpload.fileName : viewUpload.thumbnailName);
                            showImage(imgUrl, R.mipmap.image_not_found);
                        }
                    } else {

                        // Any other type loads the thumbnail URL, with the not-found icon if it
                        // fails.
                        String imgUrl = Config.getImageUrl() + (TextUtils.isEmpty(viewUpload.thumbnailName) ? viewUpload.thumbnailName : viewUpload.thumbnailName);
                        showImage(imgUrl, R.mipmap.image_not_found);

                    }
                }

                // Hidden by default and shown only in download mode, so a reused card does not
                // keep the icon from an earlier bind.
                imgDownloadCheck.setVisibility(View.GONE);
                if (isDownloadIconVisible) {
                    setViewForDownload(viewUpload);
                }

                rlRawMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intViewUploadAttachment;
                        // In download mode a tap only toggles selection; otherwise it opens or
                        // checks the upload.
                        if (isDownloadIconVisible) {
                            setViewForDownloadClick(viewUpload);
                        } else {

                            // A local weblink opens nothing; a tap only warns when the device is
                            // offline.
                            if ("WebLink".equalsIgnoreCase(viewUpload.fileType) && viewUpload.isLocal)
                            {
                                if (!Util.isDeviceOnline())
                                    Util.showToast(appContext, appContext.getString(R.string.noInternetMsg));
                            } else if ("Document".equalsIgnoreCase(viewUpload.fileType) && viewUpload.isLocal) {
                                try {
                                    File outFile = new File(viewUpload.filePath);
                                    FileOpen.openFile(appContext, outFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The && binds tighter than ||, so this is (more than one media)
                                // OR isLocal: every local upload opens the multiple-attachment
                                // screen even with a single media item.
                                if (viewUpload.medias != null && viewUpload.medias.size() > 1 || viewUpload.isLocal) {
                                    intViewUploadAttachment = new Intent(appContext, ViewUploadsMultipleAttachment.class);
                                    // The whole media list goes to the viewer along with the
                                    // description and the local flag.
                                    intViewUploadAttachment.putExtra("list", viewUpload.medias);
                                    intViewUploadAttachment.putExtra("description", viewUpload.description);
                                    intViewUploadAttachment.putExtra("isLocal", viewUpload.isLocal);
                                } else {
                                    // A "file" (document) upload opens DocumentWebView; any
                                    // other opens ViewUploadAttachment.
                                    if ("file".equalsIgnoreCase(viewUpload.fileType))
                                        intViewUploadAttachment = new Intent(appContext, DocumentWebView.class);
                                    else
                                        intViewUploadAttachment = new Intent(appContext, ViewUploadAttachment.class);
                                    // fileName here is the first media's name copied in bind; the
                                    // full entry is sent as well.
                                    intViewUploadAttachment.putExtra("fileName", viewUpload.fileName);
                                    intViewUploadAttachment.putExtra("description", viewUpload.description);
                                    intViewUploadAttachment.putExtra("viewUpload", viewUpload);
                                }

                                appContext.startActivity(intViewUploadAttachment);
                            }
                        }

                    }
                });

                // A long press enters download mode: it shows the host screen's download button,
                // clears every entry's selection and the name list, then selects this upload and
                // its media.
                rlRawMain.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (appContext instanceof ViewUploadsActivity) {
                            ((ViewUploadsActivity) appContext).viewUploadFragment.imgDownload.setVisibility(View.VISIBLE);
                        } else if (appContext instanceof MDViewUploadsActivity) {
                            ((MDViewUploadsActivity) appContext).imgDownload.setVisibility(View.VISIBLE);
                        }
                        for (ViewUploadData viewUploadData : viewUploads) {
                            viewUploadData.isDownloadCheck = false;
                        }
                        fileDownloadName.clear();

                        for (ViewUploadData viewUploadData : viewUpload.medias) {
                            fileDownloadName.add(viewUploadData.fileName);
                        }
                        // Both the flag and setDownloadIconVisible are set so every row rebinds
                        // with its check icon visible.
                        isDownloadIconVisible = true;
                        viewUpload.isDownloadCheck = true;
                        setDownloadIconVisible(true);
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showImage(String url, final int Id) {

            // Success and failure both hide the progress bar; on failure the given fallback
            // resource replaces the image.
            Picasso.with(appContext).load(url).into(imgViewUpload, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    pbProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    pbProgressBar.setVisibility(View.GONE);
                    imgViewUpload.setImageResource(Id);
                }
            });
        }

    }

    /**
     * Loading row with no bound data; it only shows the row_load layout.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    //check it is download otr not
    public boolean isDownloadIconVisible() {
        return isDownloadIconVisible;
    }

    public void setDownloadIconVisible(boolean isDownloadIconVisible) {
        this.isDownloadIconVisible = isDownloadIconVisible;
        // Leaving download mode empties the selection list; either change rebinds every row, which
        // also clears the load-more guard.
        if (!isDownloadIconVisible) {
            getDownloadList().clear();
        }
        notifyDataChanged();
    }
  /* Code for pagination */

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // With no listener set, reaching the end never requests more data.
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        // While false, binding the last row makes no onLoadMore call; setting it true allows
        // requests again.
        hasMoreData = moreDataAvailable;
    }
}
