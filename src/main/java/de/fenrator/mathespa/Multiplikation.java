package de.fenrator.mathespa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

/*
* CLASSNAME: Multiplikation
* DESCRIPTION: Bei diesem Spiel wird die Multiplikation trainiert
*
*/
public class Multiplikation extends Activity implements Runnable
{
    /**
     * Bound to the thread that creates the activity, so timerTask and nextTaskTask run on the UI
     * thread and may update views directly.
     */
    private Handler handler = new Handler();

    //Variable für globale Definitionen
    AppConfig appConfig = new AppConfig();

    //Vorhandene Buttons auf der grafischen Oberfläche
    Button buttonA=null;
    Button buttonB=null;
    Button buttonC=null;
    Button buttonD=null;

    /**
     * Set to 1 once the current task is solved and the next one is pending; while it is 1, further
     * clicks on the correct option are ignored.
     */
    int answered=0;

    //Schwierigkeit
    int seconds = 0;
    int minutes = 0;
    int hours = 0;
    /**
     * Sets the operand range in randomOperand and rises by one every tenth correct answer.
     */
    int level = 1;

    //Auswertung
    int correctCount = 0;
    int wrongCount = 0;

    //Ergebnis der richtigen Lösung
    int correctResult=0;

    //Ergebnis der Antwortmöglichkeiten
    int answer1;
    int answer2;
    int answer3;
    int answer4;

    //Referenzen zu den Text-Views auf der grafischen Oberfläche
    TextView taskText=null;
    TextView timerText=null;
    TextView levelText=null;
    TextView correctText=null;
    TextView wrongText=null;

    //Hier wird die richtige Lösung/richtige Antwort angegeben
    // 1 - erste Antwortmöglichkeit
    // 2 - zweite Antwortmöglichkeit
    public int correctOption=0;

    //Für die Erzeugung von zufälligen Zahlen
    public Random random = new Random();

    //Schriftarten
    private Typeface openSansBold;
    private Typeface robotoCondensedBold;
    private Typeface greatVibesFont;
    private Typeface lobsterFont;

    //Timer-Task
    private Runnable timerTask = new Runnable()
    {@Override
     public void run()
     {
         //Erhöhe die Zeitanzeige solange bis das Fenster geschlossen wird
         seconds++;

         //Wenn Sekunden = 60, dann zähle +1 auf Minuten
         if (seconds == 60)
         {
             // The rollover keeps seconds in 0..59.
             minutes++;
             seconds = 0;
         }

         //Wenn Minuten = 60, dann zähle +1 auf Stunden
         if (minutes == 60)
         {
             // hours is counted but never shown; the display holds only minutes and seconds, so
             // after an hour it starts again at 00:00.
             hours++;
             minutes = 0;
         }

         //Baue Text für View zusammen und ergänze 0 vor Sekunden und Minuten
         //wenn Wert < 10 ist
         if((seconds < 10) && (minutes < 10))
         {
             // Exactly one of the four branches matches, and each pads a value below 10 with a
             // zero: 9 min 5 s gives "09:05", 12 min 30 s gives "12:30".
             timerText.setText("0" + Integer.toString(minutes)+":0" + Integer.toString(seconds));
         }
         if((seconds < 10) && (minutes >= 10))
         {
             timerText.setText(Integer.toString(minutes)+":0" + Integer.toString(seconds));
         }
         if((seconds >= 10) && (minutes < 10))
         {
             timerText.setText("0" + Integer.toString(minutes)+":" + Integer.toString(seconds));
         }
         if((seconds >= 10) && (minutes >= 10))
         {
             timerText.setText(Integer.toString(minutes)+":" + Integer.toString(seconds));
         }

         //Setze Timer-Task fort (bewirkt die ständige Neuausführung jede Sekunde)
         handler.postDelayed(this, 1000);
     }
    };

    //Task zum Löschen der richtigen Antwort und generieren einer neuen Aufgabe
    private Runnable nextTaskTask = new Runnable()
    {@Override
     public void run()
     {
         // generateTask sets answered back to 0 at once, so this 1 lasts only while the new task
         // is being built.
         answered=1;
         generateTask();
     }
    };


    //*********************************** Methode(n) zur Aufgabenerzeugung ******************************************************
    //Methode gibt einen Wert zurück;
    //Übergebe beim Funktionsaufruf bereits verwendeten Wert, damit er nicht doppelt zurückgegeben wird
    //Übergebe noch einen Wert; ist dieser 0, wird der Wert 0 nicht zurückgegeben

    public int randomOperand(int verwendeterWert, int operandToAvoid0)
    {
        int a=0;
        do
        {
            // nextInt(level+4) yields 0..level+3, so a lies in level..2*level+3: 1..5 at level 1,
            // 2..7 at level 2. At least five values exist, so excluding one still lets the loop
            // finish.
            a = random.nextInt(level+4)+level;
        } while ((a == verwendeterWert) || ((a == operandToAvoid0) && (operandToAvoid0 == 0)));

        return a;
    }


