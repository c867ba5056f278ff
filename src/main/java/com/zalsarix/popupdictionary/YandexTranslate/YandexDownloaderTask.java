/*
 * Runs a two-step translation lookup off the UI thread and hands the combined item list to a list
 * adapter. init must be called before execute, because the UI-thread callbacks use the progress
 * bar and adapter it stores, and both requests build their language pair from its fields.
 * doInBackground first posts the text to the translate endpoint and parses a translation section.
 * It then queries the dictionary endpoint with the same text and appends its sections, so
 * translation items always come before dictionary items. The progress bar is shown before the work
 * starts and hidden when the list reaches the GoogleAdapter.
 */
package com.zalsarix.popupdictionary.YandexTranslate;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.zalsarix.popupdictionary.GoogleTranslate.GoogleEncoding;
import com.zalsarix.popupdictionary.ListView.GoogleAdapter;
import com.zalsarix.popupdictionary.ListView.GoogleItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Takes the query text as its first argument and yields the items shown in the adapter.
 */
public class YandexDownloaderTask extends AsyncTask<String, Integer, List<GoogleItem>> {

    private ProgressBar mProgressBar;
    private ListAdapter mListAdapter;
    /**
     * Replaced in init by the encoding GoogleEncoding gives for the target language; the requests
     * below encode with UTF-8 directly.
     */
    private String mCharset = "UTF-8";
    public boolean isTranslation = false;
    public String fromLanguage = "";
    public String toLanguage = "";

    private static String TAG = "YandexDownloaderTask";

    /**
     * Stores the views that the UI-thread callbacks touch and the two language codes that form the
     * hyphenated pair, e.g. en and ru give en-ru.
     */
    public void init(Context context, ProgressBar progressBar, ListAdapter listAdapter, String fromLanguage, String toLanguage){
        mProgressBar = progressBar;
        mListAdapter = listAdapter;
        GoogleEncoding googleEncoding = new GoogleEncoding(context);
        mCharset = googleEncoding.getEncoding(toLanguage);
        this.toLanguage = toLanguage;
        this.fromLanguage = fromLanguage;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the bar is visible while both requests
        // are in flight.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<GoogleItem> doInBackground(String... params) {
        // Shared by both requests. It stays empty when the first request gets a non-200 status;
        // parsing an empty string throws JSONException, which the translate parser catches, so no
        // translation items are produced.
        String result = "";
        List<GoogleItem> googleItems = new ArrayList<GoogleItem>();
        // ----------------------------------------------------------------------------------------
        // PART 1 -> GET TRANSLATED TEXT FROM YANDEX
        // ----------------------------------------------------------------------------------------
        HttpClient client = new DefaultHttpClient();
        HttpPost request = new HttpPost("https://translate.yandex.net/api/v1/tr.json/translate");

        // Sized for the six form fields added below.
        List<NameValuePair> translateParams = new ArrayList<NameValuePair>(6);

        translateParams.add(new BasicNameValuePair("id", "YOUR_YANDEX_ID") );
        translateParams.add(new BasicNameValuePair("srv", "tr-text"));
        translateParams.add(new BasicNameValuePair("text", params[0]));
        translateParams.add(new BasicNameValuePair("lang", fromLanguage + "-" + toLanguage));
        translateParams.add(new BasicNameValuePair("reason", "auto"));
        translateParams.add(new BasicNameValuePair("options","4"));

        Log.d("Yandex", translateParams.toString());
        HttpResponse response;
        try {
            UrlEncodedFormEntity ent = new UrlEncodedFormEntity(translateParams,"UTF-8");
            request.setEntity(ent);
            response = client.execute(request);
            StatusLine statusLine = response.getStatusLine();
            // Only a 200 response fills result; any other status leaves it as it was.
            if(statusLine.getStatusCode() == HttpStatus.SC_OK){
                byte[] out = EntityUtils.toByteArray(response.getEntity());
                result = new String(out, "UTF-8");
                result= URLDecoder.decode(result, "UTF-8");
            }
            Log.i(TAG, "Result is : " + result);

            YandexJSONParserTranslate translateParser = new YandexJSONParserTranslate();
            googleItems = translateParser.getItems(result);

        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // ----------------------------------------------------------------------------------------
        // PART 2 -> GET DICTIONARY BASED RESULTS FROM YANDEX
        // ----------------------------------------------------------------------------------------

        String queryWord = params[0];

        try {
            // Encoded because the text goes into the query string below; if encoding throws, the
            // raw text is used.
            queryWord = URLEncoder.encode(queryWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // All parameters travel in the URL, so this POST has no body; it reuses the client from
        // the first request.
        HttpPost dictionaryRequest = new HttpPost("https://dictionary.yandex.net/dicservice.json/lookup?ui=en&text="+queryWord+"&lang="+fromLanguage+"-"+toLanguage+"&flags=23");

        try {

            response = client.execute(dictionaryRequest);
            StatusLine statusLine = response.getStatusLine();
            if(statusLine.getStatusCode() == HttpStatus.SC_OK){
                byte[] out = EntityUtils.toByteArray(response.getEntity());
                result = new String(out, "UTF-8");
                result = URLDecoder.decode(result, "UTF-8");
            }
            Log.i(TAG, "Result is : " + result);

            YandexJSONParserDictionary dictionaryParser = new YandexJSONParserDictionary();
            // Appends after the translation items rather than replacing them.
            googleItems.addAll(dictionaryParser.getItems(result));

        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch(Exception e){
        }

        // When the first request throws, the list holds only the dictionary items.
        return googleItems;
    }
    @Override
    protected void onPostExecute(List<GoogleItem> googleItems) {
        // Runs on the UI thread; the adapter given to init must be a GoogleAdapter, or this cast
        // throws ClassCastException.
        mProgressBar.setVisibility(View.GONE);
        ((GoogleAdapter) mListAdapter).setData(googleItems);
    }
}
