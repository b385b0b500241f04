/*
 * Language picker that stays hidden until it has more than one language to offer. setLanguageList
 * stores the list. With one entry it shows that language's name and reports it through the
 * callback; with several it builds a PopupMenu whose item ids are the language ids and makes
 * itself visible. Tapping the text opens the menu, and choosing an item reports the matching
 * language and shows its name. setCallBack must be called before setLanguageList or any selection,
 * because both report through callBack.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.dao.LanguageDao;

import java.util.ArrayList;

public class LanguageTextView extends LinearLayout implements View.OnClickListener {

    private TextView txtLanguage;
    private Context context;
    private ArrayList<LanguageDao> languageList;
    private CallBack callBack;
    private PopupMenu popupMenu;

    public LanguageTextView(Context context) {
        super(context);
        init(context);
    }

    public LanguageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LanguageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Needs at least two languages; with fewer no menu is built, and taps on the text do nothing
     * because showPopUpMenu finds popupMenu null.
     */
    private void createMenu(){
        try{
            if (languageList == null || languageList.size()<=1){
                return;
            }
            popupMenu = new PopupMenu(context, txtLanguage);
            for (LanguageDao languageDao : languageList){
                // Each item's id is LanguageDao.id, which setLanguage later matches; the titles
                // come from supportedLanguage.
                popupMenu.getMenu().add(Menu.NONE, languageDao.id, Menu.NONE, languageDao.supportedLanguage);
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    setLanguage(item.getItemId());
                    // Returning false leaves the click unconsumed by this listener.
                    return false;
                }
            });
            this.setVisibility(VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void init(Context context){
        try{
            this.context = context;
            this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.language_text_view, this, true);
            txtLanguage = findViewById(R.id.txtLanguage);
            txtLanguage.setOnClickListener(this);
            // Starts hidden until createMenu shows it.
            this.setVisibility(GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setLanguage(int languageId){
        try{
            // Stops at the first language with the given id, so duplicate ids resolve to the
            // earlier entry; an unknown id changes nothing.
            for (LanguageDao languageDao : languageList){
                if (languageDao.id == languageId){
                    callBack.callBack(0, languageDao);
                    txtLanguage.setText(languageDao.supportedLanguage);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showPopUpMenu(){
        try{
            if (popupMenu != null){
                popupMenu.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()){
                case R.id.txtLanguage:
                    showPopUpMenu();
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setLanguageList(ArrayList<LanguageDao> languageList) {
        try{
            this.languageList = languageList;
            // A single language has its name shown and reported, and the view then ends hidden at
            // the final setVisibility(GONE). Null or empty lists also end hidden, with no report.
            if (languageList != null && languageList.size()<=1){
                if (languageList.size()>0) {
                    LanguageDao languageDao = languageList.get(0);
                    txtLanguage.setText(languageDao.supportedLanguage);
                    callBack.callBack(0, languageDao);
                    if (languageList.size()>1){
                        this.setVisibility(VISIBLE);
                        return;
                    }
                }
            } else if (languageList != null && languageList.size()>1){
                // With several languages nothing is preselected; the text and callback change only
                // when the user picks an item.
                createMenu();
                return;
            }
            setVisibility(GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
