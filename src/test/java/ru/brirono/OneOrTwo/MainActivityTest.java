/*
 * Checks what MainActivity builds around its fragments: a custom action bar holding the mLogo
 * image, a drawer list filled from menu_main_frag, and the drawer menu's link to the application's
 * StackClass. Each test launches its own activity through Host and runs frames wherever the list
 * or drawer must lay out or animate.
 */
package ru.brirono.OneOrTwo;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.brirono.OneOrTwo.CustomActionBar.CustomListMenu;
import ru.brirono.OneOrTwo.Fragments.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsCustomBarDrawerMenuAndMainFragment() throws Exception {
        MainActivity activity = (MainActivity) Host.launch();

        // assertEquals on the whole options value means DISPLAY_SHOW_CUSTOM is the only flag set;
        // title, home and logo display are all off.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, activity.getSupportActionBar().getDisplayOptions());
        assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.mLogo));
        ListView menu = (ListView) activity.findViewById(R.id.drawer_list);
        String[] titles = activity.getResources().getStringArray(R.array.menu_main_frag);
        // One drawer row per title in menu_main_frag.
        assertEquals(titles.length, menu.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
    }

    @Test
    public void drawerMenuMarksItemRegistersInStackAndClosesOnClick() throws Exception {
        MainActivity activity = (MainActivity) Host.launch();
        CustomListMenu menu = activity.customListMenu;
        ListView list = menu.mDrawerList;
        AppClass app = (AppClass) activity.getApplication();
        // Locked closed, the drawer ignores swipes but still opens through openDrawer, as below.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, menu.mDrawerLayout.getDrawerLockMode(Gravity.LEFT));

        // revItems(n) marks row n; the next call unmarks the previous row. Frames are needed
        // before the list has child rows to read.
        menu.revItems(0);
        Host.frames(activity);
        CheckedTextView row = (CheckedTextView) list.getChildAt(0);
        assertEquals(activity.getResources().getStringArray(R.array.menu_main_frag)[0], row.getText().toString());
        assertTrue(row.isChecked());
        menu.revItems(1);
        Host.frames(activity);
        assertFalse(((CheckedTextView) list.getChildAt(0)).isChecked());

        menu.mDrawerLayout.openDrawer(Gravity.LEFT);
        Host.frames(activity);
        assertTrue(menu.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        // Opening the drawer registers the menu as a listener in the application's stack.
        assertTrue(app.stackClass.Stack.containsValue(menu));

        // The current item only closes the drawer: no fragment switch, lastPos untouched.
        MainFragment shown = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.frames(activity);
        // isDrawerVisible stays true while the drawer is partly shown, so this also proves the
        // close animation finished within the frames.
        assertFalse(menu.mDrawerLayout.isDrawerVisible(Gravity.LEFT));
        assertTrue(app.stackClass.Stack.isEmpty());
        assertEquals(9999, menu.lastPos);
        // The same instance is still shown: no transaction replaced the fragment.
        assertEquals(shown, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    @Test
    public void logoImageAndSizeChangeOnTheActionBar() throws Exception {
        MainActivity activity = (MainActivity) Host.launch();
        ImageView logo = (ImageView) activity.getSupportActionBar().getCustomView().findViewById(R.id.mLogo);

        activity.customActionBar.setLogoM(R.drawable.item_formdata2);
        assertEquals(R.drawable.item_formdata2, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // Arguments are width, height and four margins; the first margin lands in leftMargin and
        // the last in bottomMargin.
        activity.customActionBar.setLogoMparam(40, 30, 1, 2, 3, 4);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) logo.getLayoutParams();
        assertEquals(40, params.width);
        assertEquals(30, params.height);
        assertEquals(1, params.leftMargin);
        assertEquals(4, params.bottomMargin);
    }
}
