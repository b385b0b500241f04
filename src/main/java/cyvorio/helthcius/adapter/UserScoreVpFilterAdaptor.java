/*
 * Supplies ViewPager pages, one per filter key in the given list. Each page shows the text that
 * Util.getResourceString gives for its key. Each page's root view doubles as the page's key
 * object, so isViewFromObject compares by identity and destroyItem removes that view.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class UserScoreVpFilterAdaptor extends PagerAdapter {

   private Context mContext;
    /**
     * Holds only the TextView of the most recently created page.
     */
    private TextView txtVpScoreFilter;
    private ArrayList<String> arrayFilter;

    private LayoutInflater mLayoutInflater;

    public UserScoreVpFilterAdaptor(Context context,ArrayList<String> arrayFilter) {
        mContext = context;
        this.arrayFilter=arrayFilter;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        try {


            // The page is inflated against the container with attaching turned off, so it gets the
            // container's layout params. It is then added explicitly, as PagerAdapter requires.
            View itemView = mLayoutInflater.inflate(R.layout.user_score_vp_row, container, false);
            txtVpScoreFilter=(TextView)itemView.findViewById(R.id.txtVpScoreFilter);
            txtVpScoreFilter.setText(Util.getResourceString(mContext,arrayFilter.get(position)));
            container.addView(itemView);
             return itemView;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    @Override
    public int getCount() {
        return arrayFilter.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the view and the key object must be the
        // same instance.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of user_score_vp_row to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
