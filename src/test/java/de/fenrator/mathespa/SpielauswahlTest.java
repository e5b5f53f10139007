/*
 * Checks the menu activity: it is the app's launcher entry, opening it leaves one row in table
 * test whose wert1 is 5, each game word starts that game, and "Beenden" finishes the menu.
 * GameTest also uses the static tap helper.
 */
package de.fenrator.mathespa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpielauswahlTest {

    /** Taps the one view of the shown layout whose text is the given word. */
    static void tap(Activity activity, String word) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the word,
        // ignoring case. The size check therefore fails when the word is missing or when it
        // appears on more than one view.
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(word, 1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void menuStoresItsRowOpensEachGameAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Spielauswahl.class.getName(), context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());

        Spielauswahl menu = Robolectric.setupActivity(Spielauswahl.class);
        // The try block closes both the cursor and the database before the menu is used further.
        try (SQLiteDatabase db = new ResultDatabaseHelper(menu).getReadableDatabase();
             Cursor rows = db.rawQuery("SELECT wert1 FROM test", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(5, rows.getInt(0));
        }

        Object[][] games = {{"Addition", Addition.class}, {"Subtraktion", Subtraktion.class},
                {"Multiplikation", Multiplikation.class}, {"Division", Division.class}};
        for (Object[] game : games) {
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by its own tap.
            tap(menu, (String) game[0]);
            assertEquals(((Class<?>) game[1]).getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        tap(menu, "Beenden");
        assertTrue(menu.isFinishing());
    }
}
