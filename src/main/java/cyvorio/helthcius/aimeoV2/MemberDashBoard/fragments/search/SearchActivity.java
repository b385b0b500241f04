/*
 * Shows a searchable list of people, made of the members plus an optional manager, and filters it
 * by name as the user types. setupView binds the views, then loads the list in one of two ways: it
 * replays the UserStarDao cached by ApiCachingPreference through update, or it asks NewsFeedModel
 * to fetch the list. The full set lives in managerMember and the shown subset in
 * managerMemberLocal. The adapter is built over managerMemberLocal itself, so every filter pass
 * clears and refills that same list and then notifies the adapter.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.UserListSearchAdapter;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.custom.DividerItemDecoration;
import cyvorio.helthcius.dao.news_feed.UserStarDao;
import cyvorio.helthcius.dao.news_feed.UserStarRawDao;
import cyvorio.helthcius.model.news_feed.NewsFeedModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragmentActivity;

public class SearchActivity extends AbstractFragmentActivity implements View.OnClickListener {

    /**
     * createModel hands this same object to the base activity, and its getStarUsersList fetch is
     * used when nothing is cached.
     */
    NewsFeedModel newsFeedModel = new NewsFeedModel();
    private Context context;
    private EditText etSearch;
    private RecyclerView rvSearchMember;
    UserListSearchAdapter searchAdapter;
    /**
     * Full, unfiltered list; only update rebuilds it.
     */
    private ArrayList<UserStarRawDao> managerMember = new ArrayList<>();
    /**
     * The adapter holds this exact instance, so it must be changed in place and never reassigned.
     */
    private ArrayList<UserStarRawDao> managerMemberLocal = new ArrayList<>();

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setContentView(R.layout.search_fragment);
        context = this;
        try {
            // init has to run first, because a cached list goes straight into update, which reads
            // etSearch and searchAdapter.
            init();
            getManagerMember();
            searchFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void getManagerMember() {
        try {
            UserStarDao userStarDao = ApiCachingPreference.getStarUserList();
            if (userStarDao == null) {
                newsFeedModel.getStarUsersList(context, true);

            } else {
                // The null observable lets a cached list take the same path as a fetched result.
                update(null, userStarDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected BasicModel createModel() {
        return newsFeedModel;
    }

    @Override
    public void onClick(View view) {

    }

    private void init() {
        try {
            etSearch = (EditText) findViewById(R.id.etSearch);
            rvSearchMember = (RecyclerView) findViewById(R.id.rvSearchMember);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvSearchMember.setLayoutManager(layoutManager);
            rvSearchMember.addItemDecoration(new DividerItemDecoration(context));

            searchAdapter = new UserListSearchAdapter(context,managerMemberLocal);
            rvSearchMember.setAdapter(searchAdapter);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    @Override
    public void update(Observable o, Object data) {
        try {
            if (data instanceof UserStarDao) {
                UserStarDao userStarDao = (UserStarDao) data;
                Util.setMemberList(userStarDao.memberList);
                managerMember.clear();
                managerMember.addAll(userStarDao.memberList);
                // The manager is appended after the members, and only when present.
                if(userStarDao.manager!=null)
                    managerMember.add(userStarDao.manager);
                managerMemberLocal.clear();
                // Reapplies whatever the user has already typed, so a list that arrives late stays
                // filtered. For example, query "an" over "Anna", "Bob" and an unnamed entry keeps
                // only Anna, while a blank query keeps all three.
                String query = etSearch.getText().toString();
                for (UserStarRawDao nm : managerMember) {
                    if (query.trim().length() == 0 || (nm.name != null && nm.name.toLowerCase().contains(query.toLowerCase()))) {
                        managerMemberLocal.add(nm);
                    }
                }
                searchAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void searchFunc(){
        try{
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        String charText = s.toString();
                        managerMemberLocal.clear();

                        // Blank or whitespace-only text restores the full list. Non-blank text is
                        // matched as typed, so surrounding spaces take part in the contains test.
                        if (charText.trim().length() > 0) {

                            for (UserStarRawDao nm : managerMember) {

                                String name = nm.name;

                                // Unnamed entries are dropped whenever a query is active.
                                if (name != null) {
                                    if (name.toLowerCase().contains(charText.toLowerCase())) {
                                        managerMemberLocal.add(nm);
                                    }

                                }

                            }

                            searchAdapter.notifyDataSetChanged();
                        } else {

                            managerMemberLocal.clear();
                            managerMemberLocal.addAll(managerMember);
                            searchAdapter.notifyDataSetChanged();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
