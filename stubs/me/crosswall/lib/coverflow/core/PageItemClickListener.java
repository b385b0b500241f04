// Stand-in for crosswall coverflow (not served by any registry): told which page was tapped.
package me.crosswall.lib.coverflow.core;

import android.view.View;

public interface PageItemClickListener {

    void onItemClick(View view, int position);
}
