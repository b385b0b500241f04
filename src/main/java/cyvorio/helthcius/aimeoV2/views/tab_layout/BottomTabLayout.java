/*
 * Wraps a bottom navigation bar in a card so screens can attach a selection listener, hide one
 * menu item and select a tab. init inflates the bar into the card and keeps a reference to it.
 * Each public method then calls straight through to that bar, so each one depends on init having
 * found it.
 */
package cyvorio.helthcius.aimeoV2.views.tab_layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cyvorio.helthcius.R;

public class BottomTabLayout extends CardView {
    private Context context;
    private BottomNavigationView tabLayout;
    private TabSelectionPosition tabSelectionPosition;

    public BottomTabLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BottomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BottomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        try {
            // An inflation failure is only printed, which leaves tabLayout null for the later
            // calls.
            LayoutInflater.from(context).inflate(R.layout.tab_layout, this, true);
            tabLayout = (BottomNavigationView) findViewById(R.id.tabLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addOnItemSelectionListener(BottomNavigationView.OnNavigationItemSelectedListener listener) {
        tabLayout.setOnNavigationItemSelectedListener(listener);
    }


    public void hideSearchIcon() {
        // Hides the item with id bottom_bar_item_trends; the item stays in the menu and can be
        // made visible again.
        tabLayout.getMenu().findItem(R.id.bottom_bar_item_trends).setVisible(false);

    }


    public void selectTab(int position) {
        // setSelectedItemId takes a menu item id, so the value passed here is treated as an R.id
        // value, not an index. Selecting an item this way also goes through the listener set in
        // addOnItemSelectionListener.
        tabLayout.setSelectedItemId(position);
    }
}
