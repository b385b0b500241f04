/*
 * Shows health profile sections in an expandable list: onCreate pulls a HealthProfileData object
 * and a ready-made list of HealthProfileDao groups out of the fragment arguments, and createView
 * binds that same list to a MoreExpandableListAdapter. The private builders rebuild the list from
 * the profile data: createMap clears it, then appends one group for each non-null section in the
 * order Health History, Other Conditions, Family History, Sexual History. Each group holds one
 * entry object per record, with an HTML string in valueForShow for display. The first three groups
 * also carry a fixed list of default condition names.
 */
package cyvorio.helthcius.helthProfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.MoreExpandableListAdapter;
import cyvorio.helthcius.dao.HealthProfileDao.FamilyHistoryDao;
import cyvorio.helthcius.dao.HealthProfileDao.HealthProfileDao;
import cyvorio.helthcius.dao.HealthProfileDao.OtherConditions;
import cyvorio.helthcius.dao.HealthProfileDao.PastHistoryDao;
import cyvorio.helthcius.dao.HealthProfileDao.SexualHistoryDao;
import cyvorio.helthcius.dao.HealthProfileData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class MoreFragment extends AbstractFragment implements View.OnClickListener {

    private ExpandableListView expMoreList;

    private HealthProfileData healthProfileData;
    /**
     * Set in onCreate, before createView passes this same list object to the adapter; createMap
     * clears and refills it in place rather than replacing it.
     */
    private ArrayList<HealthProfileDao> healthProfileExpDatas;
    MoreExpandableListAdapter adapter;


	@Override
	protected BasicModel createModel() {
		return null;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView;
		try {
			parentView = inflater.inflate(R.layout.more_fragment, container, false);

			expMoreList = (ExpandableListView) parentView.findViewById(R.id.expMoreList);

            // The adapter gets the list read in onCreate; if the arguments held no "arrayList"
            // entry, it gets null.
            adapter = new MoreExpandableListAdapter(getActivity(), healthProfileExpDatas);
            expMoreList.setAdapter(adapter);

			return parentView;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure while inflating or binding is printed, and the fragment gets a null view.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle bundle =getArguments();
			if (bundle!=null) {
				healthProfileData = (HealthProfileData) getArguments().getSerializable(HealthProfileData.KEY_HEALTHPROFILEDATA);
			}

			// Unchecked cast that assumes the entry holds an ArrayList of HealthProfileDao; any
			// exception here is printed and the field stays null.
			healthProfileExpDatas = (ArrayList<HealthProfileDao>) getArguments().getSerializable("arrayList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
	
	private void createMap()
	{
		try
		{
			// Clearing first means repeated calls rebuild the groups instead of appending
			// duplicates. A null healthProfileData throws on the first field read below and leaves
			// the list empty after this clear.
			healthProfileExpDatas.clear();

			// Each section is optional, and a null section adds no group, so group positions
			// shift; for example, with no health histories, Other Conditions becomes group 0.
			if(healthProfileData.healthHistories != null)
			{
				getPastHistoryValues(healthProfileData.healthHistories);
			}

			if(healthProfileData.otherConditions != null)
			{
				getOthersValues(healthProfileData.otherConditions);
			}

			if(healthProfileData.familyHistories != null)
			{
				getFamilyHistory(healthProfileData.familyHistories);
			}
			
			if(healthProfileData.sexualHistory != null)
			{
				addSexualHistory(healthProfileData.sexualHistory);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void getPastHistoryValues(ArrayList<HashMap<String, Object>> array)
	{
		try
		{
			// One group for all past-history records; it is added to the list only after the loop,
			// so an exception on any record drops the whole group.
			HealthProfileDao expSubData = new HealthProfileDao();

			for(HashMap<String, Object> data : array)
			{
				PastHistoryDao pastHistoryDao = new PastHistoryDao();

				// toString is called directly on the value, so a record lacking health_condition
				// throws and, through the catch, loses the whole group; duration and medication
				// are optional.
				String healthCondition = data.get("health_condition").toString();
				String duration = null;
				if(data.get("duration") != null)
				{
					duration = data.get("duration").toString();
				}
				
				String message = "";
				
				// Builds the bold label: condition "Diabetes" with no duration gives
				// "<B>Diabetes</B>", and with a duration the duration text follows the colon.
				if(healthCondition != null && duration != null)
				{
					message = message+"<B>"+healthCondition+"</B>: </B>"+duration;
				}
				else if(healthCondition != null)
				{
					message = message+"<B>"+healthCondition+"</B>";
				}

				pastHistoryDao.valueForShow = message;
				pastHistoryDao.healthCondition = healthCondition;
                if (duration != null){
                    pastHistoryDao.duration = duration.toString();
                }

				if(data.get("medication") != null)
					pastHistoryDao.medication = data.get("medication").toString();

				expSubData.value.add(pastHistoryDao);
			}

			// The defaults go into a fresh group object on each call, so every rebuild yields the
			// same eleven names without duplicates.
			expSubData.name = "Health History";
			expSubData.defaultData.add("Diabetes");
			expSubData.defaultData.add("Heart Disease");
			expSubData.defaultData.add("Hypertension");
			expSubData.defaultData.add("Hypotension");
			expSubData.defaultData.add("Hypothyroid");
			expSubData.defaultData.add("Hyperthyroid");
			expSubData.defaultData.add("Kidney disease");
			expSubData.defaultData.add("Neurological issue");
			expSubData.defaultData.add("Chronic Pain");
			expSubData.defaultData.add("Cancer");
			expSubData.defaultData.add("Accidents / falls");

			healthProfileExpDatas.add(expSubData);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void getOthersValues(ArrayList<HashMap<String, Object>> array)
	{
		try
		{
			// Same pattern as the health-history group, keyed on other_condition and details
			// instead of health_condition and medication.
			HealthProfileDao expSubData = new HealthProfileDao();
			
			for(HashMap<String, Object> data : array)
			{
				OtherConditions otherConditionDao = new OtherConditions();

				String otherCondition = data.get("other_condition").toString();
				String duration = null;
				if(data.get("duration") != null)
				{
					duration = data.get("duration").toString();
				}
				
				String message = "";
				
				if(otherCondition != null && duration != null)
				{
					message = message+"<B>"+otherCondition+"</B>: </B>"+duration;
				}
				else if(otherCondition != null)
				{
					message = message+"<B>"+otherCondition+"</B>";
				}

				otherConditionDao.valueForShow = message;
				otherConditionDao.otherCondition = otherCondition;
                if (duration != null){
                    otherConditionDao.duration = duration.toString();
                }

				if(data.get("details") != null)
					otherConditionDao.details = data.get("details").toString();

				expSubData.value.add(otherConditionDao);
			}

			// Eleven fixed default names, ending in Other.
			expSubData.name = "Other Conditions";
			expSubData.defaultData.add("Obesity");
			expSubData.defaultData.add("Chronic Fatigue Sydrome");
			expSubData.defaultData.add("Sinusitis");
			expSubData.defaultData.add("Skin ailments");
			expSubData.defaultData.add("Menstrual ailments");
			expSubData.defaultData.add("Bowel ailments");
			expSubData.defaultData.add("Sexual Ailments");
			expSubData.defaultData.add("Increased frequency of urine");
			expSubData.defaultData.add("Burning sensation during urination");
			expSubData.defaultData.add("Swelling in feet");
			expSubData.defaultData.add("Other");


			healthProfileExpDatas.add(expSubData);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	private void getFamilyHistory(ArrayList<HashMap<String, Object>> array)
	{
		try
		{
			HealthProfileDao expSubData = new HealthProfileDao();

			for(HashMap<String, Object> data : array)
			{
				FamilyHistoryDao familyHistoryDao = new FamilyHistoryDao();

				// history_condition is required like the condition keys above; relationship is
				// optional.
				String historyCondition = data.get("history_condition").toString();
				String relationship = null;
				if(data.get("relationship") != null)
				{
					relationship = data.get("relationship").toString();
				}
				
				String message = "";
				
				// Example: history_condition "Diabetes" with relationship "Father" gives
				// "<B>Diabetes</B>: Father"; without a relationship only the bold name remains.
				if(historyCondition != null && relationship != null)
				{
					message = message+"<B>"+historyCondition+"</B>: "+relationship;
				}
				else if(historyCondition != null)
				{
					message = message+"<B>"+historyCondition+"</B>";
				}

				familyHistoryDao.valueForShow = message;
				familyHistoryDao.historyCondition = historyCondition;

                if (relationship != null){
                    familyHistoryDao.relationship = relationship.toString();
                }

				expSubData.value.add(familyHistoryDao);
			}

			// Five fixed default names for this group.
			expSubData.name = "Family History";
			expSubData.defaultData.add("Diabetes");
			expSubData.defaultData.add("Heart disease");
			expSubData.defaultData.add("Blood pressure");
			expSubData.defaultData.add("Cancer");
			expSubData.defaultData.add("Genetic Conditions");

			healthProfileExpDatas.add(expSubData);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes one map, not a list: each of three optional yes/no keys becomes its own entry, in the
	 * fixed order multiple partners, protection, symptoms, and this group gets no default names.
	 */
	private void addSexualHistory(HashMap<String, Object> data)
	{
		try
		{
			HealthProfileDao expSubData = new HealthProfileDao();
			
			if(data.get("is_multiple_partners") != null)
			{
				String tabValue = "";
				// The value is unboxed as a Boolean; any other type throws ClassCastException, and
				// the catch then drops the whole Sexual History group, including entries already
				// built.
				boolean is_multiple_partners = (boolean) data.get("is_multiple_partners");

				if(is_multiple_partners)
				{
					// Example: true renders as "<B>Multiple partners</B> - Yes".
					tabValue = "<B>Multiple partners</B> - Yes";
				}
				else
				{
					tabValue = "<B>Multiple partners</B> - No";
				}

                SexualHistoryDao sexualHistoryDao = new SexualHistoryDao();
                sexualHistoryDao.valueForShow = tabValue;
                sexualHistoryDao.isMultiplePartners = (boolean)data.get("is_multiple_partners");

				expSubData.value.add(sexualHistoryDao);
			}
			
			if(data.get("use_protection") != null)
			{
				String tabValue = "";
				boolean use_protection = (boolean) data.get("use_protection");

				if(use_protection)
				{
					tabValue = "<B>Use Protection</B> - Yes";
				}
				else
				{
					tabValue = "<B>Use Protection</B> - No";
				}

				SexualHistoryDao sexualHistoryDao = new SexualHistoryDao();
				sexualHistoryDao.valueForShow = tabValue;
				sexualHistoryDao.useProtection = (boolean)data.get("use_protection");
				expSubData.value.add(sexualHistoryDao);
			}

			if(data.get("is_std_symptoms") != null)
			{
				String tabValue = "";
				boolean is_std_symptoms = (boolean) data.get("is_std_symptoms");

				if(is_std_symptoms)
				{
					tabValue = "<B>Standard symptoms</B> - Yes";
				}
				else
				{
					tabValue = "<B>Standard symptoms</B> - No";
				}

				SexualHistoryDao sexualHistoryDao = new SexualHistoryDao();
				sexualHistoryDao.valueForShow = tabValue;
				sexualHistoryDao.useProtection = (boolean)data.get("is_std_symptoms");
				expSubData.value.add(sexualHistoryDao);
			}

			expSubData.name = "Sexual History";
			
			healthProfileExpDatas.add(expSubData);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void update(Observable observable, Object data) {

	}
}
