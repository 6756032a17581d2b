/*
 * Runs a single-screen calculator that adds or subtracts two durations, each entered as days,
 * hours, minutes and seconds across eight text fields. The Calc listener parses both rows into the
 * int fields, computes the result into the erg fields, and shows it in four result views. UseRow
 * later reads those same erg fields to copy the result into the first row, so the fields are the
 * state the listeners share. Clear empties the inputs and shows zeros, and Info opens a dialog
 * with a clickable link. Every button gives a short vibration first, and onCreate starts the ad
 * and push-notification libraries before wiring the views.
 */
package peltadex.besttimecalculator;

import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

public class MainActivity extends AppCompatActivity {

    /**
     * The two input rows, parsed again on each Calc click; an empty field counts as 0.
     */
    int days1;
    int days2;
    int hours1;
    int hours2;
    int minutes1;
    int minutes2;
    int seconds1;
    int seconds2;
    /**
     * Last computed result. These start at 0 and keep their values across clicks. They change only
     * when a calculation gets past all eight parses, so UseRow copies whatever the last successful
     * Calc produced.
     */
    int ergdays;
    int erghours;
    int ergminutes;
    int ergseconds;
    /**
     * Carries from seconds to minutes, from minutes to hours and from hours to days in the
     * addition path; they are reset to 0 before each calculation.
     */
    int ubertragsec;
    int ubertragmin;
    int ubertragstd;
    /**
     * Totals in seconds used by subtraction. sumday holds the remainder after whole days and
     * sumhours the remainder after whole hours.
     */
    long sum1;
    long sum2;
    long ergsum;
    long sumday;
    long sumhours;
    int summinutes;
    int sumseconds;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // ADS
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        // The banner view is taken from the layout and given a request built with default
        // settings.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // ONESIGNAL
        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // The views are held in final locals so the anonymous listeners below can capture them.
        final EditText Days1 = (EditText) findViewById(R.id.Days1);
        final EditText Days2 = (EditText) findViewById(R.id.Days2);
        final EditText Hours1 = (EditText) findViewById(R.id.Hours1);
        final EditText Hours2 = (EditText) findViewById(R.id.Hours2);
        final EditText Minutes1 = (EditText) findViewById(R.id.Minutes1);
        final EditText Minutes2 = (EditText) findViewById(R.id.Minutes2);
        final EditText Seconds1 = (EditText) findViewById(R.id.Seconds1);
        final EditText Seconds2 = (EditText) findViewById(R.id.Seconds2);
        final TextView ErgDays = (TextView) findViewById(R.id.ergdays);
        final TextView ErgHours = (TextView) findViewById(R.id.erghours);
        final TextView ErgMinutes = (TextView) findViewById(R.id.ergminutes);
        final TextView ErgSeconds = (TextView) findViewById(R.id.ergseconds);
        final Button Calc = (Button) findViewById(R.id.calc);
        final Button Clear = (Button) findViewById(R.id.clear);
        final Button UseRow = (Button) findViewById(R.id.getlastrow);
        final Button InfoButton = (Button) findViewById(R.id.infobutton);
        final RadioButton Add = (RadioButton) findViewById(R.id.RadioAdd);
        final RadioButton Sub = (RadioButton) findViewById(R.id.RadioSub);
        // All three calls return the system vibrator service. The separate names only tell which
        // listener uses each, and InfoButton reuses rowVibrator.
        final Vibrator calcVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        final Vibrator clearVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        final Vibrator rowVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Reads both rows, then adds or subtracts depending on which radio button is checked. If
        // neither is checked, the click only hides the keyboard and vibrates.
        Calc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close Keyboard
                try {
                    // getCurrentFocus returns null when no view has focus, which makes the next
                    // line throw. The catch ignores that so the calculation still runs.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }

                // Vibrate
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // VibrationEffect exists from API 26 on; older devices use the duration-only
                    // overload, and both give 80 ms.
                    calcVibrator.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                else {
                    calcVibrator.vibrate(80);
                }

                // Only NumberFormatException is caught. The erg fields are assigned after all
                // eight parses, so a bad entry leaves the previous result in place.
                try {
                    // ADDITION
                    if (Add.isChecked()) {
                        // CATCH VALUES FROM EDITTEXTS
                        if (Days1.getText().toString().matches("")) {
                            days1 = 0;
                        } else {
                            // Integer.valueOf throws NumberFormatException for text that is not an
                            // int, such as a sign on its own or a value above 2147483647.
                            days1 = Integer.valueOf(Days1.getText().toString());
                        }
                        // matches("") is true only for an empty string, so a field holding spaces
                        // goes to Integer.valueOf and throws.
                        if (Days2.getText().toString().matches("")) {
                            days2 = 0;
                        } else {
                            days2 = Integer.valueOf(Days2.getText().toString());
                        }
                        if (Hours1.getText().toString().matches("")) {
                            hours1 = 0;
                        } else {
                            hours1 = Integer.valueOf(Hours1.getText().toString());
                        }
                        if (Hours2.getText().toString().matches("")) {
                            hours2 = 0;
                        } else {
                            hours2 = Integer.valueOf(Hours2.getText().toString());
                        }
                        if (Minutes1.getText().toString().matches("")) {
                            minutes1 = 0;
                        } else {
                            minutes1 = Integer.valueOf(Minutes1.getText().toString());
                        }
                        if (Minutes2.getText().toString().matches("")) {
                            minutes2 = 0;
                        } else {
                            minutes2 = Integer.valueOf(Minutes2.getText().toString());
                        }
                        if (Seconds1.getText().toString().matches("")) {
                            seconds1 = 0;
                        } else {
                            seconds1 = Integer.valueOf(Seconds1.getText().toString());
                        }
                        if (Seconds2.getText().toString().matches("")) {
                            seconds2 = 0;
                        } else {
                            seconds2 = Integer.valueOf(Seconds2.getText().toString());
                        }

                        // ADDITION ALGORITHM

                        // Intermediate-variable
                        ubertragsec = 0;
                        ubertragmin = 0;
                        ubertragstd = 0;

                        // SECONDS
                        ergseconds = seconds1 + seconds2;
                        // The carry is found by division, so inputs far above 59 also fold in.
                        // Example: 45 s + 30 s = 75, giving carry 75 / 60 = 1 and 75 - 60 = 15
                        // seconds; 130 s would give carry 2 and 10 s.
                        if (ergseconds > 59) {
                            ubertragsec = ergseconds / 60;
                            ergseconds = ergseconds - (ubertragsec * 60);
                        }
                        // MINUTES
                        ergminutes = (minutes1 + minutes2) + ubertragsec;
                        // Same step for minutes, with the seconds carry added first; for example
                        // 50 + 20 + 1 = 71 gives carry 1 and 11 minutes.
                        if (ergminutes > 59) {
                            ubertragmin = ergminutes / 60;
                            ergminutes = ergminutes - (ubertragmin * 60);
                        }
                        // HOURS
                        erghours = (hours1 + hours2) + ubertragmin;
                        // Hours wrap at 24, not 60; for example 20 + 10 = 30 gives one day carried
                        // and 6 hours. Days take the final carry with no upper wrap.
                        if (erghours > 23) {
                            ubertragstd = erghours / 24;
                            erghours = erghours - (ubertragstd * 24);
                        }
                        // DAYS
                        ergdays = days1 + days2 + ubertragstd;

                        // ERGDAYS / ERGHOURS / ERGMINUTES / ERGSECONDS
                        ErgDays.setText(String.valueOf(ergdays));
                        ErgHours.setText(String.valueOf(erghours));
                        ErgMinutes.setText(String.valueOf(ergminutes));
                        ErgSeconds.setText(String.valueOf(ergseconds));
                    }

                    // SUBTRACTION
                    if (Sub.isChecked()) {

                        // CATCH VALUES FROM EDITTEXTS
                        if (Days1.getText().toString().matches("")) {
                            days1 = 0;
                        } else {
                            days1 = Integer.valueOf(Days1.getText().toString());
                        }
                        if (Days2.getText().toString().matches("")) {
                            days2 = 0;
                        } else {
                            days2 = Integer.valueOf(Days2.getText().toString());
                        }
                        if (Hours1.getText().toString().matches("")) {
                            hours1 = 0;
                        } else {
                            hours1 = Integer.valueOf(Hours1.getText().toString());
                        }
                        if (Hours2.getText().toString().matches("")) {
                            hours2 = 0;
                        } else {
                            hours2 = Integer.valueOf(Hours2.getText().toString());
                        }
                        if (Minutes1.getText().toString().matches("")) {
                            minutes1 = 0;
                        } else {
                            minutes1 = Integer.valueOf(Minutes1.getText().toString());
                        }
                        if (Minutes2.getText().toString().matches("")) {
                            minutes2 = 0;
                        } else {
                            minutes2 = Integer.valueOf(Minutes2.getText().toString());
                        }
                        if (Seconds1.getText().toString().matches("")) {
                            seconds1 = 0;
                        } else {
                            seconds1 = Integer.valueOf(Seconds1.getText().toString());
                        }
                        if (Seconds2.getText().toString().matches("")) {
                            seconds2 = 0;
                        } else {
                            seconds2 = Integer.valueOf(Seconds2.getText().toString());
                        }

                        // SUBTRACTION ALGORITHM

                        // Intermediate-variable
                        ubertragsec = 0;
                        ubertragmin = 0;
                        ubertragstd = 0;

                        // Subtraction works on total seconds instead of borrowing unit by unit. For
                        // example, 1 d 0 h 0 m 10 s = 86410. An int holds at most about 24855 days in
                        // seconds, so the sums are longs.
                        sum1 = seconds1 + (minutes1 * 60L) + (hours1 * (60 * 60L) + (days1 * (24 * 60 * 60L)));
                        sum2 = seconds2 + (minutes2 * 60L) + (hours2 * (60 * 60L) + (days2 * (24 * 60 * 60L)));
                        // ergsum is negative when the second duration is longer. Java division
                        // truncates toward zero, so every part then gets the same sign: 10 s minus
                        // 70 s gives -60, shown as 0 d 0 h -1 m 0 s.
                        ergsum = sum1 - sum2;
                        // Each step divides the remainder and passes on what is left. Example: 1 d
                        // 2 h 3 m 4 s minus 5 s is 93784 - 5 = 93779, which gives 1 day with 7379
                        // left, then 2 h with 179 left, then 2 m and 59 s.
                        ergdays = (int) (ergsum / (24 * 60 * 60));
                        // The L makes ergdays * 86400 a long product, since a large day count
                        // times 86400 overflows int.
                        sumday = ergsum - (ergdays * (24 * 60 * 60L));
                        erghours = (int) (sumday / (60 * 60));
                        sumhours = sumday - (erghours * (60 * 60));
                        ergminutes = (int) (sumhours / 60);
                        ergseconds = (int) (sumhours - (ergminutes * 60));

                        // ERGDAYS / ERGHOURS / ERGMINUTES / ERGSECONDS
                        ErgDays.setText(String.valueOf(ergdays));
                        ErgHours.setText(String.valueOf(erghours));
                        ErgMinutes.setText(String.valueOf(ergminutes));
                        ErgSeconds.setText(String.valueOf(ergseconds));
                    }
                } catch (NumberFormatException e) {
                    // A sign on its own or a value beyond the int range is no number: the old
                    // results stay shown.
                    Toast.makeText(MainActivity.this, "Please enter whole numbers", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Resets the inputs to empty and the shown results to 0. It leaves the erg fields
        // unchanged, so a later UseRow still copies the last computed result.
        Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    clearVibrator.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                else {
                    clearVibrator.vibrate(80);
                }

                ErgDays.setText("0");
                ErgHours.setText("0");
                ErgMinutes.setText("0");
                ErgSeconds.setText("0");
                Days1.setText("");
                Days2.setText("");
                Hours1.setText("");
                Hours2.setText("");
                Minutes1.setText("");
                Minutes2.setText("");
                Seconds1.setText("");
                Seconds2.setText("");
            }
        });

