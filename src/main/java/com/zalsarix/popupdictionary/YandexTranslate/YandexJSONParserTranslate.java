/*
 * Turns a translate JSON reply into a Translation header followed by one entry holding the first
 * string of its text array. Both items are added only after that string is read, so a parse error
 * or an empty text array returns an empty list, never a lone header.
 */
package com.zalsarix.popupdictionary.YandexTranslate;

import com.zalsarix.popupdictionary.ListView.GoogleEntryItem;
import com.zalsarix.popupdictionary.ListView.GoogleHeaderItem;
import com.zalsarix.popupdictionary.ListView.GoogleItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YandexJSONParserTranslate{
    public List<GoogleItem> getItems(String result){

        List<GoogleItem> googleItems = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(result);

            String word = jObj.getJSONArray("text").getString(0);
            GoogleHeaderItem header = new GoogleHeaderItem("Translation");
            GoogleEntryItem entry = new GoogleEntryItem(word);
            googleItems.add(header);
            googleItems.add(entry);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return googleItems;

    }
}
