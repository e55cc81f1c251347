/*
 * Drives the main screen through its own views under Robolectric. Most tests type into the two
 * fields, press add, run frames so the gallery lays out, then read the rows, toasts and
 * visibilities that result. The helpers share the views found in start, which runs before each
 * test because every launch builds a new activity. calc skips the views, filling fragment.tovars
 * directly and calling CALC, so the computed fields of each Tovar can be checked one rule at a
 * time.
 */
package ru.brirono.OneOrTwo.Fragments;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import ru.brirono.OneOrTwo.AppSettings;
import ru.brirono.OneOrTwo.Host;
import ru.brirono.OneOrTwo.MainActivity;
import ru.brirono.OneOrTwo.R;
import ru.brirono.OneOrTwo.Tovar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    MainActivity activity;
    MainFragment fragment;
    EditText sum, vol;
    Gallery gallery;

    @Before
    public void start() throws Exception {
        // Host.launch pauses the choreographer, so nothing is laid out until Host.frames moves the
        // clock.
        activity = (MainActivity) Host.launch();
        fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        sum = (EditText) activity.findViewById(R.id.sum_tov);
        vol = (EditText) activity.findViewById(R.id.vol_tov);
        gallery = (Gallery) activity.findViewById(R.id.gallery);
    }

    void add(String price, String amount) {
        sum.setText(price);
        vol.setText(amount);
        activity.findViewById(R.id.add_tov).performClick();
        // Without these frames the gallery would have no child rows yet, and row() would return
        // null.
        Host.frames(activity);
    }

    View row(int position) {
        // getChildAt counts only laid-out children, so the adapter position is shifted by the
        // first visible one; a position off screen gives null.
        return gallery.getChildAt(position - gallery.getFirstVisiblePosition());
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    String string(int id) {
        return activity.getString(id);
    }

    int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void addShowsRowAndEmptiesFields() {
        add("10", "2");
        View row = row(0);
        // Row labels count from 1: the first added row reads label2 followed by №1.
        assertEquals(string(R.string.label2) + " №1", text(row, R.id.id_tovar));
        assertEquals("10.0", text(row, R.id.sum));
        assertEquals("2.0", text(row, R.id.vol));
        // sum_one is price over amount: 10 / 2 gives 5.0.
        assertEquals("5.0", text(row, R.id.sum_one));
        assertEquals(View.VISIBLE, row.findViewById(R.id.unit_sum).getVisibility());
        assertEquals("", sum.getText().toString());
        assertEquals("", vol.getText().toString());
        assertEquals(string(R.string.toast3), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(R.id.list_tov));
        assertEquals(View.VISIBLE, shown(R.id.clr_all));
    }

    @Test
    public void compareMarksDearestAndBest() {
        add("10", "2");
        add("12", "3");
        assertEquals(string(R.string.res2), text(row(0), R.id.res));
        // Unit prices are 5.0 and 4.0; the cheaper row saves (5 - 4) / 5 = 20 % against the
        // dearer, which shows res2.
        assertEquals(string(R.string.res3) + " 20.0 %", text(row(1), R.id.res));
        assertEquals(R.drawable.item_formdata, shadowOf(row(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.item_formdata2, shadowOf(row(1).getBackground()).getCreatedFromResId());
        // The gallery is moved to the best row, position 1.
        assertEquals(1, gallery.getSelectedItemPosition());
    }

    @Test
    public void equalUnitPricesAllShowRes() {
        add("10", "2");
        add("5", "1");
        // 10 / 2 and 5 / 1 both give 5.0, so neither row is dearest or best and each shows res.
        assertEquals(string(R.string.res), text(row(0), R.id.res));
        assertEquals(string(R.string.res), text(row(1), R.id.res));
        // Price equal to the unit price hides the unit price block.
        assertEquals(View.GONE, row(1).findViewById(R.id.unit_sum).getVisibility());
    }

    @Test
    public void badInputIsRefusedAndCommaIsADecimalSeparator() {
        // A zero price is refused with toast2, while an empty amount, below, is refused with
        // toast.
        add("0", "2");
        assertEquals(string(R.string.toast2), ShadowToast.getTextOfLatestToast());
        add("10", "");
        assertEquals(string(R.string.toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, fragment.tovars.size());
        // A refused add leaves the fields as typed instead of emptying them.
        assertEquals("10", sum.getText().toString());

        add("7,5", "2,5");
        // Commas are read as decimal points: 7.5 / 2.5 gives 3.0.
        assertEquals("3.0", text(row(0), R.id.sum_one));
    }

    @Test
    public void deleteRenumbersRows() {
        add("10", "2");
        add("12", "3");
        // Deleting row 0 leaves the 12 / 3 entry, which is renumbered to №1 rather than keeping
        // №2.
        row(0).findViewById(R.id.del).performClick();
        Host.frames(activity);
        assertEquals(1, gallery.getCount());
        assertEquals(string(R.string.label2) + " №1", text(row(0), R.id.id_tovar));
        assertEquals("12.0", text(row(0), R.id.sum));
    }

    @Test
    public void clearAllEmptiesAndHidesList() {
        add("10", "2");
        activity.findViewById(R.id.clr_all).performClick();
        Host.frames(activity);
        assertEquals(0, gallery.getCount());
        assertEquals(View.GONE, shown(R.id.list_tov));
        assertEquals(View.GONE, shown(R.id.clr_all));
    }

    @Test
    public void fragmentsLeftBehindNoLongerFollowLayout() {
        // Position 1 takes menuFrags' other branch: a new MainFragment on the back stack, which
        // back then drops.
        activity.customListMenu.menuFrags(1);
        Host.frames(activity);
        activity.onBackPressed();
        Host.frames(activity);
        // The views showing after the back press may not be the ones found in start, so the fields
        // are looked up again before add types into them.
        sum = (EditText) activity.findViewById(R.id.sum_tov);
        vol = (EditText) activity.findViewById(R.id.vol_tov);
        add("10", "2");
        assertEquals(View.VISIBLE, shown(R.id.list_tov));
    }

    @Test
    public void tappingRowRefillsFields() {
        add("10", "2");
        // performItemClick calls the gallery's click listener directly; the row's values return to
        // the fields in their display form, 10.0 and 2.0.
        gallery.performItemClick(row(0), 0, 0);
        assertEquals("10.0", sum.getText().toString());
        assertEquals("2.0", vol.getText().toString());
    }

    @Test
    public void priceFieldDropsTypedTextWithoutDigits() {
        for (String typed : new String[]{"ab", "1", "x", ",", "5", "."})
            sum.append(typed);
        // The assertion shows "ab" and "x" dropped, while "1", ",", "5" and "." are all kept.
        assertEquals("1,5.", sum.getText().toString());
    }

    @Test
    public void openKeyboardHidesListAndSravniHidesKeyboard() {
        // This host opens no keyboard: while the soft input is shown, the display loses half its
        // height, as a keyboard takes it on a device.
        final ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // The full height is read before the handler is set, so it can be restored when the
        // keyboard hides.
        final int full = ShadowDisplay.getDefaultDisplay().getHeight();
        ShadowInputMethodManager keyboard =
                shadowOf((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        keyboard.setSoftInputVisibilityHandler(visible -> display.setHeight(visible ? full / 2 : full));
        add("10", "2");

        // close_help, pressed after an add, opens the soft input; the halved display then hides
        // list_tov and clr_all and shows sravni.
        activity.findViewById(R.id.close_help).performClick();
        Host.frames(activity);
        assertTrue(keyboard.isSoftInputVisible());
        assertEquals(View.GONE, shown(R.id.list_tov));
        assertEquals(View.GONE, shown(R.id.clr_all));
        assertEquals(View.VISIBLE, shown(R.id.sravni));

        // Robolectric's activity reports focus only as told; the window knows the focused field.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        // sravni hides the soft input, the display returns to full height, and the frames let
        // layout bring list_tov back in place of sravni.
        activity.findViewById(R.id.sravni).performClick();
        Host.frames(activity);
        assertFalse(keyboard.isSoftInputVisible());
        assertEquals(View.VISIBLE, shown(R.id.list_tov));
        assertEquals(View.GONE, shown(R.id.sravni));
    }

    @Test
    public void helpShowsOnFirstStartAndAgainAfterADay() throws Exception {
        // On a first launch help is visible; closing it hides it and puts focus on the sum field.
        assertEquals(View.VISIBLE, shown(R.id.help));
        activity.findViewById(R.id.close_help).performClick();
        assertEquals(View.GONE, shown(R.id.help));
        assertTrue(sum.isFocused());

        // A relaunch within the same test sees the settings the first launch saved, so help stays
        // hidden.
        activity = (MainActivity) Host.launch();
        assertEquals(View.GONE, shown(R.id.help));

        AppSettings settings = new AppSettings(activity);
        long shownAt = Long.parseLong(settings.getSetting("DATE_SHOW"));
        // DATE_SHOW is read as a number and moved back by 86400000, which is 24 hours in
        // milliseconds; the next launch then shows help again.
        settings.setSetting("DATE_SHOW", (shownAt - 86400000) + "");
        activity = (MainActivity) Host.launch();
        assertEquals(View.VISIBLE, shown(R.id.help));
    }

    /**
     * Arguments come in pairs, price then amount; the constructor takes the amount first, so each
     * pair is passed swapped, as calc(10, 4) giving sum_one 2.5 shows. The third argument, 999, is
     * what productive keeps when nothing is compared.
     */
    void calc(double... priceAmount) {
        // Clearing first lets calcRules run several cases on one list.
        fragment.tovars.clear();
        for (int i = 0; i < priceAmount.length; i += 2)
            fragment.tovars.add(new Tovar(priceAmount[i + 1], priceAmount[i], 999, 0, false));
        // CALC is called directly, so only the Tovar fields and the gallery selection change; no
        // row is redrawn.
        fragment.CALC();
    }

    Tovar item(int i) {
        return fragment.tovars.get(i);
    }

    @Test
    public void calcRules() {
        // Fewer than two: nothing compared, none best.
        calc(10, 4);
        assertEquals(999, item(0).productive, 0);
        // Even a single item gets its unit price: 10 / 4 = 2.5.
        assertEquals(2.5, item(0).sum_one, 0);
        assertFalse(item(0).best);

        // All equal per unit.
        calc(10, 2, 5, 1);
        assertEquals(888, item(0).productive, 0);
        assertEquals(888, item(1).productive, 0);

        // Dearest gets 777; savings and unit prices are cut, not rounded, to two decimals;
        // on a tie the earlier item stays best.
        calc(10, 1, 10, 3, 20, 6);
        assertEquals(777, item(0).productive, 0);
        // Unit prices are 10, 3.333… and 3.333…; the saving (10 - 3.333…) / 10 = 66.666… % is cut
        // to 66.66, and 10 / 3 to 3.33.
        assertEquals(66.66, item(1).productive, 0);
        assertEquals(3.33, item(1).sum_one, 0);
        assertEquals(66.66, item(2).productive, 0);
        assertTrue(item(1).best);
        assertFalse(item(2).best);
        // The selection follows the best item, the first one of the tie.
        assertEquals(1, gallery.getSelectedItemPosition());
    }
}
