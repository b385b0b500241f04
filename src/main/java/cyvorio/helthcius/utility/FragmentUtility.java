package cyvorio.helthcius.utility;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts a fragment into a container of the hosting activity.
 */
public class FragmentUtility {

    /**
     * Replaces whatever the container shows with the fragment, without a back stack entry, as a
     * tab page. The context must be a FragmentActivity.
     */
    public static void addFragment(Context context, int containerId, Fragment fragment) {
        showFragment(context, containerId, fragment, false);
    }

    /**
     * Like addFragment, but the change goes on the back stack, so Back returns to the previous
     * page.
     */
    public static void addFragmentWithBack(Context context, int containerId, Fragment fragment) {
        showFragment(context, containerId, fragment, true);
    }

    private static void showFragment(Context context, int containerId, Fragment fragment, boolean addToBackStack) {
        try {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.isFinishing()) {
                return;
            }
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, fragment, fragment.getClass().getSimpleName());
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }
            // State may already be saved when a broadcast or callback arrives late; the page
            // change is still applied.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
