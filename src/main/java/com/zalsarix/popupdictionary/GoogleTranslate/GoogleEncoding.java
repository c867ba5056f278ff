/*
 * Builds a map from language code to charset name out of a bundled JSON resource, which the
 * constructor reads whole as UTF-8 text. The resource holds a "CodingList" object keyed "1"
 * through "64", each entry giving a "Code" and an "enc", and getEncoding looks codes up in that
 * map.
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

public class GoogleEncoding {

	private HashMap<String, String> mCodingMap;
	public GoogleEncoding(Context context){
		
		mCodingMap = new HashMap<String, String>();
		
		InputStream is = context.getResources().openRawResource(R.raw.google_encoding_list);
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		try {
		    Reader reader = new BufferedReader(
		            new InputStreamReader(is, "UTF-8"));
		    int n;
		    // Reads in 1024-char chunks until end of stream; an IOException keeps whatever was
		    // read so far.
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
			JSONObject jObj = rootObj.getJSONObject("CodingList");

			String encoding;
			String code;
			// Keys start at 1, not 0. A missing key or field throws, ends the loop and is only
			// logged, so codes after it are absent from the map.
			for(int i=1; i <= 64; i++){
				code = jObj.getJSONObject(Integer.toString(i)).getString("Code");
				encoding = jObj.getJSONObject(Integer.toString(i)).getString("enc");
				if(encoding == null)
					encoding = "UTF-8";
				mCodingMap.put(code, encoding);
			}

		} catch (Exception e) {
			Log.e("GoogleLanguageList", "Error parsing data "
					+ e.toString());
		}
	}
	
	/**
	 * Returns null for any code that was not loaded.
	 */
	public String getEncoding(String code){
		return mCodingMap.get(code);
	}
	
}
