/*
 * Pages through a list of uploads in a RecyclerView, with two row kinds chosen by each item's type
 * string. Items of type "viewUpload" become MovieHolder rows that show name, date and a video
 * badge and open ViewUploadAttachment on tap; any other type becomes an empty LoadHolder row, used
 * as a loading row. When the last position is bound, the adapter asks its OnLoadMoreListener for
 * more, and loadingMore blocks further requests until notifyDataChanged is called. The caller
 * stops paging with setMoreDataAvailable(false).
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.patient.viewUploads.ViewUploadAttachment;
import cyvorio.helthcius.utility.Util;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int TYPE_UPLOAD = 0;
    public final int TYPE_LOAD = 1;
    List<ViewUploadData> viewUploads;
    /**
     * context is used to inflate rows. Each holder uses the context of the view it was created
     * with, which is this adapter's context.
     */
    Context context;
    /**
     * True from the moment onLoadMore is called until notifyDataChanged resets it, so one page is
     * requested at a time.
     */
    boolean loadingMore = false;
    /**
     * Set by the caller through setMoreDataAvailable; once false, binding never requests more
     * pages.
     */
    boolean moreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;


    public TestAdapter(Context mContext, List<ViewUploadData> uploads) {
        this.context = mContext;
        this.viewUploads = uploads;
    }

    @Override
    public int getItemCount() {
        return viewUploads.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null type throws here; any value other than "viewUpload", including a loading marker,
        // yields TYPE_LOAD.
        if(viewUploads.get(position).type.equals("viewUpload")) {
            return TYPE_UPLOAD;
        }
        return TYPE_LOAD;
    }

    /**
     * The caller should use this after appending a page, since plain notifyDataSetChanged would
     * leave loadingMore true and block later requests.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        loadingMore = false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The trigger fires on binding the last row; with 10 items, binding position 9 meets
        // position >= 9 and requests the next page.
        if(position >= getItemCount()-1 && moreDataAvailable && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }

        // Load rows have nothing to bind, so only upload rows are cast and filled.
        if(getItemViewType(position)==TYPE_UPLOAD)
            ((MovieHolder) viewHolder).bind(viewUploads.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if(viewType==TYPE_UPLOAD) {
            View v1 = inflater.inflate(R.layout.view_upload_raw, parent, false);
            viewHolder = new MovieHolder(v1);
        }else{
            View v2 = inflater.inflate(R.layout.row_load,parent,false);
            viewHolder = new LoadHolder(v2);
        }
        return viewHolder;
    }

    static class MovieHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewUpload, imgVideo;
        private TextView txtViewUploadsName, txtViewUploadsDate;
        private RelativeLayout rlRawMain;

        /**
         * The height is half the display width, so rows on a two-column grid come out square.
         */
        public MovieHolder(View itemView) {
            super(itemView);
            try {
                rlRawMain = (RelativeLayout) itemView.findViewById(R.id.rlRawMain);
                imgViewUpload = (ImageView) itemView.findViewById(R.id.imgViewUpload);
                imgVideo = (ImageView) itemView.findViewById(R.id.imgVideo);
                txtViewUploadsName = (TextView) itemView.findViewById(R.id.txtViewUploadsName);
                txtViewUploadsDate = (TextView) itemView.findViewById(R.id.txtViewUploadsDate);
                int width = Util.getDisplayWidth(itemView.getContext());
                rlRawMain.getLayoutParams().height = width/2;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        void bind(ViewUploadData uploadObjects) {
            try{
                final ViewUploadData upload = uploadObjects;
                // TextUtils.isEmpty treats null and "" alike, so either falls back to the
                // description.
                txtViewUploadsName.setText(TextUtils.isEmpty(upload.uploadName)?upload.description:upload.uploadName);


                txtViewUploadsDate.setText(upload.uploadDate);

                // A null fileType throws here and is caught, which leaves the row without its
                // click listener.
                if(upload.fileType.equals("video")){
                    imgVideo.setVisibility(View.VISIBLE);
                }else{
                    imgVideo.setVisibility(View.GONE);
                }

                upload.type.equals("pdf");

                // click listener on view uploads row
                rlRawMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row view's own context starts the activity.
                        Intent intent = new Intent(v.getContext(), ViewUploadAttachment.class);
                        intent.putExtra("fileName", upload.fileName);
                        intent.putExtra("description", upload.description);
                        v.getContext().startActivity(intent);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the loading row; it needs no fields because onBindViewHolder never binds it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder{

        public LoadHolder(View itemView){
            super(itemView);
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable){
        this.moreDataAvailable = moreDataAvailable;
    }

    /**
     * Called from onBindViewHolder during binding, so the listener should append data and call
     * notifyDataChanged rather than block.
     */
    public interface OnLoadMoreListener{
        public void onLoadMore();
    }
}
