/*
 * Loads the selectable language names and their codes from a bundled JSON resource when
 * constructed. Names go into a 65-slot array in resource order for display. A name-to-code map
 * turns the chosen name back into its code.
 */
package com.zalsarix.popupdictionary.GoogleTranslate;

import android.content.Context;
import android.util.Log;

import com.zalsarix.popupdictionary.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

import org.json.JSONObject;

public class GoogleLanguageList {

	private JSONObject mJObj = null;
	private String[] mLanguagesString;
	private HashMap<String, String> mLanguageHash;
	private Context mContext;
	public GoogleLanguageList(Context context){
		// Sized to match the 65 entries that parseJson reads.
		mLanguagesString = new String[65];
		mLanguageHash = new HashMap<String, String>();
		mContext = context;
		prepareList();
	}
	
	/**
	 * A second call rereads the resource and overwrites the same slots and keys.
	 */
	public void prepareList(){
		
		InputStream is = mContext.getResources().openRawResource(R.raw.google_languages);
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		try {
		    Reader reader = new BufferedReader(
		            new InputStreamReader(is, "UTF-8"));
		    int n;
		    while ((n = reader.read(buffer)) != -1) {
		        writer.write(buffer, 0, n);
		    }
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
		    try {
		        is.close();
		    } catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		String jsonString = writer.toString();
		parseJson(jsonString);
	}
	
	private void parseJson(String string) {
		try {
			JSONObject rootObj = new JSONObject(string);
			mJObj = rootObj.getJSONObject("SourceLanguageCodeNameList");

			String lang;
			String code;
			// Slot i holds resource key i+1, so keys "1" to "65" fill slots 0 to 64. A missing
			// entry throws and is logged, leaving later slots null.
			for(int i=0; i <= 64; i++){
				lang = mJObj.getJSONObject(Integer.toString(i+1)).getString("Name");
				mLanguagesString[i] = lang;
				code = mJObj.getJSONObject(Integer.toString(i+1)).getString("Code");
				mLanguageHash.put(lang, code);
			}

		} catch (Exception e) {
			Log.e("GoogleLanguageList", "Error parsing data "
					+ e.toString());
		}
	}
	
	/**
	 * Returns the array field itself, not a copy.
	 */
	public String[] getLanguageStringList(){
		return mLanguagesString;
	}
	
	/**
	 * Null when the name was not loaded.
	 */
	public String getLanguageCode(String language){
		String code = mLanguageHash.get(language);
		return code;
	}
	
}
