/*
 * An abstract activity base that keeps cascading selection state for managers, team leads, team
 * members and parameters. setMembersUpdateData copies an upload DAO's candidate lists and lookup
 * maps into local fields. callBack then rebuilds one selection type's chosen ids, narrows the
 * dependent candidate lists and writes the comma-joined names into the registered TextView for
 * that type. Picking managers narrows the lead and member candidates, and picking leads narrows
 * the member candidates. Subclasses register TextViews through the setters and read candidates and
 * selections through the getters; callBack's empty-selection paths read uploadDao, so
 * setMembersUpdateData should run first.
 */
package cyvorio.helthcius.campaign.custom;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cyvorio.helthcius.campaign.createCampaign.CreateCampaignActivity;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.mdViewUpload.CallBack;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observer;

import org.synebex.lib.init.Env;
import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

public abstract  class BaseActivityManagerCaptainFilter extends AbstractAppCompatActivity implements CallBack, Observer {

    private TextView txtVUTeamLead, txtVUTeamMember, txtVUManagers,txtVUTeamMemberTxtVUTeamMember, txtVUParameter;
    private final String TYPE_MANAGERS = "MANAGERS", TYPE_MEMBER = "MEMBERS", TYPE_PARAMETER = "PARAMETER";
    public final String TYPE_LEAD = "LEAD";
    MDViewUploadDao uploadDao;
    private ArrayList<MDViewUploadTeamDao> parametersList = new ArrayList<>();
    private ArrayList<MDViewUploadTeamDao> teamLeadsList = new ArrayList<>();
    private ArrayList<MDViewUploadTeamDao> managersList = new ArrayList<>();
    private ArrayList<MDViewUploadTeamDao> teamMembersList = new ArrayList<>();
    private HashMap<String, ArrayList<MDViewUploadTeamDao>> leadAndMembers = new HashMap<>();
    private HashMap<String, HashMap<String, ArrayList<MDViewUploadTeamDao>>> managerLeadMembers = new HashMap<>();
    private ArrayList<String> selectedTeamList = new ArrayList<>();
    private ArrayList<String> selectedManagersList = new ArrayList<>();
    private ArrayList<String> selectedMemberList = new ArrayList<>();
    private ArrayList<Integer> selectedParameterList = new ArrayList<>();
    private ArrayList<String> selectedMemberEmailList = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity as current once it is visible, so the foreground check in
        // startActivity tests it.
        Env.currentActivity = this;
    }

    @Override
    public void startActivity(Intent intent) {
        // Launches are dropped silently unless the activity held in Env.currentActivity is in the
        // foreground.
        if (org.synebex.lib.utils.Util.isForeground(Env.currentActivity))
            super.startActivity(intent);
    }

    @Override
    protected abstract void setupView(Bundle savedInstanceState);


    @Override
    protected abstract BasicModel createModel();

    @Override
    public void callBack(String fromType, Object savedData) {
        try {
            // Unchecked cast done before anything is cleared: a non-list savedData throws here, is
            // caught below, and leaves all state unchanged.
            ArrayList<MDViewUploadTeamDao> list = (ArrayList<MDViewUploadTeamDao>) savedData;
            String _name = "";
            // First pass clears the selections owned by fromType and the lists that depend on it;
            // an empty selection restores the wider candidate set.
            switch (fromType) {
                case TYPE_LEAD:
                    selectedTeamList.clear();
                    selectedMemberList.clear();
                    teamMembersList.clear();
                    if (txtVUTeamMember != null)
                        txtVUTeamMember.setText("");
                    // With no leads chosen, members fall back to all members, or, if managers are
                    // chosen, to each chosen manager's "teamMembers" entry in
                    // uploadDao.managerLeadMembers.
                    if (list.size() == 0) {
                        if (selectedManagersList.size() == 0) {
                            teamMembersList.addAll(uploadDao.teamMembers);
                        } else {
                            for (String id : selectedManagersList) {
                                teamMembersList.addAll(uploadDao.managerLeadMembers.get(id).get("teamMembers"));
                            }
                        }
                    }
                    break;
                // Managers sit above leads and members, so a manager change clears both dependent
                // selections and candidate lists, then refills them fully from uploadDao when
                // nothing is picked.
                case TYPE_MANAGERS:
                    selectedManagersList.clear();
                    if (txtVUTeamLead != null)
                        txtVUTeamLead.setText("");
                    if (txtVUTeamMember != null)
                        txtVUTeamMember.setText("");
                    teamLeadsList.clear();
                    selectedTeamList.clear();
                    selectedMemberList.clear();
                    teamMembersList.clear();
                    if (list.size() == 0) {
                        teamLeadsList.addAll(uploadDao.teamLeads);
                        teamMembersList.addAll(uploadDao.teamMembers);
                    }
                    break;
                case TYPE_MEMBER:
                    selectedMemberList.clear();
                    selectedMemberEmailList.clear();
                    break;
                case TYPE_PARAMETER:
                    selectedParameterList.clear();
                    break;
            }
            // Second pass collects ids and appends each chosen lead's or manager's dependents from
            // the local maps, with no de-duplication. Example: leads A then B give _name "A,B,"
            // and the members of A followed by those of B. A key missing from a map makes addAll
            // throw, and the catch leaves the lists as built so far.
            for (MDViewUploadTeamDao dao : list) {
                _name += dao.name + ",";
                switch (fromType) {
                    case TYPE_LEAD:
                        selectedTeamList.add(String.valueOf(dao.id));
                        teamMembersList.addAll(leadAndMembers.get(dao.id));
                        break;
                    case TYPE_MEMBER:
                        selectedMemberList.add(String.valueOf(dao.id));
                        selectedMemberEmailList.add(String.valueOf(dao.email));
                        break;
                    case TYPE_PARAMETER:
                        // Parameter ids are parsed as ints; a non-numeric id throws and ends the
                        // pass through the catch.
                        selectedParameterList.add(Integer.parseInt(dao.id));
                        break;
                    case TYPE_MANAGERS:
                        selectedManagersList.add(String.valueOf(dao.id));
                        teamLeadsList.addAll(managerLeadMembers.get(dao.id).get("teamLeads"));
                        teamMembersList.addAll(managerLeadMembers.get(dao.id).get("teamMembers"));
                        break;
                }
            }
            // Drops the trailing comma, so "A,B," becomes "A,B"; an empty selection leaves "" and
            // blanks the TextView.
            if (_name.length() > 0)
                _name = _name.substring(0, _name.length() - 1);
            // Each TextView is optional and is skipped when no setter registered it.
            switch (fromType) {
                case TYPE_LEAD:
                    if (txtVUTeamLead != null)
                        txtVUTeamLead.setText(_name);
                    break;
                case TYPE_MEMBER:
                    if(txtVUTeamMember!= null)
                        txtVUTeamMember.setText(_name);
                    break;
                case TYPE_PARAMETER:
                    if(txtVUParameter!= null)
                        txtVUParameter.setText(_name);
                    break;
                case TYPE_MANAGERS:
                    if(txtVUManagers!= null)
                        txtVUManagers.setText(_name);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Getters return the live fields rather than copies, so callers that change them change this
     * activity's state.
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

    public ArrayList<MDViewUploadTeamDao> getTeamLeadList() {
        return teamLeadsList;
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

    /**
     * TextViews registered here are the ones callBack and resetMembers write into.
     */
    public void setManagerTextView(TextView txtVu) {
        txtVUManagers = txtVu;
    }

    public void setParameterTextView(TextView txtVu) {
        txtVUParameter = txtVu;
    }

    public void setTeamMembersTextView(TextView txtVu) {
         txtVUTeamMember = txtVu;
    }

    public void setTeamTextView(TextView txtVu) {
         txtVUTeamLead = txtVu;
    }

    /**
     * Each local list or map is replaced only when the DAO's counterpart is non-null and
     * non-empty; otherwise the previous contents stay.
     */
    public void setMembersUpdateData(MDViewUploadDao uploadDao) {
        try {
            // For a doctor or associate in CreateCampaignActivity, the id from Config is
            // preselected as a team; it is appended again on every call.
            if(this instanceof CreateCampaignActivity && Util.isDoctorOrAssociate()) {
                selectedTeamList.add(Config.getDoctorOrFamilyId());
            }
            // Kept for callBack, which falls back to its full lists when a selection is emptied.
            this.uploadDao = uploadDao;
            if (uploadDao.teamMembers != null && uploadDao.teamMembers.size() > 0) {
                teamMembersList.clear();
                teamMembersList.addAll(uploadDao.teamMembers);
            }
            if (uploadDao.teamLeads != null && uploadDao.teamLeads.size() > 0) {
                teamLeadsList.clear();
                teamLeadsList.addAll(uploadDao.teamLeads);
            }
            if (uploadDao.managers != null && uploadDao.managers.size() > 0) {
                managersList.clear();
                managersList.addAll(uploadDao.managers);
            }
            if (uploadDao.parameters != null && uploadDao.parameters.size() > 0) {
                parametersList.clear();
                parametersList.addAll(uploadDao.parameters);
            }
            if (uploadDao.leadAndMembers != null && uploadDao.leadAndMembers.size() > 0) {
                leadAndMembers.clear();
                // putAll copies only the entries, so the inner member lists are the DAO's own
                // objects.
                leadAndMembers.putAll(uploadDao.leadAndMembers);
            }
            if (uploadDao.managerLeadMembers != null && uploadDao.managerLeadMembers.size() > 0) {
                managerLeadMembers.clear();
                managerLeadMembers.putAll(uploadDao.managerLeadMembers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the member selection, the isSelected flags on the current candidates, and the shown
     * names.
     */
    public void resetMembers() {
        selectedMemberEmailList.clear();
        selectedMemberList.clear();
        for (MDViewUploadTeamDao dao : teamMembersList)
            dao.isSelected = false;
        // Unlike callBack, this write has no null check, so setTeamMembersTextView must have been
        // called first.
        txtVUTeamMember.setText("");
    }
}
