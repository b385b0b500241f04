/*
 * Shows a post's comments: each row renders the commenter's name in bold followed by the comment
 * text as HTML, turns web URLs into links coloured blue, and shows the time text that
 * Util.getFeedsTime derives from the comment timestamp.
 */
package cyvorio.helthcius.adapter.newsFeedAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.news_feed.CommentRawDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class NewsFeedRvCommentAdapter extends RecyclerView.Adapter<NewsFeedRvCommentAdapter.CommentHolder> {

    private Context context;
    private ArrayList<CommentRawDao> commentList;

    public NewsFeedRvCommentAdapter(Context context, ArrayList<CommentRawDao> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public NewsFeedRvCommentAdapter.CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_feed_comment, parent, false);

        CommentHolder myViewHolder = new CommentHolder(itemView);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final NewsFeedRvCommentAdapter.CommentHolder holder, int position) {

        try {
            CommentRawDao dto = commentList.get(position);

            String commentUser = Util.allFirstLaterCaps(dto.commentedBy);
            String commentTxt = Util.initText(dto.comment);
            // The name is wrapped in <b> tags, so the combined string must go through
            // Html.fromHtml below to show as bold.
            String text = "<b>" + commentUser + "</b> " + commentTxt;

            String shownText;
            try {
                shownText = StringEscapeUtils.unescapeJava(text);
            } catch (IllegalArgumentException e) {
                shownText = text;
            }
            holder.txtComment.setText(Html.fromHtml(shownText));

            // Linkify runs after setText so it scans the final rendered text for web URLs.
            Linkify.addLinks(holder.txtComment, Linkify.WEB_URLS);
            holder.txtComment.setLinkTextColor(context.getResources().getColor(R.color.blue));

            String commentTime = Util.getFeedsTime(dto.commentOn);
            holder.txtCommentDate.setText(commentTime);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }


    /**
     * Caches the row's views, found once per inflated item layout.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        public ImageView imgCommentUser;
        public TextView txtComment;
        public TextView txtCommentDate;
        public LinearLayout llNfCommentMain;

        public CommentHolder(View itemView) {
            super(itemView);
            llNfCommentMain = (LinearLayout) itemView.findViewById(R.id.llNfCommentMain);
            imgCommentUser = (ImageView) itemView.findViewById(R.id.imgCommentUser);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtCommentDate = (TextView) itemView.findViewById(R.id.txtCommentDate);
        }
    }

}
