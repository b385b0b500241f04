/*
 * Supplies a view pager with category fragments and builds the custom tab views that show each
 * category's icon and progress ring. addFragment appends a fragment, its title and its icon data
 * at the same index in three parallel lists. Both tab-view builders read the icon data by pager
 * position, so the lists must stay aligned. getSelectedTabView builds the same row as getTabView
 * but tints the icon black and swaps in the selected circle background, and clearData empties the
 * lists together.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import flepsik.github.com.progress_ring.ProgressRingView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.aimeo_v2.CategoriesRawDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.List;

public class CategoriesTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Parallel lists where entry i of each belongs to page i; addFragment and clearData change all
     * three together.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final List<CategoriesRawDao> mFragmentIconList = new ArrayList<>();
    private final List<Integer> categoryPercentageList = new ArrayList<>();
    private Context context;

    public CategoriesTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Appends at the end, so pages appear in call order; exceptions are logged rather than thrown.
     */
    public void addFragment(Fragment fragment, String title, CategoriesRawDao iconRAwData) {
        try {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentIconList.add(iconRAwData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View getTabView(int position) {
        // The row is inflated before the try block, so a failure while filling it still returns
        // the unfilled row.
        View view = LayoutInflater.from(context).inflate(R.layout.categories_tab_row, null);
        try {
            ImageView tabIcon = view.findViewById(R.id.progressImageView);
            ProgressRingView processView = view.findViewById(R.id.progressView);
            LinearLayout rounded = view.findViewById(R.id.llCatRounded);

            tabIcon.setImageResource(Util.getCategoryIcons(context, mFragmentIconList.get(position).categoryType));
            // The stored percentage is scaled to the ring's fraction, and dividing by a float
            // literal keeps the fraction, e.g. 75 becomes 0.75 rather than 0.
            processView.setProgress(mFragmentIconList.get(position).percentage / 100.0F);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public View getSelectedTabView(int position) {
        // Unlike getTabView, inflation happens inside the try block, so a failure there returns
        // null.
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.categories_tab_row, null);
            ImageView tabIcon = view.findViewById(R.id.progressImageView);
            ProgressRingView processView = view.findViewById(R.id.progressView);
            LinearLayout rounded = view.findViewById(R.id.llCatRounded);

            tabIcon.setImageResource(Util.getCategoryIcons(context, mFragmentIconList.get(position).categoryType));
            // SRC_ATOP paints the icon's visible pixels black, marking the selected tab.
            tabIcon.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_ATOP);
            processView.setProgress(mFragmentIconList.get(position).percentage / 100.0F);
            rounded.setBackground(context.getResources().getDrawable(R.drawable.circle_selected));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void clearData() {
        try {
            mFragmentList.clear();
            mFragmentTitleList.clear();
            mFragmentIconList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
