/*
 * Shows rows of external feedback entries with sender, attribute, date and a colour-coded score,
 * and asks for more rows when the last one is bound. Binding the last position starts one
 * onLoadMore call. Further calls are blocked until notifyDataChanged clears loadingMore.
 * setMoreDataAvailable(false) stops further requests. Tapping the sender opens DocumentWebView for
 * the entry's file path with attachments shown.
 */
package cyvorio.helthcius.feedback.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.feedback.dao.ExternalFeedBackDao;
import cyvorio.helthcius.newsfeeds.custom.DocumentWebView;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class SubOrdinateDetailsAdapter extends RecyclerView.Adapter<SubOrdinateDetailsAdapter.ViewHolder> {

    private Context _context;
    private ArrayList<ExternalFeedBackDao> externalFeedBackList;

    public SubOrdinateDetailsAdapter(Context _context, ArrayList<ExternalFeedBackDao> externalFeedBackList) {
        this._context = _context;
        this.externalFeedBackList = externalFeedBackList;
    }

    OnLoadMoreListener loadMoreListener;
    /**
     * Set when a load is requested and cleared only by notifyDataChanged, so each page triggers a
     * single onLoadMore.
     */
    boolean loadingMore = false;
    boolean moreDataAvailable = true;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView subjectView, attributeView, scoreView, dateView;

        public ViewHolder(View view) {
            super(view);
            subjectView = (TextView) view.findViewById(R.id.txtSubject);
            scoreView = (TextView) view.findViewById(R.id.txtScore);
            dateView = (TextView) view.findViewById(R.id.txtDate);
            attributeView = (TextView) view.findViewById(R.id.txtAttribute);
            // The sender is rendered as an HTML link, so its link colour is set here.
            subjectView.setLinkTextColor(_context.getResources().getColor(R.color.blue));
        }
    }

    @Override
    public SubOrdinateDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subordinate_details_row, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SubOrdinateDetailsAdapter.ViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        this.moreDataAvailable = moreDataAvailable;
    }

    /**
     * Callers should use this after appending a page; plain notifyDataSetChanged would leave
     * loadingMore set and block later pages.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        loadingMore = false;
    }

    /**
     * Background is reset to white first so recycled views lose the old colour. For example, -0.5
     * gives red, 0.05 gives yellow and 1.2 gives green. Values outside -2.0 to 2.0 or text that
     * does not parse stay white.
     */
    private void calculateScore(String score, TextView textView) {
        try {
            textView.setBackgroundColor(_context.getResources().getColor(R.color.white));
            float finalScore = Float.parseFloat(score);
            if (finalScore >= -2.0f && finalScore < -0.1f) {// red
                textView.setBackgroundColor(_context.getResources().getColor(R.color.highlight_red));
            } else if (finalScore >= -0.1f && finalScore < 0.1f) {// yellow
                textView.setBackgroundColor(_context.getResources().getColor(R.color.highlight_yellow));
            } else if (finalScore >= 0.1f && finalScore <= 2.0f) {// green
                textView.setBackgroundColor(_context.getResources().getColor(R.color.highlight_green));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(SubOrdinateDetailsAdapter.ViewHolder holder, int position) {
        try {
            // Position counts from zero, so with 20 items, binding position 19 triggers the load.
            if (position >= getItemCount() - 1 && moreDataAvailable && !loadingMore && loadMoreListener != null) {
                loadingMore = true;
                loadMoreListener.onLoadMore();
            }

            final ExternalFeedBackDao feedBackDao = externalFeedBackList.get(position);
            holder.attributeView.setText(Util.initText(feedBackDao.attribute));
            holder.dateView.setText(DateTimeUtility.getDateDDMMYYYYWIthSlash(feedBackDao.date));
            holder.scoreView.setText(feedBackDao.score);

            // The anchor has an empty href and only styles the sender as a link; opening the
            // document is handled by the click listener below.
            holder.subjectView.setText(Html.fromHtml("<a href=\"\">" + Util.initText(feedBackDao.sender) + "</a>"));
            calculateScore(feedBackDao.score, holder.scoreView);
            holder.subjectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_context, DocumentWebView.class);
                    intent.putExtra("fileName",feedBackDao.filePath);
                    intent.putExtra("showAttachment",true);
                    _context.startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return externalFeedBackList.size();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
