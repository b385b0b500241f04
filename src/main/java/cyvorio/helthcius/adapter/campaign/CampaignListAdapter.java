/*
 * Lists campaigns in a RecyclerView with the campaign_list_row layout, one row per CampaignRowDao
 * in list order. Each bind writes the name, the validity range and the response and seen figures.
 * It also attaches a click listener to the row's main layout, which opens CampaignDetailsActivity
 * for that campaign's id through the constructor's context.
 */
package cyvorio.helthcius.adapter.campaign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.campaign.showCampaign.CampaignDetailsActivity;
import cyvorio.helthcius.dao.campaign.CampaignRowDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class CampaignListAdapter extends RecyclerView.Adapter<CampaignListAdapter.ViewHolder> {

    private Context _context;

    /**
     * Supplied by the caller; the adapter only reads it by position.
     */
    private ArrayList<CampaignRowDao> campaignList;

    public CampaignListAdapter(Context _context, ArrayList<CampaignRowDao> campaignList) {
        this._context = _context;
        this.campaignList = campaignList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llCampaignRowMain;
        private TextView txtCampName, txtCampDate, txtCampResponse, txtCampSeen;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row's root layout takes the click that opens the details screen.
            llCampaignRowMain = (LinearLayout) itemView.findViewById(R.id.llCampaignRowMain);
            txtCampName = (TextView) itemView.findViewById(R.id.txtCampName);
            txtCampDate = (TextView) itemView.findViewById(R.id.txtCampDate);
            txtCampResponse = (TextView) itemView.findViewById(R.id.txtCampResponse);
            txtCampSeen = (TextView) itemView.findViewById(R.id.txtCampSeen);
        }
    }


    @Override
    public int getItemCount() {
        return campaignList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        try {
            // row is final so the click listener built below can capture it; each bind sets a new
            // listener, so a reused view opens the campaign it currently shows.
            final CampaignRowDao row = campaignList.get(i);
            // The name goes through Util.initText, then Java escapes are unescaped, then HTML is
            // parsed, so entities and tags in the name render as styled text.
            holder.txtCampName.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(Util.initText(row.name))));
            // A null bound is shown as empty text rather than "null".
            holder.txtCampDate.setText((row.validFrom == null ? "" : row.validFrom) + " to " + (row.validTill == null ? "" : row.validTill));
            // The response and seen figures are set on the views without any formatting added
            // here.
            holder.txtCampResponse.setText(row.responsePercent);
            holder.txtCampSeen.setText(row.seenPercent);
            holder.llCampaignRowMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the constructor's context, not the row view's, to start the details
                    // screen for this row's id.
                    _context.startActivity(CampaignDetailsActivity.getIntent(_context, row.id));
                }
            });
        } catch (Exception e) {
            // A failure part way through is only printed, so the row may have text but no click
            // listener.
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        try {
            // Inflating with a null parent loses the root's layout parameters, hence the explicit
            // full width and wrap-content height on the next line.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_list_row, null);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
