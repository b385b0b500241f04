/*
 * Keeps a cascading selection filter of managers, team leads, team members and parameters for a
 * picker UI. setMembersUpdateData loads the source lists from an MDViewUploadDao. Each later
 * selection arrives through callBack with its type, which clears dependent selections and rebuilds
 * the lists below it: managers narrow leads and members, and leads narrow members. callBack then
 * writes the chosen names, comma-joined, into the TextView registered for that type.
 * setMembersUpdateData must run before callBack, whose empty-selection paths read uploadData.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.widget.TextView;

import cyvorio.helthcius.campaign.createCampaign.CreateCampaignActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ManagerCaptainFilter implements cyvorio.helthcius.mdViewUpload.CallBack{

    /**
     * Source data kept so that an emptied selection can restore the full lists.
     */
    MDViewUploadDao uploadData;
    private Context context;
    private TextView txtVUTeamLead, txtVUTeamMember, txtVUTeamMemberTxtVUTeamMember, txtVUParameter, txtVUManagers;
    private ArrayList<MDViewUploadTeamDao> parametersList=new ArrayList<>();
    private  ArrayList<MDViewUploadTeamDao> teamLeadsList=new ArrayList<>();
    private  ArrayList<MDViewUploadTeamDao> managersList=new ArrayList<>();
    private  ArrayList<MDViewUploadTeamDao> teamMembersList=new ArrayList<>();
    /**
     * Maps a lead id to that lead's members, used to narrow teamMembersList.
     */
    private HashMap<String, ArrayList<MDViewUploadTeamDao>> leadAndMembers=new HashMap<>();
    /**
     * Maps a manager id to a map whose "teamLeads" and "teamMembers" keys hold that manager's
     * people.
     */
    private HashMap<String, HashMap<String,ArrayList<MDViewUploadTeamDao>>> managerLeadMembers=new HashMap<>();
    private ArrayList<String> selectedTeamList=new ArrayList<>();
    private ArrayList<String> selectedManagersList=new ArrayList<>();
    /**
     * Filled in step with selectedMemberEmailList, so index i in both lists refers to the same
     * member.
     */
    private ArrayList<String> selectedMemberList=new ArrayList<>();
    private ArrayList<Integer> selectedParameterList=new ArrayList<>();
    private ArrayList<String> selectedMemberEmailList=new ArrayList<>();
    /**
     * Type keys that callers pass to callBack; the key also picks the TextView to update.
     */
    private final String TYPE_MANAGERS = "MANAGERS", TYPE_MEMBER = "MEMBERS", TYPE_PARAMETER = "PARAMETER";
    public final String TYPE_LEAD = "LEAD";

    public ManagerCaptainFilter(Context context){
        this.context=context;
    }

    @Override
    public void callBack(String type, Object object) {


        try {

            // Unchecked cast; a non-list object throws, and the catch below prints it with nothing
            // updated.
            ArrayList<MDViewUploadTeamDao> selecteItems=(ArrayList<MDViewUploadTeamDao>) object;
            String names="";

            switch (type) {
                case TYPE_LEAD:
                    selectedTeamList.clear();
                    selectedMemberList.clear();
                    selectedMemberEmailList.clear();

                    teamMembersList.clear();
                    // Changing leads invalidates member choices, so the member text is cleared
                    // too.
                    if(txtVUTeamMember !=null){
                        txtVUTeamMember.setText("");
                    }

                    // With no leads chosen, restores all members, or only those of the chosen
                    // managers when some are selected.
                    if(selecteItems.size()==0){
                        if(selectedManagersList.size()==0){
                            teamMembersList.addAll(uploadData.teamMembers);
                        } else {
                            for (String managerId: selectedManagersList){
                                // Each selected manager id must be present in
                                // uploadData.managerLeadMembers; a missing one throws and stops
                                // the update.
                                teamMembersList.addAll(uploadData.managerLeadMembers.get(managerId).get("teamMembers"));
                            }
                        }
                    }

                    break;

                case TYPE_MEMBER:
                    selectedMemberList.clear();
                    selectedMemberEmailList.clear();
                    break;
                case TYPE_PARAMETER:
                    selectedParameterList.clear();
                    break;
                case TYPE_MANAGERS:
                    selectedManagersList.clear();
                    // Used without a null check, so setTeamTextView must be called before any
                    // managers callback.
                    txtVUTeamLead.setText("");

                    if(txtVUTeamMember !=null){
                        txtVUTeamMember.setText("");
                    }

                    teamLeadsList.clear();
                    selectedTeamList.clear();
                    selectedMemberList.clear();
                    selectedMemberEmailList.clear();
                    teamMembersList.clear();

                    // With no managers chosen, the full lead and member lists are restored.
                    if(selecteItems.size()==0){
                        teamLeadsList.addAll(uploadData.teamLeads);
                        teamMembersList.addAll(uploadData.teamMembers);
                    }
                    break;
                default:
                    break;
            }

            for(MDViewUploadTeamDao obj:selecteItems){
                // Example: items A and B build "A,B,", which is trimmed below to "A,B".
                names+=obj.name+",";

                switch (type) {
                    case TYPE_LEAD:
                        selectedTeamList.add(String.valueOf(obj.id));

                        // Members of several leads are appended in selection order, so a member
                        // under two chosen leads appears twice.
                        if(leadAndMembers.containsKey(obj.id)) {
                            teamMembersList.addAll(leadAndMembers.get(obj.id));
                        }
                        break;
                    case TYPE_MEMBER:
                        selectedMemberList.add(String.valueOf(obj.id));
                        selectedMemberEmailList.add(String.valueOf(obj.email));
                        break;
                    case TYPE_PARAMETER:
                        // Parameter ids must be numeric. A bad id throws NumberFormatException,
                        // which keeps the parameters already added but skips the text update.
                        selectedParameterList.add(Integer.parseInt
                                (obj.id));
                        break;
                    case TYPE_MANAGERS:


                        selectedManagersList.add(String.valueOf(obj.id));
                        // A manager id missing from managerLeadMembers throws here, and the catch
                        // below handles it.
                        teamLeadsList.addAll(managerLeadMembers.get(obj.id).get("teamLeads"));
                        teamMembersList.addAll(managerLeadMembers.get(obj.id).get("teamMembers"));
                        break;
                    default:
                        break;
                }
            }

            // Skipped for an empty selection, which leaves names empty and clears the text.
            if(names.length()>0) {
                names = names.substring(0, names.length() - 1);
            }
            switch (type) {
                case TYPE_LEAD:
                    if (txtVUTeamLead != null) {
                        txtVUTeamLead.setText(names);
                    }
                    break;

                case TYPE_MEMBER:
                    if (txtVUTeamMember != null) {
                        txtVUTeamMember.setText(names);
                    }
                    break;
                case TYPE_PARAMETER:
                    if (txtVUParameter != null) {
                        txtVUParameter.setText(names);
                    }
                    break;
                case TYPE_MANAGERS:
                    if(txtVUManagers!=null){
                        txtVUManagers.setText(names);
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same list instance that the filter changes, not a copy; the other getters below
     * do the same.
     */
    public ArrayList<MDViewUploadTeamDao> getManagerLeadList() {
        return managersList;
    }

    public ArrayList<MDViewUploadTeamDao> getMembersLeadList() {
        return teamMembersList;
    }

    public ArrayList<MDViewUploadTeamDao> getParameterList() {
        return parametersList;
    }

    public ArrayList<String> getSelectedManagers() {
        return selectedManagersList;
    }

    public ArrayList<String> getSelectedMembers() {
        return selectedMemberList;
    }

    public ArrayList<String> getSelectedMembersEmail() {
        return selectedMemberEmailList;
    }

    public ArrayList<String> getSelectedTeams() {
        return selectedTeamList;
    }

    public ArrayList<MDViewUploadTeamDao> getTeamLeadList() {
        return teamLeadsList;
    }

    /**
     * Clears member choices and unflags each member in the current list. The member TextView must
     * already be set.
     */
    public void resetMembers() {
        selectedMemberEmailList.clear();
        selectedMemberList.clear();
        for (MDViewUploadTeamDao obj : teamMembersList) {
            obj.isSelected = false;
        }
        txtVUTeamMember.setText("");

    }

    public void setManagerTextView(TextView v) {
        txtVUManagers=v;
    }

    /**
     * Each incoming list or map is copied only when it is non-null and non-empty; otherwise the
     * previous contents stay. Exceptions are printed.
     */
    public void setMembersUpdateData(MDViewUploadDao uploadData) {
        try {


            // In the campaign screen, a doctor or associate starts with their own id as a selected
            // team, and each call adds that id again.
            if (context instanceof CreateCampaignActivity) {
                if (Util.isDoctorOrAssociate()) {
                    selectedTeamList.add(Config.getDoctorOrFamilyId());
                }
            }


            // Stored before the copies so that callBack can restore full lists from it.
            this.uploadData = uploadData;

            if ((uploadData.teamMembers != null) && (uploadData.teamMembers.size() > 0)) {
                teamMembersList.clear();
                teamMembersList.addAll(uploadData.teamMembers);
            }
            if ((uploadData.teamLeads != null) && (uploadData.teamLeads.size() > 0)) {
                teamLeadsList.clear();
                teamLeadsList.addAll(uploadData.teamLeads);
            }
            if ((uploadData.managers != null) && (uploadData.managers.size() > 0)) {
                managersList.clear();
                managersList.addAll(uploadData.managers);
            }
            if ((uploadData.parameters != null) && (uploadData.parameters.size() > 0)) {
                parametersList.clear();
                parametersList.addAll(uploadData.parameters);
            }


            if ((uploadData.leadAndMembers != null) && (uploadData.leadAndMembers.size() > 0)) {
                leadAndMembers.clear();
                leadAndMembers.putAll(uploadData.leadAndMembers);
            }
            if ((uploadData.managerLeadMembers != null) && (uploadData.managerLeadMembers.size() > 0)) {
                managerLeadMembers.clear();
                managerLeadMembers.putAll(uploadData.managerLeadMembers);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setParameterTextView(TextView v) {
        txtVUParameter=v;
    }

    public void setTeamMembersTextView(TextView v) {
        txtVUTeamMember=v;
    }

    public void setTeamTextView(TextView v) {
        txtVUTeamLead=v;
    }
}
