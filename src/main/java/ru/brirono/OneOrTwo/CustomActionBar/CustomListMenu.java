/*
 * Builds the navigation drawer from two parallel string arrays and swaps fragments into
 * content_frame when a row is picked. init looks up the drawer views with findViewById, so the
 * activity's layout must already be set. While the drawer is open, this object is registered with
 * the application's StackClass, and doBack closes the drawer. showFragment reads nowPos to decide
 * on the back stack, so menuFrags sets nowPos first.
 */
package ru.brirono.OneOrTwo.CustomActionBar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import ru.brirono.OneOrTwo.AppClass;
import ru.brirono.OneOrTwo.Fragments.MainFragment;
import ru.brirono.OneOrTwo.R;
import ru.brirono.OneOrTwo.StackActions.OnBackPressedListener;

//
// DESCRIPTION:
//      Set nav menu in Drawer Layout
//

public class CustomListMenu implements OnBackPressedListener{

    // MENU LIST
    public ActionBarDrawerToggle mDrawerToggle;
    public DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    public LinearLayout mDrawer;
    private MenuList_Adapter adapter;
    public ArrayList<Item_MenuList> mItems = new ArrayList<Item_MenuList>();
    /**
     * Index of the menu position shown now. It starts at 0, the entry screen.
     */
    public int nowPos = 0;
    public int lastPos = 9999;
    Context context;
    ActionBarActivity activity;
    public StackFragments stackFragments;
    FragmentTransaction fTrans;

    // define menu
    String[] Scr;
    String[] iMenus;

    /**
     * Last fragment passed to showFragment. It stays null until the first one is shown, and
     * menuFrags uses that to tell the first call apart.
     */
    Fragment lFragment;

    AppClass appClass;

    // Constructor take Main Activity and Contex
    public CustomListMenu(Context cntx, ActionBarActivity mA) {
        context = cntx;
        activity = mA;
        // The application object must be AppClass, or this cast throws ClassCastException.
        appClass = (AppClass) mA.getApplication();
        stackFragments = new StackFragments();
        init();
    }

    public void init(){
        // get menu arrays
        iMenus = context.getResources().getStringArray(R.array.menu_main_frag);
        Scr = context.getResources().getStringArray(R.array.menu_main_frag_src);

        // setting drawer menu list
        mDrawerList = (ListView) activity.findViewById(R.id.drawer_list);
        mDrawer = (LinearLayout) activity.findViewById(R.id.drawer);

        // Pairs titles and scr values by index, with every row unchecked. Scr must be at least as
        // long as iMenus, or this loop throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < iMenus.length; i++){
            mItems.add(new Item_MenuList(false, iMenus[i], Scr[i]));
        }

        adapter = new MenuList_Adapter(context, mItems);
        mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerList.setAdapter(adapter);


        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View view, float v) {
            }

            // Registering on open and removing on close keeps this object in the stack only while
            // the drawer is shown.
            @Override
            public void onDrawerOpened(View view) {
                // add void on back pressed to stack
                appClass.stackClass.setStackAction(CustomListMenu.this);
            }

            @Override
            public void onDrawerClosed(View view) {
                appClass.stackClass.removeItemStack(CustomListMenu.this);
                // remove void from stack
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });

        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                // Picking the row already shown skips the fragment swap but still closes the
                // drawer.
                if(position != nowPos) {
                    lastPos = nowPos;
                    menuFrags(position);
                }
                doBack();
            }
        });
    }

    // revItems
    // reverse checked item on left menu
    // param: int -> active frag
    public void revItems(int position){
        Log.d("Mylog", "newpos"+position);

        // Builds fresh items with only the row at position checked. It then refills mItems in
        // place, so the list given to the adapter in init stays the same object. A position
        // outside the list leaves every row unchecked.
        ArrayList<Item_MenuList> tItems = new ArrayList<Item_MenuList>();

        for(int i = 0; i < mItems.size(); i++){
            if(i == position){
                Log.d("Mylog","true"+i);
                tItems.add(new Item_MenuList(true, mItems.get(i).title, mItems.get(i).scr));
            } else{
                tItems.add(new Item_MenuList(false, mItems.get(i).title, mItems.get(i).scr));
            }
        }
        mItems.clear();
        mItems.addAll(tItems);
        adapter.notifyDataSetChanged();

    }

    // select to change Fragments and parameter set
    public void menuFrags(int position) {
        // Set before showFragment runs, because showFragment reads it.
        nowPos = position;

        // fragment selector
        Fragment cFragment;
        Bundle data = new Bundle();
        data.putInt("position", position);

        // Every position yields a new MainFragment, which receives the position in its arguments
        // under "position".
        switch (position) {
            case 0:
                cFragment = new MainFragment();
                break;
            default:
                cFragment = new MainFragment();
                break;
        }

        // Going back to position 0 after a fragment has been shown creates nothing and presses
        // back twice instead. Any call made while lFragment is still null shows the fragment.
        if(lFragment != null){
            if(position == 0) {
                activity.onBackPressed();
                activity.onBackPressed();
            } else {
                cFragment.setArguments(data);
                showFragment(cFragment);
            }
        } else{
            cFragment.setArguments(data);
            showFragment(cFragment);
        }

    }

    // Create transaction [Fragment, addToBackStack]
    public void showFragment(Fragment cFragment) {

        lFragment = cFragment;

        fTrans = activity.getSupportFragmentManager()
                .beginTransaction();

        fTrans.replace(R.id.content_frame, cFragment);
        Log.d("hui", "replace");
        // Only non-zero positions are added to the back stack. For example, showing position 2
        // from the entry screen adds one entry, and back pops that entry.
        if(nowPos != 0) {
            fTrans.addToBackStack(null);
        }
        fTrans.commit();
    }

    @Override
    public void doBack() {
        // Closes only when the drawer is visible, so a call with the drawer shut does nothing.
        if(mDrawerLayout.isDrawerVisible(Gravity.LEFT)){
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }
}
