/*
 * Binds a list of user entries to rows showing each name and circular profile picture, and routes
 * a tap on the name according to the Context given to the constructor. That one context loads
 * images, is tested against MemberHomeActivity, and starts the fallback screen.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.custom.CircleImageView;
import cyvorio.helthcius.dao.news_feed.UserStarRawDao;
import cyvorio.helthcius.newsfeeds.NewsFeedMyPostActivity;

import java.util.ArrayList;

/**
 * Lists users by name; tapping a name opens that user's posts on MemberHomeActivity, or from any other screen
 * (SearchActivity) in NewsFeedMyPostActivity.
 */
public class UserListSearchAdapter extends RecyclerView.Adapter<UserListSearchAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount reads its current size on each call.
     */
    ArrayList<UserStarRawDao> userList;
    public UserListSearchAdapter(Context context, ArrayList<UserStarRawDao> userList) {
        this.context=context;
        this.userList=userList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootview = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_freagment_row, parent, false);
        return new UserListSearchAdapter.ViewHolder(rootview);
    }

    @Override
    public void onBindViewHolder(UserListSearchAdapter.ViewHolder holder, int position) {
        try{
            // Declared final so the click listener below can capture this row's user.
            final UserStarRawDao user=userList.get(position);
            holder.nameText.setText(user.name);
            // The image is loaded only when a URL is present; otherwise the default picture is shown.
            if(!TextUtils.isEmpty(user.userImage)) {
                holder.profileImage.loadUrl( user.userImage);/*Profile*/
            } else {
                // This holder is recyclable, so a Picasso request made for an earlier row may
                // still be pending on the view; cancelling it stops that picture landing over the
                // default one.
                Picasso.with(context).cancelRequest(holder.profileImage);
                holder.profileImage.setImageResource(R.mipmap.profile_icon);
            }
            // Only the name responds to taps; the picture has no listener.
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On MemberHomeActivity the page selection is cleared before the posts fragment
                    // opens; other hosts open the posts screen with the extras it reads.
                    if(context instanceof MemberHomeActivity){
                        ((MemberHomeActivity) context).unSelectPage();
                        ((MemberHomeActivity) context).myPostFragment( user.userId, user.userImage,  user.isInfluencer, user.name, true);
                    } else {
                        Intent intent = new Intent(context, NewsFeedMyPostActivity.class);
                        intent.putExtra("userId", user.userId);
                        // The name travels under the key "userBName", which the posts screen must
                        // read under that same key.
                        intent.putExtra("userBName", user.name);
                        intent.putExtra("imageUrl", user.userImage);
                        intent.putExtra("isInfluencer", user.isInfluencer);
                        context.startActivity(intent);
                    }
                }
            });

        }
        catch (Exception e){
            // A failure while binding is logged and leaves the row partly filled, possibly still
            // holding a previous user's name or click listener.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        return userList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        CircleImageView profileImage;

        public ViewHolder(View itemView)
        {
            super(itemView);

            // Both ids must exist in search_freagment_row, or the fields stay null and binding
            // fails into the catch.
            this.nameText=itemView.findViewById(R.id.textView);
            this.profileImage=itemView.findViewById(R.id.imageProfile);

        }
    }
}
