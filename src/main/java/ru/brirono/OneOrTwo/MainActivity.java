/*
 * Sets up the single activity: it inflates main_activity, sets up the custom action bar, builds
 * the drawer menu and shows the entry fragment.
 */
package ru.brirono.OneOrTwo;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.FrameLayout;

import ru.brirono.OneOrTwo.CustomActionBar.CustomActionBar;
import ru.brirono.OneOrTwo.CustomActionBar.CustomListMenu;

public class MainActivity extends ActionBarActivity implements FragmentManager.OnBackStackChangedListener {

    public ActionBar actionBar;       // Using ActionBar
    public CustomActionBar customActionBar; // Method for adjusting ActionBar
    public FrameLayout frameLayout;   // Content Frame
    public CustomListMenu customListMenu; // Used Drawer Menu
    AppClass appClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before CustomListMenu is built, since its init looks up drawer views in this
        // layout.
        setContentView(R.layout.main_activity);

        // Get ActionBar, and initialization customs params
        frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        customActionBar = new CustomActionBar(this.getSupportActionBar(), this);
        actionBar = customActionBar.init();


        customListMenu = new CustomListMenu(this, this);
        // Locking the drawer closed stops the user from swiping it open. The menuFrags(0) call
        // below runs while no fragment has been shown, so it replaces content_frame without adding
        // a back stack entry.
        customListMenu.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Входная точка
        customListMenu.menuFrags(0);
    }

    @Override
    public void onBackStackChanged() {

    }
}
