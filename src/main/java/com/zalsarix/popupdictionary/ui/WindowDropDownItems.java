package com.zalsarix.popupdictionary.ui;

import com.zalsarix.popupdictionary.Dicta;
import com.zalsarix.popupdictionary.R;
import com.zalsarix.popupdictionary.ScreenName;
import com.zalsarix.popupdictionary.SettingsAlert;

import java.util.List;

import wei.mark.standout.StandOutWindow;

public class WindowDropDownItems {

    /**
     * Appends the menu entries to items. Each screen entry is left out when it is the current
     * screen; the transparency and settings entries are always added. Each Runnable runs later,
     * when its entry is chosen.
     */
    public static void getItems(List<StandOutWindow.DropDownListItem> items, final ScreenName currentScreen, final Dicta activity, final int windowId){
        StandOutWindow.DropDownListItem item;
        if (currentScreen != ScreenName.DICTIONARY){
            item = new StandOutWindow.DropDownListItem(R.drawable.ic_dictionaries, "Dictionaries", new Runnable() {
                @Override
                public void run() {
                    // The title is hidden for dictionaries but shown for favorites.
                    activity.hideTitle();
                    activity.showDictionaries();
                }
            });
            items.add(item);
        }

        if (currentScreen != ScreenName.GOOGLE_TRANSLATOR){
            item = new StandOutWindow.DropDownListItem(R.drawable.ic_g_translate, "Google Translate", new Runnable() {
                @Override
                public void run() {
                    activity.showGtranslate();
                }
            });
            items.add(item);
        }

        if (currentScreen != ScreenName.YANDEX_TRANSLATOR){
            item = new StandOutWindow.DropDownListItem(R.drawable.ic_y_translate, "Yandex Translate", new Runnable() {
                @Override
                public void run() {
                    activity.showYandexTranslate();
                }
            });
            items.add(item);
        }

        if (currentScreen != ScreenName.FAVORITES){
            item = new StandOutWindow.DropDownListItem(android.R.drawable.btn_star, "Favorite words", new Runnable() {
                @Override
                public void run() {
                    activity.setTitle(windowId, "Favorite words");
                    activity.showTitle();
                    activity.favoriteWords();
                    // The favorites screen reattaches activity.adapter after favoriteWords() fills
                    // it.
                    activity.listView.setAdapter(activity.adapter);
                }
            });
            items.add(item);
        }

        // The label names the state a click switches to, e.g. "Transparency off" while it is on.
        // Any value other than "on" counts as off.
        String newStatus;
        if (activity.transparency.equals("on")){
            newStatus = "off";
        }
        else{
            newStatus = "on";
        }
        item = new StandOutWindow.DropDownListItem( R.drawable.ic_transparency, "Transparency " + newStatus, new Runnable() {
            @Override
            public void run() {
                // The flag is read again at click time, not taken from the label computed when the
                // menu was built.
                if (activity.transparency.equals("on")){
                    activity.transparency = "off";
                    activity.setTransparencyOff();
                }
                else{
                    activity.transparency = "on";
                    activity.setTransparency();
                }
            }
        });
        items.add(item);

        item= new StandOutWindow.DropDownListItem( android.R.drawable.ic_menu_more, "Settings", new Runnable() {
            @Override
            public void run() {
                // The application context is passed, not the activity.
                SettingsAlert settings = new SettingsAlert(
                        activity.getApplicationContext());
                settings.show();

            }
        });
        items.add(item);

    }
}
