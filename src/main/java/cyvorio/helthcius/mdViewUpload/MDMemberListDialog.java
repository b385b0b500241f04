/*
 * Lets the user pick team members from a searchable checkbox list and hands the picks back through
 * a CallBack. setData loads the members into dataListMain and into a working list, dataListTemp.
 * The adapter draws dataListTemp by reference, so filtering and submitting rewrite that list in
 * place rather than replacing it. Typing in the search box refilters dataListTemp. Submit trims it
 * to the selected members, passes it to the callback with the type from setData, then dismisses.
 */
package cyvorio.helthcius.mdViewUpload;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cyvorio.helthcius.R;

import java.util.ArrayList;

public class MDMemberListDialog extends Dialog implements View.OnClickListener {


    private MDViewUploadsAdapter adapterDemoTeam;
    public RecyclerView rvTeamMemSel;
    /**
     * Every member given to setData; each filter is rebuilt from this list.
     */
    private ArrayList<MDViewUploadTeamDao> dataListMain = new ArrayList<>();
    /**
     * The rows currently shown; this same list object is the adapter's data, so it must be cleared
     * and refilled, never reassigned.
     */
    private ArrayList<MDViewUploadTeamDao> dataListTemp = new ArrayList<>();
    private ArrayList<Integer> selectList = new ArrayList<>();
    public EditText edtSelectMember;
    public TextView btnCancel, btnSubmit;
    private CallBack callBack;
    private String type;
    /**
     * In single mode the adapter unchecks the other shown rows when one is checked.
     */
    private boolean singleSelection;
    public ImageView imgCloseDialog;


    /**
     * Any exception during setup is printed and swallowed, so the dialog can exist with some views
     * unset.
     */
    public MDMemberListDialog(Context context, boolean singleSelection, CallBack callBack) {
        super(context);
        try {
            this.callBack = callBack;
            this.singleSelection = singleSelection;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialoglist);
            // init must run before filterName, which attaches to the edit text that init looks up.
            init(context);
            filterName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void filterName() {
        try {
            edtSelectMember.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every keystroke, so each change refilters from the full list.
                    filterParameter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps members whose name contains the text, ignoring case: "al" keeps "Alice" and "Sal" but
     * not "Bob".
     */
    private void filterParameter(String text) {
        dataListTemp.clear();
        for (MDViewUploadTeamDao dao : dataListMain) {
            if (dao.name.toLowerCase().contains(text.toLowerCase())) {
                dataListTemp.add(dao);
            }
        }
        adapterDemoTeam.notifyDataSetChanged();
    }

    private void init(Context context) {
        try {
            rvTeamMemSel = findViewById(R.id.rvTeamMemSel);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvTeamMemSel.setLayoutManager(layoutManager);

            adapterDemoTeam = new MDViewUploadsAdapter(context, singleSelection, dataListTemp);
            rvTeamMemSel.setAdapter(adapterDemoTeam);

            edtSelectMember = findViewById(R.id.edtSelectMember);
            btnCancel = findViewById(R.id.btnCancel);
            btnSubmit = findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:

                break;

            case R.id.btnSubmit:
                // keep only the selected members, hidden ones included; a single pick is read
                // from the shown rows, the only ones the adapter unselects
                if (!singleSelection) {
                    dataListTemp.clear();
                    dataListTemp.addAll(dataListMain);
                }
                for (int x = 0; x < dataListTemp.size(); x++) {
                    if (!dataListTemp.get(x).isSelected) {
                        dataListTemp.remove(x);
                        // Steps back after a removal so the element that shifted into index x is
                        // tested too. For [A selected, B, C], removing B at index 1 moves C to
                        // index 1, and x-- makes the next pass test it.
                        x--;
                    }
                }
                // The callback receives dataListTemp itself, not a copy.
                callBack.callBack(type, dataListTemp);
                break;
        }
        // Runs for both buttons, so Cancel simply closes without calling back.
        dismiss();
    }

    /**
     * Must be called after construction and before the list is used. The members are shared with the
     * caller's list, so checkbox changes write into the caller's objects.
     */
    public void setData(String type, ArrayList<MDViewUploadTeamDao> members) {
        try {
            // Clearing the text fires the watcher, which filters the old list before it is
            // replaced below.
            edtSelectMember.getText().clear();
            this.type = type;
            dataListMain.clear();
            dataListTemp.clear();
            dataListMain.addAll(members);
            dataListTemp.addAll(members);
            adapterDemoTeam.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
