/*
 * Checks the offer dialog the main screen can show and the ActivityBanners page it leads to. The
 * app counts openings in the TON_PREFERENCE preferences under cntStartApp; open launches the main
 * screen through Host and returns a dialog only when that launch showed a new one, so tests can
 * tell which openings made an offer. The page tests build ActivityBanners directly with a URL
 * extra and call its WebViewClient by hand, since the shadow WebView only records what it is asked
 * to load.
 */
package ru.talriren.Banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.brirono.OneOrTwo.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    int openings() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("TON_PREFERENCE", Context.MODE_PRIVATE).getInt("cntStartApp", 0);
    }

    /** Opens the main screen; returns the offer dialog it showed, or null. */
    Dialog open(Activity[] opened) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        opened[0] = Host.launch();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Comparing with the dialog from before the launch keeps an older offer from counting
        // again; isShowing rules out one already dismissed.
        return latest != before && latest.isShowing() ? latest : null;
    }

    @Test
    public void offerShowsOnEveryThirdOpeningAndOpensBannerPage() throws Exception {
        Activity[] main = new Activity[1];
        Dialog offer = null;
        for (int i = 1; i <= 6; i++) {
            offer = open(main);
            // Only openings 3 and 6 make an offer, since i % 3 == 0 holds just for them.
            assertEquals("opening " + i, i % 3 == 0, offer != null);
        }
        assertEquals(6, openings());

        // offer is the dialog from the sixth opening, and main[0] the activity that showed it.
        offer.findViewById(R.id.dial_btn1).performClick();
        assertFalse(offer.isShowing());
        Intent started = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(ActivityBanners.class.getName(), started.getComponent().getClassName());
        // The page receives banner_url through the URL extra.
        assertEquals(main[0].getString(R.string.banner_url), started.getStringExtra("URL"));
    }

    @Test
    public void refuseAndBackCloseTheOffer() throws Exception {
        Activity[] main = new Activity[1];
        open(main);
        open(main);
        Dialog offer = open(main);
        // dial_btn2 closes the offer without starting any activity.
        offer.findViewById(R.id.dial_btn2).performClick();
        assertFalse(offer.isShowing());
        assertEquals(null, shadowOf(main[0]).getNextStartedActivity());

        open(main);
        open(main);
        offer = open(main);
        // A key down alone is enough to dismiss the offer.
        offer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(offer.isShowing());
    }

    @Test
    public void bannerPageLoadsUrlShowsSpinnerAndSendsLinksOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBanners.class)
                .putExtra("URL", "http://localhost/offer");
        ActivityBanners page = Robolectric.buildActivity(ActivityBanners.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The page loads the URL extra exactly as given.
        assertEquals("http://localhost/offer", shadowOf(web).getLastLoadedUrl());

        // The wait view is hidden until a page starts, shown while it loads and hidden again when
        // it finishes.
        assertEquals(View.GONE, page.wait.getVisibility());
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://localhost/offer", null);
        assertEquals(View.VISIBLE, page.wait.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://localhost/offer");
        assertEquals(View.GONE, page.wait.getVisibility());

        // Returning true keeps the link out of the WebView; it goes instead to an ACTION_VIEW
        // intent for another app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/more"));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://localhost/more", out.getDataString());

        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void dialogHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Messages messages = new Messages();
        Dialog dial = messages.myDial(activity, activity, R.layout.dial_banner);
        dial.show();
        assertTrue(dial.findViewById(R.id.dial_btn1) != null);
        // myDial inflates the given layout into a dialog with the title bar feature removed.
        assertTrue(dial.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

        // Pairs of button pressed and expected Answer: positive gives 1, negative 0.
        int[][] pressedAndAnswer = {{DialogInterface.BUTTON_POSITIVE, 1}, {DialogInterface.BUTTON_NEGATIVE, 0}};
        for (int[] pressed : pressedAndAnswer) {
            messages.Main(activity, "Title", "Text", "Yes", "No");
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(pressed[0]).performClick();
            // AlertDialog button clicks reach their listener through the main looper, so it is
            // idled before Answer is read.
            ShadowLooper.idleMainLooper();
            assertEquals(pressed[1], messages.Answer);
        }
        messages.Main(activity, "Title", "Text", "Yes", "No");
        // Cancelling, with neither button pressed, leaves Answer at 2.
        ShadowAlertDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(2, messages.Answer);
    }

    @Test
    public void offlineOnlyCountsAndEmptyUrlFallsBackToBannerUrl() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, openings are still counted but no offer is shown, not even on
        // the third.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity[] main = new Activity[1];
        for (int i = 1; i <= 3; i++)
            assertEquals(null, open(main));
        assertEquals(3, openings());

        Intent empty = new Intent(RuntimeEnvironment.getApplication(), ActivityBanners.class).putExtra("URL", "");
        // Both an empty URL extra and no intent at all make the page load banner_url.
        for (Intent intent : new Intent[]{empty, null}) {
            ActivityBanners page = Robolectric.buildActivity(ActivityBanners.class, intent).setup().get();
            assertEquals(page.getString(R.string.banner_url),
                    shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