    //*********************************** Methode zur Generierung der Aufgaben ******************************************************
    public void generateTask()
    {
        // Opens the new task for answering.
        answered=0;

        //Before new task generate values will be set smaller than 0 to avoid problems
        answer1=-1;
        // These are reset below zero so the duplicate checks in generateOption never compare
        // against the last task's answers. Options not yet built keep these values, and
        // correctOption must be drawn before the generateOption calls because each call compares
        // its slot with it.
        answer2=-2;
        answer3=-3;
        answer4=-4;

        // The second factor excludes the first, so the two factors always differ; at level 1, 3
        // and 4 give correctResult 12.
        int faktor1 = randomOperand(0, 0);
        int faktor2 = randomOperand(faktor1, 0);

        //Berechne das Ergbnis
        correctResult = faktor1 * faktor2;

        //Erstelle Text für die View und zeige an
        taskText.setText(faktor1 + " x " + faktor2 + " = ?");



        //Generiere Antwortmöglichkeiten
        this.correctOption = (random.nextInt(4))+1;
        //Antwort 1
        answer1 = generateOption(1);
        // Each button gets the neutral background and grey text again, clearing the green or red
        // mark left by checkAnswer.
        buttonA.setText(Integer.toString(answer1));
        buttonA.setBackgroundResource(R.drawable.auswahl_klein);
        buttonA.setTextColor(Color.parseColor("#555555"));

        //Antwort 2
        answer2 = generateOption(2);
        buttonB.setText(Integer.toString(answer2));
        buttonB.setBackgroundResource(R.drawable.auswahl_klein);
        buttonB.setTextColor(Color.parseColor("#555555"));

        //Antwort 3
        answer3 = generateOption(3);
        buttonC.setText(Integer.toString(answer3));
        buttonC.setBackgroundResource(R.drawable.auswahl_klein);
        buttonC.setTextColor(Color.parseColor("#555555"));

        //Antwort 4
        answer4 = generateOption(4);
        buttonD.setText(Integer.toString(answer4));
        buttonD.setBackgroundResource(R.drawable.auswahl_klein);
        buttonD.setTextColor(Color.parseColor("#555555"));
    }



