/*
 * Drives MainActivity through Robolectric: start() builds a fresh activity for every test, type()
 * fills a row of days, hours, minutes and seconds fields, calculate() checks an operation radio
 * button and clicks calc, and shown() reads a row back. Each row is compared as one space-joined
 * string, so "0 0 0 0" is the untouched result row and "   " is a row of four empty fields. The
 * tests cover carrying between units, negative differences, rejected input, clear, reuse of the
 * last result, the info dialog and vibration.
 */
package peltadex.besttimecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Fields run days, hours, minutes, seconds, and type() and shown() pair values with ids in
     * this order.
     */
    private static final int[] ROW1 = {R.id.Days1, R.id.Hours1, R.id.Minutes1, R.id.Seconds1};
    private static final int[] ROW2 = {R.id.Days2, R.id.Hours2, R.id.Minutes2, R.id.Seconds2};
    private static final int[] RESULT = {R.id.ergdays, R.id.erghours, R.id.ergminutes, R.id.ergseconds};

    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out; a new activity per test keeps state from carrying over.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    /**
     * values needs at least row.length entries or the loop throws ArrayIndexOutOfBoundsException;
     * extra values are ignored.
     */
    private void type(int[] row, String... values) {
        for (int i = 0; i < row.length; i++) {
            view(row[i]).setText(values[i]);
        }
    }

    private String shown(int[] row) {
        String[] texts = new String[row.length];
        for (int i = 0; i < row.length; i++) {
            texts[i] = view(row[i]).getText().toString();
        }
        // Four empty fields join to three spaces.
        return String.join(" ", texts);
    }

    /**
     * The radio button is clicked first so the operation is checked before calc reads the inputs.
     */
    private void calculate(int operation, String[] first, String[] second) {
        view(operation).performClick();
        type(ROW1, first);
        type(ROW2, second);
        view(R.id.calc).performClick();
    }

    @Test
    public void startsWithZeroResults() {
        assertEquals("0 0 0 0", shown(RESULT));
    }

    @Test
    public void addCarriesThroughEveryUnitAndTakesEmptyAsZero() {
        // Seconds 50+80=130 give 10 and carry 2, minutes 40+30+2=72 give 12 and carry 1, hours
        // 20+10+1=31 give 7 and carry 1, days 1+0+1=2; the empty Days2 counts as 0.
        calculate(R.id.RadioAdd, new String[] {"1", "20", "40", "50"}, new String[] {"", "10", "30", "80"});
        assertEquals("2 7 12 10", shown(RESULT));
    }

    @Test
    public void subtractGivesPositiveAndNegativeDifferences() {
        // 172810 s minus 3620 s is 169190 s, which splits into 1 day, 22 hours, 59 minutes and 50
        // seconds.
        calculate(R.id.RadioSub, new String[] {"2", "0", "0", "10"}, new String[] {"0", "1", "0", "20"});
        assertEquals("1 22 59 50", shown(RESULT));

        // 0 minus 90 s is -90 s, and both nonzero units carry the minus sign rather than borrowing
        // from a larger unit.
        calculate(R.id.RadioSub, new String[] {"", "", "", ""}, new String[] {"", "", "", "90"});
        assertEquals("0 0 -1 -30", shown(RESULT));

        // 30000 days is 2592000000 s, above Integer.MAX_VALUE, so this passes only if the
        // difference is not computed in int.
        calculate(R.id.RadioSub, new String[] {"30000", "", "", ""}, new String[] {"", "", "", "1"});
        assertEquals("29999 23 59 59", shown(RESULT));
    }

    @Test
    public void calculateReportsTextThatIsNoIntAndKeepsResults() {
        // A lone "-" is not a whole number, so calc shows the toast and leaves the results as they
        // were.
        calculate(R.id.RadioAdd, new String[] {"-", "", "", ""}, new String[] {"", "", "", ""});
        assertEquals("0 0 0 0", shown(RESULT));
        assertEquals("Please enter whole numbers", ShadowToast.getTextOfLatestToast());

        // 3000000000 does not fit an int and is rejected like "-"; the count of 2 shows that it
        // raised a toast of its own.
        calculate(R.id.RadioSub, new String[] {"", "", "", ""}, new String[] {"3000000000", "", "", ""});
        assertEquals("0 0 0 0", shown(RESULT));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void calculateWithNoOperationCheckedKeepsResults() {
        // No radio button is checked at start, so calc has no operation and changes nothing.
        type(ROW1, "1", "2", "3", "4");
        view(R.id.calc).performClick();
        assertEquals("0 0 0 0", shown(RESULT));
    }

    @Test
    public void clearEmptiesInputsAndResults() {
        calculate(R.id.RadioAdd, new String[] {"1", "2", "3", "4"}, new String[] {"5", "6", "7", "8"});
        view(R.id.clear).performClick();
        assertEquals("0 0 0 0", shown(RESULT));
        assertEquals("   ", shown(ROW1));
        assertEquals("   ", shown(ROW2));
    }

    @Test
    public void useRowChainsOnTheLastResultEvenAfterClear() {
        // 1 day 23 hours plus 2 hours is 2 days 1 hour; getlastrow copies that result into the
        // first row and empties the second.
        calculate(R.id.RadioAdd, new String[] {"1", "23", "0", "0"}, new String[] {"", "2", "", ""});
        view(R.id.getlastrow).performClick();
        assertEquals("2 1 0 0", shown(ROW1));
        assertEquals("   ", shown(ROW2));

        view(R.id.Days2).setText("3");
        view(R.id.calc).performClick();
        assertEquals("5 1 0 0", shown(RESULT));

        // After clear has zeroed the result fields, getlastrow still restores 5 1 0 0, so the last
        // result is kept apart from what the fields show.
        view(R.id.clear).performClick();
        view(R.id.getlastrow).performClick();
        assertEquals("5 1 0 0", shown(ROW1));
    }

    @Test
    public void infoShowsPrivacyPolicyWithClickableLink() {
        view(R.id.infobutton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Privacy Policy", title.getText().toString());
        TextView message = dialog.findViewById(android.R.id.message);
        // The first URLSpan in the message must carry the policy URL, and LinkMovementMethod is
        // what makes that span react to taps.
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        assertEquals("http://policy.example/privacy.html", links[0].getURL());
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void everyButtonVibrates() {
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        for (int button : new int[] {R.id.calc, R.id.clear, R.id.getlastrow, R.id.infobutton}) {
            view(button).performClick();
            assertTrue(shadowOf(vibrator).isVibrating());
            // Idling the main looper for 100 ms must end the vibration, so each click vibrates no
            // longer than that and has stopped before the next button is clicked.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertFalse(shadowOf(vibrator).isVibrating());
        }
    }
}
