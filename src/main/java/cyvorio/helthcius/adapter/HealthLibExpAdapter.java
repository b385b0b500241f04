/*
 * Feeds a two-level expandable list from HealthLibDao records. Each record in the list is a group
 * showing its category, and the records in its library list are its children, showing name and
 * URL. getChildrenCount reports zero for a null or empty library, so such a group expands to
 * nothing. Row views are reused whenever the list passes a convertView. Each child row starts
 * HealthLibraryWebView with its URL when tapped. An exception while building a row is printed and
 * null is returned.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.HealthLibDao;
import cyvorio.helthcius.patient.healthLibrary.HealthLibraryWebView;

import java.util.ArrayList;

public class HealthLibExpAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private ArrayList<HealthLibDao> healthLibList;

    public HealthLibExpAdapter(Context _context, ArrayList<HealthLibDao> list) {
        this._context = _context;
        this.healthLibList = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return healthLibList.get(groupPosition).library
                .get(childPosititon);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false. An id names a slot, not
     * a record, so it can point at a different child after the data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        try
        {
            // A passed-in view is reused as is. Only the two texts and the click listener are
            // rewritten below, so they always reflect this child.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.health_lib_child_raw,null);
            }
            TextView txtHPChildTitle = (TextView) convertView.findViewById(R.id.txtHPChildTitle);
            TextView txtHPChildDesc = (TextView) convertView.findViewById(R.id.txtHPChildDescription);

            final HealthLibDao healthLib = (HealthLibDao) getChild(groupPosition, childPosition);

            txtHPChildTitle.setText(healthLib.name);
            txtHPChildDesc.setText(healthLib.url);

            // The listener is replaced on each call and captures this child's record. A null or
            // empty URL makes the tap do nothing; otherwise the URL travels under the data extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!TextUtils.isEmpty(healthLib.url)){
                        Intent healthLibrary = new Intent(_context, HealthLibraryWebView.class);
                        healthLibrary.putExtra("data", healthLib.url);
                        _context.startActivity(healthLibrary);
                    }
                }
            });

            return convertView;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Handles a null library, which getChild does not. A group whose library is null reports 0
        // children, so the list never asks getChild for it.
        ArrayList<HealthLibDao> item = healthLibList.get(groupPosition).library;
        if(item != null && item.size() > 0){
            return healthLibList.get(groupPosition).library.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return healthLibList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return healthLibList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        try
        {
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.health_lib_parent_raw,null);
            }
            TextView txtHPParent = (TextView) convertView.findViewById(R.id.txtHPParent);
            // Bold is applied on every call, so reused group views keep the style too.
            txtHPParent.setTypeface(null, Typeface.BOLD);
            HealthLibDao healthCat = (HealthLibDao) getGroup(groupPosition);
            txtHPParent.setText(healthCat.category);
            return convertView;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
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
