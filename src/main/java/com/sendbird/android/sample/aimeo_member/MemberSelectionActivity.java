/*
 * Lets the user pick chat partners from a cached roster, then opens a one-to-one chat or passes
 * the picked ids on to group creation. onCreate wires a vertical list over filteredMembers and a
 * horizontal strip over selectedMembers. setMemberList fills allMembers from the roster according
 * to role and chat settings, and the search watcher rebuilds filteredMembers from it. Selection
 * lives in each member's isSelected flag, so it survives filtering. nextButtonFunct gathers the
 * flagged members and either creates a distinct SendBird channel or starts CreateGroupActivity.
 */
package com.sendbird.android.sample.aimeo_member;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.sample.R;
import com.sendbird.android.sample.dao.UserStarDao;
import com.sendbird.android.sample.dao.UserStarRawDao;
import com.sendbird.android.sample.groupchannel.GroupChatActivity;
import com.sendbird.android.sample.utils.PreferenceUtils;
import com.sendbird.android.sample.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MemberSelectionActivity extends AppCompatActivity implements View.OnClickListener, ApiNotifyObserver {


    private EditText etSearchMember;
    private RecyclerView rvChatMember, rvSelectedUser;
    private ChatMemberAdapter chatMemberAdapter;
    private ChatMemberHeaderAdapter chatMemberHeaderAdapter;
    private ImageView imgClose;
    private TextView  txtNextButton, txtTitle;
    /**
     * Read from the "isGroupChat" extra, defaulting to false; it picks the title, whether the
     * header strip is refreshed, and what the next button does.
     */
    private boolean isGroupChat;
    private ArrayList<UserStarRawDao> chatMemberList = new ArrayList<>();
    MemberSelectionModel model = new MemberSelectionModel(this);
    /**
     * The three lists share the same member objects, so a flag set through one list shows in the
     * others. filteredMembers and selectedMembers are only cleared and refilled in place, because
     * the adapters were given these exact list objects.
     */
    ArrayList<UserStarRawDao> allMembers = new ArrayList<>();
    ArrayList<UserStarRawDao> filteredMembers = new ArrayList<>();
    ArrayList<UserStarRawDao> selectedMembers = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.member_selection_activity);
            etSearchMember = findViewById(R.id.etSearchMember);
            rvChatMember = findViewById(R.id.rvChatMember);
            rvSelectedUser = findViewById(R.id.rvSelectedUser);
            imgClose = findViewById(R.id.imgClose);
            txtTitle = findViewById(R.id.txtTitle);
            txtNextButton = findViewById(R.id.txtNextButton);

            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(MemberSelectionActivity.this);
            horizontalLayoutManagaer.setOrientation(RecyclerView.HORIZONTAL);
            rvSelectedUser.setLayoutManager(horizontalLayoutManagaer);
            LinearLayoutManager verticalLayoutManagaer = new LinearLayoutManager(MemberSelectionActivity.this);
            verticalLayoutManagaer.setOrientation(RecyclerView.VERTICAL);
            rvChatMember.setLayoutManager(verticalLayoutManagaer);
            isGroupChat = getIntent().getBooleanExtra("isGroupChat", false);
            rvChatMember.addItemDecoration(new DividerItemDecoration(MemberSelectionActivity.this,
                    verticalLayoutManagaer.getOrientation()));
            // The adapters are built and attached before setMemberList runs, so its
            // notifyDataSetChanged reaches a live adapter.
            chatMemberAdapter = new ChatMemberAdapter(MemberSelectionActivity.this, isGroupChat,
                    filteredMembers);
            chatMemberHeaderAdapter = new ChatMemberHeaderAdapter(MemberSelectionActivity.this, isGroupChat,
                    selectedMembers);
            rvSelectedUser.setAdapter(chatMemberHeaderAdapter);
            rvChatMember.setAdapter(chatMemberAdapter);
            if (isGroupChat) {
                txtTitle.setText(getString(R.string.select_members));
            } else {
                txtTitle.setText(getString(R.string.select_member));
            }

            // This must run after the title is set above, because setMemberList may replace the
            // title with select_team and hide the search box.
            setMemberList();
            imageClose();
            nextButtonCLick();
            searchMember();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    private void searchMember() {
        etSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               try {
                   // Matching is a case-insensitive substring test on name; for example, "an"
                   // keeps both "Anita" and "Sandy". An empty query restores the full list.
                   String searchQuery = s.toString();
                   filteredMembers.clear();
                   if (searchQuery.isEmpty())
                       filteredMembers.addAll(allMembers);
                   else {
                       for (UserStarRawDao member : allMembers) {
                           if (member.name.toLowerCase().contains(searchQuery.toLowerCase())) {
                               filteredMembers.add(member);
                           }

                       }
                   }

                   // Members hidden by a search keep their isSelected flag, so they are still
                   // selected when the query is cleared.
                   chatMemberAdapter.notifyDataSetChanged();
               }
               catch (Exception e){
                   e.printStackTrace();
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void imageClose() {
        try {
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    private void nextButtonCLick() {
       try{
           txtNextButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   nextButtonFunct();
               }
           });
       }
       catch (Exception e){
           e.printStackTrace();
       }

    }

    /**
     * Rebuilds selectedMembers only from flagged members in filteredMembers, so a flagged member
     * hidden by the current search is left out. The next button turns black when at least one
     * member is selected and grey otherwise. It is public so it can be called from outside the
     * activity.
     */
    public void refreshHeaderList(){
       try {
           selectedMembers.clear();
           for (UserStarRawDao member : filteredMembers) {
               if (member.isSelected) {
                   selectedMembers.add(member);
               }

           }
           if (isGroupChat)
               chatMemberHeaderAdapter.notifyDataSetChanged();

           if (selectedMembers.size() > 0)
               txtNextButton.setTextColor(getResources().getColor(R.color.black));
           else {
               txtNextButton.setTextColor(getResources().getColor(R.color.grey));
           }
       }
       catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * remove and indexOf both match by userId through UserStarRawDao.equals. If the user is not in
     * allMembers, indexOf returns -1 and get throws; the exception is caught, after the header has
     * already been updated.
     */
    public void deleteHeaderRow(UserStarRawDao user) {
        try {
            selectedMembers.remove(user);
            chatMemberHeaderAdapter.notifyDataSetChanged();
            allMembers.get(allMembers.indexOf(user)).isSelected = false;
            chatMemberAdapter.notifyDataSetChanged();
            if(selectedMembers.size()==0){
                txtNextButton.setTextColor(getResources().getColor(R.color.grey));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only flagged members currently in filteredMembers are collected. In one-to-one mode an empty
     * selection does nothing, because createOneTOOneChat checks the size. In group mode the ids go
     * out as the "groupIds" extra, and this screen closes.
     */
    public void nextButtonFunct() {
        try {
            ArrayList<String> userIdlist = new ArrayList<>();
            ArrayList<UserStarRawDao> selectedUserlist = new ArrayList<>();
            for (UserStarRawDao members : filteredMembers)
                if (members.isSelected) {
                    userIdlist.add(members.userId);
                    selectedUserlist.add(members);
                }
            if (!isGroupChat)
                createOneTOOneChat(selectedUserlist);
            else if (userIdlist.size() > 0) {
                Intent intent = new Intent(this, CreateGroupActivity.class);
                intent.putExtra("groupIds", userIdlist);
                startActivity(intent);
                finish();
            }
        }
       catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * With party role "1", group mode needs member-to-member chat allowed. One-to-one mode needs
     * member-to-captain chat allowed, and it offers only team leads, retitled, with search hidden,
     * unless member-to-member chat is also allowed. Manager, doctor, associate, or executive id
     * "9" get all three lists. Any other role gets an empty list. A null list in the roster makes
     * addAll throw, so filteredMembers is never filled.
     */
    private void setMemberList() {
        try {
            UserStarDao userStarDao = PreferenceUtils.getStarUserList();
            if(userStarDao!=null){
                if ("1".equalsIgnoreCase(PreferenceUtils.getPartyRole())) {
                    if (isGroupChat && PreferenceUtils.isMemberToMemberChatAllowed()) {
                        allMembers.addAll(userStarDao.teamLeads);
                        allMembers.addAll(userStarDao.memberList);
                    }
                    else if (!isGroupChat && PreferenceUtils.isMemberToCaptainChatAllowed()) {
                        if(PreferenceUtils.isMemberToMemberChatAllowed()) {
                            allMembers.addAll(userStarDao.teamLeads);
                            allMembers.addAll(userStarDao.memberList);
                        } else {
                            allMembers.addAll(userStarDao.teamLeads);
                            txtTitle.setText(getString(R.string.select_team));
                            etSearchMember.setVisibility(View.GONE);
                        }
                    }
                } else if (Utils.isManagerOrAssociate()||Utils.isDoctorOrAssociate()
                        || "9".equalsIgnoreCase(PreferenceUtils.getExecutiveId())) {
                    allMembers.addAll(userStarDao.managers);
                    allMembers.addAll(userStarDao.teamLeads);
                    allMembers.addAll(userStarDao.memberList);
                }
                // The list starts unfiltered, as if the search query were empty.
                filteredMembers.addAll(allMembers);
                chatMemberAdapter.notifyDataSetChanged();
            }
        }
       catch (Exception e){
           e.printStackTrace();
       }

    }

    /**
     * Required by ApiNotifyObserver; it does nothing here.
     */
    @Override
    public void update(Object object) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Nothing happens with an empty selection. Otherwise the channel is requested as distinct.
     */
    private void createOneTOOneChat(ArrayList<UserStarRawDao> userIds) {
        if(userIds.size()>0)
            createOneTOOneChat(userIds, true);
    }

    /**
     * Shows a progress dialog, then writes the user icon as the cover file. If any chosen member
     * has partyRoleId "2", the cover becomes the leader icon, and a later member never switches it
     * back. The channel is created with an empty name.
     */
    private void createOneTOOneChat(List<UserStarRawDao> userIds, boolean distinct) {
        Utils.showProDialog(MemberSelectionActivity.this);
        File coverImage = Utils.saveBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.user_icon),
                "userImage.png");
        ArrayList<String> userIdList = new ArrayList<>();
        for (UserStarRawDao userStarRawDao:userIds){
            userIdList.add(userStarRawDao.userId);
                if ("2".equalsIgnoreCase(userStarRawDao.partyRoleId))
                    coverImage = Utils.saveBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.leader),
                            "leader.png");
        }

        // A channel is requested only when the cover file was written to disk.
        if (coverImage.exists()) {
            // With distinct set to true, SendBird returns an existing channel with the same
            // members instead of creating a new one.
            GroupChannel.createChannelWithUserIds(userIdList, distinct, "", coverImage, null, null, new GroupChannel.GroupChannelCreateHandler() {
                @Override
                public void onResult(GroupChannel groupChannel, SendBirdException e) {
                    // On failure the dialog is dismissed and the user stays on this screen.
                    if (e != null) {    // Error.
                        Utils.dimissProDialog();
                        return;
                    }
                    Utils.dimissProDialog();

                    // A group channel including the current user has been created.
                    String groupChannelUrl = groupChannel.getUrl();

                    // On success the chat opens by channel URL, and this screen is finished so
                    // back does not return to it.
                    Intent intent = new Intent(MemberSelectionActivity.this, GroupChatActivity.class);
                    intent.putExtra("groupChannelUrl", groupChannelUrl);
                    MemberSelectionActivity.this.startActivity(intent);
                    finish();
                }
            });
        }
    }
}
