/*
 * Shows a list of languages with a check mark beside the selected one and lets the user pick
 * another. The constructor marks the entry matching the configured language. On a tap,
 * selectLanguage moves the single selected flag and reports the choice to the hosting
 * LanguageActivity. onBindViewHolder draws the check from each item's isSelected flag. The
 * isReadOnly flag, set through setIsReadOnly, is read at tap time, so taps do nothing while it is
 * true.
 */
package cyvorio.helthcius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.LanguageDao;
import cyvorio.helthcius.language.LanguageActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private Context context;
    private ArrayList<LanguageDao> languageList;
    private boolean isReadOnly;

    /**
     * Every flag is reset first, then each entry whose code matches Config.getLanguage() ignoring
     * case is marked, e.g. "EN" matches "en". A null supportedLanguageCode throws here.
     */
    public LanguageAdapter(Context context, ArrayList<LanguageDao> languageList) {
        this.context = context;
        this.languageList = languageList;
        for (LanguageDao dao : languageList) {
            dao.isSelected = false;
            if (dao.supportedLanguageCode.equalsIgnoreCase(Config.getLanguage())) {
                dao.isSelected = true;
            }
        }
    }

    /**
     * Clears every flag and sets it only on entries whose id equals the tapped item's id, passing
     * that item to the activity. A context that is not a LanguageActivity throws
     * ClassCastException, which is caught and printed.
     */
    private void selectLanguage(LanguageDao object) {
        try {
            LanguageDao languageDao;
            Iterator<LanguageDao> iterator = languageList.iterator();
            while (iterator.hasNext()) {
                languageDao = iterator.next();
                languageDao.isSelected = false;

                if (languageDao.id == object.id) {
                    languageDao.isSelected = true;
                    ((LanguageActivity) context).setSelectedLanguage(object);
                }
            }
            // Redraws every row, so the old check disappears and the new one shows.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return languageList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final LanguageDao languageDao = languageList.get(position);
        holder.txtLanguage.setText(languageDao.supportedLanguage);
        // Rows are reused, so the drawable is cleared first and the check is added back only for a
        // selected entry.
        holder.txtLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (languageDao.isSelected) {
            holder.txtLanguage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        }

        holder.txtLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens, so setIsReadOnly also applies to rows already
                // bound.
                if (isReadOnly) {
                    return;
                }
                selectLanguage(languageDao);

            }
        });
    }


    @Override
    public LanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setIsReadOnly(boolean flag) {
        isReadOnly = flag;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtLanguage;

        public ViewHolder(View itemView) {
            super(itemView);

            txtLanguage = itemView.findViewById(R.id.txtLanguage);
        }
    }
}
