package cyvorio.helthcius.patient.homeFragments;

/**
 * The Habits tab: the habit parameters of the "Habits" category, listed with HabitsAdapter2 and
 * saved through HabitsModel2 exactly as the other category tabs are. HomeActivity saves this page
 * with onClick(txtSaveHome) when another tab is chosen.
 */
public class HabitFragment2 extends HabitCategoryFragment {

    public HabitFragment2() {
        setCategory("Habits");
    }
}
