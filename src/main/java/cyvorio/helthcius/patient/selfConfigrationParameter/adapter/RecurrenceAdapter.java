/*
 * Shows a list of RecurrenceDao entries as tappable labels whose look follows each entry's
 * isSelected flag, and toggles that flag on click. The list passed in is used directly, so clicks
 * change the caller's own objects. The entry at position 0 excludes the rest: selecting it clears
 * every other entry, and selecting any other entry clears it. After each click the whole list is
 * rebound, so every label's look matches the flags again.
 */
package cyvorio.helthcius.patient.selfConfigrationParameter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.self_configure.RecurrenceDao;
import cyvorio.helthcius.utility.DrawableUtility;

import java.util.ArrayList;

public class RecurrenceAdapter extends RecyclerView.Adapter<RecurrenceAdapter.ViewHolder> {
    private ArrayList<RecurrenceDao> recurrenceList;
    private Context _context;
    /**
     * When true, clicks leave every flag unchanged; it is set only through setDisable.
     */
    private boolean viewDisable;


    public RecurrenceAdapter(Context context, ArrayList<RecurrenceDao> recurrenceList) {
        this._context = context;
        this.recurrenceList = recurrenceList;

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public ViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.txtRecurrence);
        }
    }

    /**
     * Selected look: highlight green is passed for both colors.
     */
    private void selectView(TextView txtView) {
        DrawableUtility.drawRectWithStroke(txtView, ContextCompat.getColor(_context, R.color.highlight_green),
                8, 2, ContextCompat.getColor(_context, R.color.highlight_green));
    }

    /**
     * Unselected look: white and black are passed as the two colors.
     */
    private void unSelectView(TextView txtView) {
        DrawableUtility.drawRectWithStroke(txtView, ContextCompat.getColor(_context, R.color.white),
                8, 2, ContextCompat.getColor(_context, R.color.black));
    }

    @Override
    public int getItemCount() {

        return recurrenceList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            final RecurrenceDao recurrence = recurrenceList.get(position);
            viewHolder.label.setText(recurrence.name);
            // Holders are reused, so the unselected look is applied first; without it a recycled
            // label could keep the green look of an earlier selected entry.
            unSelectView(viewHolder.label);
            if (recurrence.isSelected) {
                selectView(viewHolder.label);
            }

            viewHolder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!viewDisable) {
                        // Example: tapping position 0 while it is unselected clears all flags,
                        // then the toggle below selects it alone; tapping position 2 while
                        // unselected clears position 0, then the toggle selects 2. Tapping a
                        // selected entry only deselects it.
                        if (position == 0) {
                            if (!recurrence.isSelected) {
                                resetAllRecurrence();
                            }
                        } else if (position > 0) {
                            if (!recurrence.isSelected) {

                                recurrenceList.get(0).isSelected = false;
                            }
                        }

                        recurrence.isSelected = recurrence.isSelected ? false : true;
                        // A full rebind is needed because one click can change several entries; it
                        // also refreshes the position captured by each listener.
                        notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        try {
            // Inflating with no parent drops the row root's XML layout parameters, so wrap-content
            // parameters are set on the next line.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recurrence_row, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only clears flags; the caller must refresh the views, as the click handler does through
     * notifyDataSetChanged.
     */
    public void resetAllRecurrence() {
        try {
            for (RecurrenceDao recurrenceDao : recurrenceList) {
                recurrenceDao.isSelected = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setDisable(boolean viewDisable) {
        this.viewDisable = viewDisable;
    }
}
