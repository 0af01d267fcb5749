/*
 * Runs a single screen that switches between a menu, four information pages, a questionnaire about
 * a used-motorbike offer and its result, by showing and hiding scroll views instead of starting
 * new screens. Each information button hides the menu and the bottom bar and shows its page plus a
 * back button, and onBackPressed restores the menu and hides every other page. The questionnaire
 * button resets the shared score, the veto flag and both reason cards before the questionnaire
 * opens. The evaluation button then adds points per answer, appends reasons to the cards and shows
 * either a percentage or a refusal. Further buttons share fixed texts or open web pages through
 * system intents.
 */
package davo.development.danie.angebotspruefer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class BottomNavigationActivity_Menue extends AppCompatActivity {

    /**
     * Each of the four detail pages is made visible by its own button, and is hidden again by
     * menueAnzeigen or when the questionnaire opens.
     */
    private ScrollView scrollView_Bilder_A1;

    private ScrollView scrollView_technischeDaten_A1;

    private ScrollView scrollView_Beschreibung_A1;

    private ScrollView scrollView_Kosten_A1;

    private TextView textViewFrage1;
    /**
     * Its progress is the number of pictures in the offer, and the evaluation scores it as 0 to 2
     * pictures for 0 points, 3 to 6 for 1, 7 to 9 for 2 and anything above for 3.
     */
    private SeekBar seekBarFrage1;
    /**
     * Frage2, Frage3 and Frage5 add 1 point when checked, Frage6 adds 3 or takes 1 away when
     * unchecked, and Frage8 adds 3.
     */
    private ToggleButton toggleButtonFrage2;
    private ToggleButton toggleButtonFrage3;
    private ToggleButton toggleButtonFrage6;
    private ToggleButton toggleButtonFrage5;
    private ToggleButton toggleButtonFrage8;
    /**
     * Mileage, parsed as an int; text that is not a number only shows a toast and adds no mileage
     * points.
     */
    private EditText editTextFrage7;
    /**
     * Asking price, parsed as an int; text that is not a number opens the price dialog in the
     * evaluation.
     */
    private EditText editTextFrage4;
    private Button buttonAuswertung_A1;
    private ScrollView scrollViewAuswertung_A1;
    /**
     * Receives the raw point total, not the percentage, or 0 when the offer is vetoed.
     */
    private ProgressBar progressBarAuswertung_A1;
    private TextView textViewProgressBar_Auswertung_A1;
    /**
     * false means a price or mileage rule vetoes the offer. It is reset to true when the
     * questionnaire is opened and before the price dialog evaluates again.
     */
    private boolean angebotVertretbar_A1 = true;
    /**
     * Collects the reasons for a purchase, appended line by line to the heading set when the
     * questionnaire opens.
     */
    private TextView textViewAuswertung_CardView1;
    /**
     * Collects the reasons against a purchase; the picture check can replace its heading instead
     * of appending.
     */
    private TextView textViewAuswertung_CardView2;
    /**
     * Percentage of the 18 reachable points, computed only when no veto is set.
     */
    private double prozentAuswertung_A1;
    /**
     * Points of the current evaluation. They can be negative and are reset when the
     * questionnaire is opened and before the price dialog evaluates again.
     */
    private int punkteAuswertung;
    private Button buttonTeilenKosten;
    private Button buttonTeilenBilder;
    private Button buttonTeilenTechnischeDaten;
    private Button buttonTeilenBeschreibung;
    private Button button_KTM_Mobile;
    private Button button_YZFR125_Mobile;
    /**
     * Shown together with every detail page and the questionnaire, and hidden again by
     * menueAnzeigen.
     */
    private FloatingActionButton floatingActionButtonZurueck;
    private Button buttonBilderMehrErfahren;
    private Button buttontechnischeDatenMehrErfahren;
    private Button buttonBeschreibungMehrErfahren;
    private Button buttonKostenMehrErfahren;
    private Button buttonAngebotpruefen;
    private ScrollView scrollViewFragebogen1;
    private ScrollView scrollView_A1;
    private ShareActionProvider shareActionProvider;
    private Intent intentYZFRMobile;
    private Intent intentKTMInternetseite;


    /**
     * Returning true lets the bar show the tapped item as selected, but none of the three items
     * changes any view; any other id returns false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_a:
                    return true;
                case R.id.navigation_a1:

                    return true;
                case R.id.navigation_a2:


                    return true;
            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; a missing one makes the later casts or
        // listener calls fail.
        setContentView(R.layout.activity_bottom_navigation__menue);

        // Declared final so the anonymous click listeners below can hide the bar; it is not kept
        // in a field.
        final BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        buttonTeilenKosten = (Button) findViewById(R.id.button_Kosten_teilen);
        seekBarFrage1 = (SeekBar) findViewById(R.id.seekBar_Frage1);
        textViewFrage1 = (TextView) findViewById(R.id.textView_Frage1);
        // Keeps the label in step with the slider while it moves; the bar's own progress is read,
        // which equals the value passed in.
        seekBarFrage1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                textViewFrage1.setText("Anzahl der Bilder: " + seekBarFrage1.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        toggleButtonFrage2 = (ToggleButton) findViewById(R.id.toggleButton_Frage2);

        toggleButtonFrage3 = (ToggleButton) findViewById(R.id.toogleButton_Frage3);

        editTextFrage4 = (EditText) findViewById(R.id.editText_Frage4);

        toggleButtonFrage5 = (ToggleButton) findViewById(R.id.toogleButton_Frage5);

        toggleButtonFrage6 = (ToggleButton) findViewById(R.id.toogleButton_Frage6);

        editTextFrage7 = (EditText) findViewById(R.id.editText_Frage7);

        toggleButtonFrage8 = (ToggleButton) findViewById(R.id.toogleButton_Frage8);

        buttonAuswertung_A1 = (Button) findViewById(R.id.button_Auswertung);
        buttonAuswertung_A1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                auswertungAngebotspruefen();
            }
        });

        textViewAuswertung_CardView1 = (TextView) findViewById(R.id.textView_CardView1_Auswertung);

        textViewAuswertung_CardView2 = (TextView) findViewById(R.id.textView_Auswertung_CardView2);

        progressBarAuswertung_A1 = (ProgressBar) findViewById(R.id.progressBar_Auswertung_A1);

        textViewProgressBar_Auswertung_A1 = (TextView) findViewById(R.id.textView_ProgressBar_Auswertung_A1);

        // Every tap on the price field clears it, so a new value can be typed without deleting the
        // old one first.
        editTextFrage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextFrage4.setText("");
            }
        });

        // Same clearing behaviour for the mileage field.
        editTextFrage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editTextFrage7.setText("");
            }
        });

        // Each share button passes its own fixed text to buttonTeilenProzedur.
        buttonTeilenKosten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonTeilenProzedur("Du möchtest erfahren was eine gebrauchte 125er Kosten darf? Dann installiere noch heute die App! https://play.google.com/store/apps/developer?id=ExampleDeveloper");

            }
        });

        scrollView_A1 = (ScrollView) findViewById(R.id.scrollView_A1);
        scrollView_Kosten_A1 = (ScrollView) findViewById(R.id.scrollView_Kosten_A1);

        buttonTeilenBilder = (Button) findViewById(R.id.button_bilder_teilen);
        buttonTeilenBilder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonTeilenProzedur("Du möchtest erfahren wie Bilder beim Verkauf einer 125er aussehen sollten?  Dann installiere noch heute die App! https://play.google.com/store/apps/developer?id=ExampleDeveloper");

            }
        });

        buttonTeilenTechnischeDaten = (Button) findViewById(R.id.button_technischeDaten_teilen);
        buttonTeilenTechnischeDaten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonTeilenProzedur("Du möchtest erfahren auf welche technische Daten du beim Kauf einer 125er achten solltest?  Dann installiere noch heute die App! https://play.google.com/store/apps/developer?id=ExampleDeveloper");

            }
        });

        buttonTeilenBeschreibung = (Button) findViewById(R.id.button_Beschreibung_teilen);
        buttonTeilenBeschreibung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonTeilenProzedur("Du möchtest erfahren auf was du bei der Beschreibung einer gebrauchten 125er achten solltest?  Dann installiere noch heute die App! https://play.google.com/store/apps/developer?id=ExampleDeveloper");


            }
        });

        // Costs page: hides the menu and the bottom bar and shows the page and the back button;
        // onBackPressed reverses all four steps.
        buttonKostenMehrErfahren = (Button) findViewById(R.id.button_Kosten_mehr_erfahren);
        buttonKostenMehrErfahren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menueAusblenden();
                navigation.setVisibility(View.INVISIBLE);
                scrollView_Kosten_A1.setVisibility(View.VISIBLE);
                floatingActionButtonZurueck.setVisibility(View.VISIBLE);


            }
        });


        button_YZFR125_Mobile = (Button) findViewById(R.id.button_YZFR125_Mobile);
        button_YZFR125_Mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed search page through internetseitenAufruf, which leaves the app for
                // whatever app handles the address.
                internetseitenAufruf(intentYZFRMobile, "https://suchen.mobile.de/fahrzeuge/search.html?damageUnrepaired=ALSO_DAMAGE_UNREPAIRED&isSearchRequest=true&makeModelVariant1.makeId=26000&makeModelVariant1.modelDescription=YZF-R+125+&maxPowerAsArray=PS&minPowerAsArray=PS&scopeId=MB&sfmr=false");

            }
        });

        button_KTM_Mobile = (Button) findViewById(R.id.button_KTM_Mobile);
        button_KTM_Mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internetseitenAufruf(intentKTMInternetseite, "https://www.ktm.com/de/");
            }
        });


        // The floating button takes the same path as the system back key, so both return to the
        // menu.
        floatingActionButtonZurueck = (FloatingActionButton) findViewById(R.id.floatingActionButton_Zurueck);
        floatingActionButtonZurueck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        scrollViewAuswertung_A1 = (ScrollView) findViewById(R.id.scrollView_Auswertung_A1);

        scrollView_Bilder_A1 = (ScrollView) findViewById(R.id.scrollView_Bilder_A1);
        buttonBilderMehrErfahren = (Button) findViewById(R.id.button_bilder_mehr_erfahren);
        buttonBilderMehrErfahren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView_Bilder_A1.setVisibility(View.VISIBLE);
                menueAusblenden();
                floatingActionButtonZurueck.setVisibility(View.VISIBLE);
                navigation.setVisibility(View.INVISIBLE);
            }
        });

        scrollView_technischeDaten_A1 = (ScrollView) findViewById(R.id.scrollView_technischeDaten_A1);
        buttontechnischeDatenMehrErfahren = (Button) findViewById(R.id.button_technischeDaten_mehr_erfahren);
        buttontechnischeDatenMehrErfahren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menueAusblenden();
                navigation.setVisibility(View.INVISIBLE);
                scrollView_technischeDaten_A1.setVisibility(View.VISIBLE);
                floatingActionButtonZurueck.setVisibility(View.VISIBLE);
            }
        });


        scrollView_Beschreibung_A1 = (ScrollView) findViewById(R.id.scrollView_Beschreibung_A1);
        buttonBeschreibungMehrErfahren = (Button) findViewById(R.id.button_Beschreibung_mehrErfahren);
        buttonBeschreibungMehrErfahren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menueAusblenden();
                navigation.setVisibility(View.INVISIBLE);
                scrollView_Beschreibung_A1.setVisibility(View.VISIBLE);
                floatingActionButtonZurueck.setVisibility(View.VISIBLE);
            }
        });

        scrollViewFragebogen1 = (ScrollView) findViewById(R.id.scrollView_Fragebogen1);
        buttonAngebotpruefen = (Button) findViewById(R.id.button_Angebotpruefen_A1);
        // Opens the questionnaire and hides its own button, which only menueAnzeigen shows again,
        // so the state cannot be reset twice while the questionnaire is open.
        buttonAngebotpruefen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                menueAusblenden();
                navigation.setVisibility(View.INVISIBLE);
                scrollViewFragebogen1.setVisibility(View.VISIBLE);
                floatingActionButtonZurueck.setVisibility(View.VISIBLE);
                buttonAngebotpruefen.setVisibility(View.INVISIBLE);
                // The evaluation only ever adds to these values, so without this reset a second
                // check would carry over the points, the veto and the reasons of the first.
                punkteAuswertung = 0;
                angebotVertretbar_A1 = true;
                // The evaluation appends to these headings, except the picture check, which can
                // overwrite the second one.
                textViewAuswertung_CardView1.setText("Gründe für einen Kauf: \n");
                textViewAuswertung_CardView2.setText("Gründe gegen einen Kauf: \n");

                // Makes sure no detail page stays visible under the questionnaire.
                scrollView_Beschreibung_A1.setVisibility(View.INVISIBLE);
                scrollView_technischeDaten_A1.setVisibility(View.INVISIBLE);
                scrollView_Bilder_A1.setVisibility(View.INVISIBLE);
                scrollView_Kosten_A1.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Sends the text as a plain-text ACTION_SEND intent; the system decides which app receives it
     * or lets the user choose.
     */
    private void buttonTeilenProzedur(String textSeinTeilen) {
        Intent yourShareIntent = new Intent();
        yourShareIntent.setAction(Intent.ACTION_SEND);
        yourShareIntent.putExtra(Intent.EXTRA_TEXT, textSeinTeilen);
        yourShareIntent.setType("text/plain");
        startActivity(yourShareIntent);

    }

    /**
     * Builds its own ACTION_VIEW intent from the parsed address and starts it.
     */
    private void internetseitenAufruf(Intent intentToStart, String internetseitenAdresse) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(internetseitenAdresse)));

    }

    /**
     * Hides only the menu page; each caller hides the bottom bar and shows its target page itself.
     */
    private void menueAusblenden() {
        scrollView_A1.setVisibility(View.INVISIBLE);

    }

    /**
     * Shows the menu again and hides every detail screen, the questionnaire and the back button.
     * It also restores buttonAngebotpruefen, which is hidden while the questionnaire is open, and
     * the bottom bar, which is hidden while a detail screen or the questionnaire is open.
     */
    private void menueAnzeigen() {
        // The bottom bar is looked up again by id because onCreate keeps it only in a local
        // variable.
        findViewById(R.id.navigation).setVisibility(View.VISIBLE);
        scrollView_Kosten_A1.setVisibility(View.INVISIBLE);
        scrollView_A1.setVisibility(View.VISIBLE);
        floatingActionButtonZurueck.setVisibility(View.INVISIBLE);
        scrollView_Bilder_A1.setVisibility(View.INVISIBLE);
        scrollView_technischeDaten_A1.setVisibility(View.INVISIBLE);
        scrollView_Beschreibung_A1.setVisibility(View.INVISIBLE);
        scrollViewFragebogen1.setVisibility(View.INVISIBLE);
        buttonAngebotpruefen.setVisibility(View.VISIBLE);
    }

    /**
     * Adds points for each answer to punkteAuswertung and appends reasons to both cards. It never
     * resets them itself; that happens when buttonAngebotpruefen is clicked and in the price
     * dialog's OK before it calls this again. Three answers subtract a point, so the total can
     * fall to -3.
     */
    private void auswertungAngebotspruefen() {

        // A NullPointerException anywhere below skips the rest, including the result screen, and
        // only shows a toast; points and reasons added before it stay in place.
        try {
            // Example: a progress of 5 fails the first test, passes the second and adds 1 point.
            if (seekBarFrage1.getProgress() <= 2) {

                punkteAuswertung = punkteAuswertung + 0;
                // This sets the text instead of appending, so it replaces the heading written at
                // reset; it is the first write to this card in the run, so no earlier reason is
                // lost.
                textViewAuswertung_CardView2.setText("Gründe gegen die ein Kauf sprechen: \n" +
                        "- Anzahl der Bilder unter 2. Dies ist ein deutliches Anzeichen von Unprofessionallität.\n");


            } else if (seekBarFrage1.getProgress() > 2 && seekBarFrage1.getProgress() <= 6) {

                punkteAuswertung = punkteAuswertung + 1;

            } else if (seekBarFrage1.getProgress() > 6 && seekBarFrage1.getProgress() <= 9) {

                punkteAuswertung = punkteAuswertung + 2;

            } else {
                punkteAuswertung = punkteAuswertung + 3;

                textViewAuswertung_CardView1.setText(textViewAuswertung_CardView1.getText() + "\n" +
                        "- Viele Bilder signalisieren einen seriösen Verkäufer, sodass du dir fast sicher sein kannst, dass das Angebot vertrauenswürdig und ehrlich ist.\n");
            }

            if (toggleButtonFrage2.isChecked()) {
                punkteAuswertung = punkteAuswertung + 1;

            } else {
                textViewAuswertung_CardView2.setText(textViewAuswertung_CardView2.getText() + "\n" +
                        "- geringe Bildqualität --> unprofessionell\n");

                punkteAuswertung = punkteAuswertung + 0;
            }

            if (toggleButtonFrage3.isChecked()) {
                punkteAuswertung = punkteAuswertung + 1;

                textViewAuswertung_CardView1.setText(textViewAuswertung_CardView1.getText() + "\n" +
                        "- Bilder vom Tacho zeigen den wirklichen Kilometerstand an. So kann nicht mit weniger Kilometer, als die Maschine wirklich hat, geworben werden\n");

            } else {

                punkteAuswertung = punkteAuswertung + 0;
            }


            // Only the price parse is guarded here; an empty field, non-digits or a number beyond
            // int range throws NumberFormatException and opens the dialog instead of scoring the
            // price.
            try {


                // Price bands: up to 1500 gives 0 with a warning, 1501 to 2000 gives 1, 2001 to
                // 2900 gives 2, 2901 to 3800 gives 3, 3801 to 4400 takes 1 away, and above 4400
                // sets the veto without changing points. Example: 2500 adds 2 and appends the
                // reasonable-price line.
                if (Integer.parseInt(editTextFrage4.getText().toString()) <= 1500) {


                    textViewAuswertung_CardView2.setText(textViewAuswertung_CardView2.getText() + "\n" +
                            "- Preis überaus gering. Prüfe das Angebot nochmal genau und finde heraus wie es zu so einem Preis kommt\n");
                    punkteAuswertung = punkteAuswertung + 0;


                } else if (Integer.parseInt(editTextFrage4.getText().toString()) > 1500 &&
                        Integer.parseInt(editTextFrage4.getText().toString()) <= 2000) {

                    punkteAuswertung++;


                } else if (Integer.parseInt(editTextFrage4.getText().toString()) > 2000 &&
                        Integer.parseInt(editTextFrage4.getText().toString()) <= 2900) {


                    punkteAuswertung = punkteAuswertung + 2;

                    textViewAuswertung_CardView1.setText(textViewAuswertung_CardView1.getText() + "\n" +

                            "- Vernünftiger Preis. Sind die Kilometer auch in Ordnung?\n");

                } else if (Integer.parseInt(editTextFrage4.getText().toString()) > 2900 &&
                        Integer.parseInt(editTextFrage4.getText().toString()) <= 3800) {

                    punkteAuswertung = punkteAuswertung + 3;
                    textViewAuswertung_CardView1.setText(textViewAuswertung_CardView1.getText() + "\n" +

                            "- Vernünftiger Preis. Sind die Kilometer auch in Ordnung?\n");


                } else if (Integer.parseInt(editTextFrage4.getText().toString()) > 3800 &&
                        Integer.parseInt(editTextFrage4.getText().toString()) <= 4400) {


                    textViewAuswertung_CardView2.setText(textViewAuswertung_CardView2.getText() + "\n" +
                            "- zu hoher Preis für eine gebrauchte 125er. Schaue dich lieber nach einer neuen für etwa den gleichen " +
                            "Preis um. Natürlich kann der Preis auch durch besondere Modifikationen gerechtfertigt sein. Prüfe das Angebot und handle etwas!\n ");

                    punkteAuswertung--;

                } else if (Integer.parseInt(editTextFrage4.getText().toString()) > 4400) {
                    // The typed price is echoed into the reason before the veto is set.
                    textViewAuswertung_CardView2.setText(textViewAuswertung_CardView2.getText() + "\n" +
                            "- " + editTextFrage4.getText() + "€" + " sind für eine gebrauchte 125er zu viel."
                            + " \n ");
                    angebotVertretbar_A1 = false;


                }
            } catch (NumberFormatException e) {

                // builder.show() does not wait for an answer, so this run goes on below without
                // price points and still shows its result. Pressing OK copies the typed number
                // into the price field, resets the points, the veto and both card headings as
                // buttonAngebotpruefen does, and calls this method again.
                AlertDialog.Builder builder = new AlertDialog.Builder(BottomNavigationActivity_Menue.this);
                builder.setTitle("Preis eingeben!");


                // Number input without the signed flag, so no minus sign can be typed; pressing OK
                // on an empty field copies the empty text back, the parse fails again and the same
                // dialog opens again.
                final EditText input = new EditText(BottomNavigationActivity_Menue.this);

                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                builder.setView(input);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copying the value into the price field lets the rerun parse it like a
                        // normal entry.
                        editTextFrage4.setText(input.getText());
                        punkteAuswertung = 0;
                        angebotVertretbar_A1 = true;
                        textViewAuswertung_CardView1.setText("Gründe für einen Kauf: \n");
                        textViewAuswertung_CardView2.setText("Gründe gegen einen Kauf: \n");
                        auswertungAngebotspruefen();
                    }
                });


                // Shows the dialog and returns at once, so the remaining checks below still run in
                // this pass.
                builder.show();
            }
            // Own price limit: 1 point if within it, otherwise a reason against and no points.
            if (toggleButtonFrage5.isChecked()) {


                punkteAuswertung = punkteAuswertung + 1;

                textViewAuswertung_CardView1.setText(textViewAuswertung_CardView1.getText() + "\n" +

                        "- Preis im eigenen Rahmen.\n");
            } else {


                textViewAuswertung_CardView2.setText(textViewAuswertung_CardView2.getText() + "\n" +
                        "- Eigene Obergrenze übertroffen. Hast du wirklich genung Geld? Musst du Schulden aufbauen?\n ");


                punkteAuswertung = punkteAuswertung + 0;
            }
            // Inspection still valid gives 3 points; its absence is one of the three checks that
            // take a point away.
            if (toggleButtonFrage6.isChecked()) {

                punkteAuswertung = punkteAuswertung + 3;

                textViewAuswertung_CardView1.setText(textViewAuswertung_CardView1.getText() + "\n" +

                        "- TÜV/HU noch vorhanden.\n");
            } else {


                textViewAuswertung_CardView2.setText(textViewAuswertung_CardView2.getText() + "\n" +
                        "- Kein TÜV/HU? Frage, ob dieser vor Verkauf verlängert werden kann.\n");

                punkteAuswertung--;

            }

            // Mileage bands: up to 8000 gives 3, 8001 to 14000 gives 2, 14001 to 20000 gives 1,
            // 20001 to 40000 takes 1 away, and above 40000 sets the veto. Example: 12000 km adds 2
            // points and no reason text.
            try {
                if (Integer.parseInt(editTextFrage7.getText().toString()) <= 8000) {


                    punkteAuswertung = punkteAuswertung + 3;
                    textViewAuswertung_CardView1.setText(textViewAuswertung_CardView1.getText() + "\n" +
                            "- Wenige Kilometer.\n");


                } else if (Integer.parseInt(editTextFrage7.getText().toString()) > 8000 &&
                        Integer.parseInt(editTextFrage7.getText().toString()) <= 14000) {

                    punkteAuswertung = punkteAuswertung + 2;


                } else if (Integer.parseInt(editTextFrage7.getText().toString()) > 14000 &&
                        Integer.parseInt(editTextFrage7.getText().toString()) <= 20000) {

                    punkteAuswertung++;

                } else if (Integer.parseInt(editTextFrage7.getText().toString()) > 20000 &&
                        Integer.parseInt(editTextFrage7.getText().toString()) <= 40000) {
                    punkteAuswertung--;
                    textViewAuswertung_CardView2.setText(textViewAuswertung_CardView2.getText() + "\n" +

                            "- Recht viele Kilometer. Falls du vor hast nur wenig zu fahren ist das in Ordnung, ansonsten solltest du das Angebot nochmals sorgfältig überdenken.\n");


                } else if (Integer.parseInt(editTextFrage7.getText().toString()) > 40000) {

                    angebotVertretbar_A1 = false;

                    textViewAuswertung_CardView2.setText(textViewAuswertung_CardView2.getText() + "\n" +
                            "- 125er sind nicht gerade für lange Laufleistungen aufgelegt. \n" +
                            editTextFrage7.getText() + "km sind deshalb eindeutig zu viel!");

                }
            } catch (NumberFormatException e) {
                // The run goes on without mileage points, so the result is still shown.
                Toast.makeText(this, "Bitte Kilometerstand eintragen!", Toast.LENGTH_SHORT).show();

            }
            // A good description gives 3 points; otherwise only a reason against is added.
            if (toggleButtonFrage8.isChecked()) {

                punkteAuswertung = punkteAuswertung + 3;

            } else {

                punkteAuswertung = punkteAuswertung + 0;
                textViewAuswertung_CardView2.setText(textViewAuswertung_CardView2.getText() + "" +
                        "\n- Unprofessionelle Beschreibung");


            }

            // A veto from price or mileage overrides any point total: the bar is set to 0 and a
            // fixed refusal is shown.
            if (angebotVertretbar_A1 == false) {

                progressBarAuswertung_A1.setProgress(0);
                textViewProgressBar_Auswertung_A1.setText("Meiner Meinung nach solltest du dieses Angebot nicht warnehmen!" +
                        " Kilometer bzw. Preis ist eindeutig zu hoch.");


            } else {


                // Share of the maximum reachable score (18 points) in percent. For example, 10 points
                // gives 10 / 18 = 0.556, so this holds 55.6, and the text shows 56% after Math.round.
                prozentAuswertung_A1 = (double) punkteAuswertung / 18 * 100;

                // Math.round of a double gives a long; with the lowest total of -3 points the
                // value is -16.7 and the text shows -17%.
                textViewProgressBar_Auswertung_A1.setText("Meiner Meinung nach solltest du dieses Angebot zu " +
                        Math.round(prozentAuswertung_A1) + "% warnehmen!");


                // The bar gets the point total itself, so how full it looks depends on its maximum
                // in the layout.
                progressBarAuswertung_A1.setProgress(punkteAuswertung);

            }
            // Reached only if no NullPointerException occurred above; the result replaces the
            // questionnaire on screen.
            scrollViewAuswertung_A1.setVisibility(View.VISIBLE);
            scrollViewFragebogen1.setVisibility(View.INVISIBLE);

        } catch (NullPointerException e) {
            // Reached when a view or value above is null; the questionnaire stays open for another
            // try.
            Toast.makeText(this, "Bitte Werte eintragen!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overrides the system back key without calling super, so back never closes the activity from
     * here and always returns to the menu.
     */
    @Override
    public void onBackPressed() {
        menueAnzeigen();
        // menueAnzeigen already hides the questionnaire; the result page is hidden only here, so
        // calling menueAnzeigen alone would leave it showing.
        scrollViewFragebogen1.setVisibility(View.INVISIBLE);
        scrollViewAuswertung_A1.setVisibility(View.INVISIBLE);

    }

}
