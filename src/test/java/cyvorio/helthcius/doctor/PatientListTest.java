/*
 * Opens PatientList as a role "5" user stored by DoctorSeeds.logIn and checks the adapter's item
 * count, first while paging and then after a name search.
 */
package cyvorio.helthcius.doctor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cyvorio.helthcius.R;
import cyvorio.helthcius.Running;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/**
 * Role "5" lands on the patient list of its members, loaded a page at a time as the list is scrolled, and searched
 * by name.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientListTest {

    @Test
    public void theNextPageLoadsWhenTheListIsScrolled() {
        AppServer server = Running.server();
        String family = DoctorSeeds.doctor(server, "5", "FW-DESK", "secret12");
        // i from 10 to 21 gives 12 members with mobiles 9000000010 to 9000000021, two more than
        // one page of 10 holds.
        for (int i = 10; i < 22; i++) {
            DoctorSeeds.member(server, family, "Member", "No" + i, "90000000" + i);
        }
        DoctorSeeds.logIn(family, "5");
        PatientList list = Robolectric.buildActivity(PatientList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvPatientList);
        // A page holds 10; scrolling to its end brings the second.
        Running.until(() -> rows.getAdapter().getItemCount() == 10);
        // 5000 px scrolls past the end of the ten rows of the first page.
        rows.scrollBy(0, 5000);
        // 10 from the first page plus the 2 left over.
        Running.until(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aSearchListsTheMembersWhoseNameMatches() {
        AppServer server = Running.server();
        String family = DoctorSeeds.doctor(server, "5", "FW-DESK", "secret12");
        DoctorSeeds.member(server, family, "Asha", "Rao", "9000000001");
        DoctorSeeds.member(server, family, "Ben", "Lee", "9000000002");
        DoctorSeeds.logIn(family, "5");
        PatientList list = Robolectric.buildActivity(PatientList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvPatientList);
        Running.until(() -> rows.getAdapter().getItemCount() == 2);
        ((EditText) list.findViewById(R.id.etCustomerSearch)).setText("rao");
        // The lower-case "rao" must still match Rao, while Ben Lee, whose name has no "rao", drops
        // out.
        list.findViewById(R.id.imgSearch).performClick();
        Running.until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Asha", list.patientListMain.get(0).firstName);
    }
}
