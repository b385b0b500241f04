package cyvorio.helthcius.custom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Paging for a list: when the last rows come within a few rows of the screen, onLoadMore is called
 * with the next page number (2 for the first load after page 1). No further call is made until the
 * list has grown by the loaded rows. resetState starts paging over, e.g. after a refresh or a new
 * search.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows left below the screen when the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager linearLayoutManager;
    /**
     * The list's row count after the last load.
     */
    private int previousTotal = 0;
    /**
     * True while waiting for the rows of the last request.
     */
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        try {
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

            if (totalItemCount < previousTotal) {
                // The list was cleared or shrunk without a reset: count from its new size.
                previousTotal = totalItemCount;
            }
            if (loading && totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
            if (!loading && totalItemCount > 0
                    && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
                currentPage++;
                loading = true;
                onLoadMore(currentPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts over from page 1. previousTotal is the row count the next load is measured against
     * (0 for an emptied list); loading true waits for that load before asking for more.
     */
    public void resetState(int previousTotal, boolean loading) {
        this.previousTotal = previousTotal;
        this.loading = loading;
        this.currentPage = 1;
    }

    public abstract void onLoadMore(int current_page);
}
