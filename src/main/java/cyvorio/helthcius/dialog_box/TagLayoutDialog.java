/*
 * Shows a user's tags as removable chips in a flow layout and lets the user add new ones from a
 * text field with autocomplete suggestions. The caller supplies the list through setTagsList,
 * which the dialog keeps and edits in place, plus the user name and id and a save callback. Add
 * and delete change the list and then rebuild every chip through addTags. Submit closes the
 * dialog, hands the list to the callback and starts SaveTagService with the user id. Add does
 * nothing until setTagsList has been called, and setUserName and setSaveCallBack must be called
 * before Submit.
 */
package cyvorio.helthcius.dialog_box;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.customViews.FlowLayout;
import cyvorio.helthcius.services.SaveTagService;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class TagLayoutDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private FlowLayout tagFlow;
    private ArrayList<String> tagsList;
    /**
     * Holds only tags added while this dialog is open, and deletes remove tags from it too; Submit
     * sends tagsList, not this list.
     */
    private ArrayList<String> tagsListNew = new ArrayList<>();
    private TextView btnAdd, btnSubmit;
    private ImageView imgHPClose;
    private AutoCompleteTextView etDuration;
    private String userName, userId;
    private TextView txtHPTitle;
    private LinearLayout llInput;
    private CallBack callBack;

    public TagLayoutDialog(@NonNull Context context) {
        super(context);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.tagview_dialog);
            init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adding Tag to Tag Flow Layout Dynamically
     */
    private void addTags() {
        try {
            // Every call rebuilds the chips from scratch, so the old chips are cleared first;
            // without this, each change would add another copy of the whole list.
            tagFlow.removeAllViews();
            if (tagsList != null && tagsList.size() > 0) {
                for (final String tag : tagsList) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = inflater.inflate(R.layout.tagview_raw, null);
                    RelativeLayout rlMain = (RelativeLayout) view.findViewById(R.id.rlTagMain);
                    TextView textView = (TextView) view.findViewById(R.id.txtTag);
                    ImageView imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
                    Util.roundedCorner(rlMain, 6, Config.getBrandColorCode());
                    textView.setText(tag);
                    tagFlow.addView(view);
                    imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes by value: with ["flu", "cold"], tapping the cross on "flu"
                            // leaves ["cold"], and the recursive addTags call redraws a single
                            // chip. Add refuses repeats, so one remove clears the tag.
                            tagsList.remove(tag);
                            if (tagsListNew.contains(tag))
                                tagsListNew.remove(tag);
                            addTags();
                        }
                    });
                    // The icon is made visible first and then hidden for managers and associates,
                    // and for doctors or associates when member edits are off. Those roles see the
                    // tags read-only.
                    imgDelete.setVisibility(View.VISIBLE);
                    if (Util.isManagerOrAssociate() || (Util.isDoctorOrAssociate() && !Config.isMemberEditsAllowed()))
                        imgDelete.setVisibility(View.GONE);

                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Initialising on create of custom dialog
     *
     * @param context
     */
    private void init(Context context) {
        try {
            // Stored for addTags, onClick and setUserName, which inflate views, start the service
            // and read strings with it.
            this.context = context;

            tagFlow = (FlowLayout) findViewById(R.id.tagFlow);
            btnAdd = (TextView) findViewById(R.id.btnAdd);
            imgHPClose = (ImageView) findViewById(R.id.imgHPClose);
            etDuration = (AutoCompleteTextView) findViewById(R.id.etDuration);
            btnSubmit = (TextView) findViewById(R.id.btnSubmit);
            txtHPTitle = (TextView) findViewById(R.id.txtHPTitle);
            llInput = (LinearLayout) findViewById(R.id.llInput);

            btnAdd.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            imgHPClose.setOnClickListener(this);
            //Setting the Data Handler for AutoComplete TextView
            final ArrayList<String> listTags = Config.getTagList();
            if (listTags != null && listTags.size() > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.autocomplete_textview, listTags);
                if (etDuration != null) {
                    etDuration.setAdapter(adapter);
                }
                etDuration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the chosen suggestion into the field; it becomes a tag only when
                        // Add is pressed.
                        String pickedTag = (String) ((ArrayAdapter) parent.getAdapter()).getItem(position);
                        etDuration.setText(pickedTag);
                    }
                });
                etDuration.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        etDuration.showDropDown();
                        // Returning false lets the field still handle the touch as usual after the
                        // drop-down opens.
                        return false;
                    }
                });
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnAdd:
                    String tag = etDuration.getText().toString();
                    // The text is accepted only if the list is set, the text is not already in it
                    // (exact, case-sensitive match) and it is not blank after trimming. The
                    // untrimmed text is stored, so " flu" and "flu" count as different tags.
                    if (tagsList != null && !tagsList.contains(tag) && !TextUtils.isEmpty(tag.trim())) {
                        tagsList.add(tag);
                        tagsListNew.add(tag);
                        addTags();
                    }
                    etDuration.getText().clear();
                    break;
                case R.id.imgHPClose:
                    this.dismiss();
                    break;
                case R.id.btnSubmit:
                    this.dismiss();
                    // Result code 0 with the whole current list, including earlier tags and minus
                    // any deleted ones.
                    callBack.callBack(0, tagsList);
                    Intent intent = SaveTagService.getIntent(context, userId, tagsList);
                    context.startService(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call back to be called on submit of the tags.
     *
     * @param callBack
     */
    public void setSaveCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * To set values in the tags list to be displayed
     *
     * @param tags
     */
    public void setTagsList(ArrayList<String> tags) {
        // The list is kept by reference, so adds and deletes also change the caller's list.
        this.tagsList = tags;
        addTags();
    }

    /**
     * For setting the UserName for which the tags are to be displayed
     */
    public void setUserName(String userName, String userId) {
        try {
            this.userName = userName;
            this.userId = userId;
            // The title is the tags_for string, a space, then the name. It relies on init having
            // set context, which the constructor does.
            txtHPTitle.setText(context.getString(R.string.tags_for) + " " + userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
