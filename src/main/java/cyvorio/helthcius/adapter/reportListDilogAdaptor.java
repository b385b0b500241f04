/*
 * Lists CommonData items, one report_dilog_row per item, each holding a radio button and a text
 * view that show the same parameter name. Tapping either view passes the bound position and item
 * to the CallBack given to the constructor. The radio button is unchecked on every bind, so any
 * selection is kept by the receiver of the callback, not by this list.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.CommonData;

import java.util.ArrayList;

public class reportListDilogAdaptor extends RecyclerView.Adapter<reportListDilogAdaptor.ViewHolder> {

    /**
     * Supplied by the caller; read by position only.
     */
    private ArrayList<CommonData> listMain;
    private Context context;
    private Integer id;
    /**
     * Receives the position and item of each tapped row; a null callback makes a tap throw.
     */
    private CallBack callBack;

    public reportListDilogAdaptor(Context context, ArrayList<CommonData> listMain, CallBack callBack) {
        this.context = context;
        this.listMain = listMain;
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return listMain.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final CommonData commonData = listMain.get(position);

            // parameter_name wins over parameterName. When both are null, both views' text is
            // cleared on this bind.
            if(commonData.parameter_name != null){
                holder.txtgraphTrendsList.setText(commonData.parameter_name);
                holder.rbgraphtrendlist.setText(commonData.parameter_name);
            }else if(commonData.parameterName != null){
                holder.txtgraphTrendsList.setText(commonData.parameterName);
                holder.rbgraphtrendlist.setText(commonData.parameterName);
            }else{
                holder.txtgraphTrendsList.setText(null);
                holder.rbgraphtrendlist.setText(null);
            }

            // Every bind unchecks the button, so a row appears checked only after a tap, until it
            // is bound again.
            holder.rbgraphtrendlist.setChecked(false);

            // The radio button and the label send the same position and item, so either tap counts
            // as choosing this row.
            holder.rbgraphtrendlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound.
                    callBack.callBack(position, commonData);

                }
            });

            holder.txtgraphTrendsList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.callBack(position, commonData);
                }
            });


        } catch (Exception e) {
            // A failure is only printed, so the row may show text but ignore taps.
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Inflating with a null parent loses the root's layout parameters, so full width and
            // wrap-content height are set on the next line.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_dilog_row, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public EditText etVitals;
        public RadioButton rbgraphtrendlist;
        public TextView txtgraphTrendsList;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the radio button and the label are looked up from the row.
            rbgraphtrendlist =(RadioButton)itemView.findViewById(R.id.rbgraphtrendlist);
            txtgraphTrendsList =(TextView)itemView.findViewById(R.id.txtgraphTrendsList);
        }
    }
}
