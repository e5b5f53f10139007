package de.fenrator.mathespa;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void screensOpen() {
        Robolectric.setupActivity(Spielauswahl.class);
        Addition addition = Robolectric.setupActivity(Addition.class);
        assertTrue(addition.aufgabeAddition.getText().toString().matches("\\d+ \\+ \\d+ = \\?"));
        assertTrue(addition.buttonD.getText().toString().matches("-?\\d+"));
        Robolectric.setupActivity(Subtraktion.class);
        Robolectric.setupActivity(Multiplikation.class);
        Robolectric.setupActivity(Division.class);
    }
}
