/*
 * Turns a translation JSON response into the flat row list that the translation adapter shows. The
 * list starts with a "Translation" header and the first sentence's text. Each dictionary entry
 * then adds a section named by its part of speech, followed by one row per term.
 */
package com.zalsarix.popupdictionary.GoogleTranslate;

import com.zalsarix.popupdictionary.ListView.GoogleEntryItem;
import com.zalsarix.popupdictionary.ListView.GoogleHeaderItem;
import com.zalsarix.popupdictionary.ListView.GoogleItem;
import com.zalsarix.popupdictionary.ListView.GoogleSectionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleJSONParser {
	
   public List<GoogleItem> getItems(String parseString){
       
	   List<GoogleItem> itemList = new ArrayList<GoogleItem>();
	   

        // For sentences [{trans:"hola"}] and dict [{pos:"noun", terms:["a","b"]}], the result is
        // header, hola, noun, a, b: five rows.
        try {
        	JSONObject jObj = new JSONObject(parseString);
        	
        	JSONArray sentences = jObj.getJSONArray("sentences");
        	
        	String translatedSentence = sentences.getJSONObject(0).getString("trans");
        	
        	GoogleHeaderItem header = new GoogleHeaderItem("Translation");
        	GoogleEntryItem entry = new GoogleEntryItem(translatedSentence);
        	
        	itemList.add(header);
        	itemList.add(entry);
        	
        	// getJSONArray throws when "dict" is absent, so a sentence-only response still returns
        	// the two rows already added.
        	JSONArray words = jObj.getJSONArray("dict");
        	
        	String pos;
        	for(int i=0; i < words.length(); i++){
        		JSONObject dictObject = words.getJSONObject(i);
        		
        		pos = dictObject.getString("pos");
        		GoogleSectionItem wordType = new GoogleSectionItem(pos);
        		itemList.add(wordType);
        		
        		JSONArray wordArray = dictObject.getJSONArray("terms");
        		if(wordArray != null){
        			
        			for(int j=0; j < wordArray.length(); j++){
        				GoogleEntryItem wordItem = new GoogleEntryItem(wordArray.getString(j));
        				itemList.add(wordItem);
        			}
        		}
        		
        	}
        	        	
		} catch (JSONException e) {
			e.printStackTrace();
		}

        // Never null: on any JSONException, including empty input, the rows built before it are
        // returned.
        return itemList;

   }
}
