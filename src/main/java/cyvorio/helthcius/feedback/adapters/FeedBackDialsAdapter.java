/*
 * Binds feedback summary entries to rows showing a progress ring, count, average and label, and
 * turns taps on a row into level requests on the owning FeedBackFragment. Each bind attaches a
 * GestureDetector to the row. A confirmed single tap on an unselected entry selects it and
 * requests level 1. A double tap selects the entry and requests level 2 even if it was already
 * selected. Selection is a flag on the entries themselves, and resetSelection clears it across the
 * whole list before these handlers mark one entry. The adapter keeps the caller's list reference,
 * and rows show the marked entry's label in bold when bound.
 */
package cyvorio.helthcius.feedback.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import flepsik.github.com.progress_ring.ProgressRingView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.feedback.FeedBackFragment;
import cyvorio.helthcius.feedback.dao.SummaryDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class FeedBackDialsAdapter extends RecyclerView.Adapter<FeedBackDialsAdapter.ViewHolder> {

    private Context _context;
    private ArrayList<SummaryDao> feedbackSummery;
    private FeedBackFragment feedBackFragment;

    public FeedBackDialsAdapter(Context _context, ArrayList<SummaryDao> feedbackSummery, FeedBackFragment feedBackFragment) {
        this._context = _context;
        this.feedbackSummery = feedbackSummery;
        this.feedBackFragment = feedBackFragment;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlFeedBackRow;
        public ProgressRingView progressScore;
        public ImageView imgScore;
        public TextView txtScorePercentage, overAllFeedBackAvg, txtFeedbackName;

        public ViewHolder(View view) {
            super(view);
            rlFeedBackRow = (RelativeLayout) view.findViewById(R.id.rlFeedBackRow);
            progressScore = (ProgressRingView) view.findViewById(R.id.progressScore);
            imgScore = (ImageView) view.findViewById(R.id.imgScore);
            txtScorePercentage = (TextView) view.findViewById(R.id.txtScorePercentage);
            overAllFeedBackAvg = (TextView) view.findViewById(R.id.overAllFeedBackAvg);
            txtFeedbackName = (TextView) view.findViewById(R.id.txtFeedbackName);
            // Ring colour is the brand colour string from Config, parsed and set once per holder.
            progressScore.setBackgroundColor(Color.parseColor(Config.getBrandColorCode()));
        }
    }

    @Override
    public FeedBackDialsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Inflated without a parent; the next line supplies full-width, wrap-height layout
            // parameters instead.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_dails, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FeedBackDialsAdapter.ViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setSingleTapOrDoubleTap(RelativeLayout rlFeedBackRow, final SummaryDao summary) {
        try {
            // onDown returns true so the touch listener reports the down event as consumed and the
            // row keeps getting the rest of the gesture; otherwise taps would not be detected.
            final GestureDetector detector = new GestureDetector(_context, new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });

            // onSingleTapConfirmed fires only after the double-tap timeout passes without a second
            // tap, so a double tap never also triggers the level 1 request.
            detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Tapping an entry that is already selected does nothing.
                    if (!summary.isSelected) {
                        resetSelection();
                        summary.isSelected = true;
                        feedBackFragment.getExternalFeedbackLevel(summary, 1);
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    resetSelection();
                    summary.isSelected = true;
                    feedBackFragment.getExternalFeedbackLevel(summary, 2);
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });

            rlFeedBackRow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The detector's result tells the row whether the event was consumed.
                    return detector.onTouchEvent(event);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetSelection(){
        for (SummaryDao summary : feedbackSummery) {
            summary.isSelected = false;
        }
    }

    @Override
    public void onBindViewHolder(FeedBackDialsAdapter.ViewHolder holder, int position) {
        try {
            final SummaryDao summary = feedbackSummery.get(position);
            holder.txtFeedbackName.setText(Util.initText(summary.label));
            holder.txtScorePercentage.setText(summary.count);
            holder.overAllFeedBackAvg.setText(summary.average);
            // A percentage string such as "64" gives 0.64. If it does not parse, the exception is
            // caught below and the remaining steps, including attaching the tap handling, are
            // skipped for this row.
            holder.progressScore.setProgress(Float.parseFloat(summary.percentage) / 100);
            // Reset to normal first because holders are recycled; otherwise a row that was once
            // bold would stay bold for another entry.
            holder.txtFeedbackName.setTypeface(null, Typeface.NORMAL);
            if(summary.isSelected){
                holder.txtFeedbackName.setTypeface(null, Typeface.BOLD);
            }

            // A new detector and listener are built on every bind, replacing the touch listener
            // left on a recycled row.
            setSingleTapOrDoubleTap(holder.rlFeedBackRow,summary);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return feedbackSummery.size();
    }
}
