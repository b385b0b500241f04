package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of report files kept under external storage in CyvoRio/Reports. mediaPath is the file
 * name inside that folder.
 */
public class ReportAdaptor extends RecyclerView.Adapter<ReportAdaptor.ViewHolder> {

    /*This CustomView ViewHolder class this class is responsible for initialization UI
     *
     * */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteImage, shareImage;
        TextView fileNameText;
        LinearLayout rowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                deleteImage = itemView.findViewById(R.id.imgDelete);
                shareImage = itemView.findViewById(R.id.imgShare);
                fileNameText = itemView.findViewById(R.id.txtFileName);
                rowLayout = itemView.findViewById(R.id.llReportRowMain);
                // The row height is half the display width minus the dim_16 value in pixels.
                // For example, width 1080 and 32 px give 508.
                int height = (Util.getDisplayWidth(context) / 2) - (int) context.getResources().getDimension(R.dimen.dim_16);
                rowLayout.getLayoutParams().height = height;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Context context;
    private ArrayList<MediaDao> reportList;

    public ReportAdaptor(Context context, ArrayList<MediaDao> list) {
        this.context = context;
        reportList = list;
    }

    /*Call When create ViewHolder using LayoutInflater and returning CustomView ViewHolder.
     *
     *  return CustomView ViewHolder class.
     * */
    @Override
    public ReportAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReportAdaptor.ViewHolder holder = null;
        try {
            // The layout is inflated without a parent, so the layout params are set explicitly on
            // the next line.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_grid_row, null);
            itemLayoutView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder(itemLayoutView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    /*ON BIND ViewHOlder View call for set UI parameter.
     *
     * */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
        final MediaDao dao = reportList.get(position);
        // This drops the last four characters, such as ".pdf". If the rest is numeric, it is read
        // as epoch milliseconds and shown as a date. A name shorter than four characters throws
        // and is caught below. A non-numeric name is shown as it is.
        String fileName = dao.mediaPath.substring(0, dao.mediaPath.length() - 4);
            if(Util.isNumeric(fileName)){
                holder.fileNameText.setText(DateTimeUtility.formatTime("dd/MM/yyyy hh:mm a",Long.parseLong(fileName)));
            } else {
                holder.fileNameText.setText(fileName);
            }
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Share File Method call
                shareFile(dao.mediaPath);
            }
        });
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Delete File Method call
                deleteFile(dao);
            }
        });

        //Click listener on layout when click then will open downloaded file.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getUriForFile throws if no FileProvider with this authority covers the file.
                    // That failure, and having no app to view the file, both end in the snackbar
                    // below.
                    String fileName = Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "Reports" + File.separator + reportList.get(position).mediaPath;
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(fileName));
                    Intent target = new Intent(Intent.ACTION_VIEW, uri);
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(target);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showSnakBar(holder.rowLayout.getRootView(), context.getString(R.string.no_application_available), context);
                }
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return reportList.size();
    }


    /* This Function used for Delete the report file from patient mobile.
     *@parameter   MediaDao objects
     * */
    private void deleteFile(MediaDao report) {
        try {
            // The row is removed only if the file is gone after the delete attempt. A failed
            // delete keeps the row, and a file that was already missing is removed from the list
            // as well.
            String mPath = Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "Reports" + File.separator + report.mediaPath;
            File mFile = new File(mPath);
            if (mFile.exists()) {
                boolean response = mFile.delete();
            }
            if (!mFile.exists()) {
                //remove element from arraylist
                reportList.remove(report);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* This Function used for share the image using other application.
     *@parameter   fileName (name of file like abc.jpg,abc.mp4).
     * */
    private void shareFile(String fileName) {
        // Sharing goes ahead whether or not the file exists. The authority here comes from a
        // string resource, not the package name used for viewing.
        String mPath = Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "Reports" + File.separator + fileName;
        try {
            File file = new File(mPath);
            if (file.exists()) {

            }
            String path = file.getPath();

            Uri uriexampleFile = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            // NEW_TASK is required when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uriexampleFile);
            intent.putExtra(Intent.EXTRA_SUBJECT, "@CyvoRio");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            String mimeType = context.getContentResolver().getType(uriexampleFile);
            intent.setType(mimeType != null ? mimeType : "*/*");
            context.startActivity(Intent.createChooser(intent, "via CyvoRio"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
