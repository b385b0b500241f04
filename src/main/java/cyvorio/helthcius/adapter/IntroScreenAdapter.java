/*
 * Supplies a ViewPager with one page per entry in imageUrls. Each page is a pager_item layout
 * whose image is loaded through Util.setImageWithPiccaso. The inflated view is both added to the
 * container and returned as the page key. That key is then matched by identity and cast to
 * LinearLayout when the page is destroyed.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class IntroScreenAdapter extends PagerAdapter {

    Context context;

    LayoutInflater inflater;

    ArrayList<String> imageUrls;

    public IntroScreenAdapter(Context context, ArrayList<String> imageUrls)
    {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // Entries are relative and each is appended to Config.getImageUrl() with no separator
        // added. An entry x loads the base URL followed directly by x.
        Util.setImageWithPiccaso(context, Config.getImageUrl()+ imageUrls.get(position), imageView);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
