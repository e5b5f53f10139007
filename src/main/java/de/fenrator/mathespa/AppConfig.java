package de.fenrator.mathespa;

/*
* CLASSNAME: AppConfig
* DESCRIPTION: Diese Klasse dient dazu globale Konstante Werte und Variablen abzulegen
*
*/
public class AppConfig
{
    AppConfig(){}

    public String sampleText="123";

    /**
     * Static, so all AppConfig instances share this one value.
     */
    public static int defaultCount = 2;
}
