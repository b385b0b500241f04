/*
 * Dialog without a title that shows the report_dialog layout. It exposes a vertical RecyclerView
 * for callers to fill with their own adapter and a close image that dismisses it.
 */
package cyvorio.helthcius.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cyvorio.helthcius.R;

public class ListDialog extends Dialog {
    public ImageView imgDismiss;
    public RecyclerView rvDocTypeList;
    public ListDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report_dialog);
        rvDocTypeList=findViewById(R.id.rvDocTypeList);
        imgDismiss=findViewById(R.id.imgDismiss);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDocTypeList.setLayoutManager(linearLayoutManager);
        imgDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
