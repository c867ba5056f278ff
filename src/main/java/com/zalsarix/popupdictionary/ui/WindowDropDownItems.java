/*
 * Fills the floating window's drop-down menu with actions bound to a Dicta object. A
 * screen-switching entry is added only when currentScreen is a different screen, so the menu never
 * offers the screen already shown. The transparency toggle and Settings entries are always
 * appended last. Each entry's Runnable calls back into dicta when the item is chosen, and the
 * given list is appended to, not cleared.
 */
package com.zalsarix.popupdictionary.ui;

import com.zalsarix.popupdictionary.Dicta;
import com.zalsarix.popupdictionary.R;
import com.zalsarix.popupdictionary.ScreenName;
import com.zalsarix.popupdictionary.SettingsAlert;

import java.util.List;

import wei.mark.standout.StandOutWindow;

public class WindowDropDownItems {

    /**
     * windowId is used only to retitle the window when Favorites is chosen.
     */
    public static void getItems(List<StandOutWindow.DropDownListItem> items, final ScreenName currentScreen, final Dicta dicta, final int windowId){
        StandOutWindow.DropDownListItem item;
        if (currentScreen != ScreenName.DICTIONARY){
            // Hides the title bar before showing the dictionaries, whereas Favorites sets and
            // shows it.
            item = new StandOutWindow.DropDownListItem(R.drawable.ic_dictionaries, "Dictionaries", new Runnable() {
                @Override
                public void run() {
                    dicta.hideTitle();
                    dicta.showDictionaries();
                }
            });
            items.add(item);
        }

        if (currentScreen != ScreenName.GOOGLE_TRANSLATOR){
            item = new StandOutWindow.DropDownListItem(R.drawable.ic_g_translate, "Google Translate", new Runnable() {
                @Override
                public void run() {
                    dicta.showGtranslate();
                }
            });
            items.add(item);
        }

        if (currentScreen != ScreenName.YANDEX_TRANSLATOR){
            item = new StandOutWindow.DropDownListItem(R.drawable.ic_y_translate, "Yandex Translate", new Runnable() {
                @Override
                public void run() {
                    dicta.showYandexTranslate();
                }
            });
            items.add(item);
        }

        if (currentScreen != ScreenName.FAVORITES){
            item = new StandOutWindow.DropDownListItem(android.R.drawable.btn_star, "Favorite words", new Runnable() {
                @Override
                public void run() {
                    dicta.setTitle(windowId, "Favorite words");
                    dicta.showTitle();
                    dicta.favoriteWords();
                    // The favorites screen reattaches dicta.adapter after favoriteWords() fills
                    // it.
                    dicta.listView.setAdapter(dicta.adapter);
                }
            });
            items.add(item);
        }

        String newStatus;
        // The label names the state the toggle will switch to, e.g. transparency on gives
        // Transparency off; dicta.transparency must be non-null here.
        if (dicta.transparency.equals("on")){
            newStatus = "off";
        }
        else{
            newStatus = "on";
        }
        item = new StandOutWindow.DropDownListItem( R.drawable.ic_transparency, "Transparency " + newStatus, new Runnable() {
            @Override
            public void run() {
                // Reads dicta.transparency again at tap time rather than using newStatus, so it
                // flips whatever state holds then; any value other than on switches to on.
                if (dicta.transparency.equals("on")){
                    dicta.transparency = "off";
                    dicta.setTransparencyOff();
                }
                else{
                    dicta.transparency = "on";
                    dicta.setTransparency();
                }
            }
        });
        items.add(item);

        item= new StandOutWindow.DropDownListItem( android.R.drawable.ic_menu_more, "Settings", new Runnable() {
            @Override
            public void run() {
                // The application context is passed, not the Dicta service.
                SettingsAlert settings = new SettingsAlert(
                        dicta.getApplicationContext());
                settings.show();

            }
        });
        items.add(item);

    }
}
