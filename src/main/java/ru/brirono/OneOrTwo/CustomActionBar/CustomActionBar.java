/*
 * Sets up a support ActionBar to show only an inflated custom view, then adjusts the logo inside
 * that view. init must run first: it turns off the home icon and title and inflates the bar layout
 * through setLayout. Only after that can setLogoM and setLogoMparam find mLogo through
 * getCustomView().
 */
package ru.brirono.OneOrTwo.CustomActionBar;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.brirono.OneOrTwo.R;

public class CustomActionBar {
    LayoutInflater inflate;
    Context context;
    ActionBar actionBar;

    public CustomActionBar(ActionBar actionBar, Context context) {
        this.actionBar = actionBar;
        this.context = context;
        inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ActionBar init() {
        //set configuration
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // setDisplayOptions replaces all display flags with DISPLAY_SHOW_CUSTOM alone.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        //Init default layout and params
        setLayout(0);
        // Returns the same ActionBar it was given, so the caller can keep using it.
        return actionBar;
    }

    public void setLayout(int resource) {
        ViewGroup actionBarLayout;
        // Every resource value falls to the default branch, so any argument inflates
        // custom_actionbar.
        switch (resource) {
            //single customView for example (use with resource parameter)
            default:
                actionBarLayout = (ViewGroup) inflate.inflate(R.layout.custom_actionbar, null);
                break;
        }
        //custom view setting parameters
        ActionBar.LayoutParams layoutParams =
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // The inflated view fills the bar in both width and height.
        actionBar.setCustomView(actionBarLayout, layoutParams);
    }


    public void setLogoM(int resource) {
        ImageView mLogo = (ImageView)actionBar.getCustomView().findViewById(R.id.mLogo);
        mLogo.setImageResource(resource);
    }

    public void setLogoMparam(int width, int height, int left, int top, int right, int bottom) {
        // Width and height go straight into LinearLayout.LayoutParams, so they may be pixel sizes
        // or the MATCH_PARENT/WRAP_CONTENT constants. The margins are in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        actionBar.getCustomView().findViewById(R.id.mLogo).setLayoutParams(params);
    }

    public void setActionImgM(int resource) {

    }

    public void setTitle(int type) {

    }
}
