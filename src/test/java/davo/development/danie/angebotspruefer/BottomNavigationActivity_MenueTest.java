/*
 * Robolectric tests that drive the launcher activity through its menu, detail, questionnaire and
 * evaluation screens by clicking views, then check visibility, texts, started intents, dialogs and
 * toasts. Every test first calls starten(), which puts a freshly built activity into the shared
 * field that all helpers read. auswerten fills in the questionnaire and triggers the evaluation,
 * and punkte turns the verdict's percentage back into a point score out of 18. The band tests
 * restart the activity for each case, so no case sees answers or reasons left over from another.
 */
package davo.development.danie.angebotspruefer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationActivity_MenueTest {

    /**
     * Index-aligned with MEHR_ERFAHREN: the test expects the i-th button to open the i-th screen
     * and no other.
     */
    private static final int[] DETAILS = {R.id.scrollView_Bilder_A1, R.id.scrollView_technischeDaten_A1,
            R.id.scrollView_Beschreibung_A1, R.id.scrollView_Kosten_A1};
    private static final int[] MEHR_ERFAHREN = {R.id.button_bilder_mehr_erfahren,
            R.id.button_technischeDaten_mehr_erfahren, R.id.button_Beschreibung_mehrErfahren,
            R.id.button_Kosten_mehr_erfahren};

    /**
     * Replaced by each starten() call, so starten() must run before any helper below or they
     * dereference null.
     */
    private Activity activity;

    /** Starts the activity that the manifest names as the launcher's. */
    private void starten() {
        // Starts from the package's launch intent rather than a hand-built one, so the test only
        // passes if the manifest really declares this activity as the launcher entry.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("davo.development.danie.angebotspruefer");
        // setup() drives the activity through create, start and resume and makes it visible, so
        // views have their initial visibility when the test begins.
        activity = Robolectric.buildActivity(BottomNavigationActivity_Menue.class, start).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void klick(int id) {
        // performClick fires the listener even on a hidden view, so this check makes a test fail
        // when the screen meant to show the button is not actually showing.
        assertEquals("visible before the click", View.VISIBLE, view(id).getVisibility());
        view(id).performClick();
    }

    /**
     * INVISIBLE and GONE both count as not visible here.
     */
    private boolean sichtbar(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        // EditText is a TextView, so this also reads the questionnaire's input fields; any other
        // view type throws ClassCastException.
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sends a press and a release, as a real back key would.
     */
    private void zurueckTaste() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The main-menu state: menu scroll view, check button and bottom bar visible, and each other
     * screen plus the back button exactly INVISIBLE, not GONE.
     */
    private void assertMenue() {
        assertTrue(sichtbar(R.id.scrollView_A1) && sichtbar(R.id.button_Angebotpruefen_A1) && sichtbar(R.id.navigation));
        for (int id : new int[]{R.id.scrollView_Bilder_A1, R.id.scrollView_technischeDaten_A1,
                R.id.scrollView_Beschreibung_A1, R.id.scrollView_Kosten_A1, R.id.scrollView_Fragebogen1,
                R.id.scrollView_Auswertung_A1, R.id.floatingActionButton_Zurueck}) {
            assertEquals(View.INVISIBLE, view(id).getVisibility());
        }
    }

    /** Opens the questionnaire, answers it (toggles 2, 3, 5, 6 and 8 in that order) and evaluates. */
    private void auswerten(int bilder, String preis, String kilometer, boolean... ja) {
        // ja flags line up with the toggles in order and missing trailing flags count as no. For
        // example, (5, "2000", "", false, false, false, true) clicks only Frage6. A toggle is
        // clicked once, so this relies on a fresh questionnaire where all toggles start off.
        klick(R.id.button_Angebotpruefen_A1);
        ((SeekBar) view(R.id.seekBar_Frage1)).setProgress(bilder);
        int[] toggles = {R.id.toggleButton_Frage2, R.id.toogleButton_Frage3, R.id.toogleButton_Frage5,
                R.id.toogleButton_Frage6, R.id.toogleButton_Frage8};
        for (int i = 0; i < toggles.length; i++) {
            if (i < ja.length && ja[i]) {
                klick(toggles[i]);
            }
        }
        ((EditText) view(R.id.editText_Frage4)).setText(preis);
        ((EditText) view(R.id.editText_Frage7)).setText(kilometer);
        // Price and mileage are set with setText rather than by tapping, because tapping clears
        // those fields (see tappingPriceOrMileageClearsIt).
        klick(R.id.button_Auswertung);
    }

    /** The points, read back from the percentage of the verdict (each point is more than 5%). */
    private int punkte() {
        // A veto verdict has no percentage, so there find() fails; tests that expect a veto check
        // the text instead. Rounding inverts the percentage: 33% gives 33 * 18 / 100 = 5.94, which
        // rounds to 6, and -5% gives -0.9, which rounds to -1.
        Matcher m = Pattern.compile("zu (-?\\d+)% warnehmen!").matcher(text(R.id.textView_ProgressBar_Auswertung_A1));
        assertTrue(m.find());
        return Math.round(Integer.parseInt(m.group(1)) * 18 / 100f);
    }

    @Test
    public void launcherStartShowsMenuButtonAndBottomBarOnly() {
        starten();
        assertMenue();
        // The bottom bar must hold exactly three items.
        assertEquals(3, ((BottomNavigationView) view(R.id.navigation)).getMenu().size());
    }

    @Test
    public void bottomBarMarksEachClassSelected() {
        starten();
        BottomNavigationView navigation = (BottomNavigationView) view(R.id.navigation);
        // After each click the selected item must follow, including returning to an earlier item.
        for (int id : new int[]{R.id.navigation_a2, R.id.navigation_a1, R.id.navigation_a}) {
            navigation.findViewById(id).performClick();
            assertEquals(id, navigation.getSelectedItemId());
        }
    }

    @Test
    public void mehrErfahrenOpensItsScreenAndBackReturns() {
        starten();
        for (int i = 0; i < DETAILS.length; i++) {
            klick(MEHR_ERFAHREN[i]);
            for (int j = 0; j < DETAILS.length; j++) {
                assertEquals(i == j, sichtbar(DETAILS[j]));
            }
            // A detail screen hides the menu and bottom bar and shows the floating back button
            // instead.
            assertTrue(!sichtbar(R.id.scrollView_A1) && !sichtbar(R.id.navigation)
                    && sichtbar(R.id.floatingActionButton_Zurueck));
            klick(R.id.floatingActionButton_Zurueck);
            assertMenue();
        }
    }

    @Test
    public void teilenSendsItsOwnText() {
        starten();
        int[] buttons = {R.id.button_bilder_teilen, R.id.button_technischeDaten_teilen,
                R.id.button_Beschreibung_teilen, R.id.button_Kosten_teilen};
        String[] anfang = {"Du möchtest erfahren wie Bilder", "Du möchtest erfahren auf welche technische Daten",
                "Du möchtest erfahren auf was du bei der Beschreibung", "Du möchtest erfahren was eine gebrauchte 125er Kosten"};
        for (int i = 0; i < buttons.length; i++) {
            klick(buttons[i]);
            // getNextStartedActivity removes the intent from Robolectric's queue, so each pass
            // reads only the intent from its own click; it returns null if nothing was started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals("text/plain", intent.getType());
            assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith(anfang[i]));
        }
    }

    @Test
    public void webButtonsOpenTheirPages() {
        starten();
        // The web buttons sit on the cost screen, and klick requires them to be visible, so that
        // screen is opened first.
        klick(R.id.button_Kosten_mehr_erfahren);
        klick(R.id.button_YZFR125_Mobile);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("suchen.mobile.de", intent.getData().getHost());
        // The query value is read decoded, and its trailing space is part of the expected model
        // string.
        assertEquals("YZF-R 125 ", intent.getData().getQueryParameter("makeModelVariant1.modelDescription"));
        klick(R.id.button_KTM_Mobile);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.ktm.com/de/", intent.getDataString());
    }

    @Test
    public void backKeyAndButtonReturnToMenuFromEveryScreen() {
        starten();
        klick(R.id.button_Kosten_mehr_erfahren);
        zurueckTaste();
        assertMenue();
        klick(R.id.button_Angebotpruefen_A1);
        zurueckTaste();
        assertMenue();
        // The evaluation screen is left through the floating button, while the earlier screens are
        // left with the key.
        auswerten(5, "3000", "5000");
        assertTrue(sichtbar(R.id.scrollView_Auswertung_A1));
        klick(R.id.floatingActionButton_Zurueck);
        assertMenue();
        // Back must only switch screens, never finish the activity.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void angebotPruefenOpensQuestionnaireAndStartsAfresh() {
        starten();
        klick(R.id.button_bilder_mehr_erfahren);
        // Started from a detail screen; a price of 5000 is above the 4400 veto bound, so the
        // progress bar stays at 0 as in the veto test.
        auswerten(0, "5000", "5000");
        assertTrue(!sichtbar(R.id.scrollView_Bilder_A1) && !sichtbar(R.id.scrollView_A1));
        assertEquals(0, ((ProgressBar) view(R.id.progressBar_Auswertung_A1)).getProgress());
        klick(R.id.floatingActionButton_Zurueck);
        klick(R.id.button_Angebotpruefen_A1);
        assertTrue(sichtbar(R.id.scrollView_Fragebogen1) && sichtbar(R.id.floatingActionButton_Zurueck));
        assertTrue(!sichtbar(R.id.scrollView_A1) && !sichtbar(R.id.navigation) && !sichtbar(R.id.button_Angebotpruefen_A1));
        // Reopening the questionnaire resets both reason lists to their bare headers.
        assertEquals("Gründe für einen Kauf: \n", text(R.id.textView_CardView1_Auswertung));
        assertEquals("Gründe gegen einen Kauf: \n", text(R.id.textView_Auswertung_CardView2));
        klick(R.id.floatingActionButton_Zurueck);
        auswerten(5, "2000", "14000");
        // 1 + 1 - 1 (no TÜV/HU) + 2: no veto and no points left from the first check
        assertEquals(3, punkte());
    }

    @Test
    public void sliderWritesPictureCount() {
        starten();
        klick(R.id.button_Angebotpruefen_A1);
        ((SeekBar) view(R.id.seekBar_Frage1)).setProgress(7);
        // The label tracks the slider as it moves, without any evaluation.
        assertEquals("Anzahl der Bilder: 7", text(R.id.textView_Frage1));
    }

    @Test
    public void tappingPriceOrMileageClearsIt() {
        starten();
        klick(R.id.button_Angebotpruefen_A1);
        for (int id : new int[]{R.id.editText_Frage4, R.id.editText_Frage7}) {
            ((EditText) view(id)).setText("1234");
            klick(id);
            assertEquals("", text(id));
        }
    }

    @Test
    public void auswertungScoresAllAnswersAndShowsVerdict() {
        starten();
        // Ten pictures, every toggle on, a price of 3000 and 5000 km are the top answers, which
        // give the full 18 points.
        auswerten(10, "3000", "5000", true, true, true, true, true);
        assertEquals("Meiner Meinung nach solltest du dieses Angebot zu 100% warnehmen!",
                text(R.id.textView_ProgressBar_Auswertung_A1));
        // The progress bar counts points on the same 18-point scale that punkte assumes.
        assertEquals(18, ((ProgressBar) view(R.id.progressBar_Auswertung_A1)).getProgress());
        String fuer = text(R.id.textView_CardView1_Auswertung);
        for (String grund : new String[]{"Viele Bilder", "Bilder vom Tacho", "Vernünftiger Preis",
                "Preis im eigenen Rahmen", "TÜV/HU noch vorhanden", "Wenige Kilometer"}) {
            assertTrue(grund, fuer.contains(grund));
        }
        assertEquals("Gründe gegen einen Kauf: \n", text(R.id.textView_Auswertung_CardView2));
        assertTrue(sichtbar(R.id.scrollView_Auswertung_A1) && !sichtbar(R.id.scrollView_Fragebogen1));
    }

    @Test
    public void auswertungWithoutAnswersGivesReasonsAgainst() {
        starten();
        // Expected total: 1 for 3 pictures + 0 for a price of 1500 - 1 for over 20000 km - 1 for
        // no TÜV/HU = -1.
        auswerten(3, "1500", "20001");
        String gegen = text(R.id.textView_Auswertung_CardView2);
        for (String grund : new String[]{"geringe Bildqualität", "Preis überaus gering", "Eigene Obergrenze",
                "Kein TÜV/HU", "Recht viele Kilometer", "Unprofessionelle Beschreibung"}) {
            assertTrue(grund, gegen.contains(grund));
        }
        assertEquals("Gründe für einen Kauf: \n", text(R.id.textView_CardView1_Auswertung));
        assertEquals(-1, punkte());
    }

    @Test
    public void missingPriceAsksForItAndEvaluatesAgain() {
        starten();
        // An empty price still shows the evaluation but leaves the price reason out and opens a
        // dialog.
        auswerten(5, "", "5000");
        assertTrue(sichtbar(R.id.scrollView_Auswertung_A1));
        assertTrue(!text(R.id.textView_CardView1_Auswertung).contains("Vernünftiger Preis"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Preis eingeben!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog's own input is the first child of the AlertDialog's custom frame.
        EditText eingabe = (EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        eingabe.setText("3000");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main thread by the dialog button, so the re-evaluation has
        // finished before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3000", text(R.id.editText_Frage4));
        assertTrue(text(R.id.textView_CardView1_Auswertung).contains("Vernünftiger Preis"));
        // 1 + 3 for the price - 1 (no TÜV/HU) + 3: the run without a price is not counted twice
        assertEquals(6, punkte());
    }

    @Test
    public void missingMileageShowsToastAndScoresTheRest() {
        starten();
        // Only the fourth flag is set, which turns on the TÜV/HU toggle Frage6, worth 3 points.
        auswerten(5, "2000", "", false, false, false, true);
        assertEquals("Bitte Kilometerstand eintragen!", ShadowToast.getTextOfLatestToast());
        // 1 picture band + 1 price + 3 TÜV/HU, and the description is still judged
        assertEquals(5, punkte());
        // The description reason is the last entry in the list of reasons against.
        assertTrue(text(R.id.textView_Auswertung_CardView2).endsWith("Unprofessionelle Beschreibung"));
    }

    @Test
    public void pictureCountBandsAtTheirBounds() {
        // beside the picture points: 1 for a price of 2000, -1 for no TÜV/HU and 2 for 14000 km
        int[][] bilderPunkte = {{2, 0}, {3, 1}, {6, 1}, {7, 2}, {9, 2}, {10, 3}};
        // A new activity for each case keeps reasons and points from the previous case out of this
        // one.
        for (int[] fall : bilderPunkte) {
            starten();
            auswerten(fall[0], "2000", "14000");
            // Expected is the picture band + 2. For example, 7 pictures give 2 + 1 - 1 + 2 = 4.
            assertEquals("Bilder " + fall[0], fall[1] + 2, punkte());
            // Two or fewer pictures change the header of the reasons against, since the
            // low-quality reason is written first.
            assertEquals(fall[0] <= 2, text(R.id.textView_Auswertung_CardView2).startsWith("Gründe gegen die ein Kauf sprechen"));
            assertEquals(fall[0] > 9, text(R.id.textView_CardView1_Auswertung).contains("Viele Bilder"));
        }
    }

    @Test
    public void priceBandsAtTheirBounds() {
        // Pairs of price and expected price points, placed on both sides of each band edge; above
        // 3800 the price costs a point until the veto starts above 4400.
        int[][] preisPunkte = {{1500, 0}, {1501, 1}, {2000, 1}, {2001, 2}, {2900, 2}, {2901, 3}, {3800, 3},
                {3801, -1}, {4400, -1}};
        for (int[] fall : preisPunkte) {
            starten();
            auswerten(5, String.valueOf(fall[0]), "14000");
            // The +2 is 1 for 5 pictures, -1 for no TÜV/HU and 2 for 14000 km. For example, a
            // price of 3801 gives -1 + 2 = 1.
            assertEquals("Preis " + fall[0], fall[1] + 2, punkte());
        }
    }

    @Test
    public void mileageBandsAtTheirBounds() {
        // Pairs of mileage and expected mileage points, on both sides of each band edge up to
        // 40000, the last value before the veto.
        int[][] kilometerPunkte = {{8000, 3}, {8001, 2}, {14000, 2}, {14001, 1}, {20000, 1}, {20001, -1}, {40000, -1}};
        for (int[] fall : kilometerPunkte) {
            starten();
            auswerten(5, "2000", String.valueOf(fall[0]));
            // The +1 is 1 for 5 pictures, 1 for a price of 2000 and -1 for no TÜV/HU. For example,
            // 8001 km gives 2 + 1 = 3.
            assertEquals("Kilometer " + fall[0], fall[1] + 1, punkte());
        }
    }

    @Test
    public void priceAbove4400OrMileageAbove40000Vetoes() {
        // Each row holds a price, a mileage and the reason the veto must add: first a price just
        // over 4400, then a mileage just over 40000.
        String[][] faelle = {{"4401", "14000", "4401€ sind für eine gebrauchte 125er zu viel."},
                {"2000", "40001", "40001km sind deshalb eindeutig zu viel!"}};
        for (String[] fall : faelle) {
            starten();
            // The answers are otherwise the best possible, so a veto verdict shows that the veto
            // overrides any score.
            auswerten(10, fall[0], fall[1], true, true, true, true, true);
            assertEquals("Meiner Meinung nach solltest du dieses Angebot nicht warnehmen! Kilometer bzw. Preis ist eindeutig zu hoch.",
                    text(R.id.textView_ProgressBar_Auswertung_A1));
            // A veto sets the progress bar to 0 whatever points the other answers earned.
            assertEquals(0, ((ProgressBar) view(R.id.progressBar_Auswertung_A1)).getProgress());
            assertTrue(text(R.id.textView_Auswertung_CardView2).contains(fall[2]));
        }
    }
}
