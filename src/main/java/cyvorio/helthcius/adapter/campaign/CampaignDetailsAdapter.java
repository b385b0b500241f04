/*
 * Shows a list of campaign responses in a RecyclerView, one campaign_list_row per Response, in
 * list order. onCreateViewHolder inflates the row and the ViewHolder caches its four text views.
 * onBindViewHolder then fills the name, response and seen views from the Response at the bound
 * position, and hides the date view that the shared row layout contains.
 */
package cyvorio.helthcius.adapter.campaign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.campaign.Response;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class CampaignDetailsAdapter extends RecyclerView.Adapter<CampaignDetailsAdapter.ViewHolder> {

    private Context _context;
    private ArrayList<Response> campaignResponse;

    public CampaignDetailsAdapter(Context _context, ArrayList<Response> campaignResponse) {
        this._context = _context;
        this.campaignResponse = campaignResponse;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtCampName, txtCampDate, txtCampResponse, txtCampSeen;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCampName = (TextView) itemView.findViewById(R.id.txtCampName);
            txtCampDate = (TextView) itemView.findViewById(R.id.txtCampDate);
            txtCampResponse = (TextView) itemView.findViewById(R.id.txtCampResponse);
            txtCampSeen = (TextView) itemView.findViewById(R.id.txtCampSeen);
        }


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so changes to that list
        // show only once the adapter is notified.
        return campaignResponse.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        try {
            // The date view is hidden on every bind because the row layout is shared with the
            // campaign list, which shows a validity range there.
            holder.txtCampDate.setVisibility(View.GONE);
            Response row = campaignResponse.get(i);
            // The user name goes through Util.initText, then Java escape sequences are turned into
            // characters, then the result is parsed as HTML so entities and tags render as styled
            // text.
            holder.txtCampName.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(row.getUserName()))));
            holder.txtCampResponse.setText(row.getResponse());
            holder.txtCampSeen.setText(row.getSeen());
        } catch (Exception e) {
            // Any failure while binding, such as a bad index or a null field, is only printed, and
            // the views not yet set keep their earlier text.
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        try {
            // Inflating without a parent drops the root's layout parameters, so the next line sets
            // full width and content height explicitly.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_list_row, null);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
