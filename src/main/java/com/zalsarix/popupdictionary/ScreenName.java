/*
 * Four screen identifiers; the constants carry no data or behavior.
 */
package com.zalsarix.popupdictionary;

public enum ScreenName {
    DICTIONARY, GOOGLE_TRANSLATOR, FAVORITES, YANDEX_TRANSLATOR
}
