/*
 * Fetches a translation over HTTP in the background and shows the result in a list. init must run
 * before execute, because onPreExecute shows the progress bar that init stores. The response body
 * is decoded with the charset looked up for the target code, turned into rows by GoogleJSONParser,
 * and handed to the adapter on the UI thread.
 */
package com.zalsarix.popupdictionary.GoogleTranslate;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.zalsarix.popupdictionary.ListView.GoogleAdapter;
import com.zalsarix.popupdictionary.ListView.GoogleItem;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GoogleDownloaderTask extends AsyncTask<String, Integer, List<GoogleItem>> {

	private ProgressBar mProgressBar;
	private ListAdapter mListAdapter;
	/**
	 * Default charset, replaced in init by the lookup result for the target language code.
	 */
	private String mCharset = "UTF-8";
	
	public void init(Context context, ProgressBar progressBar, ListAdapter listAdapter, String toCode){
		mProgressBar = progressBar;
        mListAdapter = listAdapter;
        GoogleEncoding encoding = new GoogleEncoding(context);
        mCharset = encoding.getEncoding(toCode);
	}
	@Override
	protected void onPreExecute() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected List<GoogleItem> doInBackground(String... url) {
		String responseText = "";
		
		List<GoogleItem> itemList = null;
		
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost( url[ 0 ] );
	
		try {
			HttpResponse response = httpClient.execute(httpPost);
			final StatusLine statusLine = response.getStatusLine();
			// On a non-200 status the text stays empty, so the parser returns an empty list rather
			// than null.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				byte[] entBytes = EntityUtils.toByteArray(response.getEntity());
				responseText = new String(entBytes,mCharset);
        	}
			
			
			GoogleJSONParser gJsonParser = new GoogleJSONParser();
			itemList = gJsonParser.getItems(responseText);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemList;
	}
	
	@Override
    protected void onPostExecute( List<GoogleItem> objects ) {
        // Hides the bar first; the stored adapter must be a GoogleAdapter for the cast that
        // follows.
        mProgressBar.setVisibility(View.GONE);
        ((GoogleAdapter) mListAdapter).setData(objects);
    }
}
