/*
 * Lists user names from a search result and opens NewsFeedMyPostActivity when a name is tapped.
 * The intent carries the tapped user's id, name, influencer flag and image URL under the keys
 * userId, userBName, isInfluencer and userImage. Only the name TextView takes the click, not the
 * rest of the row.
 */
package cyvorio.helthcius.adapter.newsFeedAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.news_feed.UserStarRawDao;
import cyvorio.helthcius.newsfeeds.NewsFeedMyPostActivity;

import java.util.ArrayList;

public class UserListSearchAdapter extends RecyclerView.Adapter<UserListSearchAdapter.ViewHolder> {
    private Context context;
    ArrayList<UserStarRawDao> users;

    public UserListSearchAdapter(Context context, ArrayList<UserStarRawDao> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_textview_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Held as final so the click listener sends the entry bound to this row.
        final UserStarRawDao user = users.get(position);
        holder.text1.setText(user.name);

        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started from the adapter's stored context rather than from the
                // clicked view's context.
                Intent intent = new Intent(context, NewsFeedMyPostActivity.class);
                intent.putExtra("userId", user.userId);
                intent.putExtra("userBName", user.name);
                intent.putExtra("isInfluencer", user.isInfluencer);
                intent.putExtra("userImage", user.userImage);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text1;

        public ViewHolder(View itemView) {
            super(itemView);
            text1 = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
