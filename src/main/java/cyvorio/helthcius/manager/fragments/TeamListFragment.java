/*
 * Shows the manager's team list for one score category. ManagerActivity fills it page by page
 * through setTeamList, and an endless-scroll listener asks the activity for more. The fragment
 * keeps managerTeamList across view recreations; each createView builds a new adapter over it, and
 * changes to the list are followed by notifyDataSetChanged. validCategories and
 * categoryDisplayNames are parallel lists taken from the server response: the same index gives a
 * category key and its display name, and both setCategoryName and the popup filter rely on this.
 * Choosing a category resets paging in the activity, saves the category to Config and asks the
 * activity to load it.
 */
package cyvorio.helthcius.manager.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.manager.ManagerTeamAdapter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.DividerItemDecoration;
import cyvorio.helthcius.custom.EndlessRecyclerOnScrollListener;
import cyvorio.helthcius.dao.manager_dao.ManagerHomeData;
import cyvorio.helthcius.dao.manager_dao.ManagerTeamData;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class TeamListFragment extends AbstractFragment implements View.OnClickListener {
    private RecyclerView rvManagerTeam;
    public TextView txtManagerParameterFilter;
    private ImageView imgAscendingOrDescending;
    /**
     * Holds the captains from every page loaded so far for the current category; page 1 clears it.
     */
    private ArrayList<ManagerTeamData> managerTeamList=new ArrayList<>();
    private LinearLayout llManagerParameterFilter,llCaptionLoaderBottom;
    private ManagerTeamAdapter managerTeamAdapter;
    private ManagerHomeData managerHomeData;
    String category;
    /**
     * Mirrors the icon currently on imgAscendingOrDescending; onClick flips both together.
     */
    private int ascDscImageId= R.mipmap.ascending;
    private boolean isSearch=false;
    /**
     * Shared by every view this fragment creates; createView detaches it from any earlier
     * RecyclerView first.
     */
    private LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    /**
     * Category keys, where index i matches index i of categoryDisplayNames; for example, the key
     * at 2 is shown with the name at 2.
     */
    private ArrayList<String> validCategories= new ArrayList<String>();
    private ArrayList<String> categoryDisplayNames = new ArrayList<>();

    /**
     * The page number passed to onLoadMore is not used; ManagerActivity.getManagerTeam decides
     * which page to load.
     */
    EndlessRecyclerOnScrollListener endlessScrollListener=new
            EndlessRecyclerOnScrollListener(llm){

                @Override
                public void onLoadMore(int current_page) {
                    ManagerActivity managerActivity =(ManagerActivity)getActivity();

                    managerActivity.getManagerTeam();
                }
            };

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root;
        try {
            root = inflater.inflate(R.layout.manager_team_list, container, false);
            // The layout manager and scroll listener are reused, and a LayoutManager can be
            // attached to only one RecyclerView at a time, so both are detached from the previous
            // view before they are bound to the new one.
            if (rvManagerTeam != null) {
                rvManagerTeam.removeOnScrollListener(endlessScrollListener);
                rvManagerTeam.setLayoutManager(null);
            }
            rvManagerTeam = (RecyclerView) root.findViewById(R.id.rvManagerTeam);
            txtManagerParameterFilter = (TextView) root.findViewById(R.id.txtManagerParameterFilter);
            llManagerParameterFilter=(LinearLayout)root.findViewById(R.id.llManagerParameterFilter);
            llCaptionLoaderBottom=(LinearLayout) root.findViewById(R.id.llCaptionLoaderBottom);
            imgAscendingOrDescending=(ImageView)root.findViewById(R.id.imgAscendingOrDescending);
            imgAscendingOrDescending.setOnClickListener(this);

            llm.setOrientation(LinearLayoutManager.VERTICAL);

            rvManagerTeam.addOnScrollListener(endlessScrollListener);

            rvManagerTeam.setLayoutManager(llm);
            rvManagerTeam.addItemDecoration(
                    new DividerItemDecoration(getActivity()));
            // Falls back to the Config default when no category was set before the view was
            // created.
            if(TextUtils.isEmpty(category)){
                category=Config.getDefaultScore();
            }
            // A new adapter over the same list keeps the pages that were loaded before the view
            // was recreated.
            managerTeamAdapter = new ManagerTeamAdapter(getActivity(), managerTeamList);
            rvManagerTeam.setAdapter(managerTeamAdapter);
            managerTeamAdapter.setCategory(category);

            llManagerParameterFilter.setOnClickListener(this);

            setCategoryName(category);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any setup failure the fragment returns a null view.
            root = null;
        }
        return root;
    }
    public void clearCaptainData(){
        managerTeamList.clear();
        if (managerTeamAdapter!=null){
            managerTeamAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.llManagerParameterFilter: {
                    scoreFilter();
                    break;
                }
                case R.id.imgAscendingOrDescending: {
                    // Runs only after setTeamList has stored home data with captains. The loaded
                    // list is reversed in place and the icon flipped, so one tap on ascending
                    // shows descending and a second tap shows ascending again. Pages loaded later
                    // are appended in the order they arrive.
                    if (managerHomeData.captains.size()>0) {
                        Collections.reverse(this.managerTeamList);
                        managerTeamAdapter.notifyDataSetChanged();
                        if(ascDscImageId== R.mipmap.ascending) {
                            imgAscendingOrDescending.setImageResource(R.mipmap.descending);
                            ascDscImageId= R.mipmap.descending;
                        }else{
                            imgAscendingOrDescending.setImageResource(R.mipmap.ascending);
                            ascDscImageId= R.mipmap.ascending;
                        }
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resetAdapter(){
        if(managerTeamAdapter!=null){
            managerTeamAdapter.resetData();
        }
    }

    public void setCategory(String category){
        this.category=category;
        if(managerTeamAdapter !=null){
            managerTeamAdapter.setCategory(category);
        }

    }
    public void setCategoryName(String category){
        try {
            // Keys are matched after Util.allFirstLaterCaps. An unknown key gives index -1, get
            // throws, and the catch leaves the label unchanged.
            String key= Util.allFirstLaterCaps(category) ;
            int index = validCategories.indexOf(key);
            String categoryName = categoryDisplayNames.get(index);
            txtManagerParameterFilter.setText(categoryName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setTeamList(ManagerHomeData managerHomeData,int pageNo){
        try{

            // Page 1 starts a new result set, so the list is emptied and the adapter reset before
            // the new captains are appended; later pages only append.
            if(pageNo==1){
                clearCaptainData();
                resetAdapter();
            }
            // The category lists are replaced only when the response carries non-empty ones, so
            // later pages without them keep the earlier keys and names.
            if (managerHomeData.validCategories!=null && managerHomeData.validCategories.size()>0){
                validCategories.clear();
                validCategories.addAll(managerHomeData.validCategories);
                Config.setValidCategories(managerHomeData.validCategories);
            }
            if (managerHomeData.categoryDisplayNames!=null && managerHomeData.categoryDisplayNames.size()>0){
                categoryDisplayNames.clear();
                categoryDisplayNames.addAll(managerHomeData.categoryDisplayNames);
            }

            if(llCaptionLoaderBottom!=null) {
                // Hides the loader shown by showBottomLoader once a page has arrived.
                llCaptionLoaderBottom.setVisibility(View.GONE);
            }
            this.managerHomeData =managerHomeData;
            // A null captains list throws here, after managerHomeData has already been stored, and
            // the adapter is not notified.
            this.managerTeamList.addAll(managerHomeData.captains);
            if(managerTeamAdapter!=null){
                managerTeamAdapter.notifyDataSetChanged();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void showBottomLoader(){
        try{
            // Before createView the loader view is null; the exception is caught and nothing is
            // shown.
            llCaptionLoaderBottom.setVisibility(View.VISIBLE);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    private void scoreFilter() {
        try {
            //Creating the instance of PopupMenu
            PopupMenu popup = new PopupMenu(getActivity(), llManagerParameterFilter);
            // Menu order follows categoryDisplayNames, with each name shown in the long form from
            // Util.getLongCategoryName.
            for (int i=0; i<categoryDisplayNames.size(); i++){
                String category = categoryDisplayNames.get(i);
                // The item id is the index into categoryDisplayNames, which the click handler
                // uses to map the clicked item to a category.
                category = Util.getLongCategoryName(category);
                popup.getMenu().add(Menu.NONE, i, Menu.NONE, category);
            }

            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(final MenuItem item) {
                    ManagerActivity managerActivity = (ManagerActivity) getActivity();
                    // Paging in the activity is reset before the new category is fetched.
                    managerActivity.resetPage();
                    String itemTitle = item.getTitle().toString();
                    int index = item.getItemId();
                    // The item id gives the key, so validCategories must hold an entry at every
                    // display-name index; this handler has no catch.
                    String category = validCategories.get(index);
                    txtManagerParameterFilter.setText(itemTitle);
                    managerTeamAdapter.setCategory(category);
                    // The choice is saved in Config as the rank category and passed to the adapter
                    // before the fetch.
                    Config.setRankCategory(category);
                    managerActivity.getManagerHomeActivity(category);
                    return false;
                }
            });

            popup.show(); //showing popup menu
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
