/*
 * Prints the visible texts of the launched app's screen by walking the decor view tree depth
 * first; it checks nothing and serves as a text dump.
 */
package ru.brirono.OneOrTwo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host, Robolectric, through the manifest's launcher intent and
 * prints the texts of the views the screen shows. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Activity activity = Host.launch();
        print(activity.getWindow().getDecorView());
    }

    static void print(View v) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group skips its
        // whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty text falls back to the hint, so empty fields still print their prompt; with
            // no hint nothing is printed.
            CharSequence shown = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (shown != null) System.out.println(shown);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i));
    }
}
