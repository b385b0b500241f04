/*
 * Supplies a ViewPager with three fixed intro pages. Each page is the pager_item layout showing
 * the drawable from introImageIds at its position. instantiateItem inflates the page, adds it to
 * the container and returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it.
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

public class HelpIntroScreenViewPagerAdapter extends PagerAdapter {

    Context context;

    LayoutInflater inflater;

    int[] introImageIds = new int[]{R.drawable.intro1,
            R.drawable.intro2, R.drawable.intro3};

    public HelpIntroScreenViewPagerAdapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return introImageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The cast assumes pager_item's root is a LinearLayout. Any other root type makes this
        // method and destroyItem throw.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        imageView.setImageResource(introImageIds[position]);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
