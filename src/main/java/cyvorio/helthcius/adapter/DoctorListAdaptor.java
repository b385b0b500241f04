/*
 * Shows each doctor from a UserData's doctorsList as a single text row whose clicks go to the
 * adapter's context. The constructor takes that list by reference. onBindViewHolder writes
 * firstName and lastName joined by a space and tags the row with its UserData. Whatever handles
 * the click can then read the doctor from the clicked view's tag.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.DoctorDialog;
import cyvorio.helthcius.dao.UserData;

import java.util.ArrayList;

public class DoctorListAdaptor extends RecyclerView.Adapter<DoctorListAdaptor.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txtgraphTrendsList;
        public ViewHolder(View view) {
            super(view);
            txtgraphTrendsList = (TextView) view.findViewById(R.id.txtgraphTrendsList);
            // The Context passed to the constructor must implement View.OnClickListener. Otherwise
            // this cast throws, and onCreateViewHolder prints it and returns null.
            txtgraphTrendsList.setOnClickListener((View.OnClickListener) _context);
        }
    }

    private Context _context;
    private DoctorDialog doctorDialog;
    private ArrayList<UserData> doctorDataList;

    public DoctorListAdaptor(Context context, UserData userData, DoctorDialog doctorDialog) {
        this._context = context;
        this.doctorDataList = userData.doctorsList;
        this.doctorDialog = doctorDialog;
    }

    @Override
    public int getItemCount() {
        // Counts the same list object taken from userData.doctorsList, so later changes to that
        // list show here.
        return doctorDataList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final UserData user = doctorDataList.get(position);
            String name = user.firstName + " " + user.lastName;
            holder.txtgraphTrendsList.setText(name);
            holder.txtgraphTrendsList.setTag(user);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.report_dilog_row, null);

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);

            return new ViewHolder(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
