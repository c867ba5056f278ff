package com.zalsarix.popupdictionary;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import wei.mark.standout.StandOutWindow;

/**
 * Receives shared or tapped text, forwards it to the floating Dicta window and finishes without
 * showing its own screen.
 */
public class MainActivity extends ListActivity {

    /**
     * Used as the request code for both show and sendData.
     */
    public static final int DATA_WORD_ARRIVED = 0;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //if the the service is not running, create and show it. Otherwise, just bring it to push
        if (!isMyServiceRunning()) {
            //if it is the first time, close all and show again
            StandOutWindow.closeAll(this, Dicta.class);        
            // Closing everything first leaves a single fresh window when the service was not
            // running.
            StandOutWindow.show(this, Dicta.class, DATA_WORD_ARRIVED);
            
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            
            String action = intent.getAction();
            String type = intent.getType();
            // Only plain-text ACTION_SEND is read as a selection; any other intent with a MIME
            // type is treated as an ebook tap whose data URI holds the text.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    handleSendText(intent, "send"); // Handle text being sent
                } 
            } else if (type != null) {
                handleSendText(intent, "ebook"); // Handle text being sent
            } 
        }   else {
          //if it is running, show its window again when it is not shown
            Dicta dicta = new Dicta();
          
          if (dicta.getWindow(0) == null) { //default id
              StandOutWindow.show(this, Dicta.class, DATA_WORD_ARRIVED);
          } 
          
          Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            
            String action = intent.getAction();
            String type = intent.getType();
            
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    handleSendText(intent, "send"); // Handle text being sent
                } else if (type.startsWith("image/")) {
                    // images are not handled
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
                    && type != null) {
                if (type.startsWith("image/")) {
                    // images are not handled
                }
            } else if (type != null) {
                handleSendText(intent, "ebook"); // Handle text being sent
            } 
        }
        // Reached from both branches, so the activity never stays on screen.
        finish();
    }
    
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE removes the cap on the returned list, so every running service is
        // matched by class name.
        for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (Dicta.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * "send" reads EXTRA_TEXT and "ebook" reads the data URI as text; a null EXTRA_TEXT or data URI
     * sends nothing.
     */
    void handleSendText(Intent intent, String type) {
        String sharedText = "";
        if (type.equals("send")) { //send after selection
            sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        } else if (type.equals("ebook")) { // long click
            sharedText = intent.getDataString(); //get text when clicked on ebook reader
            
        }
        
        if (sharedText != null) {
            sharedText = sharedText.replace(".", "");
            Bundle data = new Bundle();
            data.putString("fromWord", sharedText);
            // Id 0 addresses the default window opened in onCreate.
            int id = 0;
          
            Dicta.sendData(this.getApplicationContext(), Dicta.class, id, MainActivity.DATA_WORD_ARRIVED, data, null, 0);
        }
    }
    
    public void openLanguageMenu() {
		Log.d("TAG", "open language menu from the main activity is called");
		StandOutWindow.show(this, SimpleWindow.class, MainActivity.DATA_WORD_ARRIVED);			
	}

}
