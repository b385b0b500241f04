/*
 * Shows the main health profile: onCreate reads a HealthProfileData object and a list of
 * HealthProfileDao groups from the fragment arguments, and createView hands both to a
 * HealthProfileExpandableListAdapter on the patient_profile layout, opening the first group.
 */
package cyvorio.helthcius.helthProfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.HealthProfileExpandableListAdapter;
import cyvorio.helthcius.dao.HealthProfileDao.HealthProfileDao;
import cyvorio.helthcius.dao.HealthProfileData;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class ProfileFragment extends AbstractFragment implements View.OnClickListener {

    private ExpandableListView expProfile;

    private HealthProfileData healthProfileData;
    private ArrayList<HealthProfileDao> healthProfileExpDatas;

    HealthProfileExpandableListAdapter adapter;


	@Override
	protected BasicModel createModel() {
		return null;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView;
		try {
		parentView = inflater.inflate(R.layout.patient_profile, container, false);

		expProfile = (ExpandableListView) parentView.findViewById(R.id.expProfile);
		 // FOCUS_AFTER_DESCENDANTS lets focusable views inside rows take focus before the list
		 // itself does.
		 expProfile.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);

			adapter = new HealthProfileExpandableListAdapter(getActivity(), healthProfileExpDatas, healthProfileData);
			expProfile.setAdapter(adapter);

			// Opens group 0 on display; any exception during inflation or binding is printed and a
			// null view is returned.
			expProfile.expandGroup(0);
		return parentView;

		}
		catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment must be created with arguments, since getArguments() is dereferenced
		// directly here, outside any try block.
		healthProfileData = (HealthProfileData) getArguments().getSerializable(HealthProfileData.KEY_HEALTHPROFILEDATA);
		healthProfileExpDatas = (ArrayList<HealthProfileDao>) getArguments().getSerializable("arrayList");
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

	@Override
	public void update(Observable observable, Object data) {

	}
}
