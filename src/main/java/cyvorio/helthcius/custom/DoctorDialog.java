package cyvorio.helthcius.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.Window;

import cyvorio.helthcius.adapter.DoctorListAdaptor;
import cyvorio.helthcius.dao.UserData;

/**
 * Lists the doctors of a UserData to choose from. A tap on a doctor goes to the hosting
 * activity's click listener with the doctor as the row's tag, so the context must implement
 * View.OnClickListener.
 */
public class DoctorDialog extends Dialog {

    public DoctorDialog(@NonNull Context context, UserData userData) {
        super(context);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            RecyclerView rvDoctorList = new RecyclerView(context);
            rvDoctorList.setLayoutManager(new LinearLayoutManager(context));
            rvDoctorList.setAdapter(new DoctorListAdaptor(context, userData, this));
            setContentView(rvDoctorList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A doctor has to be chosen; Back and outside taps do not close the list.
            setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
