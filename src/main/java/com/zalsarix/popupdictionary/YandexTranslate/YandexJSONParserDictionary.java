/*
 * Turns a dictionary lookup JSON reply into a flat list for the list view. The list starts with a
 * Dictionary header, then holds, for each object in the def array, a section titled with its word
 * and part of speech, followed by one entry per translation in its tr array. A JSON error stops
 * parsing and keeps what was added so far: a reply that isn't a JSON object yields an empty list,
 * and one without def yields only the header.
 */
package com.zalsarix.popupdictionary.YandexTranslate;

import com.zalsarix.popupdictionary.ListView.GoogleEntryItem;
import com.zalsarix.popupdictionary.ListView.GoogleHeaderItem;
import com.zalsarix.popupdictionary.ListView.GoogleItem;
import com.zalsarix.popupdictionary.ListView.GoogleSectionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YandexJSONParserDictionary{
    public List<GoogleItem> getItems(String result){

        List<GoogleItem> googleItems = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(result);

            GoogleHeaderItem header = new GoogleHeaderItem("Dictionary");
            googleItems.add(header);

            JSONArray def = jObj.getJSONArray("def");

            for (int i = 0; i < def.length(); i++){
                String word = def.getJSONObject(i).getString("text");
                String pos = def.getJSONObject(i).getString("pos");
                // E.g. text "run" and pos "verb" give the section title run(verb).
                GoogleSectionItem section = new GoogleSectionItem(word+"("+pos+")");
                googleItems.add(section);

                JSONArray tr = def.getJSONObject(i).getJSONArray("tr");
                for (int j = 0; j < tr.length(); j++) {
                    String translation = tr.getJSONObject(j).getString("text");
                    GoogleEntryItem entry = new GoogleEntryItem(translation);
                    googleItems.add(entry);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return googleItems;

    }
}