    //*******************************************************************************************************************************
    //Methode ruft ein Ergebnis des Nutzers auf, überpüft ob dieses richtig oder falsch ist
    //Anzeige auf grafischer Oberfläche
    //Es wird geählt wie viele Aufgaben richtig oder falsch beantwortet wurden
    //******************************************************************************************************************************
    public void checkAnswer(int aufgabenNummer)
    {
            //Vergleiche die richtige Lösung mit der Antwort des Nutzers
            if (aufgabenNummer == correctOption)
            {
                //Wenn bereits richtig beantwortet, dann starte die Methode nicht
                if(answered==1)  return;

                //Zählvariable für richtig beantworte Aufgaben+1
                correctCount++;

                // aufgabenNummer 1..4 maps to buttonA..buttonD; the chosen button turns green.
                if(aufgabenNummer == 1)
                {
                    buttonA.setBackgroundResource(R.drawable.auswahl_gruen);
                    buttonA.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else if(aufgabenNummer == 2)
                {
                    buttonB.setBackgroundResource(R.drawable.auswahl_gruen);
                    buttonB.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else if(aufgabenNummer == 3)
                {
                    buttonC.setBackgroundResource(R.drawable.auswahl_gruen);
                    buttonC.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else if(aufgabenNummer == 4)
                {
                    buttonD.setBackgroundResource(R.drawable.auswahl_gruen);
                    buttonD.setTextColor(Color.parseColor("#FFFFFF"));
                }

                //Anzeige im TextView
                answered=1;
                correctText.setText(Integer.toString(correctCount));

                //Starte Timer-Task, um ALTE Aufgabe frühere Anzeige zu löschen!
                handler.postDelayed(nextTaskTask, 2000);

                //Überprüfe, wenn 10 Aufgaben richtig dann Level +1 und zeige an
                if((correctCount%10)==0)
                {
                    // The level rises at correctCount 10, 20, 30 and so on; the wider range
                    // applies from the next generated task.
                    level++;
                    levelText.setText(Integer.toString(level));
                }
            }

            //Wenn Aufgabe NICHT korrekt, dann
            else
            {
                // A wrong pick is counted on every click, including repeated clicks on the same
                // button.
                if(aufgabenNummer == 1)
                {
                    buttonA.setBackgroundResource(R.drawable.auswahl_rot);
                    buttonA.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else if(aufgabenNummer == 2)
                {
                    buttonB.setBackgroundResource(R.drawable.auswahl_rot);
                    buttonB.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else if(aufgabenNummer == 3)
                {
                    buttonC.setBackgroundResource(R.drawable.auswahl_rot);
                    buttonC.setTextColor(Color.parseColor("#FFFFFF"));
                }
                else if(aufgabenNummer == 4)
                {
                    buttonD.setBackgroundResource(R.drawable.auswahl_rot);
                    buttonD.setTextColor(Color.parseColor("#FFFFFF"));
                }
                wrongCount++;
                wrongText.setText(Integer.toString(wrongCount));
            }

    }

    //Methode erstellt die Antwortmöglichkeiten
    //Die übergebene Zahl ist die Antwortmöglichkeit, die erzeugt wird
    public int generateOption(int a)
    {
        int b = 0;
        //Wenn die generierte Antwort die richtige ist, dann setze diese Antwort als richtige
        if(a==correctOption)
        {
            b = correctResult;
            return b;
        }

        // Reached only for distractor slots, because the correct slot has already returned.
        Log.d("richtige Antwort: ", Integer.toString(correctOption));

        //Antwort 1
        if(a==1)
        {
            do
            {
                // nextInt(10)-5 is -5..4, so b lies in correctResult-4..correctResult+5; for 12
                // that is 8..17 without 12. Nine candidates leave room for three distinct
                // distractors, so the loop ends.
                b = correctResult - (random.nextInt(10)-5);
            } while ((b==correctResult)||(b==answer2)||(b==answer3)||(b==answer4));
            return b;
        }

        //Antwort 2
        if(a==2)
        {
            do
            {
                b = correctResult - (random.nextInt(10)-5);
            } while ((b == correctResult)||(b==answer1) || (b==answer3) || (b==answer4));
            return b;
        }

        //Antwort 3
        if(a==3)
        {
            do
            {
                b = correctResult - (random.nextInt(10)-5);
            } while ((b == correctResult)||(b==answer1) || (b==answer2) || (b==answer4));
            return b;
        }

        //Antwort 4
        if(a==4)
        {
            do
            {
                b = correctResult - (random.nextInt(10)-5);
            } while ((b == correctResult) || (b==answer1) || (b==answer2) || (b==answer3));
            return b;
        }

        // Reached only when a is outside 1..4.
        return b;
    }

    //*******************************************************************************************************************************
    //Methode beendet dieses Fenster
    //******************************************************************************************************************************
    public void hauptmenue(View v)
    {
        // The View parameter matches the signature that android:onClick handlers require.
        this.finish();
    }


    //*******************************************************************************************************************************
    //called when activity initalized
    //******************************************************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Aktionsleiste anfordern
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        //Lade grafisches Layout
        setContentView(R.layout.activity_addition);

        //Initialisiere verschiedene Schriftarten
        openSansBold = Typeface.createFromAsset(getAssets(), "open-sans/OpenSans-Bold.ttf");
        robotoCondensedBold = Typeface.createFromAsset(getAssets(), "roboto/RobotoCondensed-Bold.ttf");
        greatVibesFont = Typeface.createFromAsset(getAssets(), "great-vibes/GreatVibes-Regular.otf");
        lobsterFont = Typeface.createFromAsset(getAssets(), "Lobster/Lobster_1.3.otf");

        //Datenbankhelfer initialisieren
        ResultDatabaseHelper dbHelper = new ResultDatabaseHelper(this);

        //Referenziere alle Buttons
        buttonA = findViewById(R.id.buttonA);
        buttonA.setTypeface(openSansBold);
        buttonA.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each button passes its slot number 1..4 to checkAnswer, in the same numbering as
                // correctOption.
                checkAnswer(1);
            }
        });
        buttonB = findViewById(R.id.buttonB);
        buttonB.setTypeface(openSansBold);
        buttonB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                checkAnswer(2);
            }
        });

        buttonC = findViewById(R.id.buttonC);
        buttonC.setTypeface(openSansBold);
        buttonC.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                checkAnswer(3);
            }
        });

        buttonD = findViewById(R.id.buttonD);
        buttonD.setTypeface(openSansBold);
        buttonD.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                checkAnswer(4);
            }
        });

        //Referenziere weiteren Views
        taskText = findViewById(R.id.aufgabeAddition);
        // These ids are looked up in activity_addition, the layout set above, so that layout must
        // contain them.
        timerText = findViewById(R.id.Zeit);
        levelText = findViewById(R.id.Ebene);
        correctText = findViewById(R.id.richtigeAntworten);
        wrongText = findViewById(R.id.falscheAntworten);

        //Los geht´s: Erzeuge die Aufgabe
        generateTask();

        //Starte Timer-Task und zeige die Uhr an
        handler.postDelayed(timerTask, 1000);
    }

    //Timer-Task und ausstehende Aufgabe beenden, wenn das Fenster geschlossen wird
    @Override
    protected void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Required by the Runnable interface; the timer and next-task work run in the separate
     * anonymous Runnables.
     */
    @Override
    public void run()
    {
        //Leer lassen!
    }
}
