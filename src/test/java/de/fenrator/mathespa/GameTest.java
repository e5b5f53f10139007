/*
 * Drives each of the four game activities through Robolectric and checks the game screen they
 * share: a task of the form "a op b = ?", four answer buttons, counters for right and wrong taps,
 * a level and a clock. The runner builds a fresh activity before every test in open. The helpers
 * read the task from the screen, so the expected result always comes from what is shown and not
 * from the activity's fields. Idling the main looper for a given number of seconds moves the clock
 * and any delayed steps forward without real waiting.
 */
package de.fenrator.mathespa;

import static de.fenrator.mathespa.SpielauswahlTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The four games share one layout and one flow; each runs through every test here. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GameTest {

    /**
     * Captures the left number, the operator and the right number of the shown task, so "12 x 3 =
     * ?" gives 12, x and 3; any other shape makes task() fail.
     */
    private static final Pattern TASK = Pattern.compile("(\\d+) ([-+x/]) (\\d+) = \\?");
    /**
     * The four answer buttons, in the order that answer() and the rule checks scan them.
     */
    private static final int[] BUTTONS = {R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD};

    /**
     * Naming each run by its parameter puts the game class in the test name, so a failure shows
     * which game it came from.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> games() {
        return Arrays.asList(new Object[][] {{Addition.class}, {Subtraktion.class},
                {Multiplikation.class}, {Division.class}});
    }

    /**
     * The game under test; open builds a new instance of it before every test method.
     */
    private final Class<? extends Activity> game;
    /**
     * Kept so a test can take the activity through its later lifecycle steps itself.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public GameTest(Class<? extends Activity> game) {
        this.game = game;
    }

    @Before
    public void open() {
        // setup takes the activity through create, start and resume and makes it visible, so the
        // first task and the buttons are already filled in.
        controller = Robolectric.buildActivity(game).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails with the shown text as its message when the task field does not match TASK, so calling
     * it also checks that a task is on screen.
     */
    private Matcher task() {
        Matcher task = TASK.matcher(text(R.id.aufgabeAddition));
        assertTrue(text(R.id.aufgabeAddition), task.matches());
        return task;
    }

    /**
     * Recomputes the answer from the shown task on every call. The default branch is integer
     * division, which is exact here because the rule test checks left % right == 0 for Division.
     */
    private int result() {
        Matcher task = task();
        int left = Integer.parseInt(task.group(1));
        int right = Integer.parseInt(task.group(3));
        switch (task.group(2)) {
            case "+": return left + right;
            case "-": return left - right;
            case "x": return left * right;
            default: return left / right;
        }
    }

    /**
     * Returns the first button in BUTTONS order whose number equals the result when right is true,
     * or differs from it when right is false. For "7 - 3 = ?" with buttons 2, 4, 5, 6,
     * answer(true) gives the second and answer(false) the first.
     */
    private Button answer(boolean right) {
        for (int id : BUTTONS) {
            Button button = activity.findViewById(id);
            if ((Integer.parseInt(button.getText().toString()) == result()) == right) {
                return button;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " answer shown");
    }

    /**
     * Compares the background by the resource id Robolectric recorded when the drawable was
     * created, and the text color with the parsed hex string.
     */
    private static void assertLooks(int drawable, String textColor, Button button) {
        assertEquals(drawable, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor(textColor), button.getCurrentTextColor());
    }

    @Test
    public void rightPickWrongPickAndBackToMenu() {
        Button right = answer(true);
        right.performClick();
        assertEquals("1", text(R.id.richtigeAntworten));
        assertLooks(R.drawable.auswahl_gruen, "#FFFFFF", right);

        // After two simulated seconds a new task must be shown and all four buttons must be back
        // in the plain look, so the green marking is only temporary.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        task();
        for (int id : BUTTONS) {
            assertLooks(R.drawable.auswahl_klein, "#555555", activity.findViewById(id));
        }

        Button wrong = answer(false);
        wrong.performClick();
        assertEquals("1", text(R.id.falscheAntworten));
        assertLooks(R.drawable.auswahl_rot, "#FFFFFF", wrong);

        // Leaving through the menu button finishes the activity. The clock text is read before the
        // activity is destroyed, and two more seconds must leave it unchanged.
        tap(activity, "Hauptmenü");
        assertTrue(activity.isFinishing());
        String clock = text(R.id.Zeit);
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("the clock stops with the screen", clock, text(R.id.Zeit));
    }

    @Test
    public void tasksKeepTheirRulesAndEveryTenthRightAnswerRaisesTheLevel() {
        // Forty right answers cross three level steps. The expected level is 1 + solved / 10, so 0
        // to 9 solved give 1, 10 to 19 give 2, and after the 40th answer the screen shows 5.
        for (int solved = 0; solved < 40; solved++) {
            int level = Integer.parseInt(text(R.id.Ebene));
            assertEquals(1 + solved / 10, level);
            int result = result();

            // The set counts distinct options: four buttons must give four different numbers,
            // exactly one of them the result, and all within result - 4 to result + 5, e.g. 8 to
            // 17 for a result of 12.
            Set<Integer> options = new HashSet<>();
            int hits = 0;
            for (int id : BUTTONS) {
                int option = Integer.parseInt(((Button) activity.findViewById(id)).getText().toString());
                options.add(option);
                hits += option == result ? 1 : 0;
                assertTrue(option + " for " + result, option >= result - 4 && option <= result + 5);
            }
            assertEquals(4, options.size());
            assertEquals(1, hits);

            Matcher task = task();
            int left = Integer.parseInt(task.group(1));
            int right = Integer.parseInt(task.group(3));
            String shown = task.group();
            // Addition and Multiplikation bound both operands and forbid equal ones. Subtraktion
            // bounds the result and the subtrahend, so the minuend is their sum. Division must
            // divide evenly and bounds the quotient and the divisor.
            if (game == Addition.class || game == Multiplikation.class) {
                assertInLevel(level, shown, left, right);
                assertNotEquals(shown, left, right);
            } else if (game == Subtraktion.class) {
                assertInLevel(level, shown, result, right);
            } else {
                assertEquals(shown, 0, left % right);
                assertInLevel(level, shown, result, right);
            }

            answer(true).performClick();
            assertEquals(Integer.toString(solved + 1), text(R.id.richtigeAntworten));
            // Each round waits past the two-second pause so that the next task is on screen before
            // the loop reads it.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        assertEquals("5", text(R.id.Ebene));
    }

    /**
     * Each number must lie between level and 2 * level + 3, so from 1 to 5 at level 1 and from 4
     * to 11 at level 4.
     */
    private static void assertInLevel(int level, String task, int... numbers) {
        for (int number : numbers) {
            assertTrue(task + " at level " + level, number >= level && number <= 2 * level + 3);
        }
    }

    @Test
    public void repeatedRightTapCountsOnceAndEveryWrongTapCounts() {
        // There is no idle between the taps, so both right taps hit the same task and only the
        // first counts, while each wrong tap adds one.
        Button right = answer(true);
        right.performClick();
        right.performClick();
        assertEquals("1", text(R.id.richtigeAntworten));

        Button wrong = answer(false);
        wrong.performClick();
        wrong.performClick();
        assertEquals("2", text(R.id.falscheAntworten));
    }

    @Test
    public void clockTicksOnceASecond() {
        // The clock shows minutes and seconds and starts at zero; 59 seconds after the first one
        // it carries over to "01:00".
        assertEquals("00:00", text(R.id.Zeit));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:01", text(R.id.Zeit));
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("01:00", text(R.id.Zeit));
    }
}
