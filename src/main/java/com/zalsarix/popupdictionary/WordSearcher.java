/*
 * Starts the lookup for the word typed into a Dicta and routes it to one of three back ends chosen
 * by the current screen. The Google and Yandex screens install a fresh GoogleAdapter on the list
 * and start their own downloader task. Every other screen puts back the Dicta's DictionaryAdapter
 * and starts a Translator3rdParty whose address, form fields, charset and HTTP method depend on
 * dicta.from. Each task then fills the adapter it was given asynchronously, and search returns
 * right after starting one.
 */
package com.zalsarix.popupdictionary;

import android.util.Log;

import com.zalsarix.popupdictionary.GoogleTranslate.GoogleDownloaderTask;
import com.zalsarix.popupdictionary.LinkGenerator.From;
import com.zalsarix.popupdictionary.ListView.DictionaryAdapter;
import com.zalsarix.popupdictionary.ListView.GoogleAdapter;
import com.zalsarix.popupdictionary.YandexTranslate.YandexDownloaderTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class WordSearcher {
	private static String TAG = "WordSearcher";
	
	/**
	 * The dictionary adapter is cleared before the blank check, so even blank input empties old
	 * results; a from value not handled below also ends with nothing started.
	 */
	public static void search (Dicta dicta) {
		((DictionaryAdapter)dicta.adapter).clearData();						
		
		// Check first if word is nonempty
		String input = dicta.input.getText().toString();
		
		// If word does not have to be search, return
		// from the function immediately
		if (input.trim().equals(""))
			return;
		
		input = input.trim();
		// Shared by the dictionary branches; left empty for ENonlyES and ESonlyEN, which still
		// makes Translator3rdParty post an empty form, and filled with field names for the TR, FR
		// and RU pairs.
		HashMap<String, String> postData = new HashMap<String, String> ();
		
		// Check which search method is used
		if (dicta.currentScreen == ScreenName.GOOGLE_TRANSLATOR) {		
	      	GoogleAdapter gAdapter = new GoogleAdapter(dicta.getApplicationContext());
	      	dicta.listView.setAdapter(gAdapter);
	      	GoogleDownloaderTask gDownloaderTask = new GoogleDownloaderTask();
	      	gDownloaderTask.init(dicta.getApplicationContext(), dicta.pBar, gAdapter,
	      					    	dicta.mGoogleToCode);
	      	try {
				// Only this branch URL-encodes the word; if encoding fails, the trimmed raw word
				// is used.
				input = URLEncoder.encode(input, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	      	Log.i(TAG, "Word is " + input);
			Log.i(TAG, "Link is : " + "http://translate.google.com/translate_a/single?client=webapp" +
								"&sl=" +
								dicta.mGoogleFromCode +
								"&tl=" +
								dicta.mGoogleToCode +
								"&hl=en" +
								"&q=" + 
								input +
								"&dt=bd&dt=ld&dt=gc&dt=rm&dt=t&dj=1&ie=UTF-8");
			// The tk value is URL-encoded with the single-argument encoder and appended as the
			// last query parameter.
			String tk = "787961|664981";
			tk = URLEncoder.encode(tk);
			gDownloaderTask.execute ("http://translate.google.com/translate_a/single?client=webapp" +
													"&sl=" +
													dicta.mGoogleFromCode +
													"&tl=" +
													dicta.mGoogleToCode +
													"&hl=en" +
													"&q=" + 
													input +
													"&dt=bd&dt=ld&dt=gc&dt=rm&dt=t&dj=1&ie=UTF-8&tk=" + 
													tk);
		} else if (dicta.currentScreen == ScreenName.YANDEX_TRANSLATOR) {
	      	// Yandex results are shown through the same GoogleAdapter type.
	      	GoogleAdapter gAdapter = new GoogleAdapter(dicta.getApplicationContext());
	      	dicta.listView.setAdapter(gAdapter);
	      	YandexDownloaderTask yandexDownloaderTask = new YandexDownloaderTask();
	      	
	      	yandexDownloaderTask.init(dicta.getApplicationContext(), 
	      							  dicta.pBar,
	      							  gAdapter,
	      							  dicta.mGoogleFromCode,
	      							  dicta.mGoogleToCode);
	      	// Execute the downloading
	      	Log.d(TAG, "Yandex url is " + "https://dictionary.yandex.net" +
	      				"/dicservice.json" + 
	      				"/lookup?" + 
	      				"ui=en&" +
	      				"text=" + input +
	      				"&lang=" + dicta.mGoogleFromCode + "-" + dicta.mGoogleToCode + "&" +
	      				"flags=23");
	      	// Only the trimmed, unencoded word goes to the task, together with the language codes
	      	// given to init; the address above is built just for the log.
	      	yandexDownloaderTask.execute(input);
		} else {
			// Puts the DictionaryAdapter back because the other two branches replace the list's
			// adapter, and Translator3rdParty delivers its results into dicta.adapter.
			dicta.listView.setAdapter(dicta.adapter);
			if (dicta.from == From.ENdef) {
				// A null map means the request is a POST with no body.
				Translator3rdParty trHTTP = new Translator3rdParty(dicta, null);
				trHTTP.execute(LinkGenerator.getLink(input, From.ENdef));
				Log.i(TAG, "English definition");
				Log.i(TAG, "Link " + LinkGenerator.getLink(input, From.ENdef));
			} else if (dicta.from == From.ENtoES) {
				Translator3rdParty trHTTP = new Translator3rdParty(dicta, null);
				trHTTP.execute(LinkGenerator.getLink(input, From.ENtoES));
			} else if (dicta.from == From.ENonlyES) {
				Translator3rdParty trHTTP = new Translator3rdParty(dicta, postData);
				trHTTP.execute(LinkGenerator.getLink(input, From.ENonlyES));
			} else if (dicta.from == From.ESonlyEN) {
				Translator3rdParty trHTTP = new Translator3rdParty(dicta, postData);
				trHTTP.execute(LinkGenerator.getLink(input, From.ESonlyEN));
			} else if (dicta.from == From.ENtoTR) {
				postData.put("Sozcuk", input);
				Translator3rdParty trHTTP = new Translator3rdParty(dicta, postData);
				trHTTP.execute(LinkGenerator.getLink(input, dicta.from));
			} else if (dicta.from == From.ENtoFR) {
				postData.put("search", input);
				postData.put("exact", "true");
				postData.put("max", "10");
				postData.put("dict", "eng2fre1");
				
				// Start Translator 
				Translator3rdParty trHTTP = new Translator3rdParty(dicta, postData);
				// The French pairs decode the response as ISO-8859-1; the Russian pairs below keep
				// the UTF-8 default.
				trHTTP.setCharset("ISO-8859-1");
				trHTTP.execute(LinkGenerator.getLink(input, dicta.from));
			} else if (dicta.from == From.FRtoEN) {
				// Prepare post data
				postData.put("search", input);
				postData.put("exact", "true");
				postData.put("max", "10");
				postData.put("dict", "eng2fre2");
				
				// Start translator
				Translator3rdParty trHTTP = new Translator3rdParty(dicta, postData);
				trHTTP.setCharset("ISO-8859-1");
				trHTTP.execute(LinkGenerator.getLink(input, dicta.from));
			} else if (dicta.from == From.ENtoRU) {
				// Prepare post data
				postData.put("search", input);
				postData.put("exact", "true");
				postData.put("max", "10");
				postData.put("dict", "eng2rus1");
				
				// Start translator
				Translator3rdParty trHTTP =  new Translator3rdParty(dicta, postData);
				trHTTP.execute(LinkGenerator.getLink(input, dicta.from));
			} else if (dicta.from == From.RUtoEN) {
				// Prepare post data
				postData.put("search", input);
				postData.put("exact", "true");
				postData.put("max", "10");
				postData.put("dict", "eng2rus2");
				
				// Start translator
				Translator3rdParty trHTTP = new Translator3rdParty(dicta, postData);
				trHTTP.execute(LinkGenerator.getLink(input, dicta.from));
			} else if (dicta.from == From.HINDItoEN) {
				// The one-argument constructor leaves the form data null, and GET mode sends the
				// generated address alone.
				Translator3rdParty trHTTP = new Translator3rdParty(dicta);
				trHTTP.setGetModeEnabled();
				trHTTP.execute(LinkGenerator.getLink(input, dicta.from));
			}
		}
	}
}
