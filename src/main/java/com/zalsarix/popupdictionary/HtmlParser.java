/*
 * Turns a lookup reply into WordInfo rows, picking the reading rule by the From direction the
 * reply was fetched for. JSON replies are read with org.json, and HTML pages with jsoup CSS
 * selectors. Each row pairs the looked-up word with one meaning and an empty third field. GOOGLE
 * and UNKNOWN have no case here and give an empty list.
 */
package com.zalsarix.popupdictionary;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser {

	private static String TAG = "HtmlParser";

	public HtmlParser() {

	}

	public List<WordInfo> parse(String html, LinkGenerator.From from) {
		String fromWord;
		String meaning;
		List<WordInfo> result = new ArrayList<WordInfo>();
		switch (from) {
		case HINDItoEN:
			JSONObject tJSONObject = null;
			JSONArray q = null;
			try {
				// The reply needs a "q" array whose first item is the word, and a "p" array whose
				// first inner array holds the pronunciation at index 1. It also needs a "t" object
				// with "noun" pairs. A missing key is caught below, and rows already added are
				// kept.
				JSONObject jObj = new JSONObject(html);
				q = jObj.getJSONArray("q");
				JSONArray pArray = jObj.getJSONArray("p");
				JSONArray firstPArray = pArray.getJSONArray(0);
				// "t" is stored before "noun" is read, so a reply that has "t" but no nouns still
				// reaches the verb step.
				tJSONObject = jObj.getJSONObject("t");
				
				JSONArray nounsArray = tJSONObject.getJSONArray("noun");
				Log.d("TAG", tJSONObject.toString());
				result.add(new WordInfo("prononciation ", firstPArray.getString(1), ""));
				for (int i = 0; i < nounsArray.length(); i++) {
					fromWord = q.getString(0);
					// Each noun entry is an array with the meaning at index 1, so an entry [x,
					// "house"] adds the row (q[0] + " (n)", "house").
					meaning = nounsArray.getJSONArray(i).getString(1);
					result.add(new WordInfo(fromWord + " (n)", meaning, ""));
				}		
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			// Verbs are read in their own try, so a missing "verb" key keeps the noun rows already
			// added. A reply without "t" has no rows at all.
			if (tJSONObject == null)
				break;
			try {
				JSONArray verbsArray = tJSONObject.getJSONArray("verb");
				
				for (int i = 0; i < verbsArray.length(); i++) {
					fromWord = q.getString(0);
					meaning = verbsArray.getJSONArray(i).getString(1);
					result.add(new WordInfo(fromWord + " (v)", meaning, ""));
				}
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
//		this is for zargan - turkish dictionary
		case ENtoTR:
			Document doc = Jsoup.parse(html);
			Elements wordElements = doc.select("div#listResults");
			Elements fromWordElements = wordElements.select("span.listString");
			Elements toWordElements = wordElements.select("a");
			// Spans and links are paired by index, so the i-th word gets the i-th link text; the
			// loop needs at least as many links as spans.
			for (int i = 0; i < fromWordElements.size(); i++) {
				fromWord = fromWordElements.get(i).text();
				meaning = toWordElements.get(i).text();
				result.add(new WordInfo(fromWord, meaning, ""));	
				}
			break;
			
		//Spanish Dictionary
		case ENtoES: //translations and meanings of the words
			doc = Jsoup.parse(html);
			Elements dictionaryElement = doc.select("div.dictionary_word");
			fromWord = dictionaryElement.select("span.head_word").get(0).text();
			// Only the first dictionary_word block is read, and every span.def inside it becomes
			// one row under the head word.
			Elements wordTranslationElements = dictionaryElement.get(0).select("span.def");
			Log.i(TAG, "From word " + fromWord);
			for (int i = 0; i < wordTranslationElements.size(); i++) {
				String translation = wordTranslationElements.get(i).text();	
				translation = StringOperations.replaceAll(translation, "<em", "");
				result.add(new WordInfo(fromWord, translation, ""));
			}
			Log.i(TAG, "dictionary_word " + dictionaryElement.toString());
											
		break;
		case ENonlyES:
		case ESonlyEN:
			// for word reference
			doc = Jsoup.parse(html);
			Elements content = doc.select("table.WRD");
			Elements trElements = content.select("tr");
			// A row with no strong text in its td.FrWrd cell is skipped.
			for (Element element : trElements) {
				Elements tdElements= element.select("td"); // contains both from and to td elements
				Elements fromTdElements = tdElements.select("td.FrWrd"); //specify which is from table
				fromWord = fromTdElements.select("strong").text();
				if (fromWord.equals("")) {
					continue;
				}
				// ownText keeps only the cell's direct text and leaves out text inside child
				// elements.
				String to = tdElements.select("td.ToWrd").get(0).ownText();				
				result.add(new WordInfo(fromWord, to, ""));
			}					
			break;
		case ENdef:
			doc = Jsoup.parse(html);
			Elements eDoc = doc.select("div.superentry");
			fromWord = eDoc.get(0).select("strong.hw").get(0).text();		
			// Each li.sense under the first superentry becomes one row that carries the head word.
			eDoc = eDoc.get(0).select("li.sense");		
			for (Element element : eDoc) {
				result.add(new WordInfo(fromWord, element.text(), ""));
			}		
			break;
		case ENtoFR:
		case FRtoEN:
		case ENtoRU:
		case RUtoEN:
			doc = Jsoup.parse(html);
			Elements body = doc.select("tbody");
			Elements allElements = body.select("td");
			String td1 = allElements.get(1).text();		
			// The second cell is split on commas without trimming, so "a, b" gives "a" and " b",
			// and each is paired with the first cell's text.
			String[] separated = td1.split(",");	
			for (int i = 0; i < separated.length	; i++) {
				result.add(new WordInfo(allElements.get(0).text(), separated[i], ""));
			}			
			} //end of switch block
		return result;	
		}
	}
