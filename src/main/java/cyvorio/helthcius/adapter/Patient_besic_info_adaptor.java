/*
 * Shows one patient's basic profile as an expandable list with exactly one group and one child.
 * getGroupView draws the header with a plus or minus icon that follows the expanded state, and
 * getChildView inflates the detail row. For a new child row, initChild first stores the row's
 * TextViews in the adapter's fields, then setChildData fills them from the userDetails and
 * profileDetails maps of the HealthProfileData given to the constructor. Because the views live in
 * shared fields, setChildData only works after initChild has run on the same row.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.HealthProfileData;

public class Patient_besic_info_adaptor extends BaseExpandableListAdapter {

    /**
     * Used to inflate both rows and to read the header string resource.
     */
    private Context _context;
    /**
     * Read only by setChildData, and only when a new child row is inflated, so later changes to
     * this object are not shown in an existing row.
     */
    private HealthProfileData healthProfileData;
    /**
     * These fields hold the views of the most recently inflated child row, not a per-row holder.
     */
    private TextView txtBIName,txtBIAge,txtBIHight,txtBIWeight,txtBIBmi,txtBIBmiRate;
    private TextView txtBISex,txtBIDiagnosis,txtBIPhnNum,txtBIBloodGroup,txtDDMMYYYY;

    public Patient_besic_info_adaptor(Context context,HealthProfileData healthProfileData) {
        this._context = context;
        this.healthProfileData = healthProfileData;
    }

    /*This Function used to Initialization view for child row view.
     *@parameter   view (view for child raw)
     *
     * */
    private void initChild(View view){
        // A failed lookup is printed and ignored, so setChildData may then hit a missing view and
        // stop early.
        try {
            txtBIName=view.findViewById(R.id.txtBIName);
            txtDDMMYYYY=view.findViewById(R.id.txtDDMMYYYY);
            txtBISex=view.findViewById(R.id.txtBISex);
            txtBIDiagnosis=view.findViewById(R.id.txtBIDiagnosis);
            txtBIPhnNum=view.findViewById(R.id.txtBIPhnNum);
            txtBIBloodGroup=view.findViewById(R.id.txtBIBloodGroup);
            txtBIAge=view.findViewById(R.id.txtBIAge);
            txtBIHight=view.findViewById(R.id.txtBIHight);
            txtBIWeight=view.findViewById(R.id.txtBIWeight);
            txtBIBmi=view.findViewById(R.id.txtBIBmi);
            txtBIBmiRate=view.findViewById(R.id.txtBIBmiRate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*This Function used to Set data in child row.
     *
     * */
    private void setChildData(){
        try {
            String fullName = "";
            String name = "";
            // Each present name part adds a leading space, so firstName "Ana", no middleName and
            // lastName "Lee" give "Ana Lee", while a missing firstName with middleName "Jo" gives
            // " Jo".
            if (healthProfileData.userDetails.get("firstName") != null)
                fullName = healthProfileData.userDetails.get("firstName");
            if (healthProfileData.userDetails.get("middleName") != null)
                fullName += " " + healthProfileData.userDetails.get("middleName");
            if (healthProfileData.userDetails.get("lastName") != null)
                fullName += " " + healthProfileData.userDetails.get("lastName");
            txtBIName.setText(fullName);

            // name is reused as a scratch variable for each value, which goes straight from the
            // map to its TextView.
            name = healthProfileData.userDetails.get("sex");
            txtBISex.setText(name);

            name = healthProfileData.userDetails.get("dob");
            txtDDMMYYYY.setText(name);

            name = healthProfileData.userDetails.get("mobile");
            txtBIPhnNum.setText(name);

            name = healthProfileData.profileDetails.get("bloodGroup");
            txtBIBloodGroup.setText(name);

            name = healthProfileData.profileDetails.get("height");

            txtBIHight.setText(name);

            name = healthProfileData.profileDetails.get("weight");

            txtBIWeight.setText(name);

            name = healthProfileData.profileDetails.get("bmi");

            txtBIBmi.setText(name);

            // The range text comes from the "bmi_Range" key, separate from the "bmi" value shown
            // above it.
            String rangeBmi=healthProfileData.profileDetails.get("bmi_Range");
            txtBIBmiRate.setText(rangeBmi);
        } catch (Exception e) {
            // The first exception, such as a null map, ends the method, so fields after that point
            // keep their layout defaults.
            e.printStackTrace();
        }

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        return null;

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position doubles as the id; this is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        try {
            String childText = (String) getChild(groupPosition, childPosition);

            // Lookup and data binding happen only when a fresh row is inflated; a recycled
            // convertView is returned unchanged.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.basic_info_row, null);
                initChild(convertView);
                setChildData();
                RelativeLayout rlDateOfBirth = convertView.findViewById(R.id.rlDateOfBirth);
                TextView txtDDMMYYYY = convertView.findViewById(R.id.txtDDMMYYYY);
            }
            return convertView;
        }  catch (Exception e) {
            e.printStackTrace();
            // Returning null here hands the list no view for this row.
            return null;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Every group has exactly one child, the full basic info row.
        return 1;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {

        // There is one group, so groupPosition is always 0 in the calls below.
        return 1;

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        try {
            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {

                LayoutInflater infalladaptor = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalladaptor.inflate(R.layout.patient_health_profile_parent_row,
                        null);
            }

            ImageView imgGroupIndicator = (ImageView) convertView.findViewById(R.id.imgGroupIndicator);
            TextView lblListHeader = (TextView) convertView.findViewById(R.id.txtHPParent);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            // The title comes from the besic_info string resource rather than from getGroup.
            lblListHeader.setText(this._context.getResources().getString(R.string.besic_info));
            // The icon is set on every call, including for recycled views, so it always follows
            // the current expanded state.
            if (isExpanded) {
                imgGroupIndicator.setImageResource(R.mipmap.exp_minus);
            }
            else {
                imgGroupIndicator.setImageResource(R.mipmap.exp_plus);
            }
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
