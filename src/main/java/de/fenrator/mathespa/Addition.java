/*
 * Runs an addition drill screen: each task shows a sum of two random numbers and four answer
 * buttons, one holding the result and three holding nearby distinct wrong values. onCreate binds
 * the views, wires each button to checkAnswer with its slot number 1 to 4, builds the first task
 * and starts a one-second clock on the shared Handler. A correct tap turns its button green,
 * counts it, locks further correct taps through the answered flag and posts nextTask, which builds
 * the next task two seconds later; wrong taps turn red and are counted. Every ten correct answers
 * raise level, which widens the number range for later tasks.
 */
package de.fenrator.mathespa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class Addition extends Activity implements Runnable {

    private Typeface fontOpenSans;
    private Typeface fontRobotoCondensed;
    private Typeface fontGreatVibes;
    private Typeface fontLobster;
    /**
     * Main-thread handler shared by the clock and the delayed next task, so onDestroy can cancel
     * both with one call.
     */
    private Handler handler = new Handler();
    AppConfig store = new AppConfig();

    Button buttonA = null;
    Button buttonB = null;
    Button buttonC = null;
    Button buttonD = null;

    /**
     * Set to 1 after a correct answer until newTask resets it to 0; while it is 1, checkAnswer
     * ignores further taps on the correct button.
     */
    int answered = 0;
    int seconds = 0;
    int minutes = 0;
    int hours = 0;
    /**
     * Starts at 1 and grows by one per ten correct answers; randomNumber draws from
     * level..2*level+3.
     */
    int level = 1;
    int richtig = 0;
    int falsch = 0;
    int richtigeAntwort = 0;

    TextView aufgabeAddition = null;
    TextView timeText = null;
    TextView ebene = null;
    TextView rightText = null;
    TextView wrongText = null;

    /**
     * Slot 1 to 4 (buttons A to D) that holds the correct sum for the current task.
     */
    public int richtigeAntwortNummer = 0;
    public Random random = new Random();

    // Antwortalternativen
    int a1;
    int a2;
    int a3;
    int a4;

    /**
     * Returns a value in level..2*level+3 and redraws while it equals except. At level 1
     * that is 1..5, at level 3 it is 3..9. Since level starts at 1 and only grows, the result
     * is never 0.
     */
    public int randomNumber(int except, int operandToAvoid0) {
        int ergebnis;
        do {
            // nextInt(level + 4) gives 0..level+3, which is then shifted up by level.
            ergebnis = random.nextInt(level + 4) + level;
        } while ((ergebnis == except) || (ergebnis == operandToAvoid0 && ergebnis == 0));
        return ergebnis;
    }

    // <NEUE AUFGABE> --------------------------------------
    public void newTask() {
        answered = 0;
        // Hilfsvariablen
        int summand1;
        int summand2;
        // The slots are reset to distinct negative placeholders so values from the previous task
        // do not block candidates; negative placeholders can only rule out negative candidates.
        a1 = -1;
        a2 = -2;
        a3 = -3;
        a4 = -4;

        summand1 = randomNumber(0, 0);
        // Passing summand1 as except makes the two summands differ: at level 1 with summand1 = 3,
        // summand2 comes from 1, 2, 4 or 5, so the sum lies in 3..9.
        summand2 = randomNumber(summand1, 0);

        richtigeAntwort = summand1 + summand2;

        aufgabeAddition.setText(summand1 + " + " + summand2 + " = ?");

        // The correct slot is picked before the buttons are built, since createDistractor returns
        // the real sum for that slot only.
        richtigeAntwortNummer = random.nextInt(4) + 1;

        // Slots are filled in order A to D, and each later slot checks the earlier ones, so the
        // four values end up pairwise different. Each button also gets its neutral look back after
        // the previous task's green or red.
        a1 = createDistractor(1);
        buttonA.setText(Integer.toString(a1));
        buttonA
                .setBackgroundResource(R.drawable.auswahl_klein);
        buttonA.setTextColor(Color.parseColor("#555555"));
        a2 = createDistractor(2);
        buttonB.setText(Integer.toString(a2));
        buttonB
                .setBackgroundResource(R.drawable.auswahl_klein);
        buttonB.setTextColor(Color.parseColor("#555555"));
        a3 = createDistractor(3);
        buttonC.setText(Integer.toString(a3));
        buttonC
                .setBackgroundResource(R.drawable.auswahl_klein);
        buttonC.setTextColor(Color.parseColor("#555555"));
        a4 = createDistractor(4);
        buttonD.setText(Integer.toString(a4));
        buttonD
                .setBackgroundResource(R.drawable.auswahl_klein);
        buttonD.setTextColor(Color.parseColor("#555555"));

    }

    // </NEUE AUFGABE> --------------------------------------

    // <PRÜFE ANTWORT> --------------------------------------
    public void checkAnswer(int number) {
        if (number == richtigeAntwortNummer) {
            // Blocks counting the same task twice during the two-second wait before the next task.
            if (answered == 1) {
                return;
            }
            richtig++;
            if (number == 1) {
                buttonA
                        .setBackgroundResource(R.drawable.auswahl_gruen);
                buttonA.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (number == 2) {
                buttonB
                        .setBackgroundResource(R.drawable.auswahl_gruen);
                buttonB.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (number == 3) {
                buttonC
                        .setBackgroundResource(R.drawable.auswahl_gruen);
                buttonC.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (number == 4) {
                buttonD
                        .setBackgroundResource(R.drawable.auswahl_gruen);
                buttonD.setTextColor(Color.parseColor("#FFFFFF"));
            }

            answered = 1;
            rightText.setText(Integer.toString(richtig));
            // The next task appears two seconds later, leaving the green button visible meanwhile.
            handler.postDelayed(nextTask, 2000);
            // This check runs after nextTask is posted, but newTask only runs after the delay, so
            // it already uses the raised level: the 10th correct answer moves level to 2 and the
            // range to 2..7.
            if (richtig % 10 == 0) {
                level++;
                ebene.setText(Integer.toString(level));
            }

        } else {
            // Wrong taps are not gated by answered, so each one turns its button red and adds to
            // falsch, also on a task already solved.
            if (number == 1) {
                buttonA
                        .setBackgroundResource(R.drawable.auswahl_rot);
                buttonA.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (number == 2) {
                buttonB
                        .setBackgroundResource(R.drawable.auswahl_rot);
                buttonB.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (number == 3) {
                buttonC
                        .setBackgroundResource(R.drawable.auswahl_rot);
                buttonC.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (number == 4) {
                buttonD
                        .setBackgroundResource(R.drawable.auswahl_rot);
                buttonD.setTextColor(Color.parseColor("#FFFFFF"));
            }

            falsch++;
            wrongText.setText(Integer.toString(falsch));
        }
    }

    // </PRÜFE ANTWORT> --------------------------------------

    // <DISTRACTOR> --------------------------------------
    public int createDistractor(int number) {
        int distractor = 0;

        // The correct slot gets the real sum; every other slot gets a nearby wrong value.
        if (number == richtigeAntwortNummer) {
            return richtigeAntwort;
        } else {
            Log.d("richtige Antwort: ",
                    Integer.toString(richtigeAntwortNummer));
            if (number == 1) {
                do {
                    // nextInt(10) - 5 ranges over -5..4, so candidates lie in
                    // richtigeAntwort-4..richtigeAntwort+5; with a sum of 6 that is 2..11. The
                    // loop rejects the sum itself and the other slots' values, at most four
                    // distinct values, so each draw passes with probability at least 6/10.
                    distractor = richtigeAntwort
                            - (random.nextInt(10) - 5);
                } while ((distractor == richtigeAntwort)
                        || (distractor == a2) || (distractor == a3) || (distractor == a4));
            }

            if (number == 2) {
                do {
                    distractor = richtigeAntwort
                            - (random.nextInt(10) - 5);
                } while ((distractor == richtigeAntwort)
                        || (distractor == a1) || (distractor == a3) || (distractor == a4));
            }

            if (number == 3) {
                do {
                    distractor = richtigeAntwort
                            - (random.nextInt(10) - 5);
                } while ((distractor == richtigeAntwort)
                        || (distractor == a1) || (distractor == a2) || (distractor == a4));
            }

            if (number == 4) {
                do {
                    distractor = richtigeAntwort
                            - (random.nextInt(10) - 5);
                } while ((distractor == richtigeAntwort)
                        || (distractor == a1) || (distractor == a2) || (distractor == a3));
            }
            return distractor;
        }
    }

    // </DISTRACTOR> --------------------------------------

    // <ZUM HAUPTMENÜ> --------------------------------------
    public void hauptmenue(View v) {
        // Closes this screen; the View parameter gives it the shape Android needs to call it as a
        // click handler.
        finish();

    }

    // </ZUM HAUPTMENÜ> --------------------------------------

    private Runnable timerTask = new Runnable() {

        // Ticks once per second: seconds roll into minutes at 60 and minutes into hours at 60,
        // while the display shows only minutes and seconds as mm:ss.
        public void run() {
            seconds++;
            if (seconds == 60) {
                minutes++;
                seconds = 0;
            }
            if (minutes == 60) {
                hours++;
                minutes = 0;
            }
            // The four cases add a leading zero to whichever part is below 10; 3 minutes 7 seconds
            // show as 03:07, and 12 minutes 45 seconds as 12:45.
            if (seconds < 10 && minutes < 10) {
                timeText.setText("0" + Integer.toString(minutes)
                        + ":0" + Integer.toString(seconds));
            }
            if (seconds < 10 && minutes >= 10) {
                timeText.setText(Integer.toString(minutes) + ":0"
                        + Integer.toString(seconds));
            }
            if (seconds >= 10 && minutes < 10) {
                timeText.setText("0" + Integer.toString(minutes)
                        + ":" + Integer.toString(seconds));
            }
            if (seconds >= 10 && minutes >= 10) {
                timeText.setText(Integer.toString(minutes) + ":"
                        + Integer.toString(seconds));
            }
            // Reposting itself keeps the clock running until onDestroy removes it.
            handler.postDelayed(this, 1000);

        }
    };

    // </ZEit> --------------------------------------

    // <NOCHMAL SPIELEN> --------------------------------------
    private Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            // newTask sets answered back to 0, so correct taps count again on the fresh task.
            answered = 1;
            newTask();
        }

    };

    // </NOCHMAL SPIELEN> --------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; Android throws if they come
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        setContentView(R.layout.activity_addition);

        // Of these fonts, only fontOpenSans is applied below, to the four answer buttons.
        fontOpenSans = Typeface.createFromAsset(getAssets(),
                "open-sans/OpenSans-Bold.ttf");
        fontRobotoCondensed = Typeface.createFromAsset(getAssets(),
                "roboto/RobotoCondensed-Bold.ttf");
        fontGreatVibes = Typeface.createFromAsset(getAssets(),
                "great-vibes/GreatVibes-Regular.otf");
        fontLobster = Typeface.createFromAsset(getAssets(),
                "Lobster/Lobster_1.3.otf");


        new ResultDatabaseHelper(

                Addition.this);

        // Each listener passes its slot number, matching the 1 to 4 numbering of
        // richtigeAntwortNummer.
        buttonA = findViewById(R.id.buttonA);
        buttonA.setTypeface(fontOpenSans);
        buttonA.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAnswer(1);
            }
        });

        buttonB = findViewById(R.id.buttonB);
        buttonB.setTypeface(fontOpenSans);
        buttonB.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAnswer(2);

            }
        });

        buttonC = findViewById(R.id.buttonC);
        buttonC.setTypeface(fontOpenSans);
        buttonC.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAnswer(3);

            }
        });

        buttonD = findViewById(R.id.buttonD);
        buttonD.setTypeface(fontOpenSans);
        buttonD.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAnswer(4);

            }
        });

        // These lookups must come before newTask, which writes the task into aufgabeAddition.
        aufgabeAddition = findViewById(R.id.aufgabeAddition);
        timeText = findViewById(R.id.Zeit);
        ebene = findViewById(R.id.Ebene);
        rightText = findViewById(R.id.richtigeAntworten);
        wrongText = findViewById(R.id.falscheAntworten);

        newTask();

        // The first tick comes one second after start, so the clock first reads 00:01.
        handler.postDelayed(timerTask, 1000);


    }

    // Stops the clock and a pending next task, so neither runs on a closed screen.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void run() {

    }

}
