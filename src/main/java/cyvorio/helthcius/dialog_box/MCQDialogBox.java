/*
 * A dialog that shows a question above a vertical list of multiple-choice options and reports the
 * first selected option back through CallBack. Callers construct it, which binds views and sets
 * the selection button's visibility from the party role and Config, then call setOptionList to
 * load the question, the options and the read-only flag. The adapter and this dialog share one
 * list instance, so loading options refills it in place. The selection button and the remove icon
 * both end by dismissing the dialog.
 */
package cyvorio.helthcius.dialog_box;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.MCQOptionListAdapter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.McqOptionsDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class MCQDialogBox extends Dialog implements View.OnClickListener {

    private TextView txtMcqTitle, btnMCQSelection;
    private RecyclerView rvMCQList;
    /**
     * The adapter is given this exact instance in init, so it is cleared and refilled rather than
     * reassigned.
     */
    private ArrayList<McqOptionsDao> mcqOptionList = new ArrayList<>();
    private MCQOptionListAdapter mcqOptionListAdapter;
    private ImageView ivRemoveImage;
    private CallBack callBack;
    private boolean isReadOnly;
    private int position;
    private String question;

    public MCQDialogBox(@NonNull Context context, CallBack callBack) {
        super(context);

        try {

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.mcq_option_dialog);

            init(context);
            this.callBack = callBack;

            // For party role "1" the button keeps whatever visibility the layout gives it;
            // otherwise it is visible only for a doctor or associate when member edits are
            // allowed.
            if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                return;
            }
            if (Util.isDoctorOrAssociate() && Config.isMemberEditsAllowed()) {
                btnMCQSelection.setVisibility(View.VISIBLE);
            } else {
                btnMCQSelection.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init(Context context) {

        try {
            txtMcqTitle = findViewById(R.id.txtMcqTitle);
            rvMCQList = findViewById(R.id.rvMCQList);
            ivRemoveImage = findViewById(R.id.ivRemoveImage);
            btnMCQSelection = findViewById(R.id.btnMCQSelection);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvMCQList.setLayoutManager(linearLayoutManager);

            btnMCQSelection.setOnClickListener(this);
            ivRemoveImage.setOnClickListener(this);

            mcqOptionListAdapter = new MCQOptionListAdapter(context, mcqOptionList);
            rvMCQList.setAdapter(mcqOptionListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.btnMCQSelection:
                    // Report the first selected option, then close like the remove button
                    for (McqOptionsDao dao : mcqOptionList) {
                        // If no option is selected, the callback is never called, but the dialog
                        // still closes.
                        if (dao.isSelected) {
                            callBack.callBack(position, dao);
                            break;
                        }

                    }
                // Reached both by a tap on the remove icon and by falling through from the
                // selection button.
                case R.id.ivRemoveImage:
                    dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position is stored only to be echoed back in the callback. Passing true hides the selection
     * button, while false leaves the visibility set in the constructor unchanged.
     */
    public void setOptionList(int position, String question, boolean isReadOnly, ArrayList<McqOptionsDao> mcqOptionList) {
        try {
            this.position = position;
            this.question = question;
            this.mcqOptionList.clear();
            this.isReadOnly = isReadOnly;
            this.mcqOptionList.addAll(mcqOptionList);
            mcqOptionListAdapter.setIsReadOnly(isReadOnly);
            mcqOptionListAdapter.notifyDataSetChanged();

            if (txtMcqTitle != null)
                txtMcqTitle.setText(question);
            if (isReadOnly) {
                btnMCQSelection.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
