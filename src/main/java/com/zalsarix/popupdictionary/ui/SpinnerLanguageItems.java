/*
 * Supplies the fixed labels for the language spinner; a new array is built on each call, so a
 * caller changing it does not affect later calls.
 */
package com.zalsarix.popupdictionary.ui;

public class SpinnerLanguageItems {

    public static String[] get(){
        String[] languageItems = new String[]{
                "EN Definition (WordReference)",
                "En->Fr",
                "EN<->TR",
                "EN<->ES",
                "EN->ES",
                "ES->EN",
                "EN->RU",
                "FR->EN",
                "RU->EN",
                "Hindi <-> EN"
        };

        return languageItems;
    }
}
