/*
 * Runs one dictionary lookup off the UI thread. It requests the address passed as the first
 * execute argument, by POST or, after setGetModeEnabled, by GET. It then turns the response into a
 * WordInfo list with HtmlParser, using the Dicta's from setting, and hands that list to the
 * Dicta's DictionaryAdapter. The Dicta's progress bar is shown before the request and hidden after
 * it. Both setters must be called before execute, since doInBackground reads mIsGetModeEnabled and
 * charset.
 */
package com.zalsarix.popupdictionary;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.zalsarix.popupdictionary.ListView.DictionaryAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Translator3rdParty extends AsyncTask<String, Integer, List<WordInfo>> {
	private static String TAG = "Translator3rdParty";
	private Dicta mDicta;
	/**
	 * Form fields sent as a UTF-8 url-encoded POST body; null means no body, while an empty map
	 * still sets an empty form entity.
	 */
	private HashMap<String, String> mData = null;
	/**
	 * Charset used to decode the response bytes, not the request; UTF-8 unless setCharset changes
	 * it.
	 */
	private String charset = HTTP.UTF_8;
	private boolean mIsGetModeEnabled;
	
	/**
	 * Leaves mDicta null, while onPreExecute and onPostExecute read it, so a task that is executed
	 * needs a Dicta.
	 */
	public Translator3rdParty () {

	}
	
	public Translator3rdParty (Dicta _dicta) {
		mDicta = _dicta;
	}
	
	public Translator3rdParty (Dicta _dicta, HashMap<String, String> data) {
		mDicta = _dicta;
		mData = data;
	}
	
	public void setGetModeEnabled () {
		mIsGetModeEnabled = true;
	}
	
	/**
	 * Shows the progress bar
	 */
	protected void onPreExecute() {
		mDicta.pBar.setVisibility(View.VISIBLE);
	}
	
	public void setCharset (String chset) {
		charset = chset;
	}
	
	@Override
	protected List<WordInfo> doInBackground(String... params) {
		// Set a browser user-agent so the request looks like a web browser
		System.setProperty("http.agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
		String retString = "";
		List<WordInfo> retWords = null;
		
		HttpClient httpClient = new DefaultHttpClient ();
		HttpPost post = new HttpPost (params[0]);
		
		try {
			Log.i (TAG, "connect at " + params[0]);
			
			if (mData != null) {
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair> ();
				for (Iterator<String> iter = mData.keySet().iterator(); iter.hasNext(); ) {
					String key = iter.next();
					nameValuePair.add(new BasicNameValuePair (key, mData.get(key)));
				}
				post.setEntity(new UrlEncodedFormEntity (nameValuePair, HTTP.UTF_8));
			}
			
			// In GET mode a new HttpGet on the same address is sent, so any mData entity built
			// above is not sent.
			HttpResponse response = null;
			if (!mIsGetModeEnabled)
				response = httpClient.execute (post);
			else
				response = httpClient.execute (new HttpGet (params[0]));
			
			StatusLine statusLine = response.getStatusLine ();
			
			// A non-200 status leaves retString empty, and the empty string is still given to the
			// parser.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				byte[] byteRet = EntityUtils.toByteArray(response.getEntity());
				retString = new String (byteRet, charset);
			}

			HtmlParser parser = new HtmlParser ();
			retWords = parser.parse(retString, mDicta.from);
		} catch (UnsupportedEncodingException e) {
    		// Any failure is printed and leaves retWords null, which onPostExecute passes on to
    		// setData.
    		e.printStackTrace();
    	} catch (Exception e ) {
    		e.printStackTrace();
    	}
		return retWords;
	}
	
	protected void onProgressUpdate(Integer... progress) {
		
	}
	
	/**
	 * Runs on the UI thread; result can be null after a failed request.
	 */
	protected void onPostExecute(List<WordInfo> result) {		
		// Cancel the progress bar
		mDicta.pBar.setVisibility(View.GONE);
		
		((DictionaryAdapter) mDicta.adapter).setData(result);
	}

	@Override
	protected void onCancelled() {
	}

}
