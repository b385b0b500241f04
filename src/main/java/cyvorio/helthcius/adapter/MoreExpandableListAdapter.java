/*
 * Shows a health profile as an expandable list: each group in healthProfileGroups becomes a header
 * row titled with its nameValue, and each entry in that group's value list becomes a child row
 * drawn by HealthProfileChildView. The adapter keeps the caller's list itself, not a copy, so each
 * add, replace or delete made here changes that list and is followed by notifyDataSetChanged to
 * redraw. The header's plus icon calls showDialog. It picks a dialog from the group's name and
 * merges the dialog's result back into that group's value list. Child rows can delete their own
 * entry or ask for a redraw after an edit.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.HealthProfileDao.FamilyHistoryDao;
import cyvorio.helthcius.dao.HealthProfileDao.HealthProfileDao;
import cyvorio.helthcius.dao.HealthProfileDao.OtherConditions;
import cyvorio.helthcius.dao.HealthProfileDao.PastHistoryDao;
import cyvorio.helthcius.dao.HealthProfileData;
import cyvorio.helthcius.helthProfile.custom.HealthProfileChildView;
import cyvorio.helthcius.helthProfile.dialogs.FamilyHistoryDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileOtherConditionDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfilePastHistoryDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileSexualHistoryDialog;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class MoreExpandableListAdapter extends BaseExpandableListAdapter {
    private HealthProfileData healthProfileData;
    private Context _context;
    ArrayList<HealthProfileDao> healthProfileGroups;

    /**
     * Only stores the two references; nothing is read until the list view asks for rows.
     */
    public MoreExpandableListAdapter(Context context, ArrayList<HealthProfileDao> healthProfileGroups) {
        try {

            this._context = context;
            this.healthProfileGroups = healthProfileGroups;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which shift when an entry is removed or inserted; hasStableIds
        // returns false to match.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        try {
            final String childText = (String) getChild(groupPosition, childPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflation happens only for a new row; a recycled convertView skips this and only
                // has its contents reset below.
                convertView = infalInflater.inflate(R.layout.patient_health_profile_child_row, null);
            }
            HealthProfileChildView profileChildRow = (HealthProfileChildView) convertView.findViewById(R.id.profileChildRow);
            LinearLayout besicInfoMain = (LinearLayout) convertView.findViewById(R.id.besicInfoMain);
            // Both visibilities are set on every call because a recycled row keeps whatever state
            // it had before.
            besicInfoMain.setVisibility(View.GONE);

            profileChildRow.setVisibility(View.VISIBLE);

            // Reads the entry straight from the group's value list by position, so childPosition
            // must be below getChildrenCount for this group.
            Object values = healthProfileGroups.get(groupPosition).value.get(childPosition);

            // A null entry skips setChildData, so the row is not refilled for it.
            if (values != null) {
                // defaultData is the same list that showDialog passes to the dialogs as
                // spinnerValue, so the row gets the same choices as the add dialog.
                profileChildRow.setChildData(values, healthProfileGroups.get(groupPosition).defaultData);
            }


            // When the row reports a submitted edit, the adapter only redraws; it changes no data
            // itself here.
            profileChildRow.setSubmitClickListener(new CallBack() {
                @Override
                public void callBack(int positon, Object values) {
                    notifyDataSetChanged();
                }
            });

            profileChildRow.deleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this row was bound; the redraw that
                    // follows rebinds every row so later rows get their new positions. Example:
                    // deleting child 1 of [A, B, C] leaves [A, C], and C is rebound at position 1.
                    healthProfileGroups.get(groupPosition).value.remove(childPosition);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with an empty value list shows no child rows.
        return healthProfileGroups.get(groupPosition).value.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return this.healthProfileGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Draws a group header with a bold nameValue title, an up or down arrow for the expanded
     * state, and the plus icon that opens the add dialog. If anything throws, it prints the trace
     * and returns null.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.patient_health_profile_parent_row, null);
            }
            ImageView imgIndicator = (ImageView) convertView.findViewById(R.id.imgGroupIndicator);
            ImageView imgPlusButton = (ImageView) convertView.findViewById(R.id.expPlus);
            TextView txtParent = (TextView) convertView.findViewById(R.id.txtHPParent);

            txtParent.setTypeface(null, Typeface.BOLD);

            txtParent.setText(healthProfileGroups.get(groupPosition).nameValue);

            if (isExpanded) {

                imgIndicator.setImageResource(R.mipmap.up_arrow);
            } else {
                imgIndicator.setImageResource(R.mipmap.down_arrow);
            }

            imgPlusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group's name chooses the dialog, defaultData fills its choices, and
                    // groupPosition tells the callback which value list to update.
                    showDialog(groupPosition, healthProfileGroups.get(groupPosition).name, healthProfileGroups.get(groupPosition).defaultData);
                }
            });

            // Reset to visible before the role check so the outcome depends only on that check,
            // not on a recycled row's earlier state.
            imgPlusButton.setVisibility(View.VISIBLE);

            // Hidden when Util.isManagerOrAssociate is true, or when Util.isDoctorOrAssociate is
            // true and Config.isMemberEditsAllowed is false; otherwise the plus icon stays
            // visible.
            if (Util.isManagerOrAssociate() || (Util.isDoctorOrAssociate() && !Config.isMemberEditsAllowed()))
                imgPlusButton.setVisibility(View.GONE);

            return convertView;
        } catch (Exception e) {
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

    /**
     * Picks the dialog whose name matches, ignoring case; a name matching none of the four opens
     * nothing. Each callback writes into healthProfileGroups at groupPosition, so that group must
     * still be at that position when the dialog returns.
     */
    public void showDialog(final int groupPosition, String name, ArrayList<String> spinnerValue) {
        try {
            if ("Health History".equalsIgnoreCase(name)) {
                HealthProfilePastHistoryDialog editItemDialog = new HealthProfilePastHistoryDialog(_context, spinnerValue, new CallBack() {
                    @Override
                    public void callBack(int position, Object values) {
                        PastHistoryDao valuesDao = (PastHistoryDao) values;
                        // index starts at 0, so a new condition that matches no existing entry
                        // goes to the top. If one matches by healthCondition, ignoring case, it is
                        // removed and the new entry takes its slot. Example: [A, B, C] with a
                        // result matching B gives index 1 and [A, B', C]; an unmatched D gives [D,
                        // A, B, C].
                        int index = 0;

                        for (Object pastHistoryDao : healthProfileGroups.get(groupPosition).value) {
                            // Every entry in this group is cast to PastHistoryDao, so the list
                            // must hold only that type, and the new entry's healthCondition must
                            // not be null.
                            if (valuesDao.healthCondition.equalsIgnoreCase(((PastHistoryDao) pastHistoryDao).healthCondition)) {
                                index = healthProfileGroups.get(groupPosition).value.indexOf(pastHistoryDao);
                                healthProfileGroups.get(groupPosition).value.remove(pastHistoryDao);
                                // Stopping at the first match is required: continuing a for-each
                                // loop after removing from its list would throw
                                // ConcurrentModificationException.
                                break;
                            }
                        }
                        healthProfileGroups.get(groupPosition).value.add(index, values);
                        notifyDataSetChanged();
                    }
                });
                editItemDialog.show();
            } else if ("Other Conditions".equalsIgnoreCase(name)) {
                HealthProfileOtherConditionDialog otherdialog = new HealthProfileOtherConditionDialog(_context, spinnerValue, new CallBack() {
                    @Override
                    public void callBack(int position, Object values) {
                        OtherConditions otherConditions = (OtherConditions) values;
                        // Same replace-or-insert-at-top rule as Health History, keyed on
                        // otherCondition.
                        int index = 0;

                        for (Object otherConditions1 : healthProfileGroups.get(groupPosition).value) {
                            if (otherConditions.otherCondition.equalsIgnoreCase(((OtherConditions) otherConditions1).otherCondition)) {
                                index = healthProfileGroups.get(groupPosition).value.indexOf(otherConditions1);
                                healthProfileGroups.get(groupPosition).value.remove(otherConditions1);
                                break;
                            }
                        }
                        healthProfileGroups.get(groupPosition).value.add(index, values);
                        notifyDataSetChanged();
                    }
                });
                otherdialog.show();
            } else if ("Family History".equalsIgnoreCase(name)) {
                FamilyHistoryDialog familyHistoryDialog = new FamilyHistoryDialog(_context, spinnerValue, new CallBack() {
                    @Override
                    public void callBack(int position, Object values) {
                        FamilyHistoryDao familyHistoryDao = (FamilyHistoryDao) values;
                        // Same rule keyed on historyCondition; only the first case-insensitive
                        // match is replaced.
                        int index = 0;

                        for (Object familyHistoryDao1 : healthProfileGroups.get(groupPosition).value) {
                            if (familyHistoryDao.historyCondition.equalsIgnoreCase(((FamilyHistoryDao) familyHistoryDao1).historyCondition)) {
                                index = healthProfileGroups.get(groupPosition).value.indexOf(familyHistoryDao1);
                                healthProfileGroups.get(groupPosition).value.remove(familyHistoryDao1);
                                break;
                            }
                        }
                        healthProfileGroups.get(groupPosition).value.add(index, values);
                        notifyDataSetChanged();
                    }
                });
                familyHistoryDialog.show();
            } else if ("Sexual History".equalsIgnoreCase(name)) {
                HealthProfileSexualHistoryDialog otherdialog = new HealthProfileSexualHistoryDialog(_context, spinnerValue, new CallBack() {
                    @Override
                    public void callBack(int position, Object values) {
                        // After this callback the group holds exactly one item, the dialog's
                        // result, whatever it held before.
                        healthProfileGroups.get(groupPosition).value.clear();
                        healthProfileGroups.get(groupPosition).value.add(values);
                        notifyDataSetChanged();
                    }
                });
                otherdialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
