package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for the tabbed home screens. Pages are added with addFrag in tab order, and
 * getItem hands back the very instance that was added, so callers can cast it and call it
 * directly. The fragments stay in memory while the pager lives.
 */
public class HomeViewPagerAdaptor extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentTitleList = new ArrayList<>();

    public HomeViewPagerAdaptor(FragmentManager manager) {
        super(manager);
    }

    /**
     * The context is not needed by the pages; this form is kept for the screens that pass it.
     */
    public HomeViewPagerAdaptor(Context context, FragmentManager manager) {
        this(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * The title becomes the tab text when a TabLayout is set up with the pager; "" leaves the tab
     * for an icon.
     */
    public void addFrag(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }
}
