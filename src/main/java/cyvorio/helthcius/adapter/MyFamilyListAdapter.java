/*
 * Lists family members in a RecyclerView, one row per FamilyListData showing first and last name.
 * A single click listener from the caller is attached to each row's delete icon. Two tags on that
 * icon tell the listener which member and which holder were clicked.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.FamilyListData;

import java.util.ArrayList;

public class MyFamilyListAdapter extends RecyclerView.Adapter<MyFamilyListAdapter.ViewHolder> {

    private Context _context;
    private ArrayList<FamilyListData> userDataList;
    private View.OnClickListener onClickListener;


    public MyFamilyListAdapter(Context context, ArrayList<FamilyListData> userDataList, View.OnClickListener onClickListener) {
        this._context = context;
        this.userDataList = userDataList;
        this.onClickListener = onClickListener;
    }


    @Override
    public int getItemCount() {
        return this.userDataList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        try {
            FamilyListData values = this.userDataList.get(i);
            String name = values.firstName + " " + values.lastName;
            viewHolder.txtFamilyMemberName.setText(name);
            viewHolder.imgFamilyDelete.setTag(values);
            // The keyed tag holds the holder, separate from the unkeyed tag holding the member, so
            // the listener can read both from the clicked view.
            viewHolder.imgFamilyDelete.setTag(R.id.holderid, viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            // Inflated with no parent, so the layout's own params are dropped; the next line sets
            // full width and wrapped height instead.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.family_member_row, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtFamilyMemberName;
        public ImageView imgFamilyDelete;
        public ProgressBar pbFamilyMember;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtFamilyMemberName = (TextView) itemView.findViewById(R.id.txtFamilyMemberName);
            this.imgFamilyDelete = (ImageView) itemView.findViewById(R.id.imgFamilyDelete);
            this.pbFamilyMember = (ProgressBar) itemView.findViewById(R.id.pbFamilyMember);
            // Attached once per holder rather than per bind; the tags set in onBindViewHolder keep
            // it pointed at the current member.
            imgFamilyDelete.setOnClickListener(onClickListener);
        }
    }
}
