/*
 * Lists FamilyUserData entries as rows showing first and last name joined by a space. Each row has
 * a delete icon that removes its entry from the list in place. The adapter holds the caller's list
 * by reference, so a delete also shrinks the caller's list, and getItemCount follows it.
 * onCreateViewHolder inflates family_member_row and sets full-width, wrap-height params before the
 * holder looks up its two views.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.FamilyUserData;

import java.util.ArrayList;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.ViewHolder>{

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txtFamilyMemberName;
        public ImageView imgFamilyDelete;
        public ViewHolder(View view) {
            super(view);
            txtFamilyMemberName = (TextView) view.findViewById(R.id.txtFamilyMemberName);
            imgFamilyDelete = (ImageView) view.findViewById(R.id.imgFamilyDelete);
        }
    }

    private Context _context;
    private ArrayList<FamilyUserData> userDataList;

    public FamilyMemberAdapter(Context context, ArrayList<FamilyUserData> userDataList) {
        this._context = context;
        this.userDataList = userDataList;
    }


    @Override
    public int getItemCount() {
        // Reads the current size of the shared list, which deletes shrink directly.
        return userDataList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final FamilyUserData user = userDataList.get(position);
            String familyMemName = user.first_name + " " + user.last_name;
            holder.txtFamilyMemberName.setText(familyMemName);

            // The listener is replaced on every bind and reads the holder's current position when
            // tapped. A delete removes that index and then refreshes everything, so every row
            // rebinds with its new position.
            holder.imgFamilyDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION is returned while the holder has no current adapter position,
                    // for example after its item was removed and before the next layout. A quick
                    // second tap in that window is therefore ignored.
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    userDataList.remove(currentPosition);
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FamilyMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.family_member_row, null);

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);

            return new FamilyMemberAdapter.ViewHolder(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
