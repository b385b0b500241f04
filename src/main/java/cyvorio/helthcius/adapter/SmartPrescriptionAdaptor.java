/*
 * Shows smart prescriptions in a RecyclerView, one square-ish tile per SmartPrescriptionRawDao
 * from the list given to the constructor. Each tile gets a fixed document icon when the file
 * extension is a document type, or else an image loaded from the server URL built from
 * Config.getImageUrl() and the file name. Tapping a tile opens SimpleUrlWebViewActivity with that
 * same full URL. The list is read directly, so the caller must notify the adapter after changing
 * it.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.SimpleUrlWebViewActivity;
import cyvorio.helthcius.dao.SmartPrescriptionRawDao;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class SmartPrescriptionAdaptor extends RecyclerView.Adapter<SmartPrescriptionAdaptor.ViewHolder> {

    /*This CustomView ViewHolder class this class is responsible for initialization UI
     *
     * */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView uploadImage;
        TextView fileNameText, dateText;
        RelativeLayout rawLayout;

        /**
         * As an inner class, the holder uses the adapter's context field, so the adapter must be
         * built before any holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rawLayout = itemView.findViewById(R.id.rlRawMain);
            uploadImage = itemView.findViewById(R.id.imgViewUpload);
            fileNameText = itemView.findViewById(R.id.txtViewUploadsName);
            dateText = itemView.findViewById(R.id.txtUserName);
            // The row height is half the display width minus the dim_8 value in pixels.
            int height = (Util.getDisplayWidth(context) / 2) - context.getResources().getDimensionPixelSize(R.dimen.dim_8);
            rawLayout.getLayoutParams().height = height;
        }
    }

    private Context context;
    private ArrayList<SmartPrescriptionRawDao> smartPrescriptionList;

    public SmartPrescriptionAdaptor(Context context, ArrayList<SmartPrescriptionRawDao> arrayList) {
        this.context = context;
        this.smartPrescriptionList = arrayList;
    }

    @Override
    public int getItemCount() {
        return smartPrescriptionList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The filename drives all three outputs: the icon choice, the shown name and the URL
        // opened on tap.
        final SmartPrescriptionRawDao prescription = smartPrescriptionList.get(position);
        if (Util.isDocumentType(Util.getFileExtension(prescription.filename))) {
            holder.uploadImage.setImageResource(R.mipmap.ic_doc_new);
        } else {
            Util.setImageWithPiccaso(context, Config.getImageUrl() + prescription.filename, holder.uploadImage);
        }
        holder.fileNameText.setText(prescription.filename);
        // dateOfGeneration is formatted by getDateMMMDD; the result is shown in the view whose id
        // is txtUserName.
        holder.dateText.setText(DateTimeUtility.getDateMMMDD(prescription.dateOfGeneration));
        holder.rawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SimpleUrlWebViewActivity.class);
                // The extra holds a full URL, not a bare file name, despite the "fileName" key.
                intent.putExtra("fileName", Config.getImageUrl() + prescription.filename);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public SmartPrescriptionAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false keeps the row's layout params so the height set in the
        // holder applies.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.smart_precription_row, parent, false);
        return new SmartPrescriptionAdaptor.ViewHolder(itemView);
    }
}
