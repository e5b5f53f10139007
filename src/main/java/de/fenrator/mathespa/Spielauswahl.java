/*
 * Shows the main menu that starts one of the four arithmetic practice screens through explicit
 * intents. Its handlers each take a View, which is the signature Android requires for click
 * handlers named in a layout. Each time onCreate runs, it sets up a fullscreen window with an
 * action bar, loads the menu layout and writes one value to the result database.
 */
package de.fenrator.mathespa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/*
* CLASSNAME: Spielauswahl
* DESCRIPTION: Hier wird ausgewählt, welches Rechenspiel gespielt werden soll
*
*/
public class Spielauswahl extends Activity
{

    //*******************************************************************************************************************************
    //Methode startet das Programm zum Training der Addition
    //******************************************************************************************************************************
    public void addition(View v)
    {
        // startActivity puts the game on top of this menu in the back stack, so a game's
        // hauptmenue, which calls finish, returns to this screen.
        Intent starteAdditionSpiel = new Intent(this, Addition.class);
        startActivity(starteAdditionSpiel);
    }


    //*******************************************************************************************************************************
    //Methode startet das Programm zum Training der Division
    //******************************************************************************************************************************
    public void division(View v)
    {
        Intent starteDivisionSpiel = new Intent(this, Division.class);
        startActivity(starteDivisionSpiel);
    }


    //*******************************************************************************************************************************
    //Methode startet das Programm zum Training der Multiplikation
    //******************************************************************************************************************************
    public void multiplikation(View v)
    {
        // Same pattern as the other game handlers; only the target class differs.
        Intent starteMultiplikationSpiel = new Intent(this, Multiplikation.class);
        startActivity(starteMultiplikationSpiel);
    }


    //*******************************************************************************************************************************
    //Methode startet das Programm zum Training der Subtraktion
    //******************************************************************************************************************************
    public void subtraktion(View v)
    {
        Intent starteSubtraktionSpiel = new Intent(this, Subtraktion.class);
        startActivity(starteSubtraktionSpiel);
    }


    //*******************************************************************************************************************************
    //Methode für die Statistik (noch ohne Funktion)
    //******************************************************************************************************************************
    public void statistik(View v)
    {
    }


    //*******************************************************************************************************************************
    //Methode beendet dieses Fenster
    //******************************************************************************************************************************
    public void programmBeenden(View v)
    {
        // This closes only this menu activity; whatever is below it in the back stack is shown
        // next.
        this.finish();
    }


    //*******************************************************************************************************************************
    //called when activity initalized
    //******************************************************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Activity requires the call to super.onCreate, and the platform throws
        // SuperNotCalledException if it is left out.
        super.onCreate(savedInstanceState);
        // Both window feature requests here and the action bar request below must come before
        // setContentView, because Android rejects requestFeature once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Aktionsleiste anfordern
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        //Lade grafisches Layout
        setContentView(R.layout.activity_spielauswahl);

        //Datenbankhelfer initialisieren
        ResultDatabaseHelper dbHelper = new ResultDatabaseHelper(this);
        // The first getWritableDatabase call creates the file and the table through onCreate.
        // Every run of this method then inserts the constant 5 as a new row, and that includes
        // each recreation after a configuration change such as rotation.
        dbHelper.saveResult(5);
    }
}
