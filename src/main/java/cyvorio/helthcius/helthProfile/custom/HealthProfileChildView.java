/*
 * Renders one health profile entry as a row with a text line and edit and delete icons. init
 * inflates the row layout and hides both icons for the roles named in its comment. setChildData
 * then picks a setter by the entry's runtime type; the setter shows valueForShow as HTML and makes
 * the edit icon open the matching dialog with the string list and submit callback, then fills it
 * through setUiData. The callback is read from its field at click time, so setSubmitClickListener
 * may come before or after setChildData as long as it precedes the tap. The delete icon's behavior
 * is supplied from outside through deleteListener.
 */
package cyvorio.helthcius.helthProfile.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.HealthProfileDao.AllergiesRawDao;
import cyvorio.helthcius.dao.HealthProfileDao.DietDao;
import cyvorio.helthcius.dao.HealthProfileDao.FamilyHistoryDao;
import cyvorio.helthcius.dao.HealthProfileDao.HabitsDao;
import cyvorio.helthcius.dao.HealthProfileDao.LifeStyleDao;
import cyvorio.helthcius.dao.HealthProfileDao.OtherConditions;
import cyvorio.helthcius.dao.HealthProfileDao.PastHistoryDao;
import cyvorio.helthcius.dao.HealthProfileDao.PresentHistoryDao;
import cyvorio.helthcius.dao.HealthProfileDao.SexualHistoryDao;
import cyvorio.helthcius.helthProfile.dialogs.FamilyHistoryDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileAllergiesDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileDietDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileHabitDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileLifestyleDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileOtherConditionDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfilePastHistoryDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfilePresentHistoryDialog;
import cyvorio.helthcius.helthProfile.dialogs.HealthProfileSexualHistoryDialog;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;

public class HealthProfileChildView extends LinearLayout implements View.OnClickListener {

	private TextView txtHPChild;
	private ImageView imgEdit, imgDelete;
	/**
	 * The last object passed to setChildData; its runtime type chooses which setter runs.
	 */
	private Object childData;
	private CallBack submitCallBack;
    /**
     * Kept in a field because init reads it to build the inflater and every setter passes it to
     * its dialog.
     */
    private Context context;

	public HealthProfileChildView(Context context)
	{
		super(context);
        // Assigned before init, which reads the field; calling init first would hand
        // LayoutInflater.from a null context and throw inside init's catch.
        this.context =context;
		init();
	}