        // Copies the last result into the first row and empties the second, so the next Calc
        // chains another duration onto it. Before any calculation the erg fields are 0, so the row
        // fills with zeros.
        UseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    rowVibrator.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                else {
                    rowVibrator.vibrate(80);
                }

                Days1.setText(String.valueOf(ergdays));
                Days2.setText("");
                Hours1.setText(String.valueOf(erghours));
                Hours2.setText("");
                Minutes1.setText(String.valueOf(ergminutes));
                Minutes2.setText("");
                Seconds1.setText(String.valueOf(ergseconds));
                Seconds2.setText("");
            }
        });

        // Vibrates like the other buttons, then shows the privacy text in a dialog with a single
        // OK button that only dismisses it.
        InfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    rowVibrator.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                else {
                    rowVibrator.vibrate(80);
                }
                final SpannableString link = new SpannableString("http://policy.example/privacy.html");
                // Linkify.ALL turns the URL text into a link span inside the string used as the
                // message.
                Linkify.addLinks(link, Linkify.ALL);
                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Privacy Policy")
                        .setPositiveButton(android.R.string.ok, null)
                        .setMessage(link)
                        .create();
                // The message view is looked up only after show(), once the dialog's content
                // exists. LinkMovementMethod then lets a tap on the span open the link.
                dialog.show();
                // Make the link clickable
                ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