	public HealthProfileChildView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context  = context;
		init();
	}

	public HealthProfileChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context  = context;
		init();
	}


	private void setAllergiesData(final Object object, final ArrayList<String> list)
	{
		try 
		{
			// The cast cannot fail when reached through setChildData, which checks the type first;
			// the same holds for every setter below.
			final AllergiesRawDao data = (AllergiesRawDao) object;
			// valueForShow is parsed as HTML, so tags such as <B> render as bold instead of
			// showing as text.
			txtHPChild.setText(Html.fromHtml(data.valueForShow));

			// Replaces the listener init put on the edit icon; data and list are captured, so the
			// dialog opens with the values from this call.
			imgEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					HealthProfileAllergiesDialog dialog = new HealthProfileAllergiesDialog(context, list, submitCallBack);
					dialog.show();
					// setUiData runs after show(), and every setter below keeps this order.
					dialog.setUiData(data);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setPresentHistory(final Object object, final ArrayList<String> list)
	{
		try
		{
			final PresentHistoryDao data = (PresentHistoryDao) object;
			txtHPChild.setText(Html.fromHtml(data.valueForShow));

			imgEdit.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					HealthProfilePresentHistoryDialog dialog=new HealthProfilePresentHistoryDialog(context, list, submitCallBack);
					dialog.show();
					dialog.setUiData(data);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setPastHistory(final Object object, final ArrayList<String> list)
	{
		try
		{
			final PastHistoryDao data = (PastHistoryDao) object;
			txtHPChild.setText(Html.fromHtml(data.valueForShow));

			imgEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					HealthProfilePastHistoryDialog dialog = new HealthProfilePastHistoryDialog(context, list, submitCallBack);
					dialog.show();
					dialog.setUiData(data);

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setDiet(final Object object, final ArrayList<String> list)
	{
		try
		{
			final DietDao data = (DietDao) object;
			txtHPChild.setText(Html.fromHtml(data.valueForShow));

			imgEdit.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					HealthProfileDietDialog dialog = new HealthProfileDietDialog(context, list, submitCallBack);
					dialog.show();
					dialog.setUiData(data);

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setLifeStyle(final Object object, final ArrayList<String> list)
	{
		try
		{
			final LifeStyleDao data = (LifeStyleDao) object;
			txtHPChild.setText(Html.fromHtml(data.valueForShow));

			imgEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					HealthProfileLifestyleDialog dialog1 = new HealthProfileLifestyleDialog(context, list, submitCallBack);
					dialog1.show();
					dialog1.setUiData(data);

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setHabits(final Object object, final ArrayList<String> list)
	{
		try
		{
			final HabitsDao data = (HabitsDao) object;
			txtHPChild.setText(Html.fromHtml(data.valueForShow));

			imgEdit.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					HealthProfileHabitDialog dialog = new HealthProfileHabitDialog(context, list, submitCallBack);
					dialog.show();
					dialog.setUiData(data);

				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void setOtherCondition(final Object object, final ArrayList<String> list)
	{
		try
		{
			final OtherConditions data = (OtherConditions) object;
			txtHPChild.setText(Html.fromHtml(data.valueForShow));

			imgEdit.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					HealthProfileOtherConditionDialog dialog = new HealthProfileOtherConditionDialog(context, list, submitCallBack);
					dialog.show();
					dialog.setUiData(data);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setFamilyCondition(final Object object, final ArrayList<String> list)
	{
		try
		{
			final FamilyHistoryDao data = (FamilyHistoryDao) object;
			txtHPChild.setText(Html.fromHtml(data.valueForShow));

			imgEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					FamilyHistoryDialog dialog = new FamilyHistoryDialog(context, list, submitCallBack);
					dialog.show();
					dialog.setUiData(data);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setSexualHistory(final Object object, final ArrayList<String> list)
	{
		try
		{
			final SexualHistoryDao data = (SexualHistoryDao) object;
			txtHPChild.setText(Html.fromHtml(data.valueForShow));

			imgEdit.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					HealthProfileSexualHistoryDialog dialog = new HealthProfileSexualHistoryDialog(context, list, submitCallBack);
					dialog.show();
					dialog.setUiData(data);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The row does no deleting itself; the caller's listener stays attached across setChildData
	 * calls because no setter touches imgDelete.
	 */
	public void deleteListener(OnClickListener listener) {
		imgDelete.setOnClickListener(listener);
	}
	
	/**
	 * Public and called by every constructor; calling it again inflates a second copy of the row
	 * layout into this view.
	 */
	public void init() 
	{
		try
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.helth_profile_custom_child_row, this,
					true);

			txtHPChild = (TextView) findViewById(R.id.txtHPChild);
			imgEdit = (ImageView) findViewById(R.id.imgEdit);
			imgDelete = (ImageView) findViewById(R.id.imgDelete);
			// Default listener, kept only until setChildData matches a known type and replaces it.
			imgEdit.setOnClickListener(this);

			// Both icons start visible and are hidden only by the role check below.
			imgDelete.setVisibility(VISIBLE);
			imgEdit.setVisibility(VISIBLE);

				// Managers, and doctors without member-edit rights, get no edit or delete buttons
				if (Util.isManagerOrAssociate()
						|| (Util.isDoctorOrAssociate()
						&& !Config.isMemberEditsAllowed())) {
					imgDelete.setVisibility(GONE);
					imgEdit.setVisibility(GONE);
				}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.imgEdit:
			{
				break;
			}

			default:
				break;
		}			
	}

	/**
	 * Dispatches on the runtime type. An object of none of the nine types leaves the text and edit
	 * listener from any earlier call unchanged, and list is passed through untouched to the chosen
	 * dialog.
	 */
	public void setChildData( Object object, ArrayList<String> list)
	{
		try
		{
			childData = object;
			
			if(childData instanceof AllergiesRawDao)
			{
				setAllergiesData(object, list);
			}
			else if(childData instanceof PresentHistoryDao)
			{
				setPresentHistory(object, list);
			}

			else if(childData instanceof PastHistoryDao)
			{
				setPastHistory(object, list);
			}

			else if(childData instanceof DietDao)
			{
				setDiet(object, list);
			}

			else if(childData instanceof LifeStyleDao)
			{
				setLifeStyle(object, list);
			}

			else if(childData instanceof HabitsDao)
			{
				setHabits(object, list);
			}

			else if(childData instanceof OtherConditions)
			{
				setOtherCondition(object, list);
			}

			else if(childData instanceof FamilyHistoryDao)
			{
				setFamilyCondition(object, list);
			}

			else if(childData instanceof SexualHistoryDao)
			{
				setSexualHistory(object, list);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Only stores the callback; the setters' click handlers read this field when the edit icon is
	 * tapped.
	 */
	public void setSubmitClickListener(CallBack listener)
	{
		submitCallBack  = listener;	
	}
}
